/*
 * Declares the view handles and bindable values for the mini-player layout, plus static entry
 * points that either inflate R.layout.widget_mini_player or bind a view already inflated from it.
 * The setters are abstract. The concrete subclass stores each value, marks it dirty and schedules
 * a rebind, while the getters here only return the stored field. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.MiniPlayerView;

public abstract class WidgetMiniPlayerBinding extends ViewDataBinding {

    /**
     * The nine view fields are final and are assigned once by the constructor from the views the
     * subclass has mapped.
     */
    public final ImageView artworkImage;

    public final Button backButton;

    public final ImageView center;

    public final TextView centerTextView;

    public final Button playPauseButton;

    public final ImageView primaryTextBaseline;

    public final TextView primaryTextView;

    public final ImageView secondaryTextBaseline;

    public final TextView secondaryTextView;

    @Bindable
    protected String mPrimaryText;

    @Bindable
    protected MiniPlayerView.PlaybackState mPlaybackState;

    @Bindable
    protected String mSecondaryText;

    /**
     * WidgetMiniPlayerBindingImpl treats 0 as pointing up and any other value as pointing down.
     */
    @Bindable
    protected int mBackButtonDirection;

    @Bindable
    protected boolean mPrimaryTextOnly;

    /**
     * _localFieldCount is the number of observable fields tracked; the subclass passes 0.
     */
    protected WidgetMiniPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView artworkImage, Button backButton, ImageView center,
            TextView centerTextView, Button playPauseButton, ImageView primaryTextBaseline,
            TextView primaryTextView, ImageView secondaryTextBaseline, TextView secondaryTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkImage = artworkImage;
        this.backButton = backButton;
        this.center = center;
        this.centerTextView = centerTextView;
        this.playPauseButton = playPauseButton;
        this.primaryTextBaseline = primaryTextBaseline;
        this.primaryTextView = primaryTextView;
        this.secondaryTextBaseline = secondaryTextBaseline;
        this.secondaryTextView = secondaryTextView;
    }

    /**
     * The subclass sets dirty bit 0x1 here, so the next pass rewrites both text views that show
     * this value.
     */
    public abstract void setPrimaryText(String primaryText);

    public String getPrimaryText() {
        return mPrimaryText;
    }

    public abstract void setPlaybackState(MiniPlayerView.PlaybackState playbackState);

    public MiniPlayerView.PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    public abstract void setSecondaryText(String secondaryText);

    public String getSecondaryText() {
        return mSecondaryText;
    }

    public abstract void setBackButtonDirection(int backButtonDirection);

    public int getBackButtonDirection() {
        return mBackButtonDirection;
    }

    public abstract void setPrimaryTextOnly(boolean primaryTextOnly);

    public boolean getPrimaryTextOnly() {
        return mPrimaryTextOnly;
    }

    /**
     * With attachToRoot false, the parent only supplies layout parameters and the inflated view is
     * not added to it.
     */
    @NonNull
    public static WidgetMiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetMiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (WidgetMiniPlayerBinding) ViewDataBinding.<WidgetMiniPlayerBinding>inflateInternal(inflater, R.layout.widget_mini_player, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static WidgetMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetMiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (WidgetMiniPlayerBinding) ViewDataBinding.<WidgetMiniPlayerBinding>inflateInternal(inflater, R.layout.widget_mini_player, null, false, bindingComponent);
    }

    /**
     * The view must come from widget_mini_player, because the returned binding is cast to this
     * type.
     */
    @NonNull
    public static WidgetMiniPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks the library for the binding of the given view under this layout id, then casts the
     * result.
     */
    @Deprecated
    @NonNull
    public static WidgetMiniPlayerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (WidgetMiniPlayerBinding) bind(bindingComponent, view, R.layout.widget_mini_player);
    }
}
