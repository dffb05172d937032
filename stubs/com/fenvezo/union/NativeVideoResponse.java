/*
 * Stand-in for the direct-ad SDK's native ad, com.fenvezo.union.NativeVideoResponse: a large-image ad
 * (with no image URLs) that opens a landing page, titled after its request. The host draws it and
 * reports its impression and clicks to it; with no server to report to, the stand-in only answers.
 */
package com.fenvezo.union;

import android.content.Context;
import android.view.ViewGroup;

import org.json.JSONArray;

public class NativeVideoResponse {
    private final String title;

    NativeVideoResponse(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title;
    }

    /** No image or logo: the ad is its title. */
    public String getImg_url() {
        return null;
    }

    public JSONArray getImgUrls() {
        return new JSONArray();
    }

    public String getLogo_url() {
        return null;
    }

    public boolean isAppAd() {
        return false;
    }

    /** 1: one large image. */
    public int getNative_type() {
        return 1;
    }

    /** The impression is the host's to see; there is nowhere to report it. */
    public void setAdImpression(ViewGroup container, Context context, String impressionConfig, String impressionExtra) {
    }

    /** A click; returns its click data, which the stand-in does not have. */
    public String setAdClick(Context context) {
        return "";
    }
}
