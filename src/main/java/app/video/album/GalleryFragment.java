/*
 * Lists the device's videos from MediaStore, either all of them or one album's bucket, in a
 * ListView with ad placeholder rows mixed in. loadVideos fills the static videoItems list and
 * binds it through a new GalleryAdapter. filterVideos builds a second list from it by word-prefix
 * matching and swaps in another adapter, so the rows on screen come from either list. A long press
 * sets the static selecting flag, which ItemClickListener reads to stop taps from opening the
 * player, and binds the bottom bar's four buttons to the pressed index. InfoDialog reads the
 * fragment's filePath, title and duration fields, which must hold values before the dialog is
 * created.
 */
package app.video.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c.g.a.a.a.model.VideoAlbum;
import c.g.a.a.a.model.VideoItem;
import app.video.album.util.NetworkUtils;

import com.google.android.gms.ads.AdView;
import com.eldavel.hdmxplayer.videoplayer.mediaplayer.MainActivity;
import com.eldavel.hdmxplayer.videoplayer.mediaplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class GalleryFragment extends b.l.a.i implements AdapterView.OnItemLongClickListener {

    public GalleryAdapter adapter;
    public String duration;
    /**
     * Result of the last non-empty query; the adapter shows it instead of videoItems while that
     * query is active.
     */
    public ArrayList<VideoItem> filteredVideos = new ArrayList<>();
    /**
     * Static, so every instance of the fragment shares it; each loadVideos call replaces it with a
     * new list that includes ad rows with isAd set.
     */
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();
    /**
     * Reset for each video inside filterVideos, so a video is added at most once even when several
     * of its words match.
     */
    public boolean matchFound = false;
    public ListView listView;
    public ImageView editButton;
    public LinearLayout bottomBar;
    public ImageView deleteButton;
    public ImageView shareButton;
    public ImageView infoButton;
    public TextView noDataText;
    public VideoAlbum album;
    /**
     * Raw MediaStore row count: it includes zero-size videos and excludes ad rows, so it can
     * differ from the list size.
     */
    public int videoCount;
    public String filePath,size,title;
    public File currentFile;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set true by onItemLongClick; ItemClickListener checks it to decide whether a tap opens the
     * player.
     */
    public static boolean selecting = false;
    /**
     * Points at the holder of the row most recently bound by getView, so it only refers to the
     * right row during that call.
     */
    public ViewHolder holder;

    /**
     * Caches a row's child views in the row's tag so a recycled row skips findViewById; each row
     * shows either adView or itemLayout, never both.
     */
    class ViewHolder {
        public TextView filenameText;
        public TextView sizeText;
        public TextView durationText;
        public ImageView thumbImage;
        public LinearLayout itemLayout;

        public AdView adView;
    }

    public GalleryFragment() {
        // Required empty public constructor
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_gallary, container, false);

        // A non-null g supplies the VideoAlbum under key "album", which scopes loadVideos and
        // titles the screen; otherwise the title is "Videos" and album stays null, so every video
        // is listed.
        if (this.g != null) {
            album = (VideoAlbum) this.g.getSerializable("album");
            ((MainActivity) g()).k().a(album.title);
        }else{
            ((MainActivity) g()).k().a("Videos");
        }

        ((MainActivity) g()).k().c(true);

        noDataText = rootView.findViewById(R.id.txtNoData);
        editButton = rootView.findViewById(R.id.imgedit);
        deleteButton = rootView.findViewById(R.id.imgdelete);
        shareButton = rootView.findViewById(R.id.imgshare);
        infoButton = rootView.findViewById(R.id.imginfo);
        listView = rootView.findViewById(R.id.PhoneImageGrid);
        bottomBar = rootView.findViewById(R.id.lay);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);

        // This listener is removed again in onItemLongClick, and enableLongClick puts it back.
        listView.setOnItemLongClickListener(this);

        // The first load runs on the calling thread while the view is being built, and
        // pull-to-refresh repeats the same call.
        loadVideos();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                loadVideos();
            }
        });

        c(true);

        return rootView;
    }

    /**
     * Rebuilds videoItems from MediaStore and binds it to a fresh adapter. For each video row it
     * runs a second query for the thumbnail path and skips rows whose SIZE is "0". With the
     * network up, an ad row goes first and another goes before each further video once 12 have
     * been added: 25 non-empty videos give ad, 12 videos, ad, 12 videos, ad, 1 video, 28 rows in
     * all, while exactly 12 give 13 rows because no row follows the twelfth.
     */
    public void loadVideos() {

        // A new list object on each load, so an adapter made earlier keeps reading the old list
        // until it is replaced below.
        videoItems = new ArrayList<>();

        // The album's bucket id is compared with BUCKET_ID as a string.
        // Without an album, all videos are listed.
        String folder = album == null ? null : String.valueOf(album.bucketId);
        ContentResolver contentResolver = g().getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String selection = album == null ? null : MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = album == null ? null : new String[]{folder};
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs, null);

        int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
        Log.i("gallary", "doInBackground: " + String.valueOf(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
        videoCount = cursor.getCount();

        // Counts videos added since the last ad slot, not cursor rows, so skipped zero-size rows
        // don't move the next ad.
        int ctr = 0;
        // Connectivity is checked at load time, so when offline the list starts directly with a
        // video.
        if (NetworkUtils.isNetworkAvailable(g())) {
            VideoItem i = new VideoItem();
            i.isAd = true;
            videoItems.add(i);
        }
        while (cursor.moveToNext()) {
            // an ad row after every 12 listed videos
            if (ctr == 12) {
                if (NetworkUtils.isNetworkAvailable(g())) {
                    VideoItem i = new VideoItem();
                    i.isAd = true;
                    videoItems.add(i);
                }

                ctr = 0;
            }

            int videoID = cursor.getInt(idColumn);
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoID, MediaStore.Video.Thumbnails.MINI_KIND, null);
            String where = MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";
            String[] whereVal = {videoID + ""};
            Log.e("id", videoID + "");
            // The thumbnail path is looked up in the Thumbnails table by VIDEO_ID; when no row
            // matches, thumbPath stays empty.
            Cursor c = g().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, where, whereVal, null);
            String path = "";
            if (c != null && c.moveToNext()) {
                int col = c.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
                path = c.getString(col);
            }
            c.close();

            VideoItem video = new VideoItem();
            video.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            video.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            video.thumbPath = path;
            video.duration=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            video.size=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            // SIZE is compared as text, so only the exact string "0" is dropped and a null size is
            // kept; a dropped row doesn't advance ctr.
            if (!"0".equals(video.size)) {
                videoItems.add(video);
                ctr++;
            }
        }
        cursor.close();
        if (swipeRefresh.c()) {
            swipeRefresh.setRefreshing(false);
        }
        // An ad placeholder alone counts as content, so with the network up the list stays visible
        // even when the cursor held no videos.
        if (videoItems != null && videoItems.size() > 0) {

            swipeRefresh.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);

            listView.setVerticalScrollBarEnabled(false);
            listView.setHorizontalScrollBarEnabled(false);

            adapter = new GalleryAdapter(videoItems);

            listView.setAdapter(adapter);
        } else {
            swipeRefresh.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows videos whose whole lowercased title, or any piece of it split on spaces, hyphens or
     * underscores, starts with the lowercased query. For "My_Beach-Trip" the pieces include
     * "my_beach", "trip", "my" and "beach-trip", so "tri" matches while "each" does not. Ad rows
     * are skipped, so filtered results never contain ads. A null or empty query rebinds the full
     * videoItems list.
     */
    public void filterVideos(String newText) {
        ArrayList<VideoItem> filteredVideos = new ArrayList<VideoItem>();

        if (newText != null && !newText.equals("")) {

            for (VideoItem video : videoItems) {
                if (video.isAd) {
                    continue; // ad rows have no title
                }

                matchFound = false;

                ArrayList<String> splitName = new ArrayList(Arrays.asList(video.title.toLowerCase().split(" ")));
                splitName.addAll(Arrays.asList(video.title.toLowerCase().split("-")));
                splitName.addAll(Arrays.asList(video.title.toLowerCase().split("_")));
                splitName.add(0, video.title.toLowerCase());
                String lowerCaseFilter = newText.toLowerCase();

                for (String word : splitName) {
                    // A word shorter than the query can't start with it, and this check also keeps
                    // substring from throwing StringIndexOutOfBoundsException.
                    if (word.length() >= lowerCaseFilter.length()) {
                        // The cut has exactly the query's length, so contains here holds only when
                        // the two are equal.
                        String words = word.substring(0, lowerCaseFilter.length()).toLowerCase();
                        if (!matchFound && words.contains(lowerCaseFilter)) {
                            filteredVideos.add(video);
                            matchFound = true;
                        }
                    }
                }
            }
            // The field changes only for a non-empty query; clearing the query leaves it holding
            // the last result.
            this.filteredVideos = filteredVideos;

            if (this.filteredVideos != null && this.filteredVideos.size() > 0) {

                swipeRefresh.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);

                adapter = new GalleryAdapter(this.filteredVideos);

                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                swipeRefresh.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        } else {
            if (videoItems != null && videoItems.size() > 0) {

                swipeRefresh.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);

                adapter = new GalleryAdapter(videoItems);

                listView.setAdapter(adapter);
            } else {
                swipeRefresh.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Re-arms long-press selection after onItemLongClick removed the listener.
     */
    public void enableLongClick() {
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Binds one list of VideoItem, videoItems or a filtered list, to rows that show an ad view or
     * a video's name, file size, duration and thumbnail.
     */
    public class GalleryAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<VideoItem> items;

        // the owning fragment, reached from the item click listener
        GalleryFragment fragment;

        public GalleryAdapter(ArrayList<VideoItem> items) {
            inflater = (LayoutInflater) g().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
            fragment = GalleryFragment.this;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, keeping its holder in the tag. Both branches set both
         * visibilities because a recycled row may last have shown the other kind of item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.wtd_galleryitem, null);

                holder.thumbImage = convertView.findViewById(R.id.thumbImage);
                holder.itemLayout = convertView.findViewById(R.id.itemOfAlbum);
                holder.filenameText = convertView.findViewById(R.id.filename);
                holder.sizeText = convertView.findViewById(R.id.filesize);
                holder.durationText = convertView.findViewById(R.id.fileduration);
                holder.adView = convertView.findViewById(R.id.adViewNative);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Log.e("position", " " + position);
            if (items.get(position).isAd) {
                holder.adView.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(g())) {
                    // Each time an ad row is bound with the network up, a new request object is
                    // built and handed to the ad view.
                    c.d.b.a.a.c_2 adRequest = new c.d.b.a.a.c_2.a_2().a();

                    holder.adView.a(adRequest);
                }
            } else {

                holder.adView.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.VISIBLE);

                VideoItem currentViewItem = items.get(position);
                Log.e("tag",currentViewItem.path);
                currentFile = new File(currentViewItem.path);
                // The size shown is measured from the file on disk by fileSizeMb, not taken from
                // MediaStore's SIZE value.
                String filesize = fileSizeMb(currentFile);
                formatSize(Long.parseLong(currentViewItem.size), true);
               Log.e("tag", "getView: "+currentViewItem.duration);
                int time=0;

               String duration="";
                // MediaStore's duration string is parsed as an int; a null duration leaves the
                // label empty.
                if (currentViewItem.duration != null) {
                    time = Integer.parseInt(currentViewItem.duration);
                    duration = b.u.N.c(time);

                }

                holder.filenameText.setText(currentFile.getName());
                holder.sizeText.setText(filesize);
                File imgFile = new File(currentViewItem.thumbPath);
                // decodeFile returns null when no image can be read, and setImageBitmap(null) then
                // clears any thumbnail a recycled row still showed.
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                holder.thumbImage.setImageBitmap(myBitmap);
                Log.i("gallary1", "getView: "+imgFile);

                holder.durationText.setText(duration);
                // New listeners are set on every bind so a recycled row carries its current
                // position, which indexes this adapter's own list.
                holder.itemLayout.setOnClickListener(new ItemClickListener(this, position));
                holder.itemLayout.setOnLongClickListener(new ItemLongClickListener(this));

            }
            return convertView;
        }
    }

    /**
     * Formats a byte count with one decimal and a unit prefix: si picks base 1000 with k through
     * E, otherwise base 1024 with Ki through Ei. For 1536 with si false, exp is 1 and 1536 / 1024
     * = 1.5, giving "1.5 KiB"; 999 with si true stays "999 B". String.format uses the default
     * locale, so the decimal mark can vary.
     */
    public static String formatSize(long v, boolean si) {
        int unit = si ? 1000 : 1024;
        if (v < unit) return v + " B";
        int exp = (int) (Math.log(v) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", v / Math.pow(unit, exp), pre);
    }



    /**
     * Divides the byte length by 1024 twice and rounds to two decimals: 5,242,880 bytes gives "5.0
     * MB" and 1,500,000 bytes gives 1.4305, shown as "1.43 MB". A missing file has length 0, so it
     * shows "0.0 MB".
     */
    public String fileSizeMb(File file) {
        double length = file.length();
        return (Math.round((length / 1024) / 1024 * 100) / 100d) + " MB";
    }



    /**
     * Enters selection mode: it removes itself as the long-click listener, so later long presses
     * do nothing until enableLongClick, sets selecting, highlights the row and binds the four
     * bottom-bar buttons to this index. The index is a position in whichever list the current
     * adapter holds. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long l) {
        listView.setOnItemLongClickListener(null);
        selecting = true;
        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(g(), R.color.greySelect));
        bottomBar.setVisibility(View.VISIBLE);

        // actions for the long-pressed item
        editButton.setOnClickListener(new EditClickListener(this, index));
        deleteButton.setOnClickListener(new DeleteClickListener(this, index));
        shareButton.setOnClickListener(new ShareClickListener(this, index));
        infoButton.setOnClickListener(new FileInfoClickListener(this, index));

        return false;
    }


    /**
     * Shows the file's location, title, size measured on disk and formatted duration; duration
     * must parse as an int, or onCreate throws NumberFormatException.
     */
    public class InfoDialog extends Dialog implements View.OnClickListener {

        public TextView locationText,titleText,sizeText,countText;
        public TextView okButton;

        public InfoDialog(Activity a) {
            super(a);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.info_dialog_new);

            locationText= findViewById(R.id.location);
            titleText= findViewById(R.id.title);
            sizeText= findViewById(R.id.size);
            countText= findViewById(R.id.count);
            okButton = findViewById(R.id.btn_yes);
            Log.i("xxxxxt", "onClick: " + filePath + duration + size);
            okButton.setOnClickListener(this);
            String filesize = fileSizeMb(new File(filePath));
           Log.e("tag", "getView: "+formatSize(Long.parseLong(duration), true));

            String d = b.u.N.c(Integer.parseInt(duration));
            locationText.setText(filePath);
            titleText.setText(title);
            sizeText.setText(filesize);
            countText.setText(d+"");
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.btn_yes) {
                dismiss();
            }
                dismiss();
        }
    }

    /**
     * Renames src to dst. On success it deletes the MediaStore row whose DATA equals src's
     * absolute path and broadcasts a scan request for dst so the media index picks up the new
     * location. When the rename fails, it returns false and sends nothing.
     */
    public boolean moveFile(Context context, File src, File dst) {
        boolean result = src.renameTo(dst);
        if (result) {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[] {src.getAbsolutePath()} );
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(dst));
            context.sendBroadcast(intent);
            return true;
        }
        return false;
    }



    @Override
    public void a(Menu menu) {
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
    }

    /**
     * Returns false in every case; the refresh item reloads through loadVideos on the calling
     * thread.
     */
    @Override
    public boolean a(MenuItem item) {
        // Home pops back to the gallery entry when it is the previous one on the back stack
        if (item.getItemId() == android.R.id.home && ((b.l.a.a_2) g().g()
                .a(g().g().b() - 1)).j != null
                && ((b.l.a.a_2) g().g().a(g().g().b() - 1)).j.equals(r().getString(R.string.title_fragment_gallary))) {
            g().g().a(r().getString(R.string.title_fragment_gallary), 1);
        }else if (item.getItemId() == R.id.refresh){
            Log.e("refresh"," ");
            loadVideos();
        }

        return false;
    }


    /**
     * Deletes children before their directory, since File.delete does not remove a directory that
     * still has entries; each delete's boolean result is ignored, so a failed removal is not
     * reported.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }
}
