/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): a native ad's video; the stand-in's ads have no
 * video, so its callbacks never fire.
 */
package com.google.android.gms.ads;

public class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
