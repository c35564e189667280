package b.h.h;

import android.view.MenuItem;

/**
 * Stand-in for the support library's menu item expand wrapper (minified b.h.h.d): hands the
 * framework's expand and collapse calls to the wrapped listener.
 */
public class d_2 implements MenuItem.OnActionExpandListener {
    private final MenuItem.OnActionExpandListener listener;

    public d_2(MenuItem.OnActionExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return listener.onMenuItemActionExpand(item);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return listener.onMenuItemActionCollapse(item);
    }
}
