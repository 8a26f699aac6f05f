/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app
 * calls. No network; nothing is shown.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of a banner or an interstitial; each does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
