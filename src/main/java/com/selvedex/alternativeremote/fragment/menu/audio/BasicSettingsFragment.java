/*
 * Builds the basic audio settings screen as a preference list, keeps it in step with the car
 * device's spec and status, and turns user edits into events posted on the shared bus.
 * onCreatePreferences binds each preference by key and attaches listeners that post setting
 * values, level events or MenuMoveEvent navigation requests. updatePreferences rereads the
 * StatusHolder on resume, on each StatusUpdateEvent and on SessionClosedEvent, then shows, hides
 * and fills each row. Bus subscriptions are live only between onStart and onStop. Custom equalizer
 * edits may pass through a confirmation dialog whose answer returns as a bus event to
 * onDialogCallback.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.BassBoosterLevelSetEvent;
import com.selvedex.alternativeremote.event.BeatBlasterSetEvent;
import com.selvedex.alternativeremote.event.EqualizerCustomAdjustSetEvent;
import com.selvedex.alternativeremote.event.EqualizerLevelSetEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.event.SpeakerLevelSetEvent;
import com.selvedex.alternativeremote.fragment.dialog.EqualizerSettingConfirmationDialogFragment;
import com.selvedex.alternativeremote.preference.AudioSettingSeekBarPreference;
import com.selvedex.alternativeremote.preference.ColoredPreference;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;
import com.selvedex.alternativeremote.preference.EntryDisplayedListPreference;
import com.selvedex.alternativeremote.preference.EqualizerPreference;
import com.selvedex.alternativeremote.protocol.entity.AlcSetting;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.BassBoosterSetting;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSetting;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.protocol.entity.FaderBalanceSetting;
import com.selvedex.alternativeremote.protocol.entity.LoudnessSetting;
import com.selvedex.alternativeremote.protocol.entity.SlaSetting;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubwooferPhaseSetting;
import com.selvedex.alternativeremote.protocol.entity.SubwooferSetting;
import com.selvedex.alternativeremote.protocol.entity.v3.BeatBlasterSetting;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.AppearanceUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.FaderBalanceTextUtil;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * Preference screen for the basic audio menu; the StatusHolder and menu checks come from
 * AbstractAudioPreferenceFragment.
 */
public class BasicSettingsFragment extends AbstractAudioPreferenceFragment {

    public static final String TAG = "BasicSettingsFragment";

