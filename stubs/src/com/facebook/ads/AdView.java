// Stand-in for Facebook Audience Network's banner AdView (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers): see standin.AdStandIn.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdStandIn.load(placementId, () -> {
            removeAllViews();
            addView(AdStandIn.box(getContext()));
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
