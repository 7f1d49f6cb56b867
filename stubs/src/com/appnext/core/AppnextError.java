// Stand-in for Appnext's AppnextError (Appnext's SDK is not served here).
package com.appnext.core;

public class AppnextError {
}
