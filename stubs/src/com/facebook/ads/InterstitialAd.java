// Stand-in for Facebook Audience Network's InterstitialAd (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers): see standin.AdStandIn.
package com.facebook.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdStandIn.load(placementId, () -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Audience Network calls onInterstitialDisplayed when the ad appears; this stub never does,
     * and only onInterstitialDismissed reaches the listener.
     */
    public void show() {
        loaded = false;
        AdStandIn.showInterstitial(context, () -> {
            if (adListener != null) {
                adListener.onInterstitialDismissed(this);
            }
        });
    }
}
