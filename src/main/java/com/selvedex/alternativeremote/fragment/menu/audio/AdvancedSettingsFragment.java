/*
 * Drives a per-speaker audio tuning screen made of five speaker tiles (FL, FR, RL, RR, SW), a
 * sliding menu that shows one of five grid adapters, seat views for the listening position, a
 * time-alignment button and two filter-response graphs. Device state read from the status holder
 * flows through applyStatus into the tiles, the menu rows and the graph; rows are rebuilt only
 * when the audio output mode changes, and after that only their enabled flags and shown values are
 * rewritten. Menu row listeners post local-echo events on the bus, and the Echo handlers keep an
 * edited copy in a LocalSettingBuffer, redraw from it on each update and, on commit, post a
 * CommitRemote event carrying the buffered value. The bus subscription lasts from onStart to
 * onStop, and the busy flag, pushed into the menu and the adapters, makes status and appearance
 * events be dropped while it is set.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.HpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.HpfLpfSlopeUpDownEvent;
import com.selvedex.alternativeremote.event.HpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.SpeakerLevelUpDownEvent;
import com.selvedex.alternativeremote.event.SubwooferPhaseToggleEvent;
import com.selvedex.alternativeremote.event.SubwooferSwitchToggleEvent;
import com.selvedex.alternativeremote.event.TimeAlignmentUpDownEvent;
import com.selvedex.alternativeremote.event.ToggleTimeAlignmentModeEvent;
import com.selvedex.alternativeremote.event.base.BaseSpeakerLevelUpDownEvent;
import com.selvedex.alternativeremote.event.base.BaseTimeAlignmentUpDownEvent;
import com.selvedex.alternativeremote.event.localecho.EchoHpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.localecho.EchoHpfLpfSlopeUpDownEvent;
import com.selvedex.alternativeremote.event.localecho.EchoHpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.localecho.EchoSpeakerLevelUpDownEvent;
import com.selvedex.alternativeremote.event.localecho.EchoSubwooferPhaseToggleEvent;
import com.selvedex.alternativeremote.event.localecho.EchoSubwooferSwitchToggleEvent;
import com.selvedex.alternativeremote.event.localecho.EchoTimeAlignmentUpDownEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.LocalSettingBuffer;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.OnEchoHpfLpfCutoffChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.OnEchoHpfLpfSlopeChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.OnEchoHpfLpfSwitchChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.OnEchoSpeakerLevelChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.OnEchoSubwooferPhaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.OnEchoSubwooferSwitchChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.OnEchoTimeAlignmentChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.passfiltergraph.FilterDesignDefaults;
import com.selvedex.alternativeremote.passfiltergraph.FilterGraphGeometry;
import com.selvedex.alternativeremote.passfiltergraph.FilterGraphSpec;
import com.selvedex.alternativeremote.passfiltergraph.FilterGraphViewController;
import com.selvedex.alternativeremote.passfiltergraph.FilterPathBuilder;
import com.selvedex.alternativeremote.protocol.entity.AudioOutputMode;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.CrossoverSetting;
import com.selvedex.alternativeremote.protocol.entity.CutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.HpfLpfSetting;
import com.selvedex.alternativeremote.protocol.entity.ListeningPositionSetting;
import com.selvedex.alternativeremote.protocol.entity.SlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.SpeakerLevelSetting;
import com.selvedex.alternativeremote.protocol.entity.SpeakerType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubwooferPhaseSetting;
import com.selvedex.alternativeremote.protocol.entity.SubwooferSetting;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentSetting;
import com.selvedex.alternativeremote.protocol.entity.TimeAlignmentStepUnit;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.AppConfigUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.NumberFormatUtil;
import com.selvedex.alternativeremote.view.FilterFrequencyView;
import com.selvedex.alternativeremote.view.FilterGraphView;
import com.selvedex.alternativeremote.view.ListeningPositionAdapter;
import com.selvedex.alternativeremote.view.ListeningPositionSettingMenuView;
import com.selvedex.alternativeremote.view.SeatView;
import com.selvedex.alternativeremote.view.SpeakerInfoView;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuView;
import com.selvedex.alternativeremote.view.TimeAlignmentButton;
import com.selvedex.alternativeremote.view.generic.GridSpeakerSettingMenuAdapter;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class AdvancedSettingsFragment extends AbstractSettingFragment implements MenuContainerFragment.AudioMenu, AdvancedSettingIf {
    public static final String TAG = "AdvancedSettingsFragment";

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments,
     * and all state comes from the status holder.
     */
    public static AdvancedSettingsFragment newInstance() {
        AdvancedSettingsFragment f = new AdvancedSettingsFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }
    // ----
    @InjectView(R.id.titleText)
    TextView mTitleText;
    /**
     * The five tiles are filled together by the apply methods and are listed in FL, FR, RL, RR, SW
     * order by speakerViews(); clicking a tile loads the matching adapter into
     * mSpeakerSettingMenu.
     */
    @InjectView(R.id.flSpeakerInfo)
    SpeakerInfoView mFlSpeakerInfo;
    @InjectView(R.id.frSpeakerInfo)
    SpeakerInfoView mFrSpeakerInfo;
    @InjectView(R.id.rlSpeakerInfo)
    SpeakerInfoView mRlSpeakerInfo;
    @InjectView(R.id.rrSpeakerInfo)
    SpeakerInfoView mRrSpeakerInfo;
    @InjectView(R.id.swSpeakerInfo)
    SpeakerInfoView mSwSpeakerInfo;
    /**
     * Sliding menu that shows one speaker adapter at a time; writeItemToConvertView repaints rows
     * only when the adapter it is given is the one currently set on this menu's list.
     */
    @InjectView(R.id.speakerSettingMenu)
    SpeakerSettingMenuView mSpeakerSettingMenu;
    /**
     * applyAudioOutputMode keeps only one seat view visible, chosen by output mode, but both views
     * receive the enabled state, the tint and the listening position, so a mode switch shows an
     * already current view.
     */
    @InjectView(R.id.stdSeatView)
    SeatView mStdSeatView;
    @InjectView(R.id.nwSeatView)
    SeatView mNwSeatView;
    @InjectView(R.id.taButton)
    TimeAlignmentButton mTaButton;
    /**
     * Both graph views are handed to mFilterGraphController in setupFilterGraph; the right one is
     * hidden there when the status holder's audio menu check returns true.
     */
    @InjectView(R.id.graphViewL)
    FilterGraphView mFilterGraphViewL;
    @InjectView(R.id.graphViewR)
    FilterGraphView mFilterGraphViewR;
    @InjectView(R.id.frequenciesL)
    FilterFrequencyView mFrequenciesL;
    @InjectView(R.id.frequenciesR)
    FilterFrequencyView mFrequenciesR;
    @InjectView(R.id.listeningPositionSettingMenu)
    ListeningPositionSettingMenuView mListeningPositionSettingMenu;
    @InjectView(R.id.listeningPositionText)
    TextView mListeningPositionText;
    // ----
    private AppearanceSpec mAppearance;
    /**
     * Created in setupFilterGraph during onCreateView; the redraw in onStart and applyAppearance
     * both dereference it, so it has to exist before the first status is applied.
     */
    private FilterGraphViewController mFilterGraphController;
    // ----
    private AudioOutputMode mMode;
    /**
     * One adapter per speaker, created in onCreate and filled in applyAudioOutputMode; they are
     * set to null only in onDestroy, so their items and row listeners are kept across
     * onDestroyView and a new view.
     */
    private GridSpeakerSettingMenuAdapter mFlAdapter;
    private GridSpeakerSettingMenuAdapter mFrAdapter;
    private GridSpeakerSettingMenuAdapter mRlAdapter;
    private GridSpeakerSettingMenuAdapter mRrAdapter;
    private GridSpeakerSettingMenuAdapter mSwAdapter;
    /**
     * Holds only the ListeningPositionSetting values that the current output mode supports, and is
     * refilled each time the mode changes.
     */
    private ListeningPositionAdapter mListeningPositionAdapter;
    /**
     * Local-echo buffers in which a null entry means no edit session is open; each Echo handler
     * opens its buffer from the current device status when needed, edits the entry on UpdateLocal
     * and closes it on CommitLocal or CloseLocal.
     */
    private LocalSettingBuffer<SpeakerLevelSetting> bufferSpeakerLevelSetting = new LocalSettingBuffer<>();
    private LocalSettingBuffer<SubwooferSetting> bufferSubwooferSetting = new LocalSettingBuffer<>();
    private LocalSettingBuffer<SubwooferPhaseSetting> bufferSubwooferPhaseSetting = new LocalSettingBuffer<>();
    /**
     * Shared by the HPF/LPF switch, cutoff and slope handlers, so all three edit the same buffered
     * group; the group is the one found for the type of whichever event opened the buffer, and it
     * stays in use until a commit or close.
     */
    private LocalSettingBuffer<CrossoverSetting.SpeakerCrossoverSetting> bufferSpeakerCrossoverSetting = new LocalSettingBuffer<>();
    private LocalSettingBuffer<TimeAlignmentSetting> bufferTimeAlignmentSetting = new LocalSettingBuffer<>();
    /**
     * Signed integer followed by dB: 3 gives "+3dB", -2 gives "-2dB" and 0 gives "+0dB";
     * applyToAdapters also uses it for the slope level.
     */
    private static final String LEVEL_FORMAT = "%+ddB";
    private static final String DISTANCE_FORMAT = "%.1f%s"; // ex) "15.3cm" or "4.5in."
    // -----
    private boolean busy;

    public AdvancedSettingsFragment() {
        busy = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapters are built here and not in onCreateView, so their rows live as long as the
        // fragment; they stay empty until the first applyStatus fills them through
        // applyAudioOutputMode. The tints come from the appearance current at creation, and
        // applyAppearance overwrites them later with mAppearance.
        Context context = getContext();
        mAppearance = AppearanceSpec.getCurrentAppearance(context);
        ColorStateList buttonBackgroundTint = ContextCompat.getColorStateList(context, mAppearance.buttonBackgroundTint);
        ColorStateList textColorList = ContextCompat.getColorStateList(context, mAppearance.textColorList);
        mListeningPositionAdapter = new ListeningPositionAdapter(context);
        mFlAdapter = new GridSpeakerSettingMenuAdapter(context, "FL", buttonBackgroundTint, textColorList);
        mFrAdapter = new GridSpeakerSettingMenuAdapter(context, "FR", buttonBackgroundTint, textColorList);
        mRlAdapter = new GridSpeakerSettingMenuAdapter(context, "RL", buttonBackgroundTint, textColorList);
        mRrAdapter = new GridSpeakerSettingMenuAdapter(context, "RR", buttonBackgroundTint, textColorList);
        mSwAdapter = new GridSpeakerSettingMenuAdapter(context, "SW", buttonBackgroundTint, textColorList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advanced_settings, container, false);
        // Injection has to come before the listening-menu wiring and setupFilterGraph, because
        // both use the injected view fields.
        ButterKnife.inject(this, view);

        // The click listener closes the menu and posts the chosen ListeningPositionSetting on the
        // bus.
        mListeningPositionSettingMenu.setOnItemClickListener(mOnListeningPositionItemClickListener);
        mListeningPositionSettingMenu.setAdapter(mListeningPositionAdapter);
        setupFilterGraph();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleText.setText(R.string.a085_advanced_settings);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for bus events and then pulls the current status directly instead of waiting
        // for an event, so the screen is filled as soon as it starts; the graph is drawn here
        // through the non-animated update(0) path.
        BusHolder.getInstance().register(this);

        applyStatus();
        applyAppearance();
        redrawFilterGraph(false);
    }

    @Override
    public void onStop() {
        // Unregistering before super stops the bus handlers from reaching the views once the
        // fragment stops; status that changes meanwhile is picked up by applyStatus in the next
        // onStart.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The listener and adapter are detached before ButterKnife.reset sets the injected fields
        // to null, so the list no longer holds this fragment's listener or the adapter that
        // outlives the view.
        mListeningPositionSettingMenu.setOnItemClickListener(null);
        mListeningPositionSettingMenu.setAdapter(null);
        // After reset the view fields are null; applyStatus and applyAppearance check
        // mFlSpeakerInfo and return early in that state.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Adapters are released only here, matching their creation in onCreate; setBusy and every
        // loop over adapters() skip null entries.
        mFlAdapter = null;
        mFrAdapter = null;
        mRlAdapter = null;
        mRrAdapter = null;
        mSwAdapter = null;
        mListeningPositionAdapter = null;
        super.onDestroy();
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    /**
     * The busy flag starts false in the constructor and is set only here. Besides storing it, this
     * pushes it into the menu view and each adapter, and updateFilterGraph passes it along with
     * every setFilter call; the null checks let this run before the adapters exist or after the
     * views are reset.
     */
    @Override
    public void setBusy(boolean busy) {
        this.busy = busy;
        if (mSpeakerSettingMenu != null) {
            mSpeakerSettingMenu.setBusy(busy);
        }
        if (mFlAdapter != null) {
            mFlAdapter.setBusy(busy);
        }
        if (mFrAdapter != null) {
            mFrAdapter.setBusy(busy);
        }
        if (mRlAdapter != null) {
            mRlAdapter.setBusy(busy);
        }
        if (mRrAdapter != null) {
            mRrAdapter.setBusy(busy);
        }
        if (mSwAdapter != null) {
            mSwAdapter.setBusy(busy);
        }
    }

    /**
     * Forwards the request to the speaker menu view, and does nothing while that view is not
     * injected.
     */
    @Override
    public void requestDisallowInterceptTouchEv(boolean disallow) {
        if (mSpeakerSettingMenu != null) {
            mSpeakerSettingMenu.requestDisallowInterceptTouchEv(disallow);
        }
    }

    /**
     * Dropped while busy, so an incoming device status does not replace values being edited
     * through the local-echo buffers; otherwise everything is reapplied and the graph is redrawn
     * through the animated path.
     */
    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent ev) {
        if (isBusy()) {
            return;
        }
        applyStatus();
        redrawFilterGraph(true);
    }

    /**
     * Runs whatever the busy flag is, so once the session ends the screen is redrawn from the
     * status holder even in the middle of an edit.
     */
    @Subscribe
    public void onSessionClosed(SessionClosedEvent ev) {
        applyStatus();
        redrawFilterGraph(true);
    }

    /**
     * Compares the spec by reference, so only a different instance is applied. While busy the
     * event is dropped without storing the new spec in mAppearance, so a later onStart reapplies
     * the old one.
     */
    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent ev) {
        if (isBusy()) {
            return;
        }
        if (mAppearance == ev.appearanceSpec) {
            return; // 同じ appearance なら何もしない
        }
        mAppearance = ev.appearanceSpec;
        applyAppearance();
    }

    /**
     * Repaints one row in place after its item fields have changed. It acts only when the adapter
     * given is the one currently set on the menu list and reports itself showing; it then looks up
     * the on-screen row for the type and passes it to getView as convertView, so the adapter
     * rebinds that same row. In every other case only the item data has changed, and it appears
     * when the adapter is bound again, as in onSpeakerInfoClicked. The row or null is returned,
     * and no caller here uses it.
     */
    private View writeItemToConvertView(SpeakerSettingMenuAdapter adapter, int pos, SpeakerSettingMenuAdapter.SpeakerSettingMenuType type) {
        SpeakerSettingMenuAdapter adapterInList = (SpeakerSettingMenuAdapter) mSpeakerSettingMenu.mListView.getAdapter();
        if (adapterInList != adapter) {
            return null;
        }
        if (!adapter.isShowing()) {
            return null;
        }
        View convertView = adapter.findViewByType(mSpeakerSettingMenu.mListView, type);
        if (convertView != null) {
            adapter.getView(pos, convertView, mSpeakerSettingMenu.mListView);
        }
        return convertView;
    }

    /**
     * The steps after the mode check find items with findItem and dereference them, so they rely
     * on the rows that applyAudioOutputMode has built. updateFilterGraph is called with no
     * override and no level override, so every curve is set from the device status.
     */
    private void applyStatus() {
        checkMenuIsAvailable();
        if (mFlSpeakerInfo == null) {
            return; // view が inflate されていない
        }
        StatusHolder sh = getStatusHolder();
        CarDeviceSpec spec = sh.getCarDeviceSpec();
        CarDeviceStatus status = sh.getCarDeviceStatus();
        AudioOutputMode mode = spec.audioSettingSpec.audioOutputMode;
        // mMode starts null, so the first call that reads a non-null mode from the spec builds the
        // rows, and later calls rebuild only when the spec reports a different mode. A rebuild
        // clears every item, and the steps below then write the values and enabled states again.
        if (mode != mMode) {
            mMode = mode;
            applyAudioOutputMode(mMode);
        }
        applyEnabled(status, mMode);
        applySubwooferSetting(status.subwooferSetting);
        applySubwooferPhaseSetting(status.subwooferPhaseSetting);
        applySpeakerLevelSetting(status.speakerLevelSetting);
        applyTimeAlignment(status.timeAlignmentSetting, status.listeningPositionSetting);
        applyPassFilterFrequency(status.crossoverSetting, mMode);
        applyListeningPosition(status.listeningPositionSetting);
        updateFilterGraph(status, mMode, null, AudioOutputMode.STANDARD, SpeakerType.INVALID, null);
    }

    /**
     * 各 menu item の enable / disable を適用する
     */
    private void applyEnabled(CarDeviceStatus status, AudioOutputMode mode) {
        // Each group's flag is the status holder's overall menu availability ANDed with that
        // feature's flag from the audio setting status, and rows for the subwoofer also need the
        // switch to be ON. increaseEnabled and decreaseEnabled gate the up and down buttons apart
        // from the row itself.
        StatusHolder sh = getStatusHolder();
        AudioSettingStatus ss = status.audioSettingStatus;
        boolean available = sh.isAudioMenuAvailable();

        // Subwoofer Switch (SW)
        boolean subwoofer = available && ss.subwooferSettingEnabled;
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item;
        // The switch row needs only availability and its feature flag, not the switch being ON, so
        // it stays usable while the subwoofer is OFF and can turn it back on.
        item = mSwAdapter.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER);
        item.enabled = subwoofer;
        item.increaseEnabled = true;
        item.decreaseEnabled = true;
        writeItemToConvertView(mSwAdapter, mSwAdapter.getPosition(item), item.type);
        // From here on subwoofer means that the switch row is enabled and the switch is ON; it
        // gates the phase row and the SW level, crossover and time-alignment rows. Example:
        // feature enabled but switch OFF gives false here, so the SW level row is disabled while
        // the FL level row keeps its own state.
        subwoofer &= status.subwooferSetting == SubwooferSetting.ON;

        // Subwoofer Phase (SW)
        boolean subwooferPhase = available && ss.subwooferPhaseSettingEnabled && subwoofer;
        // In portrait the phase row is an item of its own. In landscape,
        // setupSwSpeakerSettingAdapter puts phase into the second slot of the switch item, so
        // findItem returns null and the second-slot fields are set on the item that findItem2
        // returns.
        item = mSwAdapter.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
        if (item != null) {
            item.enabled = subwooferPhase;
            item.increaseEnabled = true;
            item.decreaseEnabled = true;
        } else {
            item = mSwAdapter.findItem2(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
            item.enabled2 = subwooferPhase;
            item.increaseEnabled2 = true;
            item.decreaseEnabled2 = true;
        }
        writeItemToConvertView(mSwAdapter, mSwAdapter.getPosition(item), item.type);

        // Speaker Level (FL/FR/RL/RR/SW)
        boolean speakerLevel = available && ss.speakerLevelSettingEnabled;
        SpeakerLevelSetting ls = status.speakerLevelSetting;
        // For each speaker the up button is enabled only below maximumLevel and the down button
        // only above minimumLevel. Example with a range of -10 to 10: level 10 disables increase,
        // level -10 disables decrease, and level 0 leaves both enabled. The SW row also needs the
        // subwoofer ON.
        for (SpeakerSettingMenuAdapter a : adapters()) {
            if (a == null) {
                continue;
            }
            item = a.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SPEAKER_LEVEL);
            boolean enabled = speakerLevel;
            int currentValue = 0; // initialize to avoid warning
            if (a == mFlAdapter) {
                currentValue = ls.frontLeftHighLeftLevel;
            } else if (a == mFrAdapter) {
                currentValue = ls.frontRightHighRightLevel;
            } else if (a == mRlAdapter) {
                currentValue = ls.rearLeftMidLeftLevel;
            } else if (a == mRrAdapter) {
                currentValue = ls.rearRightMidRightLevel;
            } else if (a == mSwAdapter) {
                currentValue = ls.subwooferLevel;
                enabled &= subwoofer;
            }
            item.enabled = enabled;
            item.increaseEnabled = (currentValue < ls.maximumLevel);
            item.decreaseEnabled = (currentValue > ls.minimumLevel);
            writeItemToConvertView(a, a.getPosition(item), item.type);
        }

        // Crossover (FL/FR/RL/RR/SW)
        boolean crossover = available && ss.crossoverSettingEnabled;
        // STANDARD has front, rear and subwoofer groups. TWO_WAY_NETWORK maps FL and FR to the
        // high group and gives RL and RR both a mid HPF and a mid LPF group, so those two adapters
        // are visited twice, once for their HPF rows and once for their LPF rows. Any other mode
        // sets no crossover flags.
        if (mode == AudioOutputMode.STANDARD) {
            applyEnabledToAdapters(crossover, status.crossoverSetting.front, mFlAdapter, mFrAdapter);
            applyEnabledToAdapters(crossover, status.crossoverSetting.rear, mRlAdapter, mRrAdapter);
            applyEnabledToAdapters(crossover && subwoofer, status.crossoverSetting.subwooferStandardMode, mSwAdapter);
        } else if (mode == AudioOutputMode.TWO_WAY_NETWORK) {
            applyEnabledToAdapters(crossover, status.crossoverSetting.high, mFlAdapter, mFrAdapter);
            applyEnabledToAdapters(crossover, status.crossoverSetting.midHPF, mRlAdapter, mRrAdapter); // HPF part
            applyEnabledToAdapters(crossover, status.crossoverSetting.midLPF, mRlAdapter, mRrAdapter); // LPF part
            applyEnabledToAdapters(crossover && subwoofer, status.crossoverSetting.subwoofer2WayNetworkMode, mSwAdapter);
        }

        // Time Alignment (FL/FR/RL/RR/SW)
        boolean timeAlignment = available && ss.timeAlignmentSettingEnabled;
        TimeAlignmentSetting tas = status.timeAlignmentSetting;
        // Same bounds rule as for the speaker level, using the time-alignment setting's
        // minimumStep and maximumStep; the SW row again needs the subwoofer ON.
        for (SpeakerSettingMenuAdapter a : adapters()) {
            if (a == null)
                continue;
            item = a.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.TIME_ALIGNMENT);
            boolean enabled = timeAlignment;
            int currentStep = 0;
            if (a == mFlAdapter) {
                currentStep = tas.frontLeftHighLeftStep;
            } else if (a == mFrAdapter) {
                currentStep = tas.frontRightHighRightStep;
            } else if (a == mRlAdapter) {
                currentStep = tas.rearLeftMidLeftStep;
            } else if (a == mRrAdapter) {
                currentStep = tas.rearRightMidRightStep;
            } else if (a == mSwAdapter) {
                currentStep = tas.subwooferStep;
                enabled &= subwoofer;
            }
            item.enabled = enabled;
            item.increaseEnabled = (currentStep < tas.maximumStep);
            item.decreaseEnabled = (currentStep > tas.minimumStep);
            writeItemToConvertView(a, a.getPosition(item), item.type);
        }

        // Time Alignment Button
        boolean timeAlignmentOnOff = sh.isTimeAlignmentSettingEnabled();
        mTaButton.setEnabled(timeAlignmentOnOff);

        // Listening Position (SEAT)
        boolean listeningPosition = available && ss.listeningPositionSettingEnabled;
        mStdSeatView.setEnabled(listeningPosition);
        mNwSeatView.setEnabled(listeningPosition);
    }

    /**
     * Sets the enabled and button flags on the switch, cutoff and slope rows of one crossover
     * group in each adapter given. Types Front, Rear, High and MidHPF select the HPF rows and any
     * other type the LPF rows, so a call with the MidLPF group touches only the LPF rows of the
     * rear adapters. The switch row needs only the caller's flag, so a filter can be switched on
     * while its cutoff and slope rows are disabled.
     */
    private void applyEnabledToAdapters(boolean enabled, CrossoverSetting.SpeakerCrossoverSetting cs, GridSpeakerSettingMenuAdapter... adapters) {
        int hpfLpf = (cs.hpfLpfSetting == HpfLpfSetting.ON || cs.hpfLpfSetting == HpfLpfSetting.ON_FIXED) ? 1 : 0;
        int high = (cs.speakerType == SpeakerType.Front || cs.speakerType == SpeakerType.Rear
                 || cs.speakerType == SpeakerType.High || cs.speakerType == SpeakerType.MidHPF) ? 1 : 0;
        CutoffSetting cutoffSetting = cs.cutoffSetting;
        SlopeSetting slopeSetting = cs.slopeSetting;
        for (GridSpeakerSettingMenuAdapter a : adapters) {
            if (a == null) {
                continue;
            }
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item;
            // HPF/LPF
            item = a.findItem(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF);
            item.enabled = enabled;
            item.increaseEnabled = true;
            item.decreaseEnabled = true;
            writeItemToConvertView(a, a.getPosition(item), item.type);
            // HPF/LPFカットオフ
            item = a.findItem(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_CUTOFF : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_CUTOFF);
            // Java binds != tighter than &, so this reads enabled & (hpfLpf != 0). Cutoff, and the
            // slope below, can only be edited when the caller's flag for the group is set and the
            // filter switch is ON or ON_FIXED. With the switch OFF the rows stay visible but
            // disabled.
            item.enabled = enabled & hpfLpf != 0;
            // toggle(1) and toggle(-1) only ask for the neighbouring cutoff here, and nothing is
            // stored; a null result is taken as no step in that direction, so the matching button
            // is disabled at either end of the range, and a missing cutoff disables both buttons.
            item.increaseEnabled = (cutoffSetting != null && cutoffSetting.toggle(1) != null);
            item.decreaseEnabled = (cutoffSetting != null && cutoffSetting.toggle(-1) != null);
            writeItemToConvertView(a, a.getPosition(item), item.type);
            // HPF/LPFスロープ
            item = a.findItem(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
            // Landscape has no separate slope row, because the setup methods fold it into the
            // second slot of the cutoff item; the fallback therefore writes enabled2 and the
            // second pair of button flags on that item.
            if (item != null) {
                item.enabled = enabled & hpfLpf != 0;
                item.increaseEnabled = (slopeSetting != null && slopeSetting.toggle(1) != null);
                item.decreaseEnabled = (slopeSetting != null && slopeSetting.toggle(-1) != null);
            } else {
                item = a.findItem2(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
                item.enabled2 = enabled & hpfLpf != 0;
                item.increaseEnabled2 = (slopeSetting != null && slopeSetting.toggle(1) != null);
                item.decreaseEnabled2 = (slopeSetting != null && slopeSetting.toggle(-1) != null);
            }
            writeItemToConvertView(a, a.getPosition(item), item.type);
        }
    }

    /**
     * Audio Output Mode の適用
     */
    private void applyAudioOutputMode(AudioOutputMode mode) {
        // Seat View 切り替え
        mStdSeatView.setVisibility(mode == AudioOutputMode.STANDARD ? View.VISIBLE : View.GONE);
        // Only STANDARD and TWO_WAY_NETWORK show a seat view; any other mode hides both.
        mNwSeatView.setVisibility(mode == AudioOutputMode.TWO_WAY_NETWORK ? View.VISIBLE : View.GONE);
        // Speaker Info View 切り替え
        if (mode == AudioOutputMode.STANDARD) {
            // These speaker type numbers are the same codes that onSpeakerInfoClicked gives the
            // menu: 0 to 3 for the four corners in STANDARD, 5 to 8 in TWO_WAY_NETWORK, and 4 for
            // the subwoofer in both. Any other mode leaves the tiles as they were.
            mFlSpeakerInfo.setSpeakerType(0);
            mFrSpeakerInfo.setSpeakerType(1);
            mRlSpeakerInfo.setSpeakerType(2);
            mRrSpeakerInfo.setSpeakerType(3);
            mSwSpeakerInfo.setSpeakerType(4);
        } else if (mode == AudioOutputMode.TWO_WAY_NETWORK) {
            mFlSpeakerInfo.setSpeakerType(5);
            mFrSpeakerInfo.setSpeakerType(6);
            mRlSpeakerInfo.setSpeakerType(7);
            mRrSpeakerInfo.setSpeakerType(8);
            mSwSpeakerInfo.setSpeakerType(4);
        }
        // Listening Position Adapter 切り替え
        mListeningPositionAdapter.clear();
        // Adds every listening position except INVALID that reports itself supported for this
        // mode, in enum declaration order, which becomes the menu order.
        for (ListeningPositionSetting lps : ListeningPositionSetting.values()) {
            if (lps != ListeningPositionSetting.INVALID && lps.isSupported(mode)) {
                mListeningPositionAdapter.add(lps);
            }
        }
        // Speaker Setting Menu (GridType) Adapter 切り替え
        mFlAdapter.clear();
        mFrAdapter.clear();
        mRlAdapter.clear();
        mRrAdapter.clear();
        mSwAdapter.clear();
        // The setup methods only append, so all five adapters are cleared just above; otherwise a
        // mode change would leave the old rows in front of the new ones. Index 0 selects the left
        // adapter and 1 the right.
        setupFrontSpeakerSettingAdapter(mode, 0);
        setupFrontSpeakerSettingAdapter(mode, 1);
        setupRearSpeakerSettingAdapter(mode, 0);
        setupRearSpeakerSettingAdapter(mode, 1);
        setupSwSpeakerSettingAdapter(mode);
    }

    /**
     * Appends the front rows in this order: level, HPF switch, HPF cutoff, HPF slope, time
     * alignment. In landscape the slope shares the cutoff item through type2 and listener2, so the
     * adapter gets four items instead of five. The HPF listeners carry the speaker type code that
     * the echo handlers pass to findSpeakerCrossoverSetting: Front in STANDARD and High in any
     * other mode.
     */
    private void setupFrontSpeakerSettingAdapter(AudioOutputMode mode, int idx) {
        int orientation = AppConfigUtil.getCurrentOrientation(getContext());
        boolean horizontal = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        SpeakerSettingMenuAdapter a = (idx == 0) ? mFlAdapter : mFrAdapter;
        SpeakerType hpfApplyTo = (mode == AudioOutputMode.STANDARD) ? SpeakerType.Front : SpeakerType.High;
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item;
        // Speaker Level
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SPEAKER_LEVEL);
        // Each listener receives this fragment, the adapter and its own item, plus the channel
        // constant that the echo handlers switch on; idx 0 maps to the left channel and 1 to the
        // right.
        item.listener = new OnEchoSpeakerLevelChangingListenerImpl(this, a, item, ((idx == 0) ? BaseSpeakerLevelUpDownEvent.TYPE_FRONT_LEFT_HIGH_LEFT : BaseSpeakerLevelUpDownEvent.TYPE_FRONT_RIGHT_HIGH_RIGHT));
        a.add(item);
        // HPF
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF);
        item.listener = new OnEchoHpfLpfSwitchChangingListenerImpl(this, a, item, hpfApplyTo.code);
        a.add(item);
        // HPF Cutoff
        // landscape の場合は HPF Cutoff と HPF Slope を同じ枠に収める
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_CUTOFF);
        item.listener = new OnEchoHpfLpfCutoffChangingListenerImpl(this, a, item, hpfApplyTo.code);
        if (horizontal) {
            item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE;
            item.listener2 = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, hpfApplyTo.code);
        }
        a.add(item);
        // HPF Slope
        if (!horizontal) {
            item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE);
            item.listener = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, hpfApplyTo.code);
            a.add(item);
        }
        // Time Alignment
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.TIME_ALIGNMENT);
        item.listener = new OnEchoTimeAlignmentChangingListenerImpl(this, a, item, ((idx == 0) ? BaseTimeAlignmentUpDownEvent.TYPE_FRONT_LEFT_HIGH_LEFT : BaseTimeAlignmentUpDownEvent.TYPE_FRONT_RIGHT_HIGH_RIGHT));
        a.add(item);
    }

    /**
     * Same layout as the front rows, with Rear in STANDARD and MidHPF in any other mode as the HPF
     * group.
     */
    private void setupRearSpeakerSettingAdapter(AudioOutputMode mode, int idx) {
        int orientation = AppConfigUtil.getCurrentOrientation(getContext());
        boolean horizontal = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        SpeakerSettingMenuAdapter a = (idx == 0) ? mRlAdapter : mRrAdapter;
        SpeakerType hpfApplyTo = (mode == AudioOutputMode.STANDARD) ? SpeakerType.Rear : SpeakerType.MidHPF;
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item;
        // Speaker Level
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SPEAKER_LEVEL);
        item.listener = new OnEchoSpeakerLevelChangingListenerImpl(this, a, item, ((idx == 0) ? BaseSpeakerLevelUpDownEvent.TYPE_REAR_LEFT_MID_LEFT : BaseSpeakerLevelUpDownEvent.TYPE_REAR_RIGHT_MID_RIGHT));
        a.add(item);
        // HPF
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF);
        item.listener = new OnEchoHpfLpfSwitchChangingListenerImpl(this, a, item, hpfApplyTo.code);
        a.add(item);
        // HPF Cutoff
        // landscape の場合は HPF Cutoff と HPF Slope を同じ枠に収める
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_CUTOFF);
        item.listener = new OnEchoHpfLpfCutoffChangingListenerImpl(this, a, item, hpfApplyTo.code);
        if (horizontal) {
            item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE;
            item.listener2 = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, hpfApplyTo.code);
        }
        a.add(item);
        // HPF Slope
        if (!horizontal) {
            item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE);
            item.listener = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, hpfApplyTo.code);
            a.add(item);
        }
        // In TWO_WAY_NETWORK an LPF switch, cutoff and slope for MidLPF follow the HPF rows, so
        // the rear speakers get both edges of a band pass; landscape folds the LPF slope into the
        // cutoff item in the same way.
        if (mode == AudioOutputMode.TWO_WAY_NETWORK) { // lpf
            SpeakerType lpfApplyTo = SpeakerType.MidLPF;
            // LPF
            item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF);
            item.listener = new OnEchoHpfLpfSwitchChangingListenerImpl(this, a, item, lpfApplyTo.code);
            a.add(item);
            // LPF Cutoff
            // landscape の場合は LPF Cutoff と LPF Slope を同じ枠に収める
            item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_CUTOFF);
            item.listener = new OnEchoHpfLpfCutoffChangingListenerImpl(this, a, item, lpfApplyTo.code);
            if (horizontal) {
                item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE;
                item.listener2 = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, lpfApplyTo.code);
            }
            a.add(item);
            // LPF Slope
            if (!horizontal) {
                item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
                item.listener = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, lpfApplyTo.code);
                a.add(item);
            }
        }
        // Time Alignment
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.TIME_ALIGNMENT);
        item.listener = new OnEchoTimeAlignmentChangingListenerImpl(this, a, item, ((idx == 0) ? BaseTimeAlignmentUpDownEvent.TYPE_REAR_LEFT_MID_LEFT : BaseTimeAlignmentUpDownEvent.TYPE_REAR_RIGHT_MID_RIGHT));
        a.add(item);
    }

    /**
     * Builds the subwoofer rows in this order: switch, phase, level, LPF switch, LPF cutoff, LPF
     * slope, time alignment; in landscape, phase rides in the switch item and slope in the cutoff
     * item. The LPF group is SubwooferStandardMode in STANDARD and Subwoofer2WayNetworkMode
     * otherwise. The switch and phase listeners get no channel code.
     */
    private void setupSwSpeakerSettingAdapter(AudioOutputMode mode) {
        int orientation = AppConfigUtil.getCurrentOrientation(getContext());
        boolean horizontal = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        SpeakerSettingMenuAdapter a = mSwAdapter;
        SpeakerType lpfApplyTo = (mode == AudioOutputMode.STANDARD) ? SpeakerType.SubwooferStandardMode : SpeakerType.Subwoofer2WayNetworkMode;
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item;
        // Subwoofer
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER);
        item.listener = new OnEchoSubwooferSwitchChangingListenerImpl(this, a, item);
        // landscape の場合は Subwoofer と Subwoofer Phase を同じ枠に収める
        if (horizontal) {
            item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE;
            item.listener2 = new OnEchoSubwooferPhaseChangingListenerImpl(this, a, item);
        }
        a.add(item);
        // Subwoofer Phase
        if (!horizontal) {
            item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
            item.listener = new OnEchoSubwooferPhaseChangingListenerImpl(this, a, item);
            a.add(item);
        }
        // Speaker Level
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SPEAKER_LEVEL);
        item.listener = new OnEchoSpeakerLevelChangingListenerImpl(this, a, item, BaseSpeakerLevelUpDownEvent.TYPE_SUBWOOFER);
        a.add(item);
        // LPF
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF);
        item.listener = new OnEchoHpfLpfSwitchChangingListenerImpl(this, a, item, lpfApplyTo.code);
        a.add(item);
        // LPF Cutoff
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_CUTOFF);
        item.listener = new OnEchoHpfLpfCutoffChangingListenerImpl(this, a, item, lpfApplyTo.code);
        // landscape の場合は LPF Cutoff と LPF Slope を同じ枠に収める
        if (horizontal) {
            item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE;
            item.listener2 = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, lpfApplyTo.code);
        }
        a.add(item);
        // LPF Slope
        if (!horizontal) {
            item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
            item.listener = new OnEchoHpfLpfSlopeChangingListenerImpl(this, a, item, lpfApplyTo.code);
            a.add(item);
        }
        // Time Alignment
        item = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.TIME_ALIGNMENT);
        item.listener = new OnEchoTimeAlignmentChangingListenerImpl(this, a, item, BaseTimeAlignmentUpDownEvent.TYPE_SUBWOOFER);
        a.add(item);
    }

    /**
     * Any value other than ON is shown as "OFF" and draws the SW tile as disabled.
     */
    private void applySubwooferSetting(SubwooferSetting setting) {
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item;
        item = mSwAdapter.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER);
        item.currentValue = (setting == SubwooferSetting.ON) ? "ON" : "OFF";
        writeItemToConvertView(mSwAdapter, mSwAdapter.getPosition(item), item.type);
        // Draw SW
        mSwSpeakerInfo.setSpeakerEnabled(setting == SubwooferSetting.ON);
    }

    /**
     * NORMAL and REVERSE map to localized labels, and any other value leaves the label empty. In
     * landscape there is no phase item, so the text goes into currentValue2 of the switch item
     * from findItem2. The tile gets 0 for NORMAL and 1 for any other value.
     */
    private void applySubwooferPhaseSetting(SubwooferPhaseSetting phaseSetting) {
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item, item2;
        item = mSwAdapter.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
        item2 = mSwAdapter.findItem2(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
        String value = "";
        switch (phaseSetting) {
            case NORMAL:
                value = getString(R.string.a093_normal);
                break;
            case REVERSE:
                value = getString(R.string.a094_reverse);
                break;
        }
        if (item != null) {
            item.currentValue = value;
            writeItemToConvertView(mSwAdapter, mSwAdapter.getPosition(item), item.type);
        } else {
            item2.currentValue2 = value;
            writeItemToConvertView(mSwAdapter, mSwAdapter.getPosition(item2), item2.type);
        }
        // Draw SW
        mSwSpeakerInfo.setSubwooferPhase((phaseSetting == SubwooferPhaseSetting.NORMAL) ? 0 : 1);
    }

    /**
     * Writes the five levels to the tiles and, as LEVEL_FORMAT text, to each adapter's level row;
     * the loop skips null adapters and adapters without a level item. Echo updates call this with
     * the buffered levels, so the text follows each step before the commit.
     */
    private void applySpeakerLevelSetting(SpeakerLevelSetting ls) {
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item;
        // Speaker Level
        mFlSpeakerInfo.setSpeakerLevel(ls.frontLeftHighLeftLevel);
        mFrSpeakerInfo.setSpeakerLevel(ls.frontRightHighRightLevel);
        mRlSpeakerInfo.setSpeakerLevel(ls.rearLeftMidLeftLevel);
        mRrSpeakerInfo.setSpeakerLevel(ls.rearRightMidRightLevel);
        mSwSpeakerInfo.setSpeakerLevel(ls.subwooferLevel);
        for (SpeakerSettingMenuAdapter a : adapters()) {
            if (a == null) {
                continue;
            }
            item = a.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SPEAKER_LEVEL);
            if (item == null) {
                continue;
            }
            int currentValue = 0;
            if (a == mFlAdapter) {
                currentValue = ls.frontLeftHighLeftLevel;
            } else if (a == mFrAdapter) {
                currentValue = ls.frontRightHighRightLevel;
            } else if (a == mRlAdapter) {
                currentValue = ls.rearLeftMidLeftLevel;
            } else if (a == mRrAdapter) {
                currentValue = ls.rearRightMidRightLevel;
            } else if (a == mSwAdapter) {
                currentValue = ls.subwooferLevel;
            } else {
                continue;
            }
            item.currentValue = String.format(Locale.ENGLISH, LEVEL_FORMAT, currentValue);
            writeItemToConvertView(a, a.getPosition(item), item.type);
        }
    }

    /**
     * 前後左右の 5ch の {@link SpeakerSettingMenuAdapter} を配列で返す
     */
    private SpeakerSettingMenuAdapter[] adapters() {
        // Builds a new array on each call, always in FL, FR, RL, RR, SW order; the entries are
        // null after onDestroy, which is why callers check for null.
        return new SpeakerSettingMenuAdapter[]{mFlAdapter, mFrAdapter, mRlAdapter, mRrAdapter, mSwAdapter};
    }

    /**
     * 前後左右の 5ch の {@link SpeakerInfoView} を配列で返す
     */
    private SpeakerInfoView[] speakerViews() {
        // The entries are null after ButterKnife.reset; applyAppearance skips them.
        return new SpeakerInfoView[]{ mFlSpeakerInfo, mFrSpeakerInfo, mRlSpeakerInfo, mRrSpeakerInfo, mSwSpeakerInfo };
    }

    /**
     * Plain refresh with no override: a null setting together with SpeakerType.INVALID makes every
     * group come from the status.
     */
    private void applyPassFilterFrequency(CrossoverSetting cr, AudioOutputMode mode) {
        applyPassFilterFrequencyEx(cr, mode, null, AudioOutputMode.STANDARD, SpeakerType.INVALID);
    }

    /**
     * Pushes cutoff frequencies into the tiles and the switch, cutoff and slope texts into the
     * adapter rows. An echo handler passes its buffered group as overrideSetting; in STANDARD it
     * replaces the group whose object findSpeakerCrossoverSetting returns for the override type,
     * compared by reference. Example: type Rear in STANDARD resolves to cr.rear, so RL and RR show
     * the buffered values while front and subwoofer keep the status values. A missing cutoff shows
     * 0.0, and -1 is passed for the filter side a speaker does not have.
     */
    private void applyPassFilterFrequencyEx(CrossoverSetting cr, AudioOutputMode mode, CrossoverSetting.SpeakerCrossoverSetting overrideSetting, AudioOutputMode overrideMode, SpeakerType overrideSpeakerType) {
        if (mode == AudioOutputMode.STANDARD) {
            CrossoverSetting.SpeakerCrossoverSetting cs = cr.front;
            CutoffSetting cutoffSetting = cr.front.cutoffSetting;
            if (overrideSetting != null && mode == overrideMode && cr.findSpeakerCrossoverSetting(overrideSpeakerType) == cr.front) {
                cs = overrideSetting;
                cutoffSetting = overrideSetting.cutoffSetting;
            }
            float frequency = (cutoffSetting != null) ? cutoffSetting.getFrequency() : 0.0f;
            mFlSpeakerInfo.setHighPassFilterFrequency(frequency);
            mFlSpeakerInfo.setLowPassFilterFrequency(-1);
            mFrSpeakerInfo.setHighPassFilterFrequency(frequency);
            mFrSpeakerInfo.setLowPassFilterFrequency(-1);
            applyToAdapters(cs, mFlAdapter, mFrAdapter);

            cs = cr.rear;
            cutoffSetting = cr.rear.cutoffSetting;
            if (overrideSetting != null && mode == overrideMode && cr.findSpeakerCrossoverSetting(overrideSpeakerType) == cr.rear) {
                cs = overrideSetting;
                cutoffSetting = overrideSetting.cutoffSetting;
            }
            frequency = (cutoffSetting != null) ? cutoffSetting.getFrequency() : 0.0f;
            mRlSpeakerInfo.setHighPassFilterFrequency(frequency);
            mRlSpeakerInfo.setLowPassFilterFrequency(-1);
            mRrSpeakerInfo.setHighPassFilterFrequency(frequency);
            mRrSpeakerInfo.setLowPassFilterFrequency(-1);
            applyToAdapters(cs, mRlAdapter, mRrAdapter);

            cs = cr.subwooferStandardMode;
            cutoffSetting = cr.subwooferStandardMode.cutoffSetting;
            if (overrideSetting != null && mode == overrideMode && cr.findSpeakerCrossoverSetting(overrideSpeakerType) == cr.subwooferStandardMode) {
                cs = overrideSetting;
                cutoffSetting = overrideSetting.cutoffSetting;
            }
            frequency = (cutoffSetting != null) ? cutoffSetting.getFrequency() : 0.0f;
            mSwSpeakerInfo.setHighPassFilterFrequency(-1);
            mSwSpeakerInfo.setLowPassFilterFrequency(frequency);
            applyToAdapters(cs, mSwAdapter);
            // Only this STANDARD branch refreshes the graph here, and it passes the same override
            // so that only the edited group's curves are set again.
            updateFilterGraph(getStatusHolder().getCarDeviceStatus(), mode, overrideSetting, overrideMode, overrideSpeakerType, null);
        } else {
            // This branch reads only the status groups: FL and FR get the high cutoff, RL and RR
            // get both the midHPF and midLPF cutoffs, and SW gets the network subwoofer cutoff.
            // overrideSetting is not read here.
            CutoffSetting highCutoff = cr.high.cutoffSetting;
            float frequency = (highCutoff != null) ? highCutoff.getFrequency() : 0.0f;
            mFlSpeakerInfo.setHighPassFilterFrequency(frequency);
            mFlSpeakerInfo.setLowPassFilterFrequency(-1);
            mFrSpeakerInfo.setHighPassFilterFrequency(frequency);
            mFrSpeakerInfo.setLowPassFilterFrequency(-1);
            applyToAdapters(cr.high, mFlAdapter, mFrAdapter);

            CutoffSetting midHpfCutoff = cr.midHPF.cutoffSetting;
            frequency = (midHpfCutoff != null) ? midHpfCutoff.getFrequency() : 0.0f;
            mRlSpeakerInfo.setHighPassFilterFrequency(frequency);
            mRrSpeakerInfo.setHighPassFilterFrequency(frequency);
            CutoffSetting midLpfCutoff = cr.midLPF.cutoffSetting;
            frequency = (midLpfCutoff != null) ? midLpfCutoff.getFrequency() : 0.0f;
            mRlSpeakerInfo.setLowPassFilterFrequency(frequency);
            mRrSpeakerInfo.setLowPassFilterFrequency(frequency);
            applyToAdapters(cr.midHPF, mRlAdapter, mRrAdapter);
            applyToAdapters(cr.midLPF, mRlAdapter, mRrAdapter);

            CutoffSetting subwooferCutoff = cr.subwoofer2WayNetworkMode.cutoffSetting;
            frequency = (subwooferCutoff != null) ? subwooferCutoff.getFrequency() : 0.0f;
            mSwSpeakerInfo.setHighPassFilterFrequency(-1);
            mSwSpeakerInfo.setLowPassFilterFrequency(frequency);
            applyToAdapters(cr.subwoofer2WayNetworkMode, mSwAdapter);
        }
    }

    /**
     * Writes the current values for one crossover group into the matching rows: "ON" for ON or
     * ON_FIXED and "OFF" otherwise, the cutoff through NumberFormatUtil.formatFrequency, and the
     * slope level through LEVEL_FORMAT, so level 2 shows "+2dB". A missing cutoff or slope is
     * shown as 0. Front, Rear, High and MidHPF write HPF rows and other types LPF rows, which is
     * what lets the network branch call this twice for the rear adapters.
     */
    private void applyToAdapters(CrossoverSetting.SpeakerCrossoverSetting cs, GridSpeakerSettingMenuAdapter... adapters) {
        int switchState = (cs.hpfLpfSetting == HpfLpfSetting.ON || cs.hpfLpfSetting == HpfLpfSetting.ON_FIXED) ? 1 : 0;
        CutoffSetting cutoffSetting = cs.cutoffSetting;
        float frequency = (cutoffSetting != null) ? cutoffSetting.getFrequency() : 0.0f;
        SlopeSetting slopeSetting = cs.slopeSetting;
        int slope = (slopeSetting != null) ? slopeSetting.getLevel() : 0;
        // ----
        SpeakerType type = cs.speakerType;
        int high = (type == SpeakerType.Front || type == SpeakerType.Rear
                 || type == SpeakerType.High || type == SpeakerType.MidHPF) ? 1 : 0;
        for (GridSpeakerSettingMenuAdapter a : adapters) {
            if (a == null) {
                continue;
            }
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item, item2;
            // HPF/LPF
            item = a.findItem(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF);
            item.currentValue = (switchState != 0) ? "ON" : "OFF";
            writeItemToConvertView(a, a.getPosition(item), item.type);
            // HPF/LPFカットオフ
            item = a.findItem(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_CUTOFF : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_CUTOFF);
            item.currentValue = NumberFormatUtil.formatFrequency(frequency, true);
            writeItemToConvertView(a, a.getPosition(item), item.type);
            // HPF/LPFスロープ
            item = a.findItem(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
            // Landscape has no separate slope item, so findItem returns null and the text goes
            // into currentValue2 of the cutoff item that carries the slope as its second type.
            item2 = a.findItem2(high != 0 ? SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
            if (item != null) {
                item.currentValue = String.format(Locale.ENGLISH, LEVEL_FORMAT, slope);
                writeItemToConvertView(a, a.getPosition(item), item.type);
            } else {
                item2.currentValue2 = String.format(Locale.ENGLISH, LEVEL_FORMAT, slope);
                writeItemToConvertView(a, a.getPosition(item2), item2.type);
            }
        }
    }

    /**
     * Each speaker's distance is its step multiplied by the unit multiplier; with no step unit the
     * multiplier is 0, so every distance shows as 0. The tiles also get 1 when the unit is _1inch
     * and 0 for every other unit.
     */
    private void applyTimeAlignment(TimeAlignmentSetting ta, ListeningPositionSetting lp) {
        float unitMul = (ta.stepUnit != null) ? ta.stepUnit.multiplier : 0;
        int is1inch = (ta.stepUnit == TimeAlignmentStepUnit._1inch) ? 1 : 0;
        mFlSpeakerInfo.setTimeAlignment(ta.frontLeftHighLeftStep * unitMul, is1inch);
        mFrSpeakerInfo.setTimeAlignment(ta.frontRightHighRightStep * unitMul, is1inch);
        mRlSpeakerInfo.setTimeAlignment(ta.rearLeftMidLeftStep * unitMul, is1inch);
        mRrSpeakerInfo.setTimeAlignment(ta.rearRightMidRightStep * unitMul, is1inch);
        mSwSpeakerInfo.setTimeAlignment(ta.subwooferStep * unitMul, is1inch);
        // Time Alignment ON/OFF Button の表示制御
        switch (ta.mode) {
            // Initial, AutoTA, Custom and OFF map to button modes 0 to 3; any other mode leaves
            // the button as it was.
            case Initial:
                mTaButton.setTaMode(0);
                break;
            case AutoTA:
                mTaButton.setTaMode(1);
                break;
            case Custom:
                mTaButton.setTaMode(2);
                break;
            case OFF:
                mTaButton.setTaMode(3);
                break;
        }
        // ----
        applyToAdapter(ta.frontLeftHighLeftStep * unitMul, ta.stepUnit, mFlAdapter);
        applyToAdapter(ta.frontRightHighRightStep * unitMul, ta.stepUnit, mFrAdapter);
        applyToAdapter(ta.rearLeftMidLeftStep * unitMul, ta.stepUnit, mRlAdapter);
        applyToAdapter(ta.rearRightMidRightStep * unitMul, ta.stepUnit, mRrAdapter);
        applyToAdapter(ta.subwooferStep * unitMul, ta.stepUnit, mSwAdapter);
    }

    /**
     * Formats one distance to one decimal place with a unit and then removes ".0": 15.0 with
     * _2_5cm becomes "15.0cm" and then "15cm", while 15.3 stays "15.3cm". Every unit other than
     * _2_5cm, null included, is labelled "in.".
     */
    private void applyToAdapter(float distance, TimeAlignmentStepUnit unit, SpeakerSettingMenuAdapter adapter) {
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.TIME_ALIGNMENT);
        String unitString = (unit == TimeAlignmentStepUnit._2_5cm) ? "cm" : "in.";
        item.currentValue = String.format(Locale.ENGLISH, DISTANCE_FORMAT, distance, unitString).replace(".0", "");
        writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
    }

    /**
     * Maps OFF, FRONT_LEFT, FRONT_RIGHT, FRONT and ALL to seat positions 0 to 4 with an English
     * label. Any other value keeps position 0 and sets a null label, so the text view is cleared.
     * Both seat views get the position whichever one is visible.
     */
    private void applyListeningPosition(ListeningPositionSetting lp) {
        int position = 0;
        String viewText = null;
        switch (lp) {
            case OFF:
                position = 0;
                viewText = "OFF";
                break;
            case FRONT_LEFT:
                position = 1; // FL
                viewText = "Front Left";
                break;
            case FRONT_RIGHT:
                position = 2; // FR
                viewText = "Front Right";
                break;
            case FRONT:
                position = 3; // F
                viewText = "Front";
                break;
            case ALL:
                position = 4; // ALL
                viewText = "All";
                break;
        }
        mStdSeatView.setListeningPosition(position);
        mNwSeatView.setListeningPosition(position);
        mListeningPositionText.setText(viewText);
        // Listening Position Setting Menu の表示位置を同期
        mListeningPositionSettingMenu.setCurrentListeningPosition(lp);
    }

    /**
     * Recolours from mAppearance. The FL/FR pair colour, the RL/RR pair colour and the SW colour
     * go to the graph controller and to the tiles' type lines; the seat tint depends on whether
     * the car-specific audio menu is supported; the adapters get new button and value colours. It
     * uses mFilterGraphController, so it can run only after onCreateView.
     */
    private void applyAppearance() {
        if (mFlSpeakerInfo == null) {
            return; // view not inflated
        }
        Context context = getContext();
        int mainColor = ContextCompat.getColor(context, mAppearance.colorId);
        // ------ SpeakerInfo/SpeakerSettingMenu ------
        int pair1Color = ContextCompat.getColor(context, mAppearance.advancedSetting.flFrHlHrColorId);
        int pair2Color = ContextCompat.getColor(context, mAppearance.advancedSetting.rlRrMlMrColorId);
        int swColor = ContextCompat.getColor(context, mAppearance.advancedSetting.swColorId);
        mFilterGraphController.setSpeakerColors(pair1Color, pair2Color, swColor);
        ColorStateList iconBackgroundTint = ContextCompat.getColorStateList(context, mAppearance.advancedSetting.speakerIconBackgroundTint);
        for (SpeakerInfoView v : speakerViews()) {
            if (v == null) {
                continue;
            }
            v.setSpeakerIconBackgroundTint(iconBackgroundTint);
        }
        mFlSpeakerInfo.setSpeakerTypeLineColor(pair1Color);
        mFrSpeakerInfo.setSpeakerTypeLineColor(pair1Color);
        mRlSpeakerInfo.setSpeakerTypeLineColor(pair2Color);
        mRrSpeakerInfo.setSpeakerTypeLineColor(pair2Color);
        mSwSpeakerInfo.setSpeakerTypeLineColor(swColor);
        // ------ SeatView ------
        ColorStateList seatBackgroundTint;
        // The two seat tints are separate appearance resources, chosen on each call from the
        // status holder, so a change in that support shows at the next appearance refresh.
        if (getStatusHolder().isCarSpecificAudioMenuSupported()) {
            seatBackgroundTint = ContextCompat.getColorStateList(context, mAppearance.advancedSetting.seatBackgroundTintAc2);
        } else {
            seatBackgroundTint = ContextCompat.getColorStateList(context, mAppearance.advancedSetting.seatBackgroundTint);
        }
        mStdSeatView.setSeatBackgroundTint(seatBackgroundTint);
        mNwSeatView.setSeatBackgroundTint(seatBackgroundTint);
        // ------ listeningPositionText ------
        if (mListeningPositionText != null) {
            mListeningPositionText.setTextColor(mainColor);
        }
        // set Time Alignment ON/OFF Button Colors
        ColorStateList taColor = ContextCompat.getColorStateList(context, mAppearance.advancedSetting.taButtonBackgroundTint);
        ColorStateList taTextColor = ContextCompat.getColorStateList(context, mAppearance.advancedSetting.taButtonTextColorList);
        ViewCompat.setBackgroundTintList(mTaButton, taColor);
        mTaButton.setValueColorList(taTextColor);
        // adapters
        ColorStateList buttonBackgroundTint = ContextCompat.getColorStateList(context, mAppearance.buttonBackgroundTint);
        ColorStateList textColorList = ContextCompat.getColorStateList(context, mAppearance.textColorList);
        for (SpeakerSettingMenuAdapter aa : adapters()) {
            if (aa == null) {
                continue;
            }
            aa.setButtonBackgroundTint(buttonBackgroundTint);
            aa.setCurrentValueTextColor(textColorList);
        }
        mListeningPositionSettingMenu.setListViewSelector(mAppearance.list.selectorId);
    }

    @OnClick(R.id.taButton)
    void onTaButtonClicked() {
        // Only posts the shared toggle instance; in this class the button's mode display changes
        // only in applyTimeAlignment, when a time-alignment setting is applied.
        BusHolder.getInstance().post(ToggleTimeAlignmentModeEvent.INSTANCE);
    }

    /**
     * Picks the adapter, the menu speaker type, the line colour and the graph speaker from the
     * clicked tile's id, then loads that adapter into the sliding menu, slides it up and
     * highlights the speaker in the graph. The colours are read from the appearance current at
     * click time, not from mAppearance.
     */
    @OnClick({R.id.flSpeakerInfo, R.id.frSpeakerInfo, R.id.swSpeakerInfo, R.id.rlSpeakerInfo, R.id.rrSpeakerInfo})
    void onSpeakerInfoClicked(SpeakerInfoView siv) {
        StatusHolder holder = getStatusHolder();
        CarDeviceSpec spec = holder.getCarDeviceSpec();
        AudioOutputMode mode = spec.audioSettingSpec.audioOutputMode;
        int type = 0;
        SpeakerSettingMenuAdapter adapter = null;
        FilterGraphViewController.Speaker speaker = null;
        // ----
        Context context = getContext();
        AppearanceSpec appearance = AppearanceSpec.getCurrentAppearance(context);
        int pair1Color = ContextCompat.getColor(context, appearance.advancedSetting.flFrHlHrColorId);
        int pair2Color = ContextCompat.getColor(context, appearance.advancedSetting.rlRrMlMrColorId);
        int swColor = ContextCompat.getColor(context, appearance.advancedSetting.swColorId);
        int speakerTypeLineColor = pair1Color;
        // ----
        switch (siv.getId()) {
            case R.id.flSpeakerInfo:
                // Same codes as applyAudioOutputMode: 0 to 3 for the corners in STANDARD and 5 to
                // 8 in any other mode, while the subwoofer is 4 in both.
                type = (mode == AudioOutputMode.STANDARD) ? 0 : 5;
                adapter = mFlAdapter;
                speaker = FilterGraphViewController.Speaker.FrontLeft;
                break;
            case R.id.frSpeakerInfo:
                type = (mode == AudioOutputMode.STANDARD) ? 1 : 6;
                adapter = mFrAdapter;
                speaker = FilterGraphViewController.Speaker.FrontRight;
                break;
            case R.id.rlSpeakerInfo:
                type = (mode == AudioOutputMode.STANDARD) ? 2 : 7;
                adapter = mRlAdapter;
                speakerTypeLineColor = pair2Color;
                speaker = FilterGraphViewController.Speaker.RearLeft;
                break;
            case R.id.rrSpeakerInfo:
                type = (mode == AudioOutputMode.STANDARD) ? 3 : 8;
                adapter = mRrAdapter;
                speakerTypeLineColor = pair2Color;
                speaker = FilterGraphViewController.Speaker.RearRight;
                break;
            case R.id.swSpeakerInfo:
                type = 4;
                adapter = mSwAdapter;
                speakerTypeLineColor = swColor;
                speaker = FilterGraphViewController.Speaker.Subwoofer;
                break;
            // An unknown id returns before the still-null adapter is used.
            default:
                return;
        }
        adapter.notifyDataSetChanged();
        mSpeakerSettingMenu.setSpeakerType(type);
        mSpeakerSettingMenu.setSpeakerTypeLineColor(speakerTypeLineColor);
        mSpeakerSettingMenu.setAdapter(adapter);
        mSpeakerSettingMenu.slideUp();
        // ----
        setFilterGraphCurrentSpeaker(speaker);
    }

    @OnClick({R.id.stdSeatView, R.id.nwSeatView})
    void onSeatClicked() {
        mListeningPositionSettingMenu.slideUp();
    }

    /**
     * Tapping either graph closes one open menu, the speaker menu first; closing that menu also
     * clears the highlighted speaker in the graph.
     */
    @OnClick({R.id.graphViewL, R.id.graphViewR})
    void onGraphClicked() {
        if (mSpeakerSettingMenu.getVisibility() == View.VISIBLE) {
            mSpeakerSettingMenu.slideDown();
            setFilterGraphCurrentSpeaker(null);
        } else if (mListeningPositionSettingMenu.getVisibility() == View.VISIBLE) {
            mListeningPositionSettingMenu.slideDown();
        }
    }

    /**
     * Takes the click and does nothing; taButton is also bound to onTaButtonClicked.
     */
    @OnClick({R.id.taButton, R.id.menuButton})
    void onMenuClicked() {
        // take no action
    }

    /**
     * Closes at most one menu per press, the speaker menu before the listening-position menu, and
     * clears the graph highlight along with the speaker menu. Returns true when a menu was closed
     * and false when neither was visible.
     */
    public boolean onBackPressed() {
        boolean handled = false;
        if (mSpeakerSettingMenu.getVisibility() == View.VISIBLE) {
            mSpeakerSettingMenu.slideDown();
            setFilterGraphCurrentSpeaker(null);
            handled = true;
        }
        if (!handled) {
            if (mListeningPositionSettingMenu.getVisibility() == View.VISIBLE) {
                mListeningPositionSettingMenu.slideDown();
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Reads the setting from the list's own adapter by position and posts the enum value itself on
     * the bus; in this class the seat views change only when a later applyStatus reads the new
     * value.
     */
    private AdapterView.OnItemClickListener mOnListeningPositionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListeningPositionAdapter adapter = (ListeningPositionAdapter) parent.getAdapter();
            mListeningPositionSettingMenu.slideDown();
            ListeningPositionSetting setting = adapter.getItem(position);
            BusHolder.getInstance().post(setting);
        }
    };

    // ----
    /**
     * ECHO ON/OFF Subwoofer Switch
     */
    @Subscribe
    public void onEchoToggleSubwooferSwitch(EchoSubwooferSwitchToggleEvent ev) {
        // Local-echo handler for the subwoofer switch; events marked remote are ignored. A closed
        // buffer is opened with the device's current value first, whatever the op, so UpdateLocal
        // works even without an earlier OpenLocal. UpdateLocal flips ON and OFF in the buffer and
        // redraws only the switch row and the SW tile. CommitLocal posts a
        // SubwooferSwitchToggleEvent with CommitRemote and the buffered value and then closes;
        // CloseLocal drops the edit; OpenLocal opens again from the status.
        if (ev.isRemoteEv()) {
            return;
        }

        // local echo open
        if (bufferSubwooferSetting.getEntry() == null) {
            SubwooferSetting setting = getStatusHolder().getCarDeviceStatus().subwooferSetting;
            bufferSubwooferSetting.open(setting);
        }
        // update / commit / close
        if (ev.op == OpCommand.UpdateLocal) {
            SubwooferSetting setting;
            SubwooferSetting current = bufferSubwooferSetting.getEntry();
            // Updates flip the buffered value each time: ON becomes OFF and a second update makes
            // it ON again, all inside the buffer until the commit. Any other value ends the
            // handler with no change and no redraw.
            switch (current) {
                case ON:
                    setting = SubwooferSetting.OFF;
                    break;
                case OFF:
                    setting = SubwooferSetting.ON;
                    break;
                default:
                    return;
            }
            bufferSubwooferSetting.setEntry(setting);
        } else if (ev.op == OpCommand.CommitLocal) {
            SubwooferSwitchToggleEvent ev2 = new SubwooferSwitchToggleEvent(OpCommand.CommitRemote);
            ev2.data = bufferSubwooferSetting.getEntry();
            BusHolder.getInstance().post(ev2);

            // Closing after the post ends the session, and the next event for this buffer opens it
            // again from the device status.
            bufferSubwooferSetting.close();
        } else if (ev.op == OpCommand.CloseLocal) {
            bufferSubwooferSetting.close();
        } else if (ev.op == OpCommand.OpenLocal) {
            SubwooferSetting setting = getStatusHolder().getCarDeviceStatus().subwooferSetting;
            bufferSubwooferSetting.open(setting);
        }

        // apply update
        if (ev.op == OpCommand.UpdateLocal && bufferSubwooferSetting.getEntry() != null) {
            applySubwooferSetting(bufferSubwooferSetting.getEntry());
        }
    }

    /**
     * ECHO SUBWOOFER PHASE
     */
    @Subscribe
    public void onEchoToggleSubwooferPhase(EchoSubwooferPhaseToggleEvent ev) {
        // Same open, update, commit and close flow as the switch handler, flipping NORMAL and
        // REVERSE and posting a SubwooferPhaseToggleEvent on commit; each update redraws the phase
        // text, in its own row or in the landscape second slot, and the SW tile.
        if (ev.isRemoteEv()) {
            return;
        }

        // local echo open
        if (bufferSubwooferPhaseSetting.getEntry() == null) {
            SubwooferPhaseSetting setting = getStatusHolder().getCarDeviceStatus().subwooferPhaseSetting;
            bufferSubwooferPhaseSetting.open(setting);
        }
        // update / commit / close
        if (ev.op == OpCommand.UpdateLocal) {
            SubwooferPhaseSetting setting;
            SubwooferPhaseSetting current = bufferSubwooferPhaseSetting.getEntry();
            switch (current) {
                case NORMAL:
                    setting = SubwooferPhaseSetting.REVERSE;
                    break;
                case REVERSE:
                    setting = SubwooferPhaseSetting.NORMAL;
                    break;
                default:
                    return;
            }
            bufferSubwooferPhaseSetting.setEntry(setting);
        } else if (ev.op == OpCommand.CommitLocal) {
            SubwooferPhaseToggleEvent ev2 = new SubwooferPhaseToggleEvent(OpCommand.CommitRemote);
            ev2.data = bufferSubwooferPhaseSetting.getEntry();
            BusHolder.getInstance().post(ev2);

            bufferSubwooferPhaseSetting.close();
        } else if (ev.op == OpCommand.CloseLocal) {
            bufferSubwooferPhaseSetting.close();
        } else if (ev.op == OpCommand.OpenLocal) {
            SubwooferPhaseSetting setting = getStatusHolder().getCarDeviceStatus().subwooferPhaseSetting;
            bufferSubwooferPhaseSetting.open(setting);
        }

        // apply update
        if (ev.op == OpCommand.UpdateLocal && bufferSubwooferPhaseSetting.getEntry() != null) {
            applySubwooferPhaseSetting(bufferSubwooferPhaseSetting.getEntry());
        }
    }

    /**
     * ECHO ON/OFF CROSSOVER HPF/LPF Switch
     */
    @Subscribe
    public void onEchoToggleCrossoverHpfLpf(EchoHpfLpfToggleEvent ev) {
        // Works on the shared crossover buffer, which is opened with the group that
        // findSpeakerCrossoverSetting returns for ev.type. UpdateLocal flips the switch in the
        // buffered group, and the redraw passes that group as the override for ev.type, so in
        // STANDARD only that group's rows, tiles and curves show the edit. On commit,
        // HpfLpfToggleEvent carries the type and the buffered group.
        if (ev.isRemoteEv()) {
            return;
        }

        // local echo open
        if (bufferSpeakerCrossoverSetting.getEntry() == null) {
            CrossoverSetting cr = getStatusHolder().getCarDeviceStatus().crossoverSetting;
            CrossoverSetting.SpeakerCrossoverSetting setting = cr.findSpeakerCrossoverSetting(ev.type);
            bufferSpeakerCrossoverSetting.open(setting);
        }
        // update / commit / close
        if (ev.op == OpCommand.UpdateLocal) {
            CrossoverSetting.SpeakerCrossoverSetting setting = bufferSpeakerCrossoverSetting.getEntry();
            HpfLpfSetting toggled;
            // ON_FIXED and any other value fall to default, which ends the handler without a
            // change or a redraw, so a fixed filter is not switched off here.
            switch (setting.hpfLpfSetting) {
                case ON:
                    toggled = HpfLpfSetting.OFF;
                    break;
                case OFF:
                    toggled = HpfLpfSetting.ON;
                    break;
                default:
                    return;
            }
            setting.hpfLpfSetting = toggled;
        } else if (ev.op == OpCommand.CommitLocal) {
            HpfLpfToggleEvent ev2 = new HpfLpfToggleEvent(ev.type, OpCommand.CommitRemote);
            ev2.data = bufferSpeakerCrossoverSetting.getEntry();
            BusHolder.getInstance().post(ev2);

            bufferSpeakerCrossoverSetting.close();
        } else if (ev.op == OpCommand.CloseLocal) {
            bufferSpeakerCrossoverSetting.close();
        } else if (ev.op == OpCommand.OpenLocal) {
            CrossoverSetting cr = getStatusHolder().getCarDeviceStatus().crossoverSetting;
            CrossoverSetting.SpeakerCrossoverSetting setting = cr.findSpeakerCrossoverSetting(ev.type);
            bufferSpeakerCrossoverSetting.open(setting);
        }

        // apply update
        if (ev.op == OpCommand.UpdateLocal && bufferSpeakerCrossoverSetting.getEntry() != null) {
            applyPassFilterFrequencyEx(getStatusHolder().getCarDeviceStatus().crossoverSetting, mMode,
                    bufferSpeakerCrossoverSetting.getEntry(), mMode, ev.type);
        }
    }

    /**
     * ECHO HPF/LPF Cutoff Frequency UP/DOWN
     */
    @Subscribe
    public void onEchoUpDownCrossoverCutoff(EchoHpfLpfCutoffUpDownEvent ev) {
        // Same session flow on the shared crossover buffer, moving the cutoff by ev.delta steps.
        // On commit, HpfLpfCutoffUpDownEvent carries the type, the commit event's own delta and
        // the buffered group.
        if (ev.isRemoteEv()) {
            return;
        }

        // local echo open
        if (bufferSpeakerCrossoverSetting.getEntry() == null) {
            CrossoverSetting cr = getStatusHolder().getCarDeviceStatus().crossoverSetting;
            CrossoverSetting.SpeakerCrossoverSetting setting = cr.findSpeakerCrossoverSetting(ev.type);
            bufferSpeakerCrossoverSetting.open(setting);
        }
        // update / commit / close
        if (ev.op == OpCommand.UpdateLocal) {
            CrossoverSetting.SpeakerCrossoverSetting setting = bufferSpeakerCrossoverSetting.getEntry();
            CutoffSetting cutoff = setting.cutoffSetting;
            if (cutoff != null) {
                // A null cutoff, or a null result from toggle at either end of the range, keeps
                // the old cutoff; the redraw below still runs and shows the unchanged value.
                cutoff = cutoff.toggle(ev.delta);
                if (cutoff != null) {
                    setting.cutoffSetting = cutoff;
                }
            }
        } else if (ev.op == OpCommand.CommitLocal) {
            HpfLpfCutoffUpDownEvent ev2 = new HpfLpfCutoffUpDownEvent(ev.type, ev.delta, OpCommand.CommitRemote);
            ev2.data = bufferSpeakerCrossoverSetting.getEntry();
            BusHolder.getInstance().post(ev2);

            bufferSpeakerCrossoverSetting.close();
        } else if (ev.op == OpCommand.CloseLocal) {
            bufferSpeakerCrossoverSetting.close();
        } else if (ev.op == OpCommand.OpenLocal) {
            CrossoverSetting cr = getStatusHolder().getCarDeviceStatus().crossoverSetting;
            CrossoverSetting.SpeakerCrossoverSetting setting = cr.findSpeakerCrossoverSetting(ev.type);
            bufferSpeakerCrossoverSetting.open(setting);
        }

        // apply update
        if (ev.op == OpCommand.UpdateLocal && bufferSpeakerCrossoverSetting.getEntry() != null) {
            applyPassFilterFrequencyEx(getStatusHolder().getCarDeviceStatus().crossoverSetting, mMode,
                    bufferSpeakerCrossoverSetting.getEntry(), mMode, ev.type);
        }
    }

    /**
     * ECHO HPF/LPF Cutoff Slope UP/DOWN
     */
    @Subscribe
    public void onEchoUpDownCrossoverSlope(EchoHpfLpfSlopeUpDownEvent ev) {
        // Same flow for the slope level: toggle moves it by ev.delta and a null result leaves it
        // as it was. The commit event carries the type, the delta and the buffered group.
        if (ev.isRemoteEv()) {
            return;
        }

        // local echo open
        if (bufferSpeakerCrossoverSetting.getEntry() == null) {
            CrossoverSetting cr = getStatusHolder().getCarDeviceStatus().crossoverSetting;
            CrossoverSetting.SpeakerCrossoverSetting setting = cr.findSpeakerCrossoverSetting(ev.type);
            bufferSpeakerCrossoverSetting.open(setting);
        }
        // update / commit / close
        if (ev.op == OpCommand.UpdateLocal) {
            CrossoverSetting.SpeakerCrossoverSetting setting = bufferSpeakerCrossoverSetting.getEntry();
            SlopeSetting slope = setting.slopeSetting.toggle(ev.delta);
            if (slope != null) {
                setting.slopeSetting = slope;
            }
        } else if (ev.op == OpCommand.CommitLocal) {
            HpfLpfSlopeUpDownEvent ev2 = new HpfLpfSlopeUpDownEvent(ev.type, ev.delta, OpCommand.CommitRemote);
            ev2.data = bufferSpeakerCrossoverSetting.getEntry();
            BusHolder.getInstance().post(ev2);

            bufferSpeakerCrossoverSetting.close();
        } else if (ev.op == OpCommand.CloseLocal) {
            bufferSpeakerCrossoverSetting.close();
        } else if (ev.op == OpCommand.OpenLocal) {
            CrossoverSetting cr = getStatusHolder().getCarDeviceStatus().crossoverSetting;
            CrossoverSetting.SpeakerCrossoverSetting setting = cr.findSpeakerCrossoverSetting(ev.type);
            bufferSpeakerCrossoverSetting.open(setting);
        }

        // apply update
        if (ev.op == OpCommand.UpdateLocal && bufferSpeakerCrossoverSetting.getEntry() != null) {
            applyPassFilterFrequencyEx(getStatusHolder().getCarDeviceStatus().crossoverSetting, mMode,
                    bufferSpeakerCrossoverSetting.getEntry(), mMode, ev.type);
        }
    }

    /**
     * ECHO SPEAKER LEVEL UP/DOWN
     */
    @Subscribe
    public void onEchoUpDownSpeakerLevel(EchoSpeakerLevelUpDownEvent ev) {
        // Reads the channel's level from the buffer, adds ev.delta and writes it back only when
        // the result lies within minimumLevel and maximumLevel. An accepted update redraws the
        // tiles and level rows and then rebuilds the graph with the buffered levels passed as
        // levelSetting, so the curve heights follow the edit.
        if (ev.isRemoteEv()) {
            return;
        }

        // local echo open
        if (bufferSpeakerLevelSetting.getEntry() == null) {
            SpeakerLevelSetting setting = getStatusHolder().getCarDeviceStatus().speakerLevelSetting;
            bufferSpeakerLevelSetting.open(setting);
        }
        // update / commit / close
        if (ev.op == OpCommand.UpdateLocal) {
            SpeakerLevelSetting setting = bufferSpeakerLevelSetting.getEntry();
            int level;
            // An unknown channel type returns before anything is changed.
            switch (ev.type) {
                case BaseSpeakerLevelUpDownEvent.TYPE_FRONT_LEFT_HIGH_LEFT:
                    level = setting.frontLeftHighLeftLevel;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_FRONT_RIGHT_HIGH_RIGHT:
                    level = setting.frontRightHighRightLevel;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_REAR_LEFT_MID_LEFT:
                    level = setting.rearLeftMidLeftLevel;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_REAR_RIGHT_MID_RIGHT:
                    level = setting.rearRightMidRightLevel;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_SUBWOOFER:
                    level = setting.subwooferLevel;
                    break;
                default:
                    return;
            }
            level += ev.delta;
            // Example: level 9, delta +2 and maximum 10 give 11, so the handler returns without
            // changing the buffer or redrawing, and the buffer stays open.
            if (level < setting.minimumLevel || level > setting.maximumLevel) {
                return;
            }
            switch (ev.type) {
                case BaseSpeakerLevelUpDownEvent.TYPE_FRONT_LEFT_HIGH_LEFT:
                    setting.frontLeftHighLeftLevel = level;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_FRONT_RIGHT_HIGH_RIGHT:
                    setting.frontRightHighRightLevel = level;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_REAR_LEFT_MID_LEFT:
                    setting.rearLeftMidLeftLevel = level;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_REAR_RIGHT_MID_RIGHT:
                    setting.rearRightMidRightLevel = level;
                    break;
                case BaseSpeakerLevelUpDownEvent.TYPE_SUBWOOFER:
                    setting.subwooferLevel = level;
                    break;
                default:
                    return;
            }
        } else if (ev.op == OpCommand.CommitLocal) {
            SpeakerLevelUpDownEvent ev2 = new SpeakerLevelUpDownEvent(ev.type, ev.delta, OpCommand.CommitRemote);
            ev2.data = bufferSpeakerLevelSetting.getEntry();
            BusHolder.getInstance().post(ev2);

            bufferSpeakerLevelSetting.close();
        } else if (ev.op == OpCommand.CloseLocal) {
            bufferSpeakerLevelSetting.close();
        } else if (ev.op == OpCommand.OpenLocal) {
            SpeakerLevelSetting setting = getStatusHolder().getCarDeviceStatus().speakerLevelSetting;
            bufferSpeakerLevelSetting.open(setting);
        }

        // apply update
        if (ev.op == OpCommand.UpdateLocal && bufferSpeakerLevelSetting.getEntry() != null) {
            applySpeakerLevelSetting(bufferSpeakerLevelSetting.getEntry());
            StatusHolder sh = getStatusHolder();
            CarDeviceSpec spec = sh.getCarDeviceSpec();
            AudioOutputMode mode = spec.audioSettingSpec.audioOutputMode;
            updateFilterGraph(sh.getCarDeviceStatus(), mode, null, AudioOutputMode.STANDARD,
                    SpeakerType.INVALID, bufferSpeakerLevelSetting.getEntry());
        }
    }

    /**
     * ECHO TIME ALIGNMENT UP/DOWN
     */
    @Subscribe
    public void onEchoUpDownTimeAlignment(EchoTimeAlignmentUpDownEvent ev) {
        // Same bounded step edit as the speaker level, using minimumStep and maximumStep; for
        // example, step 0 with minimum 0 and delta -1 gives -1 and is rejected. An accepted update
        // redraws the tile distances, the button mode and the rows from the buffer, while the
        // listening position is still read from the device status.
        if (ev.isRemoteEv()) {
            return;
        }

        // local echo open
        if (bufferTimeAlignmentSetting.getEntry() == null) {
            TimeAlignmentSetting setting = getStatusHolder().getCarDeviceStatus().timeAlignmentSetting;
            bufferTimeAlignmentSetting.open(setting);
        }
        // update / commit / close
        if (ev.op == OpCommand.UpdateLocal) {
            TimeAlignmentSetting setting = bufferTimeAlignmentSetting.getEntry();
            int step;
            switch (ev.type) {
                case BaseTimeAlignmentUpDownEvent.TYPE_FRONT_LEFT_HIGH_LEFT:
                    step = setting.frontLeftHighLeftStep;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_FRONT_RIGHT_HIGH_RIGHT:
                    step = setting.frontRightHighRightStep;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_REAR_LEFT_MID_LEFT:
                    step = setting.rearLeftMidLeftStep;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_REAR_RIGHT_MID_RIGHT:
                    step = setting.rearRightMidRightStep;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_SUBWOOFER:
                    step = setting.subwooferStep;
                    break;
                default:
                    return;
            }
            step += ev.delta;
            if (step < setting.minimumStep || step > setting.maximumStep) {
                return;
            }
            switch (ev.type) {
                case BaseTimeAlignmentUpDownEvent.TYPE_FRONT_LEFT_HIGH_LEFT:
                    setting.frontLeftHighLeftStep = step;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_FRONT_RIGHT_HIGH_RIGHT:
                    setting.frontRightHighRightStep = step;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_REAR_LEFT_MID_LEFT:
                    setting.rearLeftMidLeftStep = step;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_REAR_RIGHT_MID_RIGHT:
                    setting.rearRightMidRightStep = step;
                    break;
                case BaseTimeAlignmentUpDownEvent.TYPE_SUBWOOFER:
                    setting.subwooferStep = step;
                    break;
                default:
                    return;
            }
        } else if (ev.op == OpCommand.CommitLocal) {
            TimeAlignmentUpDownEvent ev2 = new TimeAlignmentUpDownEvent(ev.type, ev.delta, OpCommand.CommitRemote);
            ev2.data = bufferTimeAlignmentSetting.getEntry();
            BusHolder.getInstance().post(ev2);

            bufferTimeAlignmentSetting.close();
        } else if (ev.op == OpCommand.CloseLocal) {
            bufferTimeAlignmentSetting.close();
        } else if (ev.op == OpCommand.OpenLocal) {
            TimeAlignmentSetting setting = getStatusHolder().getCarDeviceStatus().timeAlignmentSetting;
            bufferTimeAlignmentSetting.open(setting);
        }

        // apply update
        if (ev.op == OpCommand.UpdateLocal && bufferTimeAlignmentSetting.getEntry() != null) {
            ListeningPositionSetting lp = getStatusHolder().getCarDeviceStatus().listeningPositionSetting;
            applyTimeAlignment(bufferTimeAlignmentSetting.getEntry(), lp);
        }
    }

    // ----
    private void setupFilterGraph() {
        // Builds the default graph spec into one geometry and one path builder; that single
        // geometry feeds the frequency labels, both background grids and the controller, so the
        // labels and curves are laid out from the same values.
        FilterGraphSpec spec = FilterDesignDefaults.defaultFilterGraphSpec();
        FilterGraphGeometry geometry = new FilterGraphGeometry(spec);
        FilterPathBuilder builder = new FilterPathBuilder(geometry);
        // Frequency strings
        if (mFrequenciesL != null) {
            mFrequenciesL.setFrequencyStrings(geometry);
        }
        if (mFrequenciesR != null) {
            mFrequenciesR.setFrequencyStrings(geometry);
        }
        // Background grid
        mFilterGraphViewL.getBackgroundView().setGridPath(FilterDesignDefaults.defaultPathBuilderGridPathSpec(), geometry);
        mFilterGraphViewR.getBackgroundView().setGridPath(FilterDesignDefaults.defaultPathBuilderGridPathSpec(), geometry);
        // Speaker Filter Curves and Controller
        mFilterGraphController = new FilterGraphViewController(builder, mFilterGraphViewL, mFilterGraphViewR);
        // ----
        if (getStatusHolder().isJasperAudioMenuEnabled()) {
            // Hiding the right view here leaves it inside the controller; only its visibility
            // changes.
            mFilterGraphViewR.setVisibility(View.GONE);
        }
    }

    /**
     * true uses the controller's update() and false uses update(0); onStart passes false, and the
     * status and session handlers pass true.
     */
    private void redrawFilterGraph(boolean animate) {
        if (animate) {
            mFilterGraphController.update();
        } else {
            mFilterGraphController.update(0);
        }
    }

    /**
     * null clears the highlighted speaker, as happens whenever the speaker menu closes.
     */
    private void setFilterGraphCurrentSpeaker(FilterGraphViewController.Speaker current) {
        mFilterGraphController.setCurrentSpeaker(current);
    }

    /**
     * Pushes the subwoofer switch state and then one filter per speaker to the controller, each
     * with its level and the busy flag. levelSetting, when given, replaces the status levels; the
     * speaker-level echo uses this.
     */
    private void updateFilterGraph(CarDeviceStatus status, AudioOutputMode mode, CrossoverSetting.SpeakerCrossoverSetting overrideSetting, AudioOutputMode overrideMode, SpeakerType overrideSpeakerType, SpeakerLevelSetting levelSetting) {
        mFilterGraphController.setSubwooferOn(status.subwooferSetting == SubwooferSetting.ON);
        SpeakerLevelSetting speakerLevelSetting;
        if (levelSetting != null) {
            speakerLevelSetting = levelSetting;
        } else {
            speakerLevelSetting = status.speakerLevelSetting;
        }
        CrossoverSetting crossoverSetting = status.crossoverSetting;
        // ----
        switch (mode) {
            case STANDARD: {
                // In STANDARD an overrideSetting limits the update to the group named by
                // overrideSpeakerType. For Rear, rl and rr get the buffered group while fl, fr and
                // sub stay null and are skipped, leaving their curves as they were; with no
                // override, all five come from the status.
                FilterGraphViewController.Crossover fl = null, fr = null, rl = null, rr = null;
                // front
                if (overrideSetting != null && overrideMode == mode && overrideSpeakerType == SpeakerType.Front) {
                    fl = translateCrossover(overrideSetting);
                } else if (overrideSetting == null) {
                    fl = translateCrossover(crossoverSetting.front);
                }
                if (fl != null) {
                    mFilterGraphController.setFilter(
                            FilterGraphViewController.Speaker.FrontLeft,
                            speakerLevelSetting.frontLeftHighLeftLevel,
                            fl,
                            null,
                            isBusy());
                }
                if (overrideSetting != null && overrideMode == mode && overrideSpeakerType == SpeakerType.Front) {
                    fr = translateCrossover(overrideSetting);
                } else if (overrideSetting == null) {
                    fr = translateCrossover(crossoverSetting.front);
                }
                if (fr != null) {
                    mFilterGraphController.setFilter(
                            FilterGraphViewController.Speaker.FrontRight,
                            speakerLevelSetting.frontRightHighRightLevel,
                            fr,
                            null,
                            isBusy());
                }
                // rear
                if (overrideSetting != null && overrideMode == mode && overrideSpeakerType == SpeakerType.Rear) {
                    rl = translateCrossover(overrideSetting);
                } else if (overrideSetting == null) {
                    rl = translateCrossover(crossoverSetting.rear);
                }
                if (rl != null) {
                    mFilterGraphController.setFilter(
                            FilterGraphViewController.Speaker.RearLeft,
                            speakerLevelSetting.rearLeftMidLeftLevel,
                            rl,
                            null,
                            isBusy());
                }
                if (overrideSetting != null && overrideMode == mode && overrideSpeakerType == SpeakerType.Rear) {
                    rr = translateCrossover(overrideSetting);
                } else if (overrideSetting == null) {
                    rr = translateCrossover(crossoverSetting.rear);
                }
                if (rr != null) {
                    mFilterGraphController.setFilter(
                            FilterGraphViewController.Speaker.RearRight,
                            speakerLevelSetting.rearRightMidRightLevel,
                            rr,
                            null,
                            isBusy());
                }
                // subwoofer (low pass)
                FilterGraphViewController.Crossover sub = null;
                // The subwoofer's group goes in the low-pass argument, while the other speakers
                // pass theirs as the high-pass argument.
                if (overrideSetting != null && overrideMode == mode && overrideSpeakerType == SpeakerType.SubwooferStandardMode) {
                    sub = translateCrossover(overrideSetting);
                } else if (overrideSetting == null) {
                    sub = translateCrossover(crossoverSetting.subwooferStandardMode);
                }
                if (sub != null) {
                    mFilterGraphController.setFilter(
                            FilterGraphViewController.Speaker.Subwoofer,
                            speakerLevelSetting.subwooferLevel,
                            null,
                            sub,
                            isBusy());
                }
            }
            break;
            // This case sets all five curves from the status without reading the override: FL and
            // FR get a high pass, RL and RR a band pass from midHPF and midLPF, and SW a low pass.
            case TWO_WAY_NETWORK:
                // high pass
                mFilterGraphController.setFilter(
                        FilterGraphViewController.Speaker.FrontLeft,
                        speakerLevelSetting.frontLeftHighLeftLevel,
                        translateCrossover(crossoverSetting.high),
                        null,
                        isBusy());
                mFilterGraphController.setFilter(
                        FilterGraphViewController.Speaker.FrontRight,
                        speakerLevelSetting.frontRightHighRightLevel,
                        translateCrossover(crossoverSetting.high),
                        null,
                        isBusy());
                // band pass
                mFilterGraphController.setFilter(
                        FilterGraphViewController.Speaker.RearLeft,
                        speakerLevelSetting.rearLeftMidLeftLevel,
                        translateCrossover(crossoverSetting.midHPF),
                        translateCrossover(crossoverSetting.midLPF),
                        isBusy());
                mFilterGraphController.setFilter(
                        FilterGraphViewController.Speaker.RearRight,
                        speakerLevelSetting.rearRightMidRightLevel,
                        translateCrossover(crossoverSetting.midHPF),
                        translateCrossover(crossoverSetting.midLPF),
                        isBusy());
                // low pass
                mFilterGraphController.setFilter(
                        FilterGraphViewController.Speaker.Subwoofer,
                        speakerLevelSetting.subwooferLevel,
                        null,
                        translateCrossover(crossoverSetting.subwoofer2WayNetworkMode),
                        isBusy());
                break;
        }
    }

    /**
     * Converts one group into the graph's Crossover: enabled for ON or ON_FIXED, the cutoff
     * frequency times 1000 cut to a long (80.0 becomes 80000 and 63.5 becomes 63500), and the
     * slope level. A null group gives null.
     */
    private FilterGraphViewController.Crossover translateCrossover(CrossoverSetting.SpeakerCrossoverSetting cs) {
        if (cs == null) {
            return null;
        }
        boolean enabled;
        switch (cs.hpfLpfSetting) {
            case ON:
            case ON_FIXED:
                enabled = true;
                break;
            default:
                enabled = false;
                break;
        }
        return new FilterGraphViewController.Crossover(
                enabled,
                (long) (cs.cutoffSetting.getFrequency() * 1000),
                cs.slopeSetting.getLevel());
    }

}
