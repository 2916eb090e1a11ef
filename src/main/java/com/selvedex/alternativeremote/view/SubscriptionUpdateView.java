package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.WidgetSubscriptionUpdateBinding;

/**
 * The banner shown over the tuner player while the car device reports a subscription update. It
 * holds a message and an OK button, whose tap goes to the listener. The banner takes every touch
 * on it, so the player below does not react while it shows.
 */
public class SubscriptionUpdateView extends FrameLayout {

    private WidgetSubscriptionUpdateBinding mBinding;
    private OnSubscriptionUpdateClickListener mListener;

    public SubscriptionUpdateView(Context context) {
        this(context, null);
    }

    public SubscriptionUpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptionUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout has a merge root, so its content is added to this view.
        mBinding = WidgetSubscriptionUpdateBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.subscriptionUpdatedText.setText(R.string.h8_subscription_updated);
        mBinding.subscriptionUpdatedOkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });

        setClickable(true);
    }

    public void setOnSubscriptionUpdateClickListener(OnSubscriptionUpdateClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the banner.
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Hides the banner; it takes no space while hidden.
     */
    public void dismiss() {
        setVisibility(View.GONE);
    }

    public interface OnSubscriptionUpdateClickListener {
        /**
         * The OK button of the banner was tapped.
         */
        void onClick();
    }
}
