// Stand-in for Appnext's BannerSize (Appnext's SDK is not served here).
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
