/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: only the members that the app
 * calls. No network; nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner, a plain coloured View placed in layouts. loadAd reports onAdLoaded a moment later
 * on the main thread; a tap reports onAdOpened then onAdLeftApplication, as a click through to
 * the advertiser does.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setClickable(true);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
        return handled;
    }
}
