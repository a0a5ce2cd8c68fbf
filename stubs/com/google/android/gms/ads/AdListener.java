// Stand-in for the ad service's AdListener: no ad network is behind it. See README.md.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad. Each callback does nothing unless it is overridden.
 */
public class AdListener {

    /** An ad loaded. */
    public void onAdLoaded() {
    }

    /** An ad that was shown closed. */
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
