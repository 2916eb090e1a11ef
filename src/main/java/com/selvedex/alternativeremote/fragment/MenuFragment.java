/*
 * Builds the main menu screen from the menu_preference XML resource and wires each entry's click
 * so it posts a navigation or transition event on the shared Otto bus instead of navigating
 * itself. Entries that depend on the connected car device are wrapped in MenuStatus objects built
 * once in onCreatePreferences. updateMenus walks those objects to set each entry's visibility and
 * enabled state, and it also sets the car audio entry's name and color. The fragment is registered
 * on the bus only from onStart to onStop, so updateMenus runs on start and again for each status
 * update, session open or session close event received in that window. Share and CSI entries are
 * removed up front when the app config does not allow them, and the switch tints are reapplied
 * when the appearance changes.
 */
package com.selvedex.alternativeremote.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.DeviceInfo;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.IdexiTransitionEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.event.ShareClickEvent;
import com.selvedex.alternativeremote.event.TutorialTransitionEvent;
import com.selvedex.alternativeremote.preference.ColoredPreference;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;
import com.selvedex.alternativeremote.preference.ManageAppsMultiSelectListPreference;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.AppConfigUtil;
import com.selvedex.alternativeremote.util.AppearanceUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.ManageAppUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * MenuFragment
 *
 * Display Menu Screen.
 */
public class MenuFragment extends PreferenceFragment {
    /**
     * Each key must match a key in menu_preference. findPreference returns null for an unknown
     * key, so the unguarded lookups and casts in onCreatePreferences and updateMenus would throw
     * NullPointerException.
     */
    private static final String KEY_AUDIO = "audio";
    private static final String KEY_ILLUMUNATION = "illumination";
    private static final String KEY_CAR_AUDIO = "carAudio";
    private static final String KEY_SYSTEM = "system";
    private static final String KEY_DEVICE_LIST = "device_list";
    private static final String KEY_MANAGE_APPS = "manageApps";
    private static final String KEY_TUTORIAL = "tutorial";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_DEVICE_CONFIG = "deviceConfig";
    private static final String KEY_APPEARANCE = "appearance";
    private static final String KEY_SHARE = "share";
    private static final String KEY_SHARE_TWITTER = "share_twitter";
    private static final String KEY_INFOS = "infos";
    private static final String KEY_IDEXI_MANUAL_POST = "idexiManualPost";
    private static final String KEY_CSI_PROVIDING_SWITCH = "csiProvidingSwitch";
    private static final String KEY_AUTO_LOCK = "autoLock";
    private static final String KEY_VERSION = "version";
    private static final String KEY_RADIO_FUNCTION = "radioFunction";
    private static final String KEY_HD_RADIO_FUNCTION = "hdRadioFunction";
    private static final String KEY_DAB_FUNCTION = "dabFunction";
    private static final String KEY_TERMS_AND_CONDITIONS = "termsAndConditions";
    private static final String KEY_LICENCES = "licences";
    private static final String KEY_HELP = "help";

    public static final String TAG = MenuFragment.class.getSimpleName();

    private PreferenceGroup mDeviceConfig;

    /**
     * Filled once in onCreatePreferences, in the order the entries are added. updateMenus iterates
     * it on every refresh, so an entry appended here is kept in step with the device state with no
     * other change.
     */
    private List<MenuStatus> mMenuList = new ArrayList<>();

    public MenuFragment() {
        super();
    }

    /**
     * Attaches an empty arguments bundle, so getArguments is non-null even though no values are
     * passed.
     */
    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // This must run before any findPreference call, because every lookup below searches the
        // hierarchy inflated here.
        addPreferencesFromResource(R.xml.menu_preference);

        Context context = getContext();

        /* Manage Apps. */
        ManageAppsMultiSelectListPreference manageAppsPreference =
                (ManageAppsMultiSelectListPreference)findPreference(KEY_MANAGE_APPS);
        ManageAppUtil.setupPreference(context, manageAppsPreference);

        /* Car Audio. */
        mDeviceConfig = (PreferenceGroup)findPreference(KEY_DEVICE_CONFIG);

