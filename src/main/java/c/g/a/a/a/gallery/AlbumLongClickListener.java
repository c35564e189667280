package c.g.a.a.a.gallery;

import android.view.View;

/**
 * Long click on an album item; the event is not consumed
 **/
public class AlbumLongClickListener implements View.OnLongClickListener {

    public AlbumLongClickListener(AlbumAdapter albumAdapter) {

    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

}
