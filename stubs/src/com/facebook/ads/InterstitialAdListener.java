// Stand-in for Facebook Audience Network's InterstitialAdListener (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
