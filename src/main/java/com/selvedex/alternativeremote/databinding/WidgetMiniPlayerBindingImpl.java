/*
 * Drives the mini-player views from five values: primary and secondary text, a playback state, a
 * back button direction and a flag for showing only the primary text. Each setter sets one bit
 * from 0x1 to 0x10 and requests a rebind. executeBindings takes and clears those bits under the
 * lock, derives visibilities and drawables only for the groups whose bits are set, and writes them
 * to the views. Bit 0x20, set by invalidateAll, is part of every mask, so the constructor's call
 * refreshes every view in the first pass. The binding is built from an array of root views, and
 * roots[0] is passed on as the main root.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selvedex.alternativeremote.BR;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.MiniPlayerView;

public class WidgetMiniPlayerBindingImpl extends WidgetMiniPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With sViewsWithIds null, no view is located by resource id; mapBindings fills all nine
        // slots itself.
        sViewsWithIds = null;
    }

    public WidgetMiniPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Nine slots, indices 0 to 8, one for each view passed to the superclass.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }
    private WidgetMiniPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags of all nine mapped views once mapping is done.
        this.artworkImage.setTag(null);
        this.backButton.setTag(null);
        this.center.setTag(null);
        this.centerTextView.setTag(null);
        this.playPauseButton.setTag(null);
        this.primaryTextBaseline.setTag(null);
        this.primaryTextView.setTag(null);
        this.secondaryTextBaseline.setTag(null);
        this.secondaryTextView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: 0x20 masked with 0x21, 0x22, 0x24, 0x28 or 0x30 gives a nonzero result,
                // so every text, visibility and background update runs on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // String and PlaybackState ids accept null. backButtonDirection and primaryTextOnly unbox
        // into primitives, so null there throws NullPointerException.
        if (BR.primaryText == variableId) {
            setPrimaryText((String) variable);
        }
        else if (BR.playbackState == variableId) {
            setPlaybackState((com.selvedex.alternativeremote.view.MiniPlayerView.PlaybackState) variable);
        }
        else if (BR.secondaryText == variableId) {
            setSecondaryText((String) variable);
        }
        else if (BR.backButtonDirection == variableId) {
            setBackButtonDirection((Integer) variable);
        }
        else if (BR.primaryTextOnly == variableId) {
            setPrimaryTextOnly((Boolean) variable);
        }
        else {
            // An unknown id leaves every value unchanged and makes the call return false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 feeds mask 0x21, which writes this text into both centerTextView and
     * primaryTextView.
     */
    public void setPrimaryText(String PrimaryText) {
        this.mPrimaryText = PrimaryText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.primaryText);
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds mask 0x22, which sets the artwork and play/pause visibility plus the
     * play/pause background.
     */
    public void setPlaybackState(MiniPlayerView.PlaybackState PlaybackState) {
        this.mPlaybackState = PlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playbackState);
        super.requestRebind();
    }
    /**
     * Bit 0x4 feeds mask 0x24, which only rewrites the text of secondaryTextView.
     */
    public void setSecondaryText(String SecondaryText) {
        this.mSecondaryText = SecondaryText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.secondaryText);
        super.requestRebind();
    }
    /**
     * Bit 0x8 feeds mask 0x28, which picks the back button's background.
     */
    public void setBackButtonDirection(int BackButtonDirection) {
        this.mBackButtonDirection = BackButtonDirection;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.backButtonDirection);
        super.requestRebind();
    }
    /**
     * Bit 0x10 feeds mask 0x30, which switches which text views are visible.
     */
    public void setPrimaryTextOnly(boolean PrimaryTextOnly) {
        this.mPrimaryTextOnly = PrimaryTextOnly;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.primaryTextOnly);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step lets a setter that runs during this
        // pass set a new bit and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String primaryText = mPrimaryText;
        com.selvedex.alternativeremote.view.MiniPlayerView.PlaybackState playbackState = mPlaybackState;
        java.lang.String secondaryText = mSecondaryText;
        int backButtonDirection = mBackButtonDirection;
        boolean primaryTextOnly = mPrimaryTextOnly;
        boolean playbackStateNone = false;
        boolean playbackStatePlay = false;
        boolean playbackStatePause = false;
        int playbackVisibility = 0;
        boolean backButtonDirectionUp = false;
        android.graphics.drawable.Drawable backButtonDrawable = null;
        int centerTextVisibility = 0;
        int primaryTextVisibility = 0;
        android.graphics.drawable.Drawable pauseDrawable = null;
        android.graphics.drawable.Drawable playPauseDrawable = null;

        // Example: NONE gives INVISIBLE for the artwork and the play/pause button; any other
        // state, including null, gives VISIBLE.
        if ((dirtyFlags & 0x22L) != 0) {
                playbackStateNone = playbackState == com.selvedex.alternativeremote.view.MiniPlayerView.PlaybackState.NONE;
                playbackStatePlay = playbackState == com.selvedex.alternativeremote.view.MiniPlayerView.PlaybackState.PLAY;
            if((dirtyFlags & 0x22L) != 0) {
                if(playbackStateNone) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x22L) != 0) {
                if(playbackStatePlay) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // playbackState == NONE ? View.INVISIBLE : View.VISIBLE
                playbackVisibility = ((playbackStateNone) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // Example: 0 selects miniplayer_full_up, while 1 or -1 selects
                // miniplayer_full_down. The drawable is loaded through AppCompatResources with the
                // back button's context on every pass where this group is dirty.
                backButtonDirectionUp = backButtonDirection == 0;
            if((dirtyFlags & 0x28L) != 0) {
                if(backButtonDirectionUp) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // backButtonDirection == 0 ? miniplayer_full_up : miniplayer_full_down
                backButtonDrawable = ((backButtonDirectionUp) ? (AppCompatResources.getDrawable(backButton.getContext(), R.drawable.miniplayer_full_up)) : (AppCompatResources.getDrawable(backButton.getContext(), R.drawable.miniplayer_full_down)));
        }
        // Example: true shows centerTextView and hides primaryTextView and secondaryTextView with
        // GONE, so they take no space; false does the reverse.
        if ((dirtyFlags & 0x30L) != 0) {
            if((dirtyFlags & 0x30L) != 0) {
                if(primaryTextOnly) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(primaryTextOnly) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // primaryTextOnly ? View.VISIBLE : View.GONE
                centerTextVisibility = ((primaryTextOnly) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // primaryTextOnly ? View.GONE : View.VISIBLE
                primaryTextVisibility = ((primaryTextOnly) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // set above when the playback state is not PLAY
        if ((dirtyFlags & 0x10000L) != 0) {
                // PAUSE yields the miniplayer_play drawable; NONE or null yields no drawable.
                playbackStatePause = playbackState == com.selvedex.alternativeremote.view.MiniPlayerView.PlaybackState.PAUSE;
            if((dirtyFlags & 0x10000L) != 0) {
                if(playbackStatePause) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // playbackState == PAUSE ? miniplayer_play : null
                pauseDrawable = ((playbackStatePause) ? (AppCompatResources.getDrawable(playPauseButton.getContext(), R.drawable.miniplayer_play)) : (null));
        }

        // Combined result: PLAY shows miniplayer_stop, PAUSE shows miniplayer_play, and NONE or
        // null leaves the button with a null background. For PLAY, the 0x10000 block is skipped
        // and pauseDrawable stays null, but this branch does not read it.
        if ((dirtyFlags & 0x22L) != 0) {
                // playbackState == PLAY ? miniplayer_stop : (playbackState == PAUSE ? miniplayer_play : null)
                playPauseDrawable = ((playbackStatePlay) ? (AppCompatResources.getDrawable(playPauseButton.getContext(), R.drawable.miniplayer_stop)) : (pauseDrawable));
        }
        // Both text views receive the primary text even when one of them is hidden, so toggling
        // primaryTextOnly needs no text rewrite.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.centerTextView, primaryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryTextView, primaryText);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.artworkImage.setVisibility(playbackVisibility);
            ViewBindingAdapter.setBackground(this.playPauseButton, playPauseDrawable);
            this.playPauseButton.setVisibility(playbackVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            ViewBindingAdapter.setBackground(this.backButton, backButtonDrawable);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.centerTextView.setVisibility(centerTextVisibility);
            this.primaryTextView.setVisibility(primaryTextVisibility);
            // secondaryTextView follows primaryTextView's visibility, so primary-text-only mode
            // hides both lines.
            this.secondaryTextView.setVisibility(primaryTextVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The secondary text is written whether or not its view is currently visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryTextView, secondaryText);
        }
    }
    // 0x1 primaryText, 0x2 playbackState, 0x4 secondaryText, 0x8 backButtonDirection, 0x10 primaryTextOnly, 0x20 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
