/*
 * Shows a screen of basic car audio settings for a connected device: equalizer, subwoofer switch,
 * phase and level, bass boost, loudness, a source level adjuster summary, a fader/balance summary
 * and a link to further settings. Each user change becomes a setting value or event posted on the
 * shared BusHolder bus; this code never talks to the device itself. All displayed values are read
 * from the application's StatusHolder, captured in onAttach, and redrawn on resume and on each
 * StatusUpdateEvent received between onStart and onStop. A custom equalizer edit made while a
 * preset is active goes through a confirmation dialog whose answer comes back as a bus event.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.low17;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.basiclibrary.CONSTAINT;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.BassBoosterLevelSetEvent;
import com.selvedex.alternativeremote.event.EqualizerCustomAdjustSetEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.event.SpeakerLevelSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.PreferenceFragment;
import com.selvedex.alternativeremote.fragment.dialog.EqualizerSettingConfirmationDialogFragment;
import com.selvedex.alternativeremote.preference.AudioSettingSeekBarPreference;
import com.selvedex.alternativeremote.preference.ColoredPreference;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;
import com.selvedex.alternativeremote.preference.EntryDisplayedListPreference;
import com.selvedex.alternativeremote.preference.EqualizerPreference;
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
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.AppearanceUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * The preference fields are filled by key in onCreatePreferences and reused by every update
 * method. Only the auto level control field is null-checked; the others are dereferenced directly,
 * so each key must exist in the XML resource.
 */
public class JasperBasicSettingsFragment extends PreferenceFragment implements MenuContainerFragment.JasperBasic {
    public static final String TAG = "JasperBasicSettingsFragment";

    /**
     * Takes no arguments, so no Bundle is set and all state comes from the StatusHolder at attach
     * time.
     */
    public static JasperBasicSettingsFragment newInstance() {
        return new JasperBasicSettingsFragment();
    }

    private EqualizerPreference mEqualizerPreference;
    private SwitchPreferenceCompat mSubwooferPreference;
    private EntryDisplayedListPreference mSubwooferPhasePreference;
    private AudioSettingSeekBarPreference mSubwooferLevelPreference;
    private AudioSettingSeekBarPreference mBassBoostPreference;
    private EntryDisplayedListPreference mLoudnessPreference;
    private EntryDisplayedListPreference mAutoLevelControlPreference;
    private ColoredPreference mSourceLevelAdjusterPreference;
    private ColoredPreference mFaderBalancePreference;
    private Preference mAdvancedSettingPreference;

    /**
     * Set once in onAttach and returned by getStatusHolder, so every read made before onAttach
     * sees null.
     */
    private StatusHolder mStatusHolder;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast requires the hosting application to be a CarRemoteApplication; any other
        // Application type throws ClassCastException here.
        mStatusHolder = ((CarRemoteApplication) activity.getApplication()).getStatusHolder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The keys looked up below must match the resource, and each cast throws
        // ClassCastException if the XML declares a different preference type for that key.
        addPreferencesFromResource(R.xml.preference_jasperaudio_basic);

        // Find preferences
        mEqualizerPreference = (EqualizerPreference) findPreference("equalizer");
        mSubwooferPreference = (SwitchPreferenceCompat) findPreference("subwoofer");
        mSubwooferPhasePreference = (EntryDisplayedListPreference) findPreference("subwooferPhase");
        mSubwooferLevelPreference = (AudioSettingSeekBarPreference) findPreference("subwooferLevel");
        mBassBoostPreference = (AudioSettingSeekBarPreference) findPreference("bassBoost");
        mLoudnessPreference = (EntryDisplayedListPreference) findPreference("loudness");
        mAutoLevelControlPreference = (EntryDisplayedListPreference) findPreference("autoLevelControl");
        // The auto level control entry is always hidden on this screen. updateAppearance also
        // skips it, and no listener or value is ever set on it.
        if (mAutoLevelControlPreference != null) {
            mAutoLevelControlPreference.setVisible(false);
        }

