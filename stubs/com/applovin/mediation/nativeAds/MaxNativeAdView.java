/*
 * Stand-in for AppLovin MAX: the view of a native ad, holding the binder's layout and its bound
 * views.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {

    private final TextView titleTextView;
    private final TextView bodyTextView;
    private final ImageView iconImageView;
    private final Button callToActionButton;
    private final ViewGroup optionsContentViewGroup;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        View main = binder.mainView != null ? binder.mainView
                : LayoutInflater.from(context).inflate(binder.layoutResourceId, this, false);
        addView(main);
        titleTextView = main.findViewById(binder.titleTextViewId);
        bodyTextView = main.findViewById(binder.bodyTextViewId);
        iconImageView = main.findViewById(binder.iconImageViewId);
        callToActionButton = main.findViewById(binder.callToActionButtonId);
        optionsContentViewGroup = main.findViewById(binder.optionsContentViewGroupId);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return optionsContentViewGroup;
    }
}
