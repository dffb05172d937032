/*
 * Stand-in for the direct-ad SDK's com.fenvezo.union.VideoPlayListener: video events of a splash
 * AdView. The stand-in's splash is an image, so it never calls it.
 */
package com.fenvezo.union;

public interface VideoPlayListener {
    void onVideoPlayStart();

    void onVideoPlayPause();

    void onVideoPlayEnd();

    void onVideoError();
}