    /**
     * Attaches an empty argument bundle; the fragment needs no arguments because all its data is
     * read from the StatusHolder.
     */
    public static BasicSettingsFragment newInstance() {
        BasicSettingsFragment f = new BasicSettingsFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * Bound in onCreatePreferences by key from R.xml.preference_audio_basic; each cast throws
     * ClassCastException if the XML declares a different preference type for that key.
     */
    private EqualizerPreference mEqualizerPreference;
    private SwitchPreferenceCompat mSubwooferPreference;
    private EntryDisplayedListPreference mSubwooferPhasePreference;
    private AudioSettingSeekBarPreference mSubwooferLevelPreference;
    private AudioSettingSeekBarPreference mBassBoostPreference;
    private EntryDisplayedListPreference mBeatBlasterPreference;
    private EntryDisplayedListPreference mLoudnessPreference;
    private EntryDisplayedListPreference mAutoLevelControlPreference;
    private ColoredPreference mSourceLevelAdjusterPreference;
    private ColoredPreference mFaderBalancePreference;
    private Preference mAdvancedSettingPreference;
    private Preference mSaveLoadSettingsPreference;

    /**
     * Created in onAttach so it exists before onResume first calls updatePreferences and
     * updateFaderBalancePreference.
     */
    private FaderBalanceTextUtil mFaderBalanceTextUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFaderBalanceTextUtil = new FaderBalanceTextUtil(context);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Preferences must be inflated before the findPreference calls below, or each lookup
        // returns null and the listener setup fails.
        addPreferencesFromResource(R.xml.preference_audio_basic);
        mEqualizerPreference = (EqualizerPreference) findPreference("equalizer");
        mSubwooferPreference = (SwitchPreferenceCompat) findPreference("subwoofer");
        mSubwooferPhasePreference = (EntryDisplayedListPreference) findPreference("subwooferPhase");
        mSubwooferLevelPreference = (AudioSettingSeekBarPreference) findPreference("subwooferLevel");
        mBassBoostPreference = (AudioSettingSeekBarPreference) findPreference("bassBoost");
        mBeatBlasterPreference = (EntryDisplayedListPreference) findPreference("beatBlaster");
        mLoudnessPreference = (EntryDisplayedListPreference) findPreference("loudness");
        mAutoLevelControlPreference = (EntryDisplayedListPreference) findPreference("autoLevelControl");
        mSourceLevelAdjusterPreference = (ColoredPreference) findPreference("sourceLevelAdjuster");
        mFaderBalancePreference = (ColoredPreference) findPreference("faderBalance");
        mAdvancedSettingPreference = findPreference("advancedSetting");
        mSaveLoadSettingsPreference = findPreference("saveLoadSettings");

        // These labels are only a starting value; updateEqualizerPreference replaces them with
        // labels picked from the device's audio menu type on each refresh.
        String[] defaultBandFrequencyLabels = getResources().getStringArray(R.array.equalizerFrequencyLabels_16HIGH);
        mEqualizerPreference.setBandFrequencyLabels(defaultBandFrequencyLabels);

        mEqualizerPreference.setOnEqualizerSettingChangedListener(new EqualizerPreference.OnEqualizerSettingChangedListener() {
            @Override
            public void onEqualizerSettingTypeChanged(EqualizerSettingType type) {
                // The selected EqualizerSettingType itself is posted as the bus event, with no
                // wrapper.
                BusHolder.getInstance().post(type);
            }

            @Override
            public void onCustomEqualizerSettingChanged(int[] levels) {
                // The device's current equalizer type decides whether the new levels can be sent
                // at once or need the user to confirm switching to a custom curve.
                CarDeviceStatus status = getStatusHolder().getCarDeviceStatus();
                EqualizerSettingType currentType = status.equalizerSetting.equalizerSettingType;

                Context context = getContext();
                // Sends at once when a custom type is already active or the user chose never to be
                // asked again. For example, with COMMON_CUSTOM_2ND active the event carries
                // COMMON_CUSTOM_2ND, while with a preset active and the flag set it carries
                // COMMON_CUSTOM.
                if ((currentType == EqualizerSettingType.COMMON_CUSTOM || currentType == EqualizerSettingType.COMMON_CUSTOM_2ND)
                        || PreferencesUtil.isEqNeverAskAgain(context)) {

                    EqualizerSettingType customType = currentType == EqualizerSettingType.COMMON_CUSTOM || currentType == EqualizerSettingType.COMMON_CUSTOM_2ND
                            ? currentType : EqualizerSettingType.COMMON_CUSTOM;
                    EqualizerCustomAdjustSetEvent event = new EqualizerCustomAdjustSetEvent(customType, levels);
                    BusHolder.getInstance().post(event);

                } else {
                    // With a preset active and the flag unset, nothing is sent yet; the dialog
                    // holds the levels and its answer comes back through onDialogCallback.
                    EqualizerSettingConfirmationDialogFragment f = EqualizerSettingConfirmationDialogFragment
                            .newInstance(EqualizerSettingType.COMMON_CUSTOM, levels);
                    f.show(getFragmentManager(), EqualizerSettingConfirmationDialogFragment.TAG);
                }
            }

            @Override
            public void onLevelUpButtonClicked() {
                BusHolder.getInstance().post(EqualizerLevelSetEvent.UP);
            }

            @Override
            public void onLevelDownButtonClicked() {
                BusHolder.getInstance().post(EqualizerLevelSetEvent.DOWN);
            }
        });

        mSubwooferPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Maps the switch's new boolean to SubwooferSetting.ON or OFF and posts that enum
                // directly; returning true lets the switch keep the new state before the device
                // confirms.
                SubwooferSetting setting = newValue == Boolean.TRUE ? SubwooferSetting.ON : SubwooferSetting.OFF;
                BusHolder.getInstance().post(setting);
                return true;
            }
        });

        mSubwooferPhasePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // List entry values are numeric strings; for example "1" becomes byte code 1,
                // which SubwooferPhaseSetting.valueOf maps to its enum constant.
                byte code = (byte) Integer.parseInt(newValue.toString());
                SubwooferPhaseSetting setting = SubwooferPhaseSetting.valueOf(code);
                BusHolder.getInstance().post(setting);
                return true;
            }
        });

        mSubwooferLevelPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // A value that does not parse as an int is logged and rejected; returning false
                // leaves the seek bar's stored value unchanged.
                try {
                    int level = Integer.parseInt(newValue.toString());
                    // The subwoofer level is sent as a SpeakerLevelSetEvent tagged TYPE_SUBWOOFER.
                    SpeakerLevelSetEvent event = new SpeakerLevelSetEvent(SpeakerLevelSetEvent.TYPE_SUBWOOFER, level);
                    BusHolder.getInstance().post(event);
                    return true;

                } catch (NumberFormatException e) {
                    Timber.e(e, "Failed to set Subwoofer Level");
                    return false;
                }
            }
        });

        mBassBoostPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                try {
                    int level = Integer.parseInt(newValue.toString());
                    BassBoosterLevelSetEvent event = new BassBoosterLevelSetEvent(level);
                    BusHolder.getInstance().post(event);
                    return true;

                } catch (NumberFormatException e) {
                    // Same parse rule as the subwoofer level, but a failure is rejected without
                    // logging.
                    return false;
                }
            }
        });

        mBeatBlasterPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                try {
                    // The value is converted to a byte code and then to a BeatBlasterSetting,
                    // which is wrapped in BeatBlasterSetEvent.
                    byte code = (byte) Integer.parseInt(newValue.toString());
                    BeatBlasterSetting setting = BeatBlasterSetting.valueOf(code);

                    BusHolder.getInstance().post(new BeatBlasterSetEvent(setting));

                } catch (NumberFormatException ignored) { }

                // Returns false on every path, so the list never stores the user's choice itself;
                // the shown value changes only when updatePreferences writes the device's reported
                // setting.
                return false;
            }
        });

        mLoudnessPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Same byte-code mapping as the subwoofer phase, here to LoudnessSetting.
                byte code = (byte) Integer.parseInt(newValue.toString());
                LoudnessSetting setting = LoudnessSetting.valueOf(code);
                BusHolder.getInstance().post(setting);
                return true;
            }
        });

        mAutoLevelControlPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // Same byte-code mapping, here to AlcSetting.
                byte code = (byte) Integer.parseInt(o.toString());
                AlcSetting setting = AlcSetting.valueOf(code);
                BusHolder.getInstance().post(setting);
                return true;
            }
        });

        mSourceLevelAdjusterPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The row only posts a MenuMoveEvent and does no navigation itself; returning true
                // marks the click as handled.
                BusHolder.getInstance().post(MenuMoveEvent.SlaSetting);
                return true;
            }
        });

        mFaderBalancePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Posts the fader/balance menu move; the row's entry text is filled by
                // updateFaderBalancePreference.
                BusHolder.getInstance().post(MenuMoveEvent.FaderBalanceSetting);
                return true;
            }
        });

        mAdvancedSettingPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Posts a MenuMoveEvent for the advanced settings menu.
                BusHolder.getInstance().post(MenuMoveEvent.AdvancedSetting);
                return true;
            }
        });

        mSaveLoadSettingsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Posts a MenuMoveEvent for the save/load menu.
                BusHolder.getInstance().post(MenuMoveEvent.SaveLoadSettings);
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds view fields on the root view returned by the preference framework;
        // ButterKnife.reset in onDestroyView undoes it.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means status events are received only
        // while the fragment is started.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here catches any status changes that arrived while the fragment was stopped
        // and not subscribed.
        updatePreferences();
        updateAppearance();
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop so no bus event reaches the fragment as it stops.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }
    
    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        // Any status change rebuilds the whole screen, not only the changed row.
        updatePreferences();
    }

    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        // A closed session also triggers a full refresh from whatever the StatusHolder now
        // reports.
        updatePreferences();
    }

    /**
     * Rereads spec and status on each call and rewrites every row. Optional rows are hidden when
     * the spec flag is false and their values are then left as they were.
     */
    private void updatePreferences() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceSpec spec = statusHolder.getCarDeviceSpec();
        CarDeviceStatus status = statusHolder.getCarDeviceStatus();

        checkMenuIsAvailable();
        // Only the source level adjuster's enabled state follows the device status; other rows are
        // shown or hidden instead.
        setPreferenceEnabled(statusHolder);

        updateEqualizerPreference();
        
        // Subwoofer phase and level rows are visible only while the subwoofer is ON; when it is
        // OFF they are hidden and keep their last values.
        mSubwooferPreference.setChecked(status.subwooferSetting == SubwooferSetting.ON);
        setPreferenceVisivility(mSubwooferPhasePreference, status.subwooferSetting == SubwooferSetting.ON);
        setPreferenceVisivility(mSubwooferLevelPreference, status.subwooferSetting == SubwooferSetting.ON);
        
        if (status.subwooferSetting == SubwooferSetting.ON) {
            if (status.subwooferPhaseSetting != null) {
                // A null phase leaves the list on its previous selection.
                mSubwooferPhasePreference.setValue(String.valueOf(status.subwooferPhaseSetting.code));
            }

            // Fallback range when the device reports no speaker level limits
            int min = -24, max = 6;
            // The fallback is kept only when both limits are 0, so a device that reports a real
            // limit of exactly 0 on one side gets its own range.
            if (status.speakerLevelSetting.maximumLevel != 0 || status.speakerLevelSetting.minimumLevel != 0) {
                min = status.speakerLevelSetting.minimumLevel;
                max = status.speakerLevelSetting.maximumLevel;
            }

            // With the fallback range, the seek bar runs from -24 to 6 in steps of 1; a device
            // reporting min -10 and max 0 gets -10 to 0 instead.
            mSubwooferLevelPreference.setMin(min);
            mSubwooferLevelPreference.setMax(max);
            mSubwooferLevelPreference.setInterval(1);
            mSubwooferLevelPreference.setProgress(status.speakerLevelSetting.subwooferLevel);
        }

        // Bass booster range and position come from the status's step bounds, with a step of 1.
        setPreferenceVisivility(mBassBoostPreference, spec.audioSettingSpec.bassBoosterSettingSupported);
        if (spec.audioSettingSpec.bassBoosterSettingSupported) {
            BassBoosterSetting setting = status.bassBoosterSetting;
            mBassBoostPreference.setMin(setting.minimumStep);
            mBassBoostPreference.setMax(setting.maximumStep);
            mBassBoostPreference.setInterval(1);
            mBassBoostPreference.setProgress(setting.currentStep);
        }

        setPreferenceVisivility(mBeatBlasterPreference, spec.audioSettingSpec.beatBlasterSettingSupported);
        if (spec.audioSettingSpec.beatBlasterSettingSupported) {
            BeatBlasterSetting setting = status.beatBlasterSetting;
            // The selection is written only when the status carries a beat blaster setting;
            // otherwise the previous selection stays.
            if (setting != null) {
                mBeatBlasterPreference.setValue(String.valueOf(setting.code));
            }
        }
        
        setPreferenceVisivility(mLoudnessPreference, spec.audioSettingSpec.loudnessSettingSupported);
        if (spec.audioSettingSpec.loudnessSettingSupported) {
            // Same rule as the beat blaster: a null loudness setting keeps the previous selection.
            if (status.loudnessSetting != null) {
                mLoudnessPreference.setValue(String.valueOf(status.loudnessSetting.code));
            }
        }

        setPreferenceVisivility(mAutoLevelControlPreference, spec.audioSettingSpec.alcSettingSupported);
        if (spec.audioSettingSpec.alcSettingSupported) {
            // Same rule for the auto level control setting.
            if (status.alcSetting != null) {
                mAutoLevelControlPreference.setValue(String.valueOf(status.alcSetting.code));
            }
        }

        // The SLA and fader/balance rows have no visibility flag and are refreshed on every call.
        updateSourceLevelAdjusterPreference(status.slaSetting);
        updateFaderBalancePreference(status.faderBalanceSetting);
    }

    /**
     * Calls setVisible only when the requested state differs from the current one.
     */
    private void setPreferenceVisivility(Preference preference, boolean visivibility) {
        if (preference.isVisible() == visivibility) {
            return;
        }

        preference.setVisible(visivibility);
    }

    /**
     * Besides the inherited dialog handling, closes the equalizer confirmation dialog if one is
     * showing, found by its tag.
     */
    @Override
    protected void dismissDialog() {
        super.dismissDialog();

        DialogFragment f = (DialogFragment) getFragmentManager()
                .findFragmentByTag(EqualizerSettingConfirmationDialogFragment.TAG);
        if (f != null) {
            f.dismiss();
        }
    }

    /**
     * Sets the equalizer's preset button pattern, type, step range, current level, band labels,
     * band steps and label spacing from the StatusHolder.
     */
    private void updateEqualizerPreference() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceSpec spec = statusHolder.getCarDeviceSpec();
        CarDeviceStatus status = statusHolder.getCarDeviceStatus();
        EqualizerSetting setting = status.equalizerSetting;

        EqualizerPreference.PresetButtonPattern pattern = null;
        // Within each region, isModel19ULLow is checked first; the AC2 pattern needs both the spec
        // flag and car-specific audio menu support. A variation outside the three cases leaves
        // pattern null, and null is passed on.
        switch (spec.audioSettingSpec.presetEqualizerVariation) {
            case BRAZIL:
                if (statusHolder.isModel19ULLow()) {
                    pattern = EqualizerPreference.PresetButtonPattern.Brazil_Jasper19;
                } else if (spec.ac2AudioMenuSupported && statusHolder.isCarSpecificAudioMenuSupported()) {
                    pattern = EqualizerPreference.PresetButtonPattern.Brazil_AC2;
                } else {
                    pattern = EqualizerPreference.PresetButtonPattern.Brazil;
                }
                break;
            case INDIA:
                if (statusHolder.isModel19ULLow()) {
                    pattern = EqualizerPreference.PresetButtonPattern.India_Jasper19;
                } else if (spec.ac2AudioMenuSupported && statusHolder.isCarSpecificAudioMenuSupported()) {
                    pattern = EqualizerPreference.PresetButtonPattern.India_AC2;
                } else {
                    pattern = EqualizerPreference.PresetButtonPattern.India;
                }
                break;
            case OTHER:
                if (statusHolder.isModel19ULLow()) {
                    pattern = EqualizerPreference.PresetButtonPattern.Others_Jasper19;
                } else if (spec.ac2AudioMenuSupported && statusHolder.isCarSpecificAudioMenuSupported()) {
                    pattern = EqualizerPreference.PresetButtonPattern.Others_AC2;
                } else {
                    pattern = EqualizerPreference.PresetButtonPattern.Others;
                }
                break;
        }

        mEqualizerPreference.setPresetButtonPattern(pattern);
        mEqualizerPreference.setEqualizerSettingType(setting.equalizerSettingType);

        CharSequence[] labels = getBandFrequencyLabels();
        // Band steps come from the StatusHolder, not from the equalizer setting read above.
        int[] bandSteps = statusHolder.getEqualizerBandLevels();

        int defaultTextDisplayStep;
        // Label spacing depends on band count: an empty or 5-label array gives 1, while 6 or more
        // labels give 2.
        if (labels == null || labels.length < 6) {
            defaultTextDisplayStep = 1;
        } else {
            defaultTextDisplayStep = 2;
        }

        mEqualizerPreference.setMinStep(setting.minimumStep);
        mEqualizerPreference.setMaxStep(setting.maximumStep);
        mEqualizerPreference.setCurrentLevel(setting.currentLevel);
        mEqualizerPreference.setBandFrequencyLabels(labels);
        mEqualizerPreference.setBandSteps(bandSteps);
        mEqualizerPreference.setDefaultTextDisplayStep(defaultTextDisplayStep);
    }

    /**
     * Picks a label array from the enabled audio menu type, checked in the order Opal, Jasper,
     * AC2. AC2 uses 17LOW labels only when car-specific audio menus are supported, otherwise
     * 16HIGH.
     */
    private CharSequence[] getBandFrequencyLabels() {
        StatusHolder statusHolder = getStatusHolder();
        if (statusHolder.isEqualizerBandEnabled()) {
            if (statusHolder.isOpalAudioMenuEnabled()) {
                return getResources().getStringArray(R.array.equalizerFrequencyLabels_16HIGH);
            } else if (statusHolder.isJasperAudioMenuEnabled()) {
                return getResources().getStringArray(R.array.equalizerFrequencyLabels_17LOW);
            } else if (statusHolder.isAc2AudioMenuEnabled()) {
                if (statusHolder.isCarSpecificAudioMenuSupported()) {
                    return getResources().getStringArray(R.array.equalizerFrequencyLabels_17LOW);
                } else {
                    return getResources().getStringArray(R.array.equalizerFrequencyLabels_16HIGH);
                }
            }

        } else {
            return new CharSequence[0];
        }

        // Reached when bands are enabled but none of the three menu types is, so the equalizer
        // gets no labels.
        return new CharSequence[0];
    }

    /**
     * Formats the step as signed text: 3 becomes "+3", 0 stays "0", and -2 keeps its own minus
     * sign.
     */
    private void updateSourceLevelAdjusterPreference(SlaSetting slaSetting) {
        String entry = String.valueOf(slaSetting.currentStep);
        if (slaSetting.currentStep > 0) {
            entry = "+" + entry;
        }
        mSourceLevelAdjusterPreference.setEntry(entry);
    }

    private void updateFaderBalancePreference(FaderBalanceSetting faderBalanceSetting) {
        // Text formatting is left to FaderBalanceTextUtil, built from the attach context.
        mFaderBalancePreference.setEntry(mFaderBalanceTextUtil.getFaderBalanceText(faderBalanceSetting));
    }

    private void setPreferenceEnabled(StatusHolder status) {
        AudioSettingStatus audioSettingStatus = status.getCarDeviceStatus().audioSettingStatus;
        // Greys out the SLA row when the device reports SLA setting as unavailable, while leaving
        // it visible.
        mSourceLevelAdjusterPreference.setEnabled(audioSettingStatus.slaSettingEnabled);
    }

    /**
     * Receives the answer from the confirmation dialog opened in onCustomEqualizerSettingChanged.
     */
    @Subscribe
    public void onDialogCallback(EqualizerSettingConfirmationDialogFragment.CallbackEvent event) {
        final Context context = getContext();

        // The never-ask-again flag is saved only with a yes, so declining never suppresses later
        // dialogs.
        if (event.yes && event.neverAskAgain) {
            PreferencesUtil.setEqNeverAskAgain(context, true);
        }

        if (event.yes) {
            EqualizerSettingType type = EqualizerSettingType.valueOf(event.type);
            // On yes, the type and levels carried by the dialog event are sent as the custom
            // adjustment.
            EqualizerCustomAdjustSetEvent e = new EqualizerCustomAdjustSetEvent(type, event.levels);
            BusHolder.getInstance().post(e);

        } else {
            // On no, the refresh resets the equalizer view to the device's reported levels,
            // undoing the user's unsent edit.
            updatePreferences();
        }
    }

    /**
     * Applies the current appearance colours to the rows; if no appearance is set, it returns and
     * rows keep their default look.
     */
    private void updateAppearance() {
        AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(getActivity());
        if (spec == null) {
            return;
        }

        Preference[] preferences = new Preference[]{
                mEqualizerPreference,
                mSubwooferPreference,
                mSubwooferPhasePreference,
                mSubwooferLevelPreference,
                mBassBoostPreference,
                mBeatBlasterPreference,
                mLoudnessPreference,
                mAutoLevelControlPreference,
                mSourceLevelAdjusterPreference,
                mFaderBalancePreference,
                mAdvancedSettingPreference
        };

        // The colour is resolved once and used only for ColoredPreference entry text.
        int color = ContextCompat.getColor(getContext(), spec.colorId);

        // Null rows are skipped, and the if-else chain applies only the first matching type to
        // each row.
        for (Preference preference : preferences) {
            if (preference == null) {
                continue;
            }

            if (preference instanceof AudioSettingSeekBarPreference) {
                ((AudioSettingSeekBarPreference) preference).setAppearance(spec);

            } else if (preference instanceof ColoredSwitchPreference) {
                // Switch tracks are always tinted in their checked style, whatever the switch's
                // current state.
                final boolean checked = true;
                AppearanceUtil.setTrackTint(getContext(), spec, (ColoredSwitchPreference) preference, checked);

            } else if (preference instanceof ColoredPreference) {
                ((ColoredPreference) preference).setEntryTextColor(color);

            } else if (preference instanceof EntryDisplayedListPreference) {
                ((EntryDisplayedListPreference) preference).setAppearance(spec);

            } else if (preference instanceof EqualizerPreference) {
                ((EqualizerPreference) preference).setAppearance(spec);
            }
        }
    }
}
