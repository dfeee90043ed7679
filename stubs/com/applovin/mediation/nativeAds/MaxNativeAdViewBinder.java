/*
 * Stand-in for AppLovin MAX: which views of a layout show a native ad's assets.
 */
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdViewBinder {

    final View mainView;
    final int layoutResourceId;
    final int titleTextViewId;
    final int bodyTextViewId;
    final int iconImageViewId;
    final int callToActionButtonId;
    final int optionsContentViewGroupId;

    private MaxNativeAdViewBinder(Builder builder) {
        mainView = builder.mainView;
        layoutResourceId = builder.layoutResourceId;
        titleTextViewId = builder.titleTextViewId;
        bodyTextViewId = builder.bodyTextViewId;
        iconImageViewId = builder.iconImageViewId;
        callToActionButtonId = builder.callToActionButtonId;
        optionsContentViewGroupId = builder.optionsContentViewGroupId;
    }

    public static class Builder {
        private View mainView;
        private int layoutResourceId;
        private int titleTextViewId;
        private int bodyTextViewId;
        private int iconImageViewId;
        private int callToActionButtonId;
        private int optionsContentViewGroupId;

        public Builder(int layoutResourceId) {
            this.layoutResourceId = layoutResourceId;
        }

        public Builder(View mainView) {
            this.mainView = mainView;
        }

        public Builder setTitleTextViewId(int id) {
            titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconImageViewId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionButtonId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            optionsContentViewGroupId = id;
            return this;
        }

        /** The stand-in's ads have no media, so the media frame stays as the layout has it. */
        public Builder setMediaContentViewGroupId(int id) {
            // Unlike the MAX SDK, which keeps this id and renders the ad's media into that view
            // group, this stub drops the argument.
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
