/*
 * Shared base for radio player screens: turns the radio part of a StatusHolder into antenna level,
 * frequency needle, blinking search text, preset-button selection and, in landscape, preset
 * labels. updateViews is the main entry and fans out to the update methods in a fixed order;
 * subclasses supply the radio info, favorite visibility, list items and optional text controllers.
 * A PresetChannelCollection is built lazily from getListItems and dropped on onStart and on each
 * tuner list update, so the next getPresetChannelCollection call rebuilds it. Preset clicks and
 * the band button send device commands, and channel-move events fade in a short up or down label
 * through one reused Animator.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.PresetChannelCollection;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.protocol.entity.AbstractRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.BandType;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;
import com.selvedex.alternativeremote.protocol.entity.TunerStatus;
import com.selvedex.alternativeremote.protocol.event.TunerListUpdatedEvent;
import com.selvedex.alternativeremote.view.CenterTextViewController;
import com.selvedex.alternativeremote.view.FrequencyTextController;
import com.selvedex.alternativeremote.view.PresetChannelButton;
import com.selvedex.alternativeremote.view.TunerBandButton;
import com.squareup.otto.Subscribe;

public abstract class AbstractRadioFragment extends AbstractPlayerFragment {
    /**
     * Key for a band code argument; nothing here reads or writes it.
     */
    private static final String ARG_BAND_CODE = "bandCode";

    public ImageView antennaLevelImage;
    public ToggleButton favoriteButton;
    public TunerBandButton bandButton;
    public ImageView frequencyGauge;
    public ImageView frequencyPoint;
    public PresetChannelButton channel1Button;
    public PresetChannelButton channel2Button;
    public PresetChannelButton channel3Button;
    public PresetChannelButton channel4Button;
    public PresetChannelButton channel5Button;
    public PresetChannelButton channel6Button;
    public View pchUpDownContainer;
    public TextView pchUpDownText;
    /**
     * Lazily built cache; null means it must be rebuilt from getListItems on next access.
     */
    private PresetChannelCollection mPresetChannelCollection;
    /**
     * The one preset button currently shown as selected, or null when none is.
     */
    protected PresetChannelButton checkedPresetChannelButton;
    /**
     * Index i holds the button for preset number i + 1; null outside the onViewCreated to
     * onDestroyView span.
     */
    protected PresetChannelButton[] presetChannelButtons;
    /**
     * Fade-out animation for the preset up/down label, loaded in onCreate, cancelled in
     * onDestroyView and dropped in onDestroy.
     */
    protected Animator mAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.fadeout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built before the super call so that anything reached from there through
        // getPresetChannelButtons or applyTunerList already sees the buttons rather than null.
        presetChannelButtons = new PresetChannelButton[]{
                channel1Button,
                channel2Button,
                channel3Button,
                channel4Button,
                channel5Button,
                channel6Button,
        };
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        // Drops the cached collection so it is rebuilt from current list items the first time it
        // is needed after the fragment becomes visible.
        invalidateCurrentPresetChannels();
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        this.presetChannelButtons = null;
        // Listeners are removed before cancel so a pending label animation cannot touch
        // pchUpDownContainer after the view is torn down.
        mAnimator.removeAllListeners();
        mAnimator.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mAnimator = null;
        super.onDestroy();
    }

    @Override
    protected void updateViews(@NonNull StatusHolder statusHolder) {
        super.updateViews(statusHolder);

        // getRadioInfo is annotated NonNull, so each update below may read its fields directly.
        AbstractRadioInfo radioInfo = getRadioInfo(statusHolder);

        updateAntennaLevel(radioInfo);
        updateFrequencyText(radioInfo);
        updateFrequencyPoint(radioInfo);
        updateCenterText(radioInfo);
        updatePresetButtons(radioInfo);
        applyTunerList();
        // INVISIBLE rather than GONE keeps the button's layout space, so neighbouring views do not
        // shift when favorites are unavailable.
        if(isFavoriteButtonVisible()) {
            favoriteButton.setVisibility(View.VISIBLE);
            loadFavorite(favoriteButton);
        } else {
            favoriteButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void updateAntennaLevel(AbstractRadioInfo info) {
        // Scales the antenna level to an image level from 0 to 8 with integer division, so
        // maxAntennaLevel must be nonzero; for example level 3 of 4 gives 8 * 3 / 4 = 6, and 1 of
        // 3 gives 2.
        int level = 8 * info.antennaLevel / info.maxAntennaLevel;
        antennaLevelImage.setImageLevel(level);
    }

    protected void updateFrequencyText(AbstractRadioInfo info) {
        FrequencyTextController controller = getFrequencyTextController();
        // The base controller getter returns null, so frequency text only reacts in subclasses
        // that supply one.
        if(controller == null) {
            return;
        }
        if (info.isSearchStatus()) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    protected void updatePresetButtons(AbstractRadioInfo info) {
        // While searching no preset can match, so any selection is cleared; otherwise the preset
        // number found for the current frequency is selected, and -1 means no preset matched.
        if (info.isSearchStatus()) {
            resetPresetButtons();
        } else {
            StatusHolder statusHolder = getStatusHolder();
            int number = findPresetChannelNumber(statusHolder);
            if (number != -1) {
                setSelectedPresetNumber(number);
            } else {
                resetPresetButtons();
            }
        }

    }

    protected void updateCenterText(AbstractRadioInfo info) {

        CenterTextViewController controller = getCenterTextViewController();

        if (controller == null) {
            return;
        }

        // Blinks the center text every 500 ms while the tuner is searching and stops it otherwise.
        if (info.isSearchStatus()) {
            controller.startBlink(500L);
        } else {
            controller.stopBlink();
        }

    }

    @Nullable
    protected CenterTextViewController getCenterTextViewController() {
        return null;
    }

    /**
     * Returns the preset number for the current band and frequency, or -1 when the source type is
     * unknown. The cached collection is asked first, and only when it is absent or has no match
     * does the lookup fall back to the status holder's preset channel dictionary.
     */
    protected int findPresetChannelNumber(@NonNull StatusHolder statusHolder) {
        MediaSourceType sourceType = statusHolder.getCarDeviceStatus().sourceType;
        AbstractRadioInfo info = getRadioInfo(statusHolder);

        long frequency = info.currentFrequency;
        int bandCode = info.getBandCode();
        if (sourceType == null) {
            return -1;
        }

        PresetChannelCollection collection = getPresetChannelCollection();
        if(collection != null) {
            ListInfo.ListItem item = collection.findItemWithFrequency(bandCode, frequency);
            if(item != null) {
                return item.getPchNumber();
            }
        }


        return statusHolder.getPresetChannelDictionary().findPresetChannelNumber(sourceType,
                bandCode, frequency);
    }

    @Override
    protected void updateAppearance(@NonNull AppearanceSpec appearance) {
        super.updateAppearance(appearance);
        frequencyGauge.setImageResource(appearance.frequencyGaugeImageId);
        frequencyPoint.setImageResource(appearance.frequencyPointImageId);
        bandButton.setAppearance(appearance);
        // currentAppearance is kept so later code can reuse the spec; null preset buttons are
        // skipped when applying it.
        currentAppearance = appearance;
        for (PresetChannelButton button : getPresetChannelButtons()) {
            if(button != null) button.setAppearance(appearance);
        }

        int textColor =ContextCompat.getColor(getContext(), appearance.colorId);
        pchUpDownText.setTextColor(textColor);
    }

    /**
     * Fills preset button labels from the list items, but only in landscape and only while the
     * button array exists. Each button is cleared first, then looked up by preset number 1 to 6 in
     * array order. Item text wins; without text a known frequency and unit set the frequency, and
     * otherwise a channel number other than -1 becomes the label. For example an item with no
     * text, frequency 9770 and unit MHz2 calls setFrequency(9770, 3).
     */
    @CallSuper
    protected void applyTunerList() {
        if(!isLandscape()) return;
        if(presetChannelButtons == null) return;
        StatusHolder holder = getStatusHolder();
        int bandCode = getRadioInfo(holder).getBandCode();
        PresetChannelCollection collection = getPresetChannelCollection();
        int i = 0;
        for (PresetChannelButton button : presetChannelButtons) {
            button.setFrequency(-1, 1);
            button.setChannelInfo(null);
            i++;
            ListInfo.ListItem item = null;
            if(collection != null) {
                item = collection.findItemWithPchNumber(bandCode, i);
            }
            if(item != null) {
                if(TextUtils.isEmpty(item.text)) {
                    long frequency = item.getFrequency();
                    TunerFrequencyUnit unit = item.getFrequencyUnit();
                    if(frequency != -1 && unit != null) {
                        // Unit code 1 is the default for any unit not listed below.
                        int unitNo = 1;
                        switch (unit) {
                            case MHz:
                                unitNo = 2;
                                break;
                            case MHz2:
                                unitNo = 3;
                                break;
                            case MHz3:
                                unitNo = 4;
                                break;
                        }
                        button.setFrequency(frequency, unitNo);
                    } else {
                        int channelNumber = item.getChannelNumber();
                        if(channelNumber != -1) {
                            button.setChannelInfo(String.valueOf(channelNumber));
                        }
                    }
                } else {
                    button.setChannelInfo(item.text);
                }
            }
        }
    }

    /**
     * Base has no list items, so no preset collection is ever built unless a subclass overrides
     * this.
     */
    protected SparseArrayCompat<? extends ListInfo.ListItem> getListItems() {
        return null;
    }

    /**
     * Builds the collection on first use after invalidation; stays null while getListItems returns
     * null.
     */
    @Nullable
    protected PresetChannelCollection getPresetChannelCollection() {
        updateCurrentPresetChannelsIfNeeded();
        return mPresetChannelCollection;
    }

    /**
     * Linear scan returning the first item whose band code and preset number both match, skipping
     * null items and items with no band; null if nothing matches or there are no items.
     */
    @Nullable
    protected ListInfo.ListItem findListItem(int bandCode, int pchNumber) {
        SparseArrayCompat<? extends ListInfo.ListItem> items = getListItems();
        if(items == null) return null;
        int n = items.size();
        for (int i = 0; i < n; i ++) {
            ListInfo.ListItem item = items.valueAt(i);
            if(item == null) continue;
            BandType band = item.getBand();
            if(band == null) continue;
            if(band.getCode() != bandCode) continue;
            if(item.getPchNumber() != pchNumber) continue;
            return item;
        }

        return null;
    }

    @NonNull
    protected abstract AbstractRadioInfo getRadioInfo(StatusHolder holder);

    protected abstract boolean isFavoriteButtonVisible();

    protected void updateFrequencyPoint(AbstractRadioInfo info) {
        if (isFrequencyPointVisible(info)) {
            // Maps the frequency onto a dial from -150 to 150 degrees; the needle is hidden with
            // GONE while searching.
            float degree = calcFrequencyPointDegree(info.currentFrequency, info.minimumFrequency,
                    info.maximumFrequency, -150, 150);
            frequencyPoint.setVisibility(View.VISIBLE);
            frequencyPoint.setRotation(degree);
        } else {
            frequencyPoint.setVisibility(View.GONE);
        }
    }

    protected boolean isFrequencyPointVisible(AbstractRadioInfo info) {
        return !info.isSearchStatus();
    }

    protected void resetPresetButtons() {
        if (checkedPresetChannelButton != null) {
            checkedPresetChannelButton.setSelected(false);
            checkedPresetChannelButton = null;
        }
    }

    /**
     * Numbers outside 1 to 6 are ignored; a valid one indexes the array at number - 1, so 3
     * selects channel3Button. The previous selection is cleared before the new button is marked,
     * keeping at most one selected.
     */
    protected void setSelectedPresetNumber(int number) {
        if (number < 1 || number > 6) {
            return;
        }
        PresetChannelButton[] buttons = getPresetChannelButtons();
        PresetChannelButton button = buttons[number - 1];
        if (button == null) {
            return;
        }

        resetPresetButtons();

        checkedPresetChannelButton = button;

        button.setSelected(true);
    }

    protected PresetChannelButton[] getPresetChannelButtons() {
        return presetChannelButtons;
    }

    protected boolean isLandscape() {
        return getResources().getBoolean(R.bool.isLandscape);
    }

    /**
     * Maps the clicked preset button's id to its preset key command; any other id returns without
     * sending anything.
     */
    public void onPresetChannelClick(View view) {
        CarDeviceControlCommand command;
        switch (view.getId()) {
            case R.id.channel1Button:
                command = CarDeviceControlCommand.PRESET_KEY_1;
                break;
            case R.id.channel2Button:
                command = CarDeviceControlCommand.PRESET_KEY_2;
                break;
            case R.id.channel3Button:
                command = CarDeviceControlCommand.PRESET_KEY_3;
                break;
            case R.id.channel4Button:
                command = CarDeviceControlCommand.PRESET_KEY_4;
                break;

            case R.id.channel5Button:
                command = CarDeviceControlCommand.PRESET_KEY_5;
                break;
            case R.id.channel6Button:
                command = CarDeviceControlCommand.PRESET_KEY_6;
                break;
            default:
                return;

        }

        sendCommand(command);
    }

    public void onBandClick() {
        sendCommand(CarDeviceControlCommand.BAND_ESC);
    }

    public void onFavoriteClick(ToggleButton button) {
        saveFavorite(button, button.isChecked());
    }

    /**
     * Shows a fading preset up or down label when the channel moves, except while the matching
     * tuner is in BSM status. A running fade is stripped of its listeners before cancel, since
     * Animator.cancel also fires onAnimationEnd and the old listener would otherwise hide the
     * label just being shown.
     */
    @Subscribe
    public void onChannelMove(final TrackMoveEvent event) {

        StatusHolder holder = getStatusHolder();

        if((this instanceof RadioFragment)) {
            if(holder.getCarDeviceMediaInfoHolder().radioInfo.tunerStatus == TunerStatus.BSM) return;
        } else if((this instanceof HdRadioFragment)) {
            if(holder.getCarDeviceMediaInfoHolder().hdRadioInfo.tunerStatus == TunerStatus.BSM) return;
        }

        if(mAnimator.isRunning()) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator.setTarget(pchUpDownContainer);
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                // Made visible at start, because the previous run's end handler leaves it GONE.
                pchUpDownContainer.setVisibility(View.VISIBLE);
                pchUpDownText.setText(event == TrackMoveEvent.UP ? R.string.a074_pch_up : R.string.a073_pch_down);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pchUpDownContainer.setVisibility(View.GONE);
                // Each listener removes itself on end or cancel so listeners do not pile up on the
                // reused Animator.
                animation.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animation.removeListener(this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    @Subscribe
    public void onTunerListUpdated(TunerListUpdatedEvent event) {
        // Order matters: the cache is dropped first so applyTunerList and the preset lookup both
        // work from a collection rebuilt from the new list.
        invalidateCurrentPresetChannels();
        applyTunerList();
        updatePresetButtons(getRadioInfo(getStatusHolder()));
    }

    /**
     * No-op when a collection is cached or there are no list items, so repeated calls cost nothing
     * until invalidation.
     */
    private void updateCurrentPresetChannelsIfNeeded() {
        if(mPresetChannelCollection != null) return;
        SparseArrayCompat<? extends ListInfo.ListItem> items = getListItems();
        if(items == null) return;

        mPresetChannelCollection = new PresetChannelCollection(items, getPresetChannelCollectionDelegate());
    }

    @CallSuper
    @NonNull
    protected PresetChannelCollection.Delegate getPresetChannelCollectionDelegate() {
        return new PresetChannelCollection.DefaultDelegate();
    }

    private void invalidateCurrentPresetChannels() {
        mPresetChannelCollection = null;
    }

    /**
     * Linear interpolation from the frequency range to the degree range. For example min 87500,
     * max 108000 and frequency 97750 give offset 10250 of range 20500, so -150 + 0.5 * 300 = 0
     * degrees. A zero-width range returns minDegree instead of dividing by zero.
     */
    protected float calcFrequencyPointDegree(long frequency, long min, long max, float minDegree, float maxDegree) {
        float offset = frequency - min;
        float range = max - min;

        if (range == 0) {
            return minDegree;
        }

        return minDegree + (offset / range) * (maxDegree - minDegree);
    }

    @Nullable
    @CallSuper
    protected FrequencyTextController getFrequencyTextController() {
        return null;
    }

}
