// Stand-in for Facebook Audience Network's NativeAd (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers): see standin.AdStandIn.
package com.facebook.ads;

import android.content.Context;

import standin.AdStandIn;

public class NativeAd implements Ad {

    private final String placementId;
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdStandIn.load(placementId, () -> {
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        }, () -> {
            if (adListener != null) {
                adListener.onError(this, new AdError());
            }
        });
    }
}
