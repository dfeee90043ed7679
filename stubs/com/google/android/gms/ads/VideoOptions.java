/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): video options; the stand-in's ads have no video.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