        /* Share. */
        if (AppConfigUtil.isShareAvailable(getActivity())) {
            findPreference(KEY_SHARE_TWITTER).setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            BusHolder.getInstance().post(ShareClickEvent.Twitter);
                            return true;
                        }
                    });
        } else {
            /* Remove Share settings. */
            getPreferenceScreen().removePreference(findPreference(KEY_SHARE));
        }

        /* Info. */
        // iDEXI CSI Providing Switch.
        if (AppConfigUtil.isIdexiSupported(context)) {
            findPreference(KEY_CSI_PROVIDING_SWITCH).
                    setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            if (newValue == Boolean.TRUE) {
                                BusHolder.getInstance().post(IdexiTransitionEvent.ENTER);

                                // returns false to not save checked status.
                                return false;
                            }

                            return true;
                        }
                    });
        } else {
            // Remove iDEXI CSI Providing Switch.
            ((PreferenceCategory)findPreference(KEY_INFOS)).
                    removePreference(findPreference(KEY_CSI_PROVIDING_SWITCH));
        }

        /* MANUAL POST. */
        ((PreferenceCategory)findPreference(KEY_INFOS)).
                removePreference(findPreference(KEY_IDEXI_MANUAL_POST));

        // DAB Function.
        findPreference(KEY_DAB_FUNCTION).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.DabFunction);
                        return true;
                    }
                });

        // HD Radio Function.
        findPreference(KEY_HD_RADIO_FUNCTION).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.HdRadioFunction);
                        return true;
                    }
                });

        // Radio Function.
        findPreference(KEY_RADIO_FUNCTION).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.RadioFunction);
                        return true;
                    }
                });

        // Illumination.
        findPreference(KEY_ILLUMUNATION).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.Illumination);
                        return true;
                    }
                });

        // Device List.
        findPreference(KEY_DEVICE_LIST).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.BluetoothDevice);
                        return true;
                    }
                });

        // System.
        ((PreferenceScreen)findPreference(KEY_SYSTEM)).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.System);
                        return true;
                    }
                });

        // Audio.
        findPreference(KEY_AUDIO).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // The spec flag is read through getStatusHolder at click time, not at
                        // setup, so the choice between the Jasper and the basic audio screen
                        // follows the spec current when tapped.
                        if (getStatusHolder().getCarDeviceSpec().jasperAudioMenuSupported) {
                            BusHolder.getInstance().post(MenuMoveEvent.JasperAudioBasicSetting);
                        } else {
                            BusHolder.getInstance().post(MenuMoveEvent.AudioBasicSetting);
                        }
                        return true;
                    }
                });

        /* Tutorial. */
        findPreference(KEY_TUTORIAL).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(TutorialTransitionEvent.ENTER);
                        return true;
                    }
                });

        // Open source licences.
        findPreference(KEY_LICENCES).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.Licences);
                        return true;
                    }
                });

        // Terms and Conditions.
        findPreference(KEY_TERMS_AND_CONDITIONS).setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        BusHolder.getInstance().post(MenuMoveEvent.TermsAndConditions);
                        return true;
                    }
                });

        /* Version */
        findPreference(KEY_VERSION).setSummary("2.4.3");

        /* Appearance. */
        applyAppearance();

        // All MenuStatus entries share this one holder. Each captures the holder's spec and status
        // objects in its constructor.
        StatusHolder statusHolder = getStatusHolder();

        // Supported needs both the function menu flag and the DAB flag in the spec; enabled needs
        // the holder's function menu availability and the status's DAB setting flag. For example,
        // if functionMenuSupported is true and dabFunctionSupported is false, the entry is hidden
        // whatever isEnabled returns.
        mMenuList.add(new MenuStatus(findPreference(KEY_DAB_FUNCTION), statusHolder) {
            @Override public boolean isSupported() {
                return spec.functionMenuSupported &&
                        spec.dabFunctionSupported;
            }

            @Override public boolean isEnabled() {
                return holder.isFunctionMenuAvailable() &&
                        status.dabFunctionSettingEnabled;
            }
        });

        // Same two-part rule as DAB, using the HD radio flags.
        mMenuList.add(new MenuStatus(findPreference(KEY_HD_RADIO_FUNCTION), statusHolder) {
            @Override public boolean isSupported() {
                return spec.functionMenuSupported &&
                        spec.hdRadioFunctionSupported;
            }

            @Override public boolean isEnabled() {
                return holder.isFunctionMenuAvailable() &&
                        status.hdRadioFunctionSettingEnabled;
            }
        });

        // Same rule again, using the tuner flags for the radio entry.
        mMenuList.add(new MenuStatus(findPreference(KEY_RADIO_FUNCTION), statusHolder) {
            @Override public boolean isSupported() {
                return spec.functionMenuSupported &&
                        spec.tunerFunctionSupported;
            }

            @Override public boolean isEnabled() {
                return holder.isFunctionMenuAvailable() &&
                        status.tunerFunctionSettingEnabled;
            }
        });

        // Audio, device list and system call holder methods on each check instead of reading the
        // captured spec and status fields.
        mMenuList.add(new MenuStatus(findPreference(KEY_AUDIO), statusHolder) {
            @Override public boolean isSupported() {
                return holder.isAudioMenuSupported();
            }

            @Override public boolean isEnabled() {
                return holder.isAudioMenuAvailable();
            }
        });

        // Support comes from a captured spec field, while availability is asked of the holder on
        // each check.
        mMenuList.add(new MenuStatus(findPreference(KEY_ILLUMUNATION), statusHolder) {
            @Override public boolean isSupported() {
                return spec.illuminationMenuSupported;
            }

            @Override public boolean isEnabled() {
                return holder.isIlluminationMenuAvailable();
            }
        });

        mMenuList.add(new MenuStatus(findPreference(KEY_DEVICE_LIST), statusHolder) {
            @Override public boolean isSupported() {
                return holder.isPhoneSettingSupported();
            }

            @Override public boolean isEnabled() {
                return holder.isDeviceListAvailable();
            }
        });

        mMenuList.add(new MenuStatus(findPreference(KEY_SYSTEM), statusHolder) {
            @Override public boolean isSupported() {
                return holder.isSystemMenuSupported();
            }

            @Override public boolean isEnabled() {
                return holder.isSystemMenuEnabled();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before updateMenus means the screen first catches up on anything that
        // changed while stopped, then receives events from here on.
        BusHolder.getInstance().register(this);

        updateMenus();

        // Check idexi preference current status.
        ColoredSwitchPreference csiProvidingSwitch = (ColoredSwitchPreference)findPreference(KEY_CSI_PROVIDING_SWITCH);
        // This is null when the switch was removed in onCreatePreferences because iDEXI is not
        // supported.
        if (csiProvidingSwitch != null) {
            // The stored value, defaulting to false, is the source of truth. Enabling through the
            // listener returns false, so the shown state can differ from a value stored by another
            // screen.
            boolean isChecked = csiProvidingSwitch.getSharedPreferences().getBoolean(KEY_CSI_PROVIDING_SWITCH, false);

            // setChecked runs only on a mismatch, so an already matching switch is not touched.
            if (isChecked != csiProvidingSwitch.isChecked()) {
                csiProvidingSwitch.setChecked(isChecked);
            }
        }
    }

    @Override
    public void onStop() {
        // Unregistering mirrors the registration in onStart, so no bus event reaches the fragment
        // after it stops.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Receive StatusUpdateEvent by Otto.
     * @param event StatusUpdateEvent
     */
    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        // Each of the three bus handlers only triggers a full refresh; none of them reads its
        // event.
        updateMenus();
    }

    /**
     * Receive SessionOpenedEvent by Otto.
     * @param event SessionOpenedEvent
     */
    @Subscribe
    public void onSessionOpened(SessionOpenedEvent event) {
        updateMenus();
    }

    /**
     * Receive SessionClosedEvent by Otto.
     * @param event SessionClosedEvent
     */
    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        updateMenus();
    }

    /**
     * For each entry, updateMenus makes visibility follow isSupported and enabled state follow
     * isEnabled, calling each setter only when the current value differs. For example, if every
     * entry reports unsupported, isAnyMenuSupported stays false and the device config group is
     * hidden along with all its entries.
     */
    private void updateMenus() {
        boolean isAnyMenuSupported = false;

        for (MenuStatus status : mMenuList) {
            // Both values are computed for every entry, even a hidden one, so a hidden entry still
            // has its enabled state updated.
            boolean isSupported = status.isSupported();
            boolean isEnabled = status.isEnabled();

            if (isSupported) {
                isAnyMenuSupported = true;
            }

            if (status.pref.isVisible() != isSupported) {
                status.pref.setVisible(isSupported);
            }

            if (status.pref.isEnabled() != isEnabled) {
                status.pref.setEnabled(isEnabled);
            }
        }

        // Car Audio
        PreferenceGroup deviceConfig = (PreferenceGroup)findPreference(KEY_DEVICE_CONFIG);
        if (deviceConfig.isVisible() != isAnyMenuSupported) {
            deviceConfig.setVisible(isAnyMenuSupported);
        }

        /* Car Audio. */
        StatusHolder statusHolder = getStatusHolder();
        // A new DeviceInfo is built from the current holder on each call, so the name and
        // connected state are never cached between refreshes.
        DeviceInfo deviceInfo = new DeviceInfo.Builder(getActivity()).setStatusHolder(statusHolder).build();

        ColoredPreference carAudio = (ColoredPreference)findPreference(KEY_CAR_AUDIO);

        int textColor;
        // When connected, the theme's colorAccent is resolved with reference resolution on, so
        // resourceId names the actual color resource. When not connected, a fixed color resource
        // is used instead.
        if (deviceInfo.connected) {
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            textColor = ContextCompat.getColor(getContext(), typedValue.resourceId);
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.color_042);
        }

        carAudio.setEntry(deviceInfo.deviceName);
        carAudio.setEntryTextColor(textColor);
    }

    /**
     * Only the auto lock and CSI switches are tinted. The null check skips the CSI switch when it
     * was removed because iDEXI is not supported.
     */
    private void applyAppearance() {
        AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(getContext());

        String[] targets = {KEY_AUTO_LOCK, KEY_CSI_PROVIDING_SWITCH};
        for (String key : targets) {
            ColoredSwitchPreference pref = (ColoredSwitchPreference)findPreference(key);
            if (pref != null) {
                AppearanceUtil.setTrackTint(getContext(), spec, pref, true);
            }
        }
    }

    // =========================================================================================
    // AppearanceChangedEvent (from Otto)
    // =========================================================================================

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    /**
     * Pairs a preference with rules for showing and enabling it. The base methods return false, so
     * an entry that does not override them is hidden and disabled.
     */
    public static class MenuStatus {
        protected Preference pref;
        protected StatusHolder holder;
        protected CarDeviceSpec spec;
        protected CarDeviceStatus status;

        public MenuStatus(Preference pref, StatusHolder holder) {
            this.pref = pref;
            this.holder = holder;

            // The spec and status are fetched once, here. Subclass checks that read these fields
            // use these captured objects, while calls on holder are made on each check.
            this.spec = holder.getCarDeviceSpec();
            this.status = holder.getCarDeviceStatus();
        }

        /**
         * Get menu enabled or not.
         *
         * @return true if enabled.
         */
        public boolean isEnabled() {
            return false;
        }

        /**
         * Get menu supported or not.
         *
         * @return true if supported.
         */
        public boolean isSupported() {
            return false;
        }
    }

    // Click listener for the iDEXI manual post menu item.
    class IdexiManualPostClickListener implements Preference.OnPreferenceClickListener {
        final MenuFragment menuFragment;

        IdexiManualPostClickListener(final MenuFragment menuFragment) {
            this.menuFragment = menuFragment;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            BusHolder.getInstance().post(MenuMoveEvent.IdexiManualPost);
            return true;
        }
    }
}
