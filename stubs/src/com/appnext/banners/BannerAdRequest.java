// Stand-in for Appnext's BannerAdRequest (Appnext's SDK is not served here).
package com.appnext.banners;

public class BannerAdRequest {
}
