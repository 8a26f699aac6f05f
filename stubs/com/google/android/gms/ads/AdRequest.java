/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app
 * calls. No network; nothing is shown.
 */
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing here.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
