/*
 * Keeps a play/pause overlay, an image inside a container, in step with the reported playback
 * mode. It fades the container in when playback pauses and fades it out when playback plays. The
 * host drives it through lifecycle calls: onCreated restores the last mode from the saved bundle,
 * and onViewCreated binds the views and draws that mode without animation. onStatusUpdated applies
 * each later change, and onDestroyView cancels any running animator and drops the views before
 * onDestroy drops the context. Shared state is currentPlaybackMode (the last known mode),
 * mCurrentAnimator with mAnimatingPlaybackMode (the animation in flight), and the image's tag,
 * which holds the mode drawn for applyAppearance.
 */
package com.selvedex.alternativeremote.helper;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;

/**
 * Helper class for the play/pause button animation
 */
public class PlayPauseAnimationHelper {

    /**
     * Bundle key for the saved mode name, prefixed with the class's simple name to keep it apart
     * from the host's own keys in the same bundle.
     */
    private static final String STATE_CURRENT_PLAYBACK_MODE
            = PlayPauseAnimationHelper.class.getSimpleName() + ".currentPlaybackMode";

    private Context mContext;
    /**
     * Last mode reported or restored; null until then, and while it is null the next update is
     * drawn without animation.
     */
    private PlaybackMode currentPlaybackMode;
    /**
     * Mode the running animator is heading to, used to avoid restarting an identical animation;
     * null when nothing is animating.
     */
    private PlaybackMode mAnimatingPlaybackMode;
    private Animator mCurrentAnimator;
    private ImageView mPlayPauseImage;
    private ViewGroup mPlayPauseContainer;
    /**
     * Layout ids looked up in the host view in onViewCreated.
     */
    private int mPlayPauseImageResource;
    private int mPlayPauseContainerResource;

    public PlayPauseAnimationHelper(Context context,
                                    int playPauseImageResource,
                                    int playPauseContainerResource) {
        mContext = context;
        mPlayPauseImageResource = playPauseImageResource;
        mPlayPauseContainerResource = playPauseContainerResource;
    }

    public void onCreated(Bundle savedState) {
        if (savedState != null) {
            // A bundle without the key restores PAUSE.
            currentPlaybackMode = PlaybackMode.valueOf(
                    savedState.getString(STATE_CURRENT_PLAYBACK_MODE, PlaybackMode.PAUSE.name()));
        }
    }

