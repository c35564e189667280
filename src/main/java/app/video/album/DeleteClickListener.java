package app.video.album;

import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * The selection bar's Delete: a video's file and its media store row, or an album's folder with
 * all in it; then the list reloads and selection ends.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final GalleryFragment gallery;
    public final VideoAlbumListFragment albums;
    public final int index;

    public DeleteClickListener(GalleryFragment galleryFragment, int index) {
        this.gallery = galleryFragment;
        this.albums = null;
        this.index = index;
    }

    public DeleteClickListener(VideoAlbumListFragment albumListFragment, int index) {
        this.gallery = null;
        this.albums = albumListFragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (gallery != null) {
            String path = gallery.adapter.items.get(index).path;
            new File(path).delete();
            gallery.g().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?", new String[]{path});
        } else {
            albums.deleteRecursively(new File(albums.albumAdapter.albums.get(index).path));
        }
        endSelection(gallery, albums);
    }

    /** Reloads the list and leaves selection: bar hidden, flag reset, long press enabled again. */
    static void endSelection(GalleryFragment gallery, VideoAlbumListFragment albums) {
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
