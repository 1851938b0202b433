package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's com.google.android.gms.ads.AdRequest: no ad service is reached, so a
 * request carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
