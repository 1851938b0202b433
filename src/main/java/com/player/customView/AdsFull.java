/*
 * Loads a full-screen interstitial ad and shows it as soon as it finishes loading. loadAds hides
 * this view, stores the context and calls initAdFull, which builds the ad from the unit id in
 * resources, requests it and attaches a listener. When the load completes, the listener shows the
 * ad and makes this view visible. initAdFull reads the stored context, so calling it before
 * loadAds passes a null context to the ad.
 */
package com.player.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.player.R;

public class AdsFull extends View {

    private InterstitialAd interstitialAd;
    /**
     * Set only by loadAds, and read by initAdFull to build the ad and look up its unit id.
     */
    private  Context context;

    public AdsFull(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAds(Context context) {
        // The view stays hidden unless an ad actually loads; onAdLoaded makes it visible.
        this.setVisibility(GONE);
        this.context=context;
        initAdFull();
    }
    //     *************************************************** Ads full******************************************
    public void initAdFull() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.adsFull));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Code to be executed when an ad finishes loading.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    AdsFull.this.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

}
