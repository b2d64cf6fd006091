package com.google.android.gms.ads;

/**
 * Stand-in for the ad callbacks. The stand-in InterstitialAd never calls them.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
