package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for a full-screen ad. No ad ever loads, so isLoaded() is false and each screen goes
 * on without one.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
