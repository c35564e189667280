package b.b.a;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar (minified b.b.a.a) over the framework one that
 * the toolbar provides: a(CharSequence) sets the title, c(boolean) shows the up arrow.
 */
public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void c(boolean showUp) {
        bar.setDisplayHomeAsUpEnabled(showUp);
    }
}
