/* Stand-in for Google Mobile Ads (AdMob), which the registry does not serve: no ad ever loads here; load callbacks report a failed load. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private NativeAdOptions() {}

    public static class Builder {
        /**
         * The options are dropped; AdMob keeps them.
         */
        public Builder setVideoOptions(VideoOptions options) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
