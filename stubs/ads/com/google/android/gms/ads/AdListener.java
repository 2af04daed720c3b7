// Stand-in for Google Mobile Ads' AdListener: the callbacks an ad would report, each doing nothing
// unless overridden. The InterstitialAd stand-in calls only onAdFailedToLoad, as no ad ever loads.
package com.google.android.gms.ads;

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

    public void onAdClicked() {
    }
}
