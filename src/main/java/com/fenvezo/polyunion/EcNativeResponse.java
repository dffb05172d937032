package com.fenvezo.polyunion;

import android.content.Context;

import com.fenvezo.polyunion.view.NativeAd;

import java.util.List;

/**
 * One native ad of this SDK's own e-commerce source (EC): its texts, images and the page a click
 * opens in the web screen.
 */
public class EcNativeResponse {
    private final Context context;
    private final String title;
    private final String desc;
    private final List<String> imageUrls;
    private final String landingUrl;

    public EcNativeResponse(Context context, String title, String desc, List<String> imageUrls, String landingUrl) {
        this.context = context.getApplicationContext();
        this.title = title;
        this.desc = desc;
        this.imageUrls = imageUrls;
        this.landingUrl = landingUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void onAdClick() {
        NativeAd.UrlSkip(context, landingUrl);
    }
}
