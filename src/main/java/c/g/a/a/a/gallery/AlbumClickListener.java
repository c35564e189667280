/*
 * Opens a GalleryFragment for the tapped album row: it reads the VideoAlbum that AlbumAdapter
 * stored as the item layout's tag, puts it in a Bundle under "album", and passes the fragment to
 * MainActivity.showFragment with the gallery title. Taps are ignored while
 * VideoAlbumListFragment.selectionMode is set.
 */
package c.g.a.a.a.gallery;

import android.os.Bundle;
import android.view.View;

import b.l.a.i;

import app.video.album.GalleryFragment;
import app.video.album.VideoAlbumListFragment;

import c.g.a.a.a.model.VideoAlbum;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.MainActivity;
import com.eldavel.hdmxplayer.videoplayer.mediaplayer.R;

/**
 * Open items detail when user touches it
 **/
public class AlbumClickListener implements View.OnClickListener {

    private final AlbumAdapter adapter;

    public AlbumClickListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View albumLayout) {
        if (!VideoAlbumListFragment.selectionMode) {
            // Relies on AlbumAdapter tagging the item layout; the adapter's activity must also be
            // a MainActivity.
            VideoAlbum album = (VideoAlbum) albumLayout.getTag();
            i vdetail = new GalleryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("album", album);
            vdetail.f(bundle);
            ((MainActivity) adapter.activity).showFragment(vdetail,
                    adapter.activity.getResources().getString(R.string.title_fragment_gallary));
        }
    }

}
