// Stand-in for Facebook Audience Network's NativeAdView (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers): the ad shows as a plain box.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class NativeAdView {

    public static View render(Context context, NativeAd nativeAd) {
        return AdStandIn.box(context);
    }
}
