package c.d.b.a.a;

/** Stand-in for the ads SDK's AdListener: told when a shown ad is closed (never, here). */
public abstract class b_2 {
    public void onAdClosed() {
    }
}