        mSourceLevelAdjusterPreference = (ColoredPreference) findPreference("sourceLevelAdjuster");
        mFaderBalancePreference = (ColoredPreference) findPreference("faderBalance");
        mAdvancedSettingPreference = findPreference("advancedSetting");

        // Set labels
        mEqualizerPreference.setBandFrequencyLabels(readBandFrequencyLabels());

        // Set callbacks
        mEqualizerPreference.setOnEqualizerSettingChangedListener(new EqualizerPreference.OnEqualizerSettingChangedListener() {
            @Override
            public void onLevelUpButtonClicked() {

            }

            @Override
            public void onLevelDownButtonClicked() {

            }

            @Override
            public void onEqualizerSettingTypeChanged(EqualizerSettingType equalizerSettingType) {
                // Posts the enum value itself, so any subscriber that takes EqualizerSettingType
                // receives the preset switch.
                BusHolder.getInstance().post(equalizerSettingType);
            }

            @Override
            public void onCustomEqualizerSettingChanged(int[] levels) {
                // The decision uses the type the device currently reports, not anything held in
                // the preference, so a type switch not yet confirmed by a status update still
                // counts as the old type.
                EqualizerSettingType type = getStatusHolder().getCarDeviceStatus().equalizerSetting.equalizerSettingType;

                // Example: the device is on a preset and the never-ask flag is unset, so a dialog
                // is shown carrying the type and the levels, and the answer returns through
                // onDialogCallback. On a custom type, or once never-ask is stored, the levels go
                // straight to setEqualizerCustomAdjust.
                if (type != EqualizerSettingType.COMMON_CUSTOM
                        && type != EqualizerSettingType.COMMON_CUSTOM_2ND
                        && !PreferencesUtil.isEqNeverAskAgain(getContext()) ) {
                    EqualizerSettingConfirmationDialogFragment.newInstance(type, levels)
                            .show(getChildFragmentManager(), EqualizerSettingConfirmationDialogFragment.TAG);

                } else {
                    setEqualizerCustomAdjust(type, levels);
                }
            }
        });

        mSubwooferPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // This compares references: only the Boolean.TRUE instance maps to ON, and any
                // other object, including null, maps to OFF.
                SubwooferSetting setting = (newValue == Boolean.TRUE) ? SubwooferSetting.ON : SubwooferSetting.OFF;
                BusHolder.getInstance().post(setting);
                return true;
            }
        });

        mSubwooferPhasePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The list entry value is parsed as an int and narrowed to a byte, so "1" gives
                // phase code 1. Non-numeric text throws NumberFormatException, which this listener
                // does not catch, and a value beyond the byte range wraps (300 becomes 44).
                byte value = (byte) Integer.parseInt(newValue.toString());
                SubwooferPhaseSetting setting = SubwooferPhaseSetting.valueOf(value);
                BusHolder.getInstance().post(setting);
                return true;
            }
        });

        mSubwooferLevelPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning false on a parse failure rejects the change, so the seek bar keeps its
                // previous value and nothing is posted.
                try {
                    int value = Integer.parseInt(newValue.toString());
                    SpeakerLevelSetEvent event = new SpeakerLevelSetEvent(SpeakerLevelSetEvent.TYPE_SUBWOOFER, value);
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
                    int value = Integer.parseInt(newValue.toString());
                    // The parsed step is posted unchanged; range limits come only from the min and
                    // max set in updatePreferences.
                    BassBoosterLevelSetEvent event = new BassBoosterLevelSetEvent(value);
                    BusHolder.getInstance().post(event);
                    return true;
                } catch (NumberFormatException e) {
                    Timber.e(e, "Failed to set Bass Booster Level");
                    return false;
                }
            }
        });

        mLoudnessPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Uses the same string-to-byte conversion as the phase listener, with the same
                // uncaught NumberFormatException and byte wrap.
                LoudnessSetting setting = LoudnessSetting.valueOf((byte) Integer.parseInt(newValue.toString()));
                BusHolder.getInstance().post(setting);
                return true;
            }
        });

        mSourceLevelAdjusterPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Only posts a navigation event; the screen change is done by whichever subscriber
                // handles MenuMoveEvent.
                BusHolder.getInstance().post(MenuMoveEvent.SlaSetting);
                return true;
            }
        });

        mFaderBalancePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                BusHolder.getInstance().post(MenuMoveEvent.FaderBalanceSetting);
                return true;
            }
        });

        mAdvancedSettingPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The destination depends on the device spec flag: the crossover screen when the
                // audio menu flag is set, the generic advanced screen otherwise.
                if (getStatusHolder().getCarDeviceSpec().jasperAudioMenuSupported){
                    BusHolder.getInstance().post(MenuMoveEvent.JasperCrossoverSetting);
                    }
                else {
                    BusHolder.getInstance().post(MenuMoveEvent.AdvancedSetting);
                }
                return true;
            }
        });

    }

    private final Runnable delayTestFunc = new Runnable() {
        @Override
        public void run() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds annotated views to this fragment; ButterKnife.reset in onDestroyView undoes it so
        // the old view is not kept.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means status updates and dialog answers are
        // delivered only while the fragment is started. onResume then redraws to pick up any
        // change missed while stopped.
        BusHolder.getInstance().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Values and enabled states are set before colors, so updateAppearance styles preferences
        // that already show current data.
        updatePreferences();
        updateAppearance();
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stop, so no bus event reaches this fragment once it
        // has begun stopping.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        StatusHolder statusHolder = getStatusHolder();
        if (statusHolder != null){
            if (statusHolder.getCarDeviceSpec().jasperAudioMenuSupported){
                mEqualizerPreference.setBandFrequencyLabels(readBandFrequencyLabels());
            }
        }
        updatePreferences();
    }

    /**
     * Copies the device status into every widget in turn: enabled states, equalizer, subwoofer
     * group, bass boost, loudness, source level adjuster (only with the audio menu flag) and
     * fader/balance. It runs on resume and on each status update, so each value is rewritten every
     * time.
     */
    private void updatePreferences() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceSpec carDeviceSpec = statusHolder.getCarDeviceSpec();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();

        // With the debug flag set, every preference is enabled regardless of what the device
        // reports.
        if(CONSTAINT.IS_MY_DEBUG == false)
        {
            setPreferenceEnabled(statusHolder);
        }
        else
        {
            setAllPreferencesEnabled();
        }

        updateEqualizerPreference();

        mSubwooferPreference.setChecked(carDeviceStatus.subwooferSetting == SubwooferSetting.ON);
        // The phase and level entries are added to the screen only while the subwoofer is ON and
        // removed otherwise. The fields keep the objects, so they can be added back on a later
        // update.
        if (carDeviceStatus.subwooferSetting == SubwooferSetting.ON) {

            getPreferenceScreen().addPreference(mSubwooferPhasePreference);
            getPreferenceScreen().addPreference(mSubwooferLevelPreference);
            if (carDeviceStatus.subwooferPhaseSetting != null) {
                mSubwooferPhasePreference.setValue(String.valueOf(carDeviceStatus.subwooferPhaseSetting.code));
            }
            // The defaults apply only when the device reports both limits as 0, so a reported
            // range of -20..0 shows as -20..0.
            int minLevel = -24;
            // Example: with no speakerLevelSetting reported, the slider spans -24..6 in steps of
            // 1.
            int maxLevel = 6;
            if (carDeviceStatus.speakerLevelSetting != null
                    && (carDeviceStatus.speakerLevelSetting.maximumLevel != 0
                    || carDeviceStatus.speakerLevelSetting.minimumLevel != 0)) {
                minLevel = carDeviceStatus.speakerLevelSetting.minimumLevel;
                maxLevel = carDeviceStatus.speakerLevelSetting.maximumLevel;
            }
            mSubwooferLevelPreference.setMin(minLevel);
            mSubwooferLevelPreference.setMax(maxLevel);
            mSubwooferLevelPreference.setInterval(1);
            // The current level is read from speakerLevelSetting.subwooferLevel even when the
            // range above fell back to the defaults.
            mSubwooferLevelPreference.setProgress(carDeviceStatus.speakerLevelSetting.subwooferLevel);
        } else {
            getPreferenceScreen().removePreference(mSubwooferPhasePreference);
            getPreferenceScreen().removePreference(mSubwooferLevelPreference);
        }

        // When the device reports no bass booster setting, the slider keeps whatever range and
        // step it last had.
        if (carDeviceStatus.bassBoosterSetting != null) {
            BassBoosterSetting setting = carDeviceStatus.bassBoosterSetting;
            mBassBoostPreference.setMin(setting.minimumStep);
            mBassBoostPreference.setMax(setting.maximumStep);
            mBassBoostPreference.setInterval(1);
            mBassBoostPreference.setProgress(setting.currentStep);
        }

        if (carDeviceStatus.loudnessSetting != null) {
            mLoudnessPreference.setValue(String.valueOf(carDeviceStatus.loudnessSetting.code));
        }

        // Reads the field directly, which is the same object getStatusHolder returns.
        if (mStatusHolder.getCarDeviceSpec().jasperAudioMenuSupported) {
            updateSourceLevelAdjusterPreference(carDeviceStatus.slaSetting);
        }

        updateFaderBalancePreference(carDeviceStatus.faderBalanceSetting);

    }

    /**
     * Chooses the preset button layout from the region variation, then pushes the type, the step
     * range and the five band steps into the equalizer widget.
     */
    private void updateEqualizerPreference() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceSpec carDeviceSpec = statusHolder.getCarDeviceSpec();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        EqualizerSetting equalizerSetting = carDeviceStatus.equalizerSetting;

        EqualizerPreference.PresetButtonPattern pattern = null;
        // The 19UL low-model check is tested before the AC2 flag, so a device with both gets the
        // Jasper19 pattern. Example: INDIA, not a 19UL low model, AC2 supported gives India_AC2.
        // Any other variation leaves the pattern null, and it is passed on as null.
        switch (carDeviceSpec.audioSettingSpec.presetEqualizerVariation) {
            case BRAZIL:
                if(statusHolder.isModel19ULLow())
                {
                    pattern = EqualizerPreference.PresetButtonPattern.Brazil_Jasper19;
                }
                else
                {
                    pattern = EqualizerPreference.PresetButtonPattern.Brazil;
                }
                break;
            case INDIA:
                if(statusHolder.isModel19ULLow())
                {
                    pattern = EqualizerPreference.PresetButtonPattern.India_Jasper19;
                }
                else if(carDeviceSpec.ac2AudioMenuSupported)
                {
                    pattern = EqualizerPreference.PresetButtonPattern.India_AC2;
                }
                else
                {
                    pattern = EqualizerPreference.PresetButtonPattern.India;
                }
                break;
            case OTHER:
                if(statusHolder.isModel19ULLow())
                {
                    pattern = EqualizerPreference.PresetButtonPattern.Others_Jasper19;
                }
                else if(carDeviceSpec.ac2AudioMenuSupported)
                {
                    pattern = EqualizerPreference.PresetButtonPattern.Others_AC2;
                }
                else
                {
                    pattern = EqualizerPreference.PresetButtonPattern.Others;
                }
                break;
        }

        mEqualizerPreference.setPresetButtonPattern(pattern);

        mEqualizerPreference.setEqualizerSettingType(equalizerSetting.equalizerSettingType);
        mEqualizerPreference.setMinStep(equalizerSetting.minimumStep);
        mEqualizerPreference.setMaxStep(equalizerSetting.maximumStep);

        // Bands are passed in device order band1 through band5, which is the order in which the
        // widget receives them.
        int[] bandSteps = {
                equalizerSetting.band1,
                equalizerSetting.band2,
                equalizerSetting.band3,
                equalizerSetting.band4,
                equalizerSetting.band5,
        };
        mEqualizerPreference.setBandSteps(bandSteps);
    }

    private void updateSourceLevelAdjusterPreference(SlaSetting setting) {
        // Example: step 3 shows "+3", step -2 shows "-2" and step 0 shows "0"; only positive
        // values get an explicit sign.
        String entryText = String.valueOf(setting.currentStep);
        if (setting.currentStep > 0) {
            entryText = "+" + entryText;
        }
        mSourceLevelAdjusterPreference.setEntry(entryText);
    }

    /**
     * Builds one summary string from the fader and balance values. Positive fader means front and
     * negative means rear; positive balance means right and negative means left, each shown by its
     * absolute value. Example: fader 2 and balance -3 give "F 2  L 3", and 0 and 0 give "F/R
     * L/R". Two spaces separate the parts.
     */
    private void updateFaderBalancePreference(FaderBalanceSetting setting) {
        String faderText;
        if (setting.currentFader > 0) {
            faderText = "F " + setting.currentFader;
        } else if (setting.currentFader < 0) {
            faderText = "R " + (-setting.currentFader);
        } else {
            faderText = "F/R";
        }

        String balanceText;
        if (setting.currentBalance > 0) {
            balanceText = faderText + "  R " + setting.currentBalance;
        } else if (setting.currentBalance < 0) {
            balanceText = faderText + "  L " + (-setting.currentBalance);
        } else {
            balanceText = faderText + "  L/R";
        }

        mFaderBalancePreference.setEntry(balanceText);
    }

    /**
     * The device-wide flag jasperAudioSettingEnabled gates everything. Most entries also need
     * their own per-setting flag, while phase, level and the advanced link follow only the
     * device-wide flag. Fader/balance is enabled when either of its two flags is set.
     */
    private void setPreferenceEnabled(StatusHolder statusHolder) {
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        AudioSettingStatus audioSettingStatus = carDeviceStatus.audioSettingStatus;
        boolean enabled = carDeviceStatus.jasperAudioSettingEnabled;

        mEqualizerPreference.setEnabled(enabled && audioSettingStatus.equalizerSettingEnabled);
        mSubwooferPreference.setEnabled(enabled && audioSettingStatus.subwooferSettingEnabled);
        mSubwooferPhasePreference.setEnabled(enabled);
        mSubwooferLevelPreference.setEnabled(enabled);
        mBassBoostPreference.setEnabled(enabled && audioSettingStatus.bassBoosterSettingEnabled);
        mLoudnessPreference.setEnabled(enabled && audioSettingStatus.loudnessSettingEnabled);
        mSourceLevelAdjusterPreference.setEnabled(enabled && audioSettingStatus.slaSettingEnabled);
        mFaderBalancePreference.setEnabled(
                enabled && (audioSettingStatus.faderSettingEnabled || audioSettingStatus.balanceSettingEnabled));
        mAdvancedSettingPreference.setEnabled(enabled);
    }

    /**
     * Used only on the debug path and ignores every status flag.
     */
    private void setAllPreferencesEnabled() {
        mEqualizerPreference.setEnabled(true);
        mSubwooferPreference.setEnabled(true);
        mSubwooferPhasePreference.setEnabled(true);
        mSubwooferLevelPreference.setEnabled(true);
        mBassBoostPreference.setEnabled(true);
        mLoudnessPreference.setEnabled(true);
        mSourceLevelAdjusterPreference.setEnabled(true);
        mFaderBalancePreference.setEnabled(true);
        mAdvancedSettingPreference.setEnabled(true);
    }

    /**
     * A null appearance spec returns early, leaving the current colors as they are. Each
     * preference gets the styling of the first instanceof branch it matches, so the order of the
     * checks decides which styling applies when a preference matches several of them.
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
                mLoudnessPreference,
                mAutoLevelControlPreference,
                mSourceLevelAdjusterPreference,
                mFaderBalancePreference,
                mAdvancedSettingPreference,};

        // The entry text color is resolved once and shared by every ColoredPreference in the loop.
        int color = ContextCompat.getColor(getContext(), spec.colorId);
        for (Preference preference : preferences) {
            if (preference == null || preference == mAutoLevelControlPreference) {
                continue;
            }

            if (preference instanceof AudioSettingSeekBarPreference) {
                ((AudioSettingSeekBarPreference) preference).setAppearance(spec);
            } else if (preference instanceof ColoredSwitchPreference) {
                AppearanceUtil.setTrackTint(getContext(), spec, (ColoredSwitchPreference) preference, true);
            } else if (preference instanceof ColoredPreference) {
                ((ColoredPreference) preference).setEntryTextColor(color);
            } else if (preference instanceof EntryDisplayedListPreference) {
                ((EntryDisplayedListPreference) preference).setAppearance(spec);
            } else if (preference instanceof EqualizerPreference) {
                ((EqualizerPreference) preference).setAppearance(spec);
            }
        }
    }

    @Subscribe
    public void onDialogCallback(EqualizerSettingConfirmationDialogFragment.CallbackEvent event) {
        // The never-ask choice is stored only together with a yes, so declining with the box
        // ticked still asks next time.
        if (event.yes && event.neverAskAgain) {
            PreferencesUtil.setEqNeverAskAgain(getContext(), true);
        }
        // On yes, the type is converted back from the event and the levels are applied. Because
        // the dialog appears only for non-custom types, setEqualizerCustomAdjust then switches the
        // device to COMMON_CUSTOM. On no, a redraw from the device status drops the levels the
        // user dragged.
        if (event.yes) {
            setEqualizerCustomAdjust(EqualizerSettingType.valueOf(event.type), event.levels);

        } else {
            // Refresh UI
            updatePreferences();
        }
    }

    /**
     * The switch is posted before the adjust event so the device enters custom mode first.
     * Example: from a preset, COMMON_CUSTOM is posted and then an adjust event for COMMON_CUSTOM
     * with the levels. COMMON_CUSTOM_2ND is kept as it is, with no switch posted.
     */
    private void setEqualizerCustomAdjust(EqualizerSettingType type, int[] levels) {
        if (type != EqualizerSettingType.COMMON_CUSTOM && type != EqualizerSettingType.COMMON_CUSTOM_2ND) {
            type = EqualizerSettingType.COMMON_CUSTOM;

            BusHolder.getInstance().post(type);
        }

        EqualizerCustomAdjustSetEvent event = new EqualizerCustomAdjustSetEvent(type, levels);
        BusHolder.getInstance().post(event);
    }

    /**
     * Returns true for any type other than the two custom types and INVALID. A null type also
     * returns true, because it equals none of the three constants.
     */
    public static boolean isPresetEq(EqualizerSettingType type) {
        // Custom 1 & 2
        if(type != EqualizerSettingType.COMMON_CUSTOM &&
                type != EqualizerSettingType.COMMON_CUSTOM_2ND) {

            // Invalid Type
            if(type == EqualizerSettingType.INVALID) {
                return false;
            }
            else {
                // valid preset not custom 1 & 2
                return true;
            }
        }
        else {
            return false;
        }
    }

    protected CharSequence[] readBandFrequencyLabels() {
        // The 17LOW array is the result whenever the holder is null or the audio menu flag is set,
        // whatever the preset check decides. The 16HIGH array is used only when a holder exists
        // and the flag is clear.
        CharSequence[] labels = getResources().getStringArray(R.array.equalizerFrequencyLabels_17LOW);// basically 17LOW

        StatusHolder statusHolder = getStatusHolder();
        if ( statusHolder != null) {
            if (statusHolder.getCarDeviceSpec().jasperAudioMenuSupported) {
                if(isPresetEq(statusHolder.getCarDeviceStatus().equalizerSetting.equalizerSettingType))
                {
                    labels = getResources().getStringArray(R.array.equalizerFrequencyLabels_17LOW);
                }
                else
                {
                    labels = getResources().getStringArray(R.array.equalizerFrequencyLabels_17LOW);
                }
            } else {
                labels = getResources().getStringArray(R.array.equalizerFrequencyLabels_16HIGH);
            }
        }

        return labels;
    }

    @Override
    protected StatusHolder getStatusHolder() {
        return mStatusHolder;
    }
}
