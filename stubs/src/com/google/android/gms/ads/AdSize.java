// Stand-in for AdMob's AdSize (play-services-ads is not served here): the stand-in box has one size.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
