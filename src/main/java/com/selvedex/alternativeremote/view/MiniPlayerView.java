/*
 * Compact player bar that inflates widget_mini_player through data binding as its own child,
 * copies the XML attributes that were set into the binding, and passes later setter calls to the
 * same binding. Artwork is loaded with Picasso, center-cropped to fixed dimensions. Clicks on the
 * play/pause button, the back button and the bar itself all go to one internal listener, which
 * sends them on to whichever client listeners have been registered.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.WidgetMiniPlayerBinding;
import com.squareup.picasso.Picasso;

public class MiniPlayerView extends RelativeLayout {

    /**
     * Passed to the binding unchanged as backButtonDirection.
     */
    public static final int BACK_BUTTON_DIRECTION_UP = 0;
    public static final int BACK_BUTTON_DIRECTION_DOWN = 1;

    public enum PlaybackState {
        PLAY, PAUSE, NONE
    }

    /**
     * Integer values of the playbackState XML attribute; the constructor maps them onto the
     * PlaybackState enum, which is what the binding takes.
     */
    public static final int PLAYBACK_STATE_PLAY = 1;
    public static final int PLAYBACK_STATE_PAUSE = 0;
    public static final int PLAYBACK_STATE_NONE = 2;

    private WidgetMiniPlayerBinding mBinding;

    private View.OnClickListener mPlayPauseOnClickListener;
    private View.OnClickListener mBackOnClickListener;

    public MiniPlayerView(Context context) {
        this(context, null);
    }

    public MiniPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.miniPlayerViewStyle);
    }

    public MiniPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_mini_player, this, true);

        // R.style.MiniPlayer supplies values when neither the attributes nor the theme's defStyle
        // do.
        TypedArray ta = context.obtainStyledAttributes(
                attrs, R.styleable.MiniPlayerView, defStyle, R.style.MiniPlayer);

        try {
            int count = ta.getIndexCount();
            // Only attributes present in the resolved set are visited, so anything not given
            // leaves the binding's value untouched.
            for (int i = 0; i < count; i++) {
                int attr = ta.getIndex(i);

                // Other attributes are ignored.
                switch (attr) {
                    case R.styleable.MiniPlayerView_primaryText:
                        mBinding.setPrimaryText(ta.getString(attr));
                        break;
                    case R.styleable.MiniPlayerView_secondaryText:
                        mBinding.setSecondaryText(ta.getString(attr));
                        break;
                    case R.styleable.MiniPlayerView_playbackState:
                        int playbackState = ta.getInt(attr, PLAYBACK_STATE_PAUSE);
                        switch (playbackState) {
                            case PLAYBACK_STATE_PLAY:
                                mBinding.setPlaybackState(PlaybackState.PLAY);
                                break;
                            case PLAYBACK_STATE_PAUSE:
                                mBinding.setPlaybackState(PlaybackState.PAUSE);
                                break;
                            // default sits above PLAYBACK_STATE_NONE, so any unknown value, for
                            // example 5, falls through to NONE rather than PAUSE.
                            default:
                            case PLAYBACK_STATE_NONE:
                                mBinding.setPlaybackState(PlaybackState.NONE);
                                break;
                        }
                        break;
                    case R.styleable.MiniPlayerView_backButtonDirection:
                        mBinding.setBackButtonDirection(ta.getInt(attr, BACK_BUTTON_DIRECTION_UP));
                        break;
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            ta.recycle();
        }

        mBinding.playPauseButton.setOnClickListener(mInternalListener);
        mBinding.backButton.setOnClickListener(mInternalListener);
        // Registering on the view itself makes a click anywhere on the bar count as a back click.
        setOnClickListener(mInternalListener);
    }

    public void setPrimaryText(String text) {
        mBinding.setPrimaryText(text);
    }

    public void setSecondaryText(String text) {
        mBinding.setSecondaryText(text);
    }

    public void setPrimaryTextOnly(boolean flag) {
        mBinding.setPrimaryTextOnly(flag);
    }

    /**
     * The same resource serves as placeholder while loading and as fallback when loading fails.
     */
    public void setArtworkImageUri(Uri uri, int placeholderResourceId) {
        Picasso.with(getContext())
                .load(uri)
                .placeholder(placeholderResourceId)
                .error(placeholderResourceId)
                .resizeDimen(R.dimen.MiniPlayer_artworkImage_layout_width_82px, R.dimen.MiniPlayer_artworkImage_layout_height_82px)
                .centerCrop()
                .into(mBinding.artworkImage);
    }

    public void setArtworkImageResource(int artworkDrawableResourceId) {
        Picasso.with(getContext())
                .load(artworkDrawableResourceId)
                .resizeDimen(R.dimen.MiniPlayer_artworkImage_layout_width_82px, R.dimen.MiniPlayer_artworkImage_layout_height_82px)
                .centerCrop()
                .into(mBinding.artworkImage);
    }

    public void setPlaybackState(PlaybackState state) {
        mBinding.setPlaybackState(state);
    }

    public void setBackButtonDirection(int direction) {
        mBinding.setBackButtonDirection(direction);
    }

    /**
     * The client listeners are read at click time, so listeners set after construction, or
     * replaced later, take effect at once; a null listener makes the click do nothing. The
     * play/pause id is checked first, and clicks from other children are ignored.
     */
    private final OnClickListener mInternalListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.playPauseButton) {
                if (mPlayPauseOnClickListener != null) {
                    mPlayPauseOnClickListener.onClick(v);
                }
            } else if (v == MiniPlayerView.this || id == R.id.backButton) {
                if (mBackOnClickListener != null) {
                    mBackOnClickListener.onClick(v);
                }
            }
        }
    };

    public void setPlayPauseOnClickListener(OnClickListener l) {
        mPlayPauseOnClickListener = l;
    }

    public void setBackOnClickListener(OnClickListener l) {
        mBackOnClickListener = l;
    }
}
