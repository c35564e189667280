package b.l.a;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import b.b.a.m;

/**
 * Stand-in for the support library's Fragment (minified b.l.a.i). Field g holds the arguments,
 * g() the activity it is shown in; the manager s attaches it and asks a(LayoutInflater, ...) for
 * its view each time it is shown.
 */
public class i {
    public Bundle g;
    public boolean hasMenu;
    m activity;
    String tag;
    int containerId;

    public m g() {
        return activity;
    }

    public void f(Bundle arguments) {
        g = arguments;
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void c(boolean hasMenu) {
        this.hasMenu = hasMenu;
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void a(Menu menu) {
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    public boolean a(MenuItem item) {
        return false;
    }

    public void a(Intent intent) {
        activity.startActivity(intent);
    }

    public Resources r() {
        return activity.getResources();
    }

    public void a(String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }
}
