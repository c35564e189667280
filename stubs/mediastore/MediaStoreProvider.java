package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the phone's media store (the system provider at authority "media"), which the host
 * registers in its place. It answers video queries from the video files under external storage at
 * the time of the query; thumbnails answer an empty cursor, since none are made. Selections of the
 * form "column = ?" and an order by one column are understood.
 */
public class MediaStoreProvider extends ContentProvider {
    static final String[] COLUMNS = {"_id", "_data", "title", "_display_name", "bucket_id",
            "bucket_display_name", "duration", "_size"};
    static final List<String> NAMES = Arrays.asList(COLUMNS);
    static final List<String> TYPES = Arrays.asList("mp4", "m4v", "3gp", "mov", "mkv", "webm", "avi");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Thumbnail queries get an empty cursor, unlike the system media store, which has rows for
        // the thumbnails it makes.
        if (uri.getPathSegments().contains("thumbnails")) {
            return cursor;
        }
        List<Object[]> rows = new ArrayList<>();
        for (Object[] row : rows()) {
            if (matches(row, selection, selectionArgs)) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            // The whole order string is taken as one column name and sorted ascending, where the
            // media store takes SQL order clauses.
            int column = NAMES.indexOf(sortOrder.trim());
            rows.sort(Comparator.comparing(row -> (Comparable) row[column]));
        }
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int n = 0; n < columns.length; n++) {
                values[n] = row[NAMES.indexOf(columns[n])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Deletes the files of the rows that match, as the media store does with its rows. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Object[] row : rows()) {
            if (matches(row, selection, selectionArgs) && new File((String) row[1]).delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No row is added and null comes back, unlike the media store, which returns the new row's
        // Uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No row is ever updated here.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Duration in ms from the MP4 movie header; 0 when the file has none. */
    public static long durationMs(File file) {
        try (IsoFile iso = new IsoFile(file.getPath())) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            return header.getDuration() * 1000 / header.getTimescale();
        } catch (Exception | Error e) {
            return 0;
        }
    }

    private static boolean matches(Object[] row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        // Only the column before the first '=' and the first argument are read, where the media
        // store takes SQL selections.
        int column = NAMES.indexOf(selection.split("=")[0].trim());
        return String.valueOf(row[column]).equals(args[0]);
    }

    private static List<Object[]> rows() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        files.sort(null);
        List<Object[]> rows = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            File folder = file.getParentFile();
            // The _id is the file's place in the path-sorted list, so it can shift between queries
            // as files come and go; media store ids stay fixed.
            rows.add(new Object[]{(long) rows.size() + 1, file.getAbsolutePath(),
                    name.substring(0, name.lastIndexOf('.')), name,
                    folder.getAbsolutePath().toLowerCase().hashCode(), folder.getName(),
                    durationMs(file), file.length()});
        }
        return rows;
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (child.isDirectory()) {
                collect(child, files);
            } else if (TYPES.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                files.add(child);
            }
        }
    }
}
