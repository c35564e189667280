/*
 * Consumes no long press: onLongClick returns false, and the adapter passed in is not kept.
 */
package app.video.album;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

    public ItemLongClickListener(GalleryFragment.GalleryAdapter gallery) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
