// Stand-in for the ads SDK (not served on Maven Central), which loads no ads.
package com.google.android.gms.ads;

/** Callbacks of an InterstitialAd. Each does nothing unless overridden. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
