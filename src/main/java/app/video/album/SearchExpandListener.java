package app.video.album;

import android.view.MenuItem;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.MainActivity;

/** Lets the toolbar's search expand; collapsing it restores the shown list, as empty text does. */
public class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final MainActivity activity;

    public SearchExpandListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        activity.onQueryTextChange("");
        return true;
    }
}
