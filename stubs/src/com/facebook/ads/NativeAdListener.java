// Stand-in for Facebook Audience Network's NativeAdListener (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
