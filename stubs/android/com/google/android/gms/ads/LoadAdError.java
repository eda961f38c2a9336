/* Stand-in for Google Mobile Ads (AdMob), which the registry does not serve: no ad ever loads here; load callbacks report a failed load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) { super(code, message, domain); }

    /** The one answer this stand-in gives to every request. */
    public static LoadAdError noFill() { return new LoadAdError(3, "No fill: ads are not served in this build", "com.google.android.gms.ads"); }
}
