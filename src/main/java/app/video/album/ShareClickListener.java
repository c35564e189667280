package app.video.album;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;

/**
 * The selection bar's Share: a video through ACTION_SEND, an album's videos through
 * ACTION_SEND_MULTIPLE, each as its media store content URI.
 */
public class ShareClickListener extends SelectionListener {
    public ShareClickListener(GalleryFragment galleryFragment, int index) {
        super(galleryFragment, null, index);
    }

    public ShareClickListener(VideoAlbumListFragment albumListFragment, int index) {
        super(null, albumListFragment, index);
    }

    @Override
    public void onClick(View v) {
        Activity activity = activity();
        // A video matches on DATA, its file path. An album matches on BUCKET_ID, which selects
        // every video in that folder; bucketId becomes a string because selection args are
        // strings.
        String column = gallery != null ? MediaStore.Video.Media.DATA : MediaStore.Video.Media.BUCKET_ID;
        String value = gallery != null ? path() : String.valueOf(albums.albumAdapter.albums.get(index).bucketId);
        Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = activity.getContentResolver().query(media, new String[]{MediaStore.Video.Media._ID},
                column + " = ?", new String[]{value}, null);
        ArrayList<Uri> videos = new ArrayList<>();
        // withAppendedId turns _ID 42 into EXTERNAL_CONTENT_URI/42. For a single video only the
        // first match, videos.get(0), is sent.
        while (cursor.moveToNext()) {
            videos.add(ContentUris.withAppendedId(media, cursor.getLong(0)));
        }
        cursor.close();
        Intent send = new Intent(gallery != null ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        if (gallery != null) {
            send.putExtra(Intent.EXTRA_STREAM, videos.get(0));
        } else {
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videos);
        }
        send.setType("video/*");
        // Without this flag the app that receives the share could not open the content URIs.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(send);
    }
}
