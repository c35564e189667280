package app.video.album;

import c.d.b.a.a.b_2;
import c.d.b.a.a.c_2;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.SplashActivity;

/**
 * The splash interstitial's ad listener: once a shown ad is closed, a new one is requested so
 * that the next screen change can show it.
 */
public class SplashAdListener extends b_2 {

    public SplashAdListener(SplashActivity splashActivity) {
    }

    @Override
    public void onAdClosed() {
        SplashActivity.adMobInterstitial.a.a(new c_2.a_2().a().a);
    }
}
