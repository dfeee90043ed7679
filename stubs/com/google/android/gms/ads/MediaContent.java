/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): a native ad's media.
 */
package com.google.android.gms.ads;

public class MediaContent {

    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}
