/*
 * Base for music player screens that adds play/pause animation, a circular time scale and repeat
 * and shuffle buttons to the generic player fragment. Each lifecycle callback is forwarded to a
 * PlayPauseAnimationHelper created in onCreate: create, view-created, start and save steps run
 * after super, and stop and destroy steps run before super. Subclasses supply the playback mode
 * and call the time-scale, repeat and shuffle update methods from their status handling, and every
 * status refresh hands the mode to the helper. Repeat and shuffle clicks only post toggle events
 * on the shared bus, and the buttons change once the device reports a new mode.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.RepeatToggleEvent;
import com.selvedex.alternativeremote.event.ShuffleToggleEvent;
import com.selvedex.alternativeremote.helper.PlayPauseAnimationHelper;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceRepeatMode;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.ShuffleMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.RepeatButton;
import com.selvedex.alternativeremote.view.ShuffleButton;
import com.selvedex.alternativeremote.view.TimeScaleView;

public abstract class AbstractMusicPlayerFragment extends AbstractPlayerFragment {

    /**
     * Public so the view injector can assign it in inject and null it in reset.
     */
    public View circleContainer;

    // optional: may be absent from the layout
    public RepeatButton repeatButton;

    // optional: may be absent from the layout
    public ShuffleButton shuffleButton;

    public View playPauseContainer;

    public ImageView playPauseImage;

    public ImageView timeGauge;

    public TimeScaleView timeScale;

    private static final String STATE_PLAYBACK_MODE = "playbackMode";
    private PlayPauseAnimationHelper mPlayPauseAnimationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Built before any view exists, and given the image and container ids so it can find those
        // views itself in onViewCreated.
        mPlayPauseAnimationHelper = new PlayPauseAnimationHelper(getContext(), R.id.playPauseImage, R.id.playPauseContainer);
        // Passes in the saved bundle so the helper can restore what it wrote in
        // onSaveInstanceState.
        mPlayPauseAnimationHelper.onCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayPauseAnimationHelper.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPlayPauseAnimationHelper.onStart();
    }

    @Override
    public void onStop() {
        // Stops the helper before super, the reverse of the order used in onStart.
        mPlayPauseAnimationHelper.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPlayPauseAnimationHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The helper is torn down while the fragment's view still exists, before super destroys
        // it.
        mPlayPauseAnimationHelper.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mPlayPauseAnimationHelper.onDestroy();
        super.onDestroy();
    }


    /**
     * Leaves the button unchanged; its look is set later by updateRepeatButton when a new repeat
     * mode arrives.
     */
    public void onRepeatClick(){
        BusHolder.getInstance().post(new RepeatToggleEvent());
    }

    public void onShuffleClick(){
        BusHolder.getInstance().post(new ShuffleToggleEvent());
    }



    /**
     * Read on every status update and passed to the animation helper.
     */
    protected abstract PlaybackMode getPlaybackMode();

    /**
     * Turns the play position into a rotation angle from 0 to 360 for the time scale.
     */
    protected void updateTimeScale(int mediaLength, int currentTime) {
        int scaleDegree;

        // A length of zero or less gives angle 0, which avoids dividing by zero.
        if (mediaLength > 0){
            // The float cast avoids integer division; for example, a length of 200 and a time of
            // 50 give 50f / 200 = 0.25, times 360 = 90 degrees.
            scaleDegree = (int)((float)currentTime / mediaLength * 360);
        }
        else{
            scaleDegree = 0;
        }

        timeScale.setDegree(scaleDegree);
    }

    @Override
    protected void updateViews(StatusHolder statusHolder) {
        // super may reapply the appearance before the helper gets the new playback mode.
        super.updateViews(statusHolder);
        mPlayPauseAnimationHelper.onStatusUpdated(getPlaybackMode());
    }

    protected void updateRepeatButton(CarDeviceRepeatMode repeatMode){
        // Null when the layout has no repeat button; the update is skipped.
        if (repeatButton == null){
            return;
        }

        // A null mode disables the button and clears every flag; otherwise the button is enabled
        // and exactly one flag matches the mode.
        if (repeatMode != null){
            repeatButton.setEnabled(true);
            switch (repeatMode){
                case OFF:
                    repeatButton.setRepeatAll(false);
                    repeatButton.setRepeatOne(false);
                    repeatButton.setRepeatFolder(false);
                    break;

                case ONE:
                    repeatButton.setRepeatAll(false);
                    repeatButton.setRepeatOne(true);
                    repeatButton.setRepeatFolder(false);
                    break;

                case FOLDER:
                    repeatButton.setRepeatAll(false);
                    repeatButton.setRepeatOne(false);
                    repeatButton.setRepeatFolder(true);
                    break;

                case ALL:
                    repeatButton.setRepeatAll(true);
                    repeatButton.setRepeatOne(false);
                    repeatButton.setRepeatFolder(false);
                    break;
            }
        }
        else{
            repeatButton.setEnabled(false);
            repeatButton.setRepeatAll(false);
            repeatButton.setRepeatOne(false);
            repeatButton.setRepeatFolder(false);
        }
    }

    protected void updateShuffleButton(ShuffleMode shuffleMode){
        if (shuffleButton == null){
            return;
        }

        if (shuffleMode != null) {
            shuffleButton.setEnabled(true);
            // Any mode other than ON shows shuffle as off.
            shuffleButton.setShuffleEnabled(shuffleMode == ShuffleMode.ON);
        }
        else{
            shuffleButton.setEnabled(false);
            shuffleButton.setShuffleEnabled(false);
        }
    }

    @Override
    protected void updateAppearance(AppearanceSpec appearance) {
        super.updateAppearance(appearance);

        // timeScale and timeGauge are required views, so unlike the optional buttons they are not
        // null-checked.
        mPlayPauseAnimationHelper.applyAppearance();
        timeScale.setImageResource(appearance.timeScaleImageId);
        timeGauge.setImageResource(appearance.timeGaugeImageId);
        if (repeatButton != null){
            repeatButton.setBackgroundResource(appearance.repeatIconId);
        }
        if (shuffleButton != null){
            shuffleButton.setBackgroundResource(appearance.playerShuffleIconId);
        }
    }

}
