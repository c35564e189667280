/*
 * Splash screen that starts a SplashTask on a background thread. It then sets up the interstitial
 * in the static adMobInterstitial with this app's ad unit string and a request, and attaches a
 * listener. MainActivity.showFragment shows that ad once it reports being loaded.
 */
package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import android.os.Bundle;

import b.b.a.m;

import c.d.b.a.a.c_2;
import c.d.b.a.a.g_2;

import app.video.album.SplashTask;

import com.facebook.ads.InterstitialAd;

public class SplashActivity extends m {
    public static InterstitialAd interstitialAd;
    public static g_2 adMobInterstitial;
    public int splashDelay = 3000;
    public Thread loadingThread = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The thread starts before the ad is set up, so the two run side by side.
        startLoadingThread();
        adMobInterstitial = new g_2(getApplicationContext());
        adMobInterstitial.a(getString(R.string.google_interstitial));

        c_2 request = new c_2.a_2().a();
        adMobInterstitial.a.a(request.a);

        // The listener gets this activity.
        adMobInterstitial.a(new app.video.album.SplashAdListener(this));
    }

    public void startLoadingThread() {
        // SplashTask gets this activity; the field keeps the thread.
        this.loadingThread = new Thread(new SplashTask(this));
        this.loadingThread.start();
    }
}
