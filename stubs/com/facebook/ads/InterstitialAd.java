package com.facebook.ads;

/** Stand-in for the Facebook ad SDK's interstitial: there is no ad server here, none loads. */
public class InterstitialAd {
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
