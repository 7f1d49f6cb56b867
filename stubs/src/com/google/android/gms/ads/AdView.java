// Stand-in for AdMob's banner AdView (play-services-ads is not served here): see standin.AdStandIn.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * AdMob's AdView throws IllegalStateException when the ad size or ad unit ID is unset at load;
     * this stub checks neither.
     */
    public void loadAd(AdRequest request) {
        AdStandIn.load(adUnitId, () -> {
            removeAllViews();
            addView(AdStandIn.box(getContext()));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, () -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(1); // ERROR_CODE_INVALID_REQUEST
            }
        });
    }
}
