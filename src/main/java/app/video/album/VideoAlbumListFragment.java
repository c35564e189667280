/*
 * Builds and shows a list of video folders from the MediaStore external video table, and lets the
 * user filter it and act on one long-pressed entry. loadAlbums walks video rows sorted by bucket
 * id and makes one VideoAlbum per new bucket, with a thumbnail path from getAlbumArt and a count
 * from getCount; while the network is available it mixes in ad placeholder rows. The result lives
 * in the static albumList, which filterAlbums narrows; both replace the grid's AlbumAdapter and
 * switch between the refresh layout and the empty text. Loading waits for the read-storage
 * permission, requested with code 22 and handled in the permission-result override. A long press
 * turns on selection mode and binds the action buttons to that position until enableItemLongClick
 * restores the listener.
 */
package app.video.album;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.MainActivity;
import com.eldavel.hdmxplayer.videoplayer.mediaplayer.R;

import c.g.a.a.a.gallery.AlbumAdapter;
import c.g.a.a.a.model.VideoAlbum;
import app.video.album.util.NetworkUtils;
import b.l.a.i;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @apiNote: this class keeps managing folders and adding them as albums with @see AlbumAdapter
 */
public class VideoAlbumListFragment extends i implements AdapterView.OnItemLongClickListener{
    /**
     * Replaced, not updated, on each load or filter, so it always wraps whichever list the grid
     * currently shows.
     */
    public AlbumAdapter albumAdapter;
    /**
     * Together with title, location and size, read by InfoDialog when it is created; these fields
     * must hold the chosen album's values before the dialog is shown.
     */
    public int videoCount;
    public String title;
    public String location;
    public String size;
    public ListView albumGrid;
    /**
     * Static, so the flag is shared by every instance of this fragment; it is set by a long press.
     */
    public static boolean selectionMode = false;
    public LinearLayout selectionBar;
    public SwipeRefreshLayout refreshLayout; // refresh layout on swipe
    /**
     * Static and rebuilt by every loadAlbums call; filterAlbums reads from it, so a filter works
     * on the list from the most recent load.
     */
    public static ArrayList<VideoAlbum> albumList = new ArrayList<>();
    public ImageView shareButton,deleteButton,editButton,infoButton;
    /**
     * Holds the last non-empty search result; an empty query shows albumList again rather than
     * this list.
     */
    public ArrayList<VideoAlbum> filteredAlbums = new ArrayList<>();
    /**
     * Reset for each album in filterAlbums so an album whose title and a word both match is added
     * only once.
     */
    public boolean matchFound = false;
    public TextView emptyText;

    @Override
    public void a(Menu menu){
    }

    @Override
    public boolean a(MenuItem item){
        int id = item.getItemId();
        if(id == R.id.refresh){
            loadAlbums();
        }
        return false;
    }
    /**
     * Runs on the calling thread and issues one extra getAlbumArt query and one getCount query per
     * bucket, so cost grows with the number of folders.
     */
    public void loadAlbums() {
        ArrayList<String> thumbs = new ArrayList<>();
        Cursor cursor;
        int column_index_folder_name;
        int column_index_data;
        int column_index_folder_id;
        thumbs.clear();
        albumList = new ArrayList<>();



        final String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID};
        // The sort order on bucket id is what the duplicate check on previousBucketId depends on.
        String BUCKET_ORDER_BY = MediaStore.Video.Media.BUCKET_ID;
        Uri uri;
        String videoPath = null;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        cursor = g().getContentResolver().query(uri, projection, null, null, BUCKET_ORDER_BY);
        column_index_folder_name = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        column_index_data = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        column_index_folder_id = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
        albumList = new ArrayList<>();
        albumList.clear();
        Log.e("countttt", cursor.getCount() + "");
        // With no video rows at all, the list is hidden and the empty text shown; the checks after
        // this branch then keep that state because albumList is empty.
        if (cursor.getCount() <= 0) {
            cursor.close();
            refreshLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            Log.i("", "doInBackground: ");

        } else {
            albumList.clear();
            // A leading ad row is added only when the network is up, so the first folder sits at
            // index 0 or 1 depending on connectivity.
            if (NetworkUtils.isNetworkAvailable(g())) {
                VideoAlbum videoAlbum = new VideoAlbum();
                videoAlbum.isAd = true;//dummy
                albumList.add(videoAlbum);
            }
            int count = 0;
            long previousBucketId = 0;
            while (cursor.moveToNext()) {
                // insert an ad placeholder after every 8 folders
                if (count == 8) {
                    if (NetworkUtils.isNetworkAvailable(g())) {
                        VideoAlbum videoAlbum = new VideoAlbum();
                        videoAlbum.isAd = true;
                        albumList.add(videoAlbum);
                    }
                    count = 0;
                }

                long id = cursor.getInt(column_index_folder_id);
                // Rows arrive grouped by bucket, so only the first row of each bucket creates an
                // album; later rows with the same id are skipped.
                if (previousBucketId != id) {
                    VideoAlbum videoFolder = new VideoAlbum();
                    videoFolder.bucketId = id;
                    videoFolder.title = cursor.getString(column_index_folder_name);
                    Log.i("", "doInBackground: counter" + videoFolder.videoCount);




                    String albumArt = getAlbumArt(videoFolder.bucketId);


                    // getCount returns the row count as a string, which is parsed back to an int
                    // here.
                    videoFolder.videoCount = Integer.parseInt(getCount(videoFolder.bucketId));


                    videoPath = cursor.getString(column_index_data);
                    // The folder path is the video path up to its last slash; for example
                    // /sdcard/Movies/a.mp4 gives /sdcard/Movies.
                    String folderPath = videoPath.substring(0,
                            videoPath.lastIndexOf('/'));
                    videoFolder.path = folderPath;
                    Log.i("", "path: " + videoFolder.path);
                    File file = new File(videoFolder.path);
                    // Folders that no longer exist on disk are left out, but the bucket is still
                    // counted toward the next ad and still marks previousBucketId.
                    if (file.exists()) {
                        albumList.add(videoFolder);
                    }

                    count = count + 1;
                    previousBucketId = id;
                    thumbs.add(albumArt);
                }
            }
            cursor.close();
        }

