package b.l.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.b.a.m;

import java.util.ArrayList;

/**
 * Stand-in for the support library's FragmentManager, the one m.g() returns: transactions run at
 * once on commit, with a back stack that a(String, int) pops. The activity saves the back stack
 * and commits it again when it is re-created.
 */
public class s {
    private final m activity;
    private final ArrayList<a_2> backStack = new ArrayList<>();
    private final ArrayList<b.l.a.i> shown = new ArrayList<>();

    public s(m activity) {
        this.activity = activity;
    }

    /** A new transaction. */
    public D a() {
        return new a_2(this);
    }

    /** The back stack's size. */
    public int b() {
        return backStack.size();
    }

    /** The back stack entry at index. */
    public D a(int index) {
        return backStack.get(index);
    }

    /** The shown fragment with that tag, or null. */
    public b.l.a.i a(String tag) {
        for (int n = shown.size() - 1; n >= 0; n--) {
            if (tag.equals(shown.get(n).tag)) {
                return shown.get(n);
            }
        }
        return null;
    }

    /** Pops the entries above the newest one named name; flag 1 pops that one too. */
    public void a(String name, int flags) {
        int index = backStack.size() - 1;
        while (index >= 0 && !name.equals(backStack.get(index).j)) {
            index--;
        }
        if (index < 0) {
            return;
        }
        if ((flags & 1) == 0) {
            index++;
        }
        while (backStack.size() > index) {
            a_2 entry = backStack.remove(backStack.size() - 1);
            replace(entry.containerId, entry.fragment, entry.replaced);
        }
    }

    /** The fragment shown last, the one the menu goes to. */
    public b.l.a.i shown() {
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Keeps each back stack entry's fragment class and arguments, tag, container and name. */
    public void save(Bundle outState) {
        ArrayList<Bundle> entries = new ArrayList<>();
        for (a_2 entry : backStack) {
            Bundle saved = new Bundle();
            saved.putString("class", entry.fragment.getClass().getName());
            saved.putBundle("arguments", entry.fragment.g);
            saved.putString("tag", entry.tag);
            saved.putInt("container", entry.containerId);
            saved.putString("name", entry.j);
            entries.add(saved);
        }
        outState.putParcelableArrayList("fragments", entries);
    }

    /** Commits the saved entries again, each with a new instance of its fragment. */
    public void restore(Bundle savedState) {
        ArrayList<Bundle> entries = savedState.getParcelableArrayList("fragments");
        for (Bundle saved : entries) {
            b.l.a.i fragment;
            try {
                fragment = (b.l.a.i) Class.forName(saved.getString("class")).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            fragment.f(saved.getBundle("arguments"));
            D transaction = a().a(saved.getInt("container"), fragment, saved.getString("tag"), 2);
            transaction.h = true;
            transaction.j = saved.getString("name");
            transaction.a();
        }
    }

    int commit(a_2 transaction) {
        b.l.a.i old = null;
        for (b.l.a.i fragment : shown) {
            if (fragment.containerId == transaction.containerId) {
                old = fragment;
            }
        }
        transaction.fragment.tag = transaction.tag;
        transaction.fragment.containerId = transaction.containerId;
        transaction.replaced = old;
        replace(transaction.containerId, old, transaction.fragment);
        if (transaction.h) {
            backStack.add(transaction);
        }
        return backStack.size() - 1;
    }

    private void replace(int containerId, b.l.a.i out, b.l.a.i in) {
        ViewGroup container = activity.findViewById(containerId);
        container.removeAllViews();
        shown.remove(out);
        if (in != null) {
            in.activity = activity;
            shown.add(in);
            View view = in.a(LayoutInflater.from(activity), container, null);
            if (view != null) {
                container.addView(view);
            }
        }
        activity.invalidateOptionsMenu();
    }
}
