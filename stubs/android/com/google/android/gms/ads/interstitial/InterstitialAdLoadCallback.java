/* Stand-in for Google Mobile Ads (AdMob), which the registry does not serve: no ad ever loads here; load callbacks report a failed load. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
