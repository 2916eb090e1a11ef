/*
 * Image button that shows one of two drawables depending on a play or pause state. init reads the
 * state and both drawables from styled attributes, falling back to pause and the bundled play and
 * pause images, then applies them. Each setter returns early when the value is unchanged and
 * otherwise re-runs applyState, which picks the drawable for the current state.
 */
package com.selvedex.alternativeremote.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.IntDef;

import com.selvedex.alternativeremote.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayPauseButton extends ImageButton {

    /**
     * Source-retention marker for lint: only PLAYBACK_STATE_PLAY and PLAYBACK_STATE_PAUSE are
     * accepted where it is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            PLAYBACK_STATE_PLAY,
            PLAYBACK_STATE_PAUSE,
    })
    @interface PlaybackState {
    }

    public static final int PLAYBACK_STATE_PLAY = 1;
    public static final int PLAYBACK_STATE_PAUSE = 0;

    private int mPlaybackState;
    private int mPlayImageRes;
    private int mPauseImageRes;

    public PlayPauseButton(Context context) {
        this(context, null);
    }

    public PlayPauseButton(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme attribute supplies default values.
        this(context, attrs, 0);
    }

    public PlayPauseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The super constructor taking defStyleRes exists from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayPauseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayPauseButton, defStyleAttr, defStyleRes);

        mPlaybackState = a.getInt(R.styleable.PlayPauseButton_playbackState, PLAYBACK_STATE_PAUSE);
        mPauseImageRes = a.getResourceId(R.styleable.PlayPauseButton_pauseImage, R.drawable.btn_player_pause_color1);
        mPlayImageRes = a.getResourceId(R.styleable.PlayPauseButton_playImage, R.drawable.btn_player_play_color1);

        a.recycle();

        // Runs during construction so the button shows the right image before any setter is
        // called.
        applyState();
    }

    public
    @PlaybackState
    int getPlaybackState() {
        return mPlaybackState;
    }

    public void setPlaybackState(@PlaybackState int playbackState) {
        if (mPlaybackState == playbackState) {
            return;
        }

        // The value is stored before applyState runs, so one outside the two constants stays
        // stored after applyState throws.
        mPlaybackState = playbackState;

        applyState();
    }

    public void setPauseImageResource(int resId) {
        if (mPauseImageRes == resId) {
            return;
        }

        mPauseImageRes = resId;

        applyState();
    }

    public void setPlayImageResource(int resId) {
        if (mPlayImageRes == resId) {
            return;
        }

        mPlayImageRes = resId;

        applyState();
    }

    private void applyState() {
        int resId;
        switch (mPlaybackState) {
            case PLAYBACK_STATE_PAUSE:
                resId = mPauseImageRes;
                break;
            case PLAYBACK_STATE_PLAY:
                resId = mPlayImageRes;
                break;
            default:
                // Reached only for values outside the two constants, for example 2.
                throw new IllegalStateException("invalid playback state:" + mPlaybackState);
        }

        setImageResource(resId);
    }
}
