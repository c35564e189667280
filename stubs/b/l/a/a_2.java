package b.l.a;

/**
 * Stand-in for the support library's back stack record (minified b.l.a.a): a committed
 * transaction, remembering the fragment it replaced so that a pop shows that one again.
 */
public class a_2 extends D {
    private final s manager;
    b.l.a.i replaced;

    a_2(s manager) {
        this.manager = manager;
    }

    @Override
    public int a() {
        return manager.commit(this);
    }
}
