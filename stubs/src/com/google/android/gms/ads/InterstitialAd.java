// Stand-in for AdMob's InterstitialAd (play-services-ads is not served here): see standin.AdStandIn.
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load(adUnitId, () -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(1); // ERROR_CODE_INVALID_REQUEST
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * AdMob calls onAdOpened when the interstitial appears; this stub skips it and reports only
     * onAdClosed.
     */
    public void show() {
        loaded = false;
        AdStandIn.showInterstitial(context, () -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
