package app.video.album;

import android.app.Activity;
import android.view.View;

/**
 * A selection bar action on the long-pressed row: index indexes the shown adapter's list, a
 * video's (gallery set) or an album's (albums set).
 */
public abstract class SelectionListener implements View.OnClickListener {
    public final GalleryFragment gallery;
    public final VideoAlbumListFragment albums;
    public final int index;

    SelectionListener(GalleryFragment galleryFragment, VideoAlbumListFragment albumListFragment, int index) {
        this.gallery = galleryFragment;
        this.albums = albumListFragment;
        this.index = index;
    }

    Activity activity() {
        return gallery != null ? gallery.g() : albums.g();
    }

    /** The long-pressed video's file path, or the album's folder path. */
    String path() {
        return gallery != null ? gallery.adapter.items.get(index).path : albums.albumAdapter.albums.get(index).path;
    }

    /** Reloads the list and leaves selection: bar hidden, flag reset, long press enabled again. */
    void endSelection() {
        if (gallery != null) {
            GalleryFragment.selecting = false;
            gallery.bottomBar.setVisibility(View.GONE);
            gallery.enableLongClick();
            gallery.loadVideos();
        } else {
            VideoAlbumListFragment.selectionMode = false;
            albums.selectionBar.setVisibility(View.GONE);
            albums.enableItemLongClick();
            albums.loadAlbums();
        }
    }
}
