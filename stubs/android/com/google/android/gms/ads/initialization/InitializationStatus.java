/* Stand-in for Google Mobile Ads (AdMob), which the registry does not serve: no ad ever loads here; load callbacks report a failed load. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {}
