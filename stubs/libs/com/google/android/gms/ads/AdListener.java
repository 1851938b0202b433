package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's com.google.android.gms.ads.AdListener: told when a stand-in ad has
 * loaded and when a shown one is closed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