    public void onViewCreated(View view, Bundle savedState) {
        // Until these are found, updatePlayPauseButton returns at once, so earlier status updates
        // only record the mode.
        mPlayPauseImage = (ImageView) view.findViewById(mPlayPauseImageResource);
        mPlayPauseContainer = (ViewGroup) view.findViewById(mPlayPauseContainerResource);
        // A restored mode is redrawn directly, with no fade.
        if (currentPlaybackMode != null) {
            updatePlayPauseButton(currentPlaybackMode, false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written when no mode is known, so a later onCreated with this bundle falls
        // back to PAUSE.
        if (currentPlaybackMode != null) {
            outState.putString(STATE_CURRENT_PLAYBACK_MODE, currentPlaybackMode.name());
        }
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroyView() {
        // Listeners are removed before cancel so the end callbacks cannot touch the container or
        // in-flight fields after the views are dropped below.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.removeAllListeners();
            mCurrentAnimator.cancel();
            mCurrentAnimator = null;
        }
        mAnimatingPlaybackMode = null;
        mPlayPauseImage = null;
        mPlayPauseContainer = null;
    }

    public void onDestroy() {
        mContext = null;
    }

    public void onStatusUpdated(PlaybackMode playbackMode) {
        PlaybackMode previousPlaybackMode = currentPlaybackMode;
        // A repeated mode is ignored. Animation is used only when a previous mode exists: null to
        // PLAY hides the container at once, while PLAY to PAUSE fades it in.
        if (previousPlaybackMode == playbackMode) return;
        currentPlaybackMode = playbackMode;
        updatePlayPauseButton(playbackMode, previousPlaybackMode != null);
    }

    private void updatePlayPauseButton(PlaybackMode value, boolean animate) {
        // Without views the mode is still kept in currentPlaybackMode and is drawn later by
        // onViewCreated.
        if (mPlayPauseImage == null || mPlayPauseContainer == null) return;

        AppearanceSpec appearanceSpec = AppearanceSpec.getCurrentAppearance(mContext);

        if (mCurrentAnimator != null) {
            // An animation already heading to this mode is left running. Otherwise it is cancelled
            // with its listeners removed, so its end callback cannot clear the new animation's
            // state or hide the container.
            if (mAnimatingPlaybackMode == value) return;
            mCurrentAnimator.removeAllListeners();
            mCurrentAnimator.cancel();
            mCurrentAnimator = null;
            mAnimatingPlaybackMode = null;
        }
        // The tag records the drawn mode so applyAppearance can pick the matching icon later.
        mPlayPauseImage.setTag(value);

        Animator animator = null;
        // Drawn directly: PLAY hides the container, PAUSE shows it, and any other mode hides it.
        if (!animate) {
            if (value == PlaybackMode.PLAY) {
                mPlayPauseImage.setImageResource(appearanceSpec.popupPlayIconId);
                mPlayPauseContainer.setVisibility(View.GONE);
            } else if (value == PlaybackMode.PAUSE) {
                mPlayPauseImage.setImageResource(appearanceSpec.popupPauseIconId);
                mPlayPauseContainer.setVisibility(View.VISIBLE);
            } else {
                mPlayPauseContainer.setVisibility(View.GONE);
            }
        } else {
            if (value == PlaybackMode.PLAY) {
                mPlayPauseImage.setImageResource(appearanceSpec.popupPlayIconId);
                // The fade-out waits 500 ms before starting; its listener shows the container at
                // full alpha on start and sets it to GONE on end.
                animator = AnimatorInflater.loadAnimator(mContext, R.animator.fadeout);
                animator.setTarget(mPlayPauseContainer);
                animator.setStartDelay(500);
                animator.addListener(mFadeOutAnimatorListener);
            } else if (value == PlaybackMode.PAUSE) {
                mPlayPauseImage.setImageResource(appearanceSpec.popupPauseIconId);
                // The fade-in listener makes the container visible at alpha 0 on start, and the
                // animator raises it from there.
                animator = AnimatorInflater.loadAnimator(mContext, R.animator.fadein);
                animator.setTarget(mPlayPauseContainer);
                animator.addListener(mFadeInAnimatorListener);
            } else {
                // Other modes hide the container with no animator, so no in-flight state is
                // recorded.
                mPlayPauseContainer.setVisibility(View.GONE);
            }
        }
        if (animator != null) {
            mAnimatingPlaybackMode = value;
            mCurrentAnimator = animator;
            animator.start();
        }
    }

    /**
     * Shared by every fade-out animator; it is detached from each animator once that animator
     * finishes or is cancelled.
     */
    private final Animator.AnimatorListener mFadeOutAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mPlayPauseContainer.setVisibility(View.VISIBLE);
            mPlayPauseContainer.setAlpha(1.0F);
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            mPlayPauseContainer.setVisibility(View.GONE);
            // Clearing the in-flight fields lets a later PLAY start a new fade-out instead of
            // being skipped as a duplicate.
            mCurrentAnimator = null;
            mAnimatingPlaybackMode = null;
            animation.removeListener(this);
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            // On cancel it only detaches; the in-flight fields are left as they are.
            animation.removeListener(this);
        }
        @Override
        public void onAnimationRepeat(Animator animation) {}
    };

    private final Animator.AnimatorListener mFadeInAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            mPlayPauseContainer.setVisibility(View.VISIBLE);
            mPlayPauseContainer.setAlpha(0.0F);
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            // Unlike the fade-out, the container is left visible at the end.
            mCurrentAnimator = null;
            mAnimatingPlaybackMode = null;
            animation.removeListener(this);
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            animation.removeListener(this);
        }
        @Override
        public void onAnimationRepeat(Animator animation) {}
    };

    /**
     * Re-picks the icon for the current appearance. Any tag other than PLAY, including a null tag
     * before the first update, gets the pause icon.
     */
    public void applyAppearance() {
        if (mPlayPauseImage == null) return;
        AppearanceSpec appearanceSpec = AppearanceSpec.getCurrentAppearance(mContext);
        PlaybackMode playbackMode = (PlaybackMode) mPlayPauseImage.getTag();
        mPlayPauseImage.setImageResource((playbackMode == PlaybackMode.PLAY) ?
                appearanceSpec.popupPlayIconId : appearanceSpec.popupPauseIconId);
    }
}
