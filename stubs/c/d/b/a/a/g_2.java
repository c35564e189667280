package c.d.b.a.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ads SDK's InterstitialAd (minified c.d.b.a.a.g): a(String) the ad unit,
 * a(listener), and field a loads (a(request)), tells loaded (a()) and shows (b()). There is no ad
 * server here, so no ad ever loads and none is shown.
 */
public final class g_2 {
    public final a_2 a = new a_2();

    public g_2(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
    }

    public static final class a_2 {
        public void a(Bundle request) {
        }

        public boolean a() {
            return false;
        }

        public void b() {
        }
    }
}
