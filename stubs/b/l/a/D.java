package b.l.a;

/**
 * Stand-in for the support library's FragmentTransaction (minified b.l.a.D): h adds it to the back
 * stack, i allows that, j names the entry; a(containerId, fragment, tag, op) replaces the
 * container's fragment and a() commits.
 */
public abstract class D {
    public boolean h;
    public boolean i = true;
    public String j;
    int containerId;
    b.l.a.i fragment;
    String tag;

    public D a(int containerId, b.l.a.i fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    public abstract int a();
}
