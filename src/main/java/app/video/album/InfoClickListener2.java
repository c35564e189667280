package app.video.album;

import android.view.View;

import c.g.a.a.a.model.VideoAlbum;

/** The selection bar's Info for an album: its name, folder and number of videos in a dialog. */
public class InfoClickListener2 implements View.OnClickListener {
    public final VideoAlbumListFragment fragment;
    public final int index;

    public InfoClickListener2(VideoAlbumListFragment albumListFragment, int index) {
        this.fragment = albumListFragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        VideoAlbum album = fragment.albumAdapter.albums.get(index);
        fragment.title = album.title;
        fragment.location = album.path;
        fragment.videoCount = album.videoCount;
        fragment.new InfoDialog(fragment.g()).show();
    }
}
