// Stand-in for Facebook Audience Network's Ad (Facebook Audience Network 5.1.0 fails JVM verification and calls its maker's servers).
package com.facebook.ads;

public interface Ad {
}
