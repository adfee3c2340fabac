// Stand-in for the ad SDK's listener (an ad service, served by no registry here): the callbacks
// the app overrides; the stand-in view never calls them, as it loads no ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
