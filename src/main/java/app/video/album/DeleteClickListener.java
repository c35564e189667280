package app.video.album;

import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * The selection bar's Delete: a video's file and its media store row, or an album's folder with
 * all in it; then the list reloads and selection ends.
 */
public class DeleteClickListener extends SelectionListener {
    public DeleteClickListener(GalleryFragment galleryFragment, int index) {
        super(galleryFragment, null, index);
    }

    public DeleteClickListener(VideoAlbumListFragment albumListFragment, int index) {
        super(null, albumListFragment, index);
    }

    @Override
    public void onClick(View v) {
        if (gallery != null) {
            new File(path()).delete();
            activity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?", new String[]{path()});
        } else {
            albums.deleteRecursively(new File(path()));
        }
        endSelection();
    }
}
