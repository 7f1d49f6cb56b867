/*
 * Static helpers for the screens: a connectivity check that can raise the no-internet alert, a
 * plain OK alert, one shared progress dialog, a recursive typeface setter, and loaders for a
 * banner and a native ad. The ad unit ids come from Preference at call time. The progress dialog
 * lives in a static field, so pdialog and pdialog_dismiss pair up across screens, and at most one
 * dialog is held at a time.
 */
package com.syvivo.stattus.CommonClass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.syvivo.stattus.R;

/**
 * Helpers the screens share: network check, alerts, the progress dialog, fonts and ads.
 */
public class Utill {

    /**
     * Held statically, so it keeps the context it was built with until pdialog_dismiss clears it.
     */
    private static ProgressDialog progressDialog;

    /**
     * True when there is a connected network. Offline, with showAlert set, the no-internet alert
     * is shown.
     */
    public static boolean isInterNetAvailable(Context context, boolean showAlert) {
        // getActiveNetworkInfo returns null when no network is active, and the check below treats
        // that as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        // Offline with showAlert false returns false with no message, so the caller must handle
        // it.
        if (showAlert) {
            AlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.nointernetavailable));
        }
        return false;
    }

    public static void AlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    // One progress dialog at a time: a new one replaces the one showing.
    public static void pdialog(Context context) {
        // Closing the old dialog first keeps an earlier one from staying on screen with no field
        // pointing at it.
        pdialog_dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    public static void pdialog_dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss does nothing.
        progressDialog = null;
    }

    // Sets the app's typeface on every TextView under the group.
    public static void setFontStyles(ViewGroup group) {
        // Depth first: nested groups are walked recursively, and views that are neither TextView
        // nor ViewGroup are skipped. Button and EditText extend TextView, so they change too.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(FontStylesAdapter());
            } else if (child instanceof ViewGroup) {
                setFontStyles((ViewGroup) child);
            }
        }
    }

    public static Typeface FontStylesAdapter() {
        // Returns the platform sans-serif face, the same object on every call.
        return Typeface.SANS_SERIF;
    }

    public static void AdmobBanner(LinearLayout adContainer, Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The unit id is read from Preference on each call and passed on unchanged, even when it
        // is empty.
        adView.setAdUnitId(Preference.getbanner());
        // Old children are removed first, so repeated calls leave a single banner in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Loads the native ad unit and puts its view in the placeholder once it has loaded.
    public static void loadNativeAds(final Activity activity, final FrameLayout placeholder) {
        final NativeAd nativeAd = new NativeAd(activity, Preference.getnativead());
        // onError, onAdClicked and onLoggingImpression do nothing, so when loading fails the
        // placeholder keeps whatever it already held.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                placeholder.removeAllViews();
                // nativeAd is captured as final, so the listener renders the same instance that
                // loaded.
                placeholder.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
