// Stand-in for Facebook Audience Network's AdError (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers).
package com.facebook.ads;

public class AdError {
}
