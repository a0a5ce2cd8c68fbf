// Stand-in for the ad service's InterstitialAd: no ad network is behind it and no ad is drawn.
// See README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. A load finishes on the main thread's next turn, as a network load would
 * finish later than it was asked for; showing the ad closes it at once.
 */
public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean loaded;

    /**
     * Ignores the context, which the real class keeps for loading and showing the ad.
     */
    public InterstitialAd(Context context) {
    }

    /**
     * Ignores the id, which the real class uses to choose the ad to load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Only marks the ad as loaded on the next looper turn and never calls onAdLoaded or
     * onAdFailedToLoad, unlike the real class, which reports the result to its listener.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Draws nothing and calls onAdClosed at once, without onAdOpened; the real interstitial covers
     * the screen and reports closing only when the user dismisses it.
     */
    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
