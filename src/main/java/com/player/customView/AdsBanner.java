package com.player.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.player.R;

/**
 * A hidden holder that loads a banner ad into itself and shows itself as soon as the ad reports
 * loaded.
 */
public class AdsBanner extends LinearLayout {

    private AdView adView;

    public AdsBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAds() {
        // The holder stays hidden until the banner is loaded.
        this.setVisibility(GONE);
        initAdBanner();
    }
    //     *************************************************** Ads banner******************************************
    public void initAdBanner() {
        adView = new AdView(getContext());
        adView.setAdUnitId(getContext().getString(R.string.adsBanner));
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdsBanner.this.setVisibility(VISIBLE);
            }
        });
    }

}