        if (refreshLayout.c()) {
            // setRefreshing(false) stops the swipe spinner once loading has finished.
            refreshLayout.setRefreshing(false);
        }
        if (albumList != null && albumList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            albumAdapter = new AlbumAdapter(g(), albumList);
            albumGrid.setAdapter(albumAdapter);
            albumAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        thumbs.clear();
    }

    /**
     * Returns an empty string when the bucket has no video rows, and otherwise a thumbnail file
     * path or the video path, depending on what the thumbnail table holds.
     */
    private String getAlbumArt(long id) {
        String albumArtPath="";
        String bucketId = String.valueOf(id);
        Log.e("id", bucketId + "");
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        Cursor bucketVideos = g().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucketId + ""}, null);
        Log.e("id", "c count2 " + bucketVideos.getCount()+"");
        // Only the first video row of the bucket is used, so the art comes from whichever video
        // the provider returns first.
        if (bucketVideos.moveToNext()) {
            int idColumn = bucketVideos.getColumnIndex(MediaStore.Video.Media._ID);
            String videoId = bucketVideos.getString(idColumn);
            String where1 = MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";
            String[] selectionArgs2 = new String[]{videoId};
            Cursor thumbnails = g().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, where1, selectionArgs2, null);

            if (thumbnails != null && thumbnails.moveToNext()) {
                int dataColumn = thumbnails.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
                albumArtPath = thumbnails.getString(dataColumn);
            } else {
                // no thumbnail: fall back to the video file itself
                int dataColumn = bucketVideos.getColumnIndex(MediaStore.Video.Media.DATA);
                albumArtPath = bucketVideos.getString(dataColumn);
            }
            if (thumbnails != null) {
                thumbnails.close();
            }
        } else {
            Log.e("id", "from else");
        }
        bucketVideos.close();
        return albumArtPath;
    }

    /**
     * Counts rows with a separate query on the bucket id; for example, a bucket holding three
     * videos returns the string 3.
     */
    private String getCount(long id) {
        String bucketId = String.valueOf(id);
        Log.e("id", bucketId + "");
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        Cursor bucketVideos = g().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucketId + ""}, null);
        Log.e("id", "c count2 " + bucketVideos.getCount()+"");
        String count = String.valueOf(bucketVideos.getCount());
        bucketVideos.close();
        return count;
    }


    /**
     * Inflates the album list layout, finds its views and hooks up long press and swipe refresh;
     * albums load now only if storage access is already available.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ){

        View view = inflater.inflate(R.layout.video_album_list_fragment, container, false);

        ( (MainActivity)g()).k().a("Albums");
        ( (MainActivity)g()).k().c(false);
        albumGrid = view.findViewById(R.id.gcGridViewServices);
        emptyText = view.findViewById(R.id.txtNoData);
        editButton = view.findViewById(R.id.imgedit);
        deleteButton = view.findViewById(R.id.imgdelete);
        shareButton = view.findViewById(R.id.imgshare);
        infoButton = view.findViewById(R.id.imginfo);
        selectionBar = view.findViewById(R.id.lay);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        albumGrid.setOnItemLongClickListener(this);

        // Before Android M the permission is granted at install time, so loading goes ahead
        // straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || g().checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED ) {
            loadAlbums();
        }
        else if(g().checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED ) {
            // Code 22 must match the case handled in the permission-result override, which loads
            // albums once access is granted.
            a (new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 22 );
        }
        refreshLayout.setOnRefreshListener( new RefreshListener(this) );
        c ( true ) ;
             return view;

    }

    /**
     * An empty or null query shows the full albumList again; otherwise non-ad albums are kept when
     * the query is a prefix of the whole lowercased title or of any space-separated word in it.
     */
    public void filterAlbums(String query) {
        List<String> temp;
        if (query != null && !query.equals("")) {
            ArrayList<VideoAlbum> albums = albumList;
            query = query.toLowerCase();
            final ArrayList<VideoAlbum> filteredModelList = new ArrayList<>();
            if (!albums.isEmpty()) {
                Log.e("VideoAlbumListFragment","album size:"+albums.get(0).toString());
                Log.e("VideoAlbumListFragment","name:"+albums.get(0).title+" ,"+albums.get(0).path);
            }
            for (VideoAlbum album : albums) {
                if (album.isAd) {
                    continue; // ad rows have no title
                }
                Log.e("VideoAlbumListFragment","name:"+album.title+" ,"+album.path);
                matchFound = false;
                // For example, the title My Holiday Clips gives the list my holiday clips, my,
                // holiday, clips; the query hol matches through the prefix of holiday.
                temp = new ArrayList<String>(Arrays.asList(album.title.toLowerCase().split(" "))); //used to have all words of long names.
                temp.add(0, album.title.toLowerCase());//if someone searches for the entire title
                for (String word : temp) {
                    String substring = "";
                    // A word shorter than the query leaves the substring empty, which cannot
                    // contain a non-empty query, so such words never match.
                    if (word.length() >= query.length())
                        substring = word.substring(0, query.length()).toLowerCase();

                    // Because the substring has the query's length, contains works as an equality
                    // test on the prefix.
                    if (!matchFound && substring.contains(query)) {
                        filteredModelList.add(album);
                        matchFound = true;

                    }

                }
            }
            filteredAlbums = filteredModelList;
            if (filteredAlbums != null && filteredAlbums.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                albumAdapter = new AlbumAdapter(g(), filteredAlbums);
                albumGrid.setAdapter(albumAdapter);

            } else {
                refreshLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            if (albumList != null && albumList.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                albumAdapter = new AlbumAdapter(g(), albumList);
                albumGrid.setAdapter(albumAdapter);
                albumAdapter.notifyDataSetChanged();
            } else {
                refreshLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

   /**
    * Puts back the long-press listener that onItemLongClick removes, so a new item can be selected
    * again.
    */
   public void enableItemLongClick() {
        albumGrid.setOnItemLongClickListener( this );

    }
    /**
     * Shows the fragment's current title, location and videoCount in the info_dialog layout.
     */
    public class InfoDialog extends Dialog implements android.view.View.OnClickListener {

        public TextView title, location, count, yes;

        public InfoDialog(Activity activity) {
            super( activity );
        }

        @Override
        public void onClick(View v) {
            // Every click dismisses the dialog, whether or not it came from the yes button.
            switch (v.getId()) {
                case R.id.btn_yes:
                    dismiss();
                default:
                    break;
            }
            dismiss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate( savedInstanceState );
            requestWindowFeature( Window.FEATURE_NO_TITLE );
            setContentView( R.layout.info_dialog );
            title = findViewById( R.id.title );
            location = findViewById( R.id.location );
            count = findViewById( R.id.count );
            yes = findViewById( R.id.btn_yes );

            Log.i( "xxxxx", "onClick: " + VideoAlbumListFragment.this.location + videoCount + size );
            yes.setOnClickListener( this );
            location.setText( VideoAlbumListFragment.this.location );
            title.setText( VideoAlbumListFragment.this.title );
            count.setText( videoCount + " Video" );
        }
    }
    /**
     * Returns false without touching MediaStore when the rename fails; after a successful rename
     * it returns true whatever the delete or the scan request does.
     */
    public boolean moveMediaFile(Context context, File src, File dst) {
        boolean success = src.renameTo(dst);
        if (!success) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        // Removes the entry keyed by the old absolute path so the media table does not keep a row
        // for a file that is gone.
        resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?",
                new String[]{src.getAbsolutePath()});

        // Asks the media scanner to index the file at its new location.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(dst));
        context.sendBroadcast(intent);

        return true;
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete does not remove a
     * non-empty directory; failed deletes are ignored.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory())
            for (File child : file.listFiles())
                deleteRecursively( child );


        file.delete();
    }
    @Override
    public void a(int requestCode, String permissions[], int[] grantResults){
        switch(requestCode){
            case 22:{
                // On a grant the albums load; while the permission is still denied, the request is
                // made again with the same code, unless the user chose not to be asked again. A
                // cancelled request has no results and is not made again.
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    loadAlbums();
                }else if(grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && g().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && g().shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    a(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},22);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
       albumGrid.setOnItemLongClickListener(null);
        view.setBackgroundColor(ContextCompat.getColor(g(),R.color.greySelect));
        selectionMode=true;
        selectionBar.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new EditClickListener(this,i));
        deleteButton.setOnClickListener(new DeleteClickListener(this,i));
        shareButton.setOnClickListener(new ShareClickListener(this,i));
        infoButton.setOnClickListener(new InfoClickListener2(this,i));
        // Returns false, leaving the long press unconsumed.
        return false;
    }

}
