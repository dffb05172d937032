/*
 * Immutable bundle of int view ids handed to INativeAd.registerNativeClickableView for a
 * render-style native ad. Instances are built through the nested Builder. Its constructor takes
 * the layout id, each setter stores one id and returns the same builder for chaining, and build
 * copies every value into final fields. Any id whose setter is never called stays 0, the Java
 * default for an int field.
 */
package com.fenvezo.sdk.bidding.mediation.bean;

import androidx.annotation.Keep;

@Keep
public class FenvezoRenderAdViewBinder {
    private final int layoutId;
    private final int titleId;
    /**
     * Set by Builder.descriptionTextId and read back by getDecriptionTextId.
     */
    private final int decriptionTextId;
    private final int callToActionId;
    private final int iconImageId;
    private final int mainImageId;
    /**
     * Set by Builder.mediaViewIdId and read back by getMediaViewId.
     */
    private final int mediaViewId;
    private final int sourceId;
    private final int groupImage1Id;
    private final int groupImage2Id;
    private final int groupImage3Id;
    private final int logoLayoutId;

    /**
     * Copies each builder field by value, so changing the builder afterwards does not alter this
     * instance. Passing a null builder throws NullPointerException.
     */
    public FenvezoRenderAdViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.decriptionTextId = builder.decriptionTextId;
        this.callToActionId = builder.callToActionId;
        this.iconImageId = builder.iconImageId;
        this.mainImageId = builder.mainImageId;
        this.mediaViewId = builder.mediaViewId;
        this.sourceId = builder.sourceId;
        this.groupImage1Id = builder.groupImage1Id;
        this.groupImage2Id = builder.groupImage2Id;
        this.groupImage3Id = builder.groupImage3Id;
        this.logoLayoutId = builder.logoLayoutId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public int getDecriptionTextId() {
        return decriptionTextId;
    }

    public int getGroupImage1Id() {
        return groupImage1Id;
    }

    public int getGroupImage2Id() {
        return groupImage2Id;
    }

    public int getGroupImage3Id() {
        return groupImage3Id;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getLogoLayoutId() {
        return logoLayoutId;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Mutable and not synchronized. build can be called more than once, and each call yields a
     * separate binder holding the values current at that moment.
     */
    @Keep
    public static class Builder {

        private int layoutId;
        private int titleId;
        private int decriptionTextId;
        private int callToActionId;
        private int iconImageId;
        private int mainImageId;
        private int mediaViewId;
        private int sourceId;
        private int groupImage1Id;
        private int groupImage2Id;
        private int groupImage3Id;
        private int logoLayoutId;

        /**
         * layoutId is the only value the builder requires; every other id is 0 until its setter is
         * called.
         */
        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public FenvezoRenderAdViewBinder build() {
            return new FenvezoRenderAdViewBinder(this);
        }

        /**
         * Each setter overwrites any earlier value, so the last call wins. For example,
         * titleId(5).titleId(7) builds a binder whose getTitleId returns 7.
         */
        public Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder descriptionTextId(int decriptionTextId) {
            this.decriptionTextId = decriptionTextId;
            return this;
        }

        public Builder groupImage1Id(int groupImage1Id) {
            this.groupImage1Id = groupImage1Id;
            return this;
        }

        public Builder groupImage2Id(int groupImage2Id) {
            this.groupImage2Id = groupImage2Id;
            return this;
        }
        public Builder groupImage3Id(int groupImage3Id) {
            this.groupImage3Id = groupImage3Id;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public Builder logoLayoutId(int logoLayoutId) {
            this.logoLayoutId = logoLayoutId;
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public Builder mediaViewIdId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public Builder sourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }
    }
}
