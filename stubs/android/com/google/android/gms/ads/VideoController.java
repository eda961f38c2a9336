/* Stand-in for Google Mobile Ads (AdMob), which the registry does not serve: no ad ever loads here; load callbacks report a failed load. */
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    /**
     * Always false here; AdMob answers for the loaded ad.
     */
    public boolean hasVideoContent() { return false; }
    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() { return callbacks; }
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { this.callbacks = callbacks; }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {}
    }
}
