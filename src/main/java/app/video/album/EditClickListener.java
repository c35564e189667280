package app.video.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * The selection bar's Rename: a dialog holding the old name (a video's without its extension,
 * which the new name keeps). OK renames the video file, or the album's folder, in its folder;
 * then the list reloads and selection ends. A rename that fails changes nothing and says so.
 */
public class EditClickListener extends SelectionListener {
    public EditClickListener(GalleryFragment galleryFragment, int index) {
        super(galleryFragment, null, index);
    }

    public EditClickListener(VideoAlbumListFragment albumListFragment, int index) {
        super(null, albumListFragment, index);
    }

    @Override
    public void onClick(View v) {
        final Activity activity = activity();
        final File src = new File(path());
        String name = src.getName();
        int dot = gallery != null ? name.lastIndexOf('.') : -1;
        final String extension = dot < 0 ? "" : name.substring(dot);
        final EditText input = new EditText(activity);
        input.setText(dot < 0 ? name : name.substring(0, dot));
        final TextHolder typed = new TextHolder();
        new AlertDialog.Builder(activity).setTitle("Rename").setView(input)
                .setPositiveButton("OK", (dialog, which) -> {
                    typed.text = input.getText().toString().trim();
                    File dst = new File(src.getParentFile(), typed.text + extension);
                    boolean renamed = !typed.text.isEmpty() && !dst.exists() && (gallery != null
                            ? gallery.moveFile(activity, src, dst) : albums.moveMediaFile(activity, src, dst));
                    if (renamed) {
                        endSelection();
                    } else {
                        Toast.makeText(activity, "Rename failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
