// Stand-in for the ad service's AdView banner: no ad network is behind it, and it shows only its
// layout's background. See README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner that a layout inflates. Every load succeeds at once.
 */
public final class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls onAdLoaded at once and never fails; the real AdView loads over the network and reports
     * success or failure later.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /** Resumes the banner; there is nothing to resume here. */
    public void resume() {
    }

    /** Pauses the banner; there is nothing to pause here. */
    public void pause() {
    }

    /** Destroys the banner; there is nothing to free here. */
    public void destroy() {
    }
}
