package c.d.b.a.a;

import android.os.Bundle;

/**
 * Stand-in for the ads SDK's AdRequest (minified c.d.b.a.a.c), built by c_2.a_2().a(); field a is
 * what a load takes. There is no ad server here: no request ever fills.
 */
public final class c_2 {
    public final Bundle a = new Bundle();

    public static final class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
