/*
 * Holds one native ad ready for display, built either from separate text and bitmap parts or from
 * a ready-made view, together with its source response, position, click flag and type.
 */
package com.fenvezo.polyunion;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenvezo.polyunion.view.NativeAdsResponse;

public class NativeAdItem {

    /**
     * The text fields start as empty strings, so items built by the view-based constructor return
     * non-null text.
     */
    String title = "";
    String desc = "";
    int position;
    String actionText = "";
    String brandName = "";
    Bitmap image = null;
    Bitmap icon = null;
    boolean clickable;
    int type;
    /**
     * Set only by the view-based constructor; it stays null for items built from parts.
     */
    private View view;

    NativeAdsResponse response;

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public View getView() {
        return view;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public NativeAdsResponse getResponse() {
        return response;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return clickable;
    }

    public NativeAdItem(NativeAdsResponse response, String title, String desc,
                        int position, String actionText,
                        String brandName, @NonNull Bitmap image,
                        Bitmap icon, boolean clickable,int type) {
        this.response = response;
        this.title = title;
        this.desc = desc;
        this.position = position;
        this.actionText = actionText;
        this.brandName = brandName;
        this.image = image;
        this.icon = icon;
        this.clickable = clickable;
        this.type = type;
    }

    /**
     * The view-based constructor: the text fields stay empty, image and icon stay null, and
     * position stays 0.
     */
    public NativeAdItem(NativeAdsResponse response, View view, boolean clickable,int type) {
        this.response = response;
        this.view = view;
        this.clickable = clickable;
        this.type=type;
    }

}
