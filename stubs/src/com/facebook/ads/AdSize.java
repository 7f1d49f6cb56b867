// Stand-in for Facebook Audience Network's AdSize (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers).
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
