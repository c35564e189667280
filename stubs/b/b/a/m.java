package b.b.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import b.l.a.i;
import b.l.a.s;

/**
 * Stand-in for the support library's activity base (minified b.b.a.m), built on the framework
 * Activity: g() is the fragment manager, k() the action bar once a(Toolbar) has set one, and the
 * options menu reaches the shown fragment that asked for a menu; the fragments' back stack is
 * saved with the activity's state.
 */
public class m extends Activity {
    private final s fragments = new s(this);
    private a actionBar;

    public s g() {
        return fragments;
    }

    public a k() {
        return actionBar;
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
        actionBar = new a(getActionBar());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.save(outState);
    }

    /** A re-created activity shows its saved fragments once its own onCreate has set its views. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fragments.restore(savedInstanceState);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        i fragment = fragments.shown();
        if (fragment != null && fragment.hasMenu) {
            fragment.a(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        i fragment = fragments.shown();
        if (fragment != null && fragment.hasMenu && fragment.a(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
