// Stand-in for Appnext's BannerView (Appnext's SDK is not served here): see standin.AdStandIn.
package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

import standin.AdStandIn;

public class BannerView extends FrameLayout {

    private String placementId;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * The size is dropped here, whereas Appnext's BannerView lays the banner out at the size
     * given.
     */
    public void setBannerSize(BannerSize bannerSize) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest request) {
        AdStandIn.load(placementId, () -> {
            removeAllViews();
            addView(AdStandIn.box(getContext()));
            if (bannerListener != null) {
                bannerListener.onAdLoaded(placementId);
            }
        }, () -> {
            if (bannerListener != null) {
                bannerListener.onError(new AppnextError());
            }
        });
    }
}
