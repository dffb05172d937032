/*
 * Process-wide singleton that loads an image URL into an ImageView with Glide, showing a
 * placeholder resource until the image arrives.
 */
package com.android.secureguard.libcommon.ad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public  class ImageLoader {
    private String  TAG = "ImageLoader";

    /**
     * Holder idiom: the JVM initialises INSTANCE on the first getInstance call, lazily and without
     * explicit locking.
     */
    private static class ImageLoaderHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return ImageLoaderHolder.INSTANCE;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void loadImage(Activity activity, String url, ImageView imageView, int placeholder) {
        // Glide refuses a destroyed Activity, so that case is only logged, and any exception
        // raised by the request is caught and logged as well; isDestroyed needs API 17, hence the
        // TargetApi annotation.
        if (!activity.isDestroyed()) {
            try {
                Glide.with(activity).load(url).placeholder(placeholder).into(imageView);
            } catch (Exception exception) {
                Logger.logAdsVerbose(TAG, "Exception =" + exception);
            }
        } else {
            Logger.logAdsVerbose(TAG, "Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * Unlike loadImage, exceptions from Glide reach the caller here, and only a null context is
     * guarded.
     */
    public void loadImageFromContext(Context context, String url, ImageView imageView, int placeholder) {
        if (context != null) {
            Glide.with(context).load(url).placeholder(placeholder).into(imageView);
        } else {
            Logger.logAdsVerbose(TAG, "Picture loading failed,context is null");
        }
    }

}
