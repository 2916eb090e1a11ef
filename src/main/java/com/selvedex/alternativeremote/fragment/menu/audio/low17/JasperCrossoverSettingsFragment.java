/*
 * Shows and edits crossover settings: a high-pass filter drawn on the front/rear speakers, a
 * low-pass filter drawn on the subwoofer, and the subwoofer switch and phase, through a settings
 * menu, a speaker info view and a filter graph. On view creation it builds the menu items for the
 * current orientation, copies the car device status into them, applies colours and draws the
 * graph; status and appearance events from the bus repeat that unless the fragment is busy. Local
 * echo events drive an edit cycle per setting: a LocalSettingBuffer holds the pending value,
 * UpdateLocal previews it in the menu and graph, and CommitLocal posts a CommitRemote event
 * carrying it. Bus events arrive only between onStart and onStop.
 */
package com.selvedex.alternativeremote.fragment.menu.audio.low17;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.SubwooferPhaseToggleEvent;
import com.selvedex.alternativeremote.event.SubwooferSwitchToggleEvent;
import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperHpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperHpfLpfSlopeUpDownEvent;
import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperHpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperSubwooferPhaseToggleEvent;
import com.selvedex.alternativeremote.event.localecho.low17.EchoJasperSubwooferSwitchToggleEvent;
import com.selvedex.alternativeremote.event.low17.JasperHpfLpfCutoffUpDownEvent;
import com.selvedex.alternativeremote.event.low17.JasperHpfLpfSlopeUpDownEvent;
import com.selvedex.alternativeremote.event.low17.JasperHpfLpfToggleEvent;
import com.selvedex.alternativeremote.event.typedef.OpCommand;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.LocalSettingBuffer;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17.OnEchoJasperHpfLpfCutoffChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17.OnEchoJasperHpfLpfSlopeChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17.OnEchoJasperHpfLpfSwitchChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17.OnEchoJasperSubwooferPhaseChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.echo.listener.low17.OnEchoJasperSubwooferSwitchChangingListenerImpl;
import com.selvedex.alternativeremote.fragment.menu.audio.helper.AdvancedSettingIf;
import com.selvedex.alternativeremote.passfiltergraph.FilterDesignDefaults;
import com.selvedex.alternativeremote.passfiltergraph.FilterGraphGeometry;
import com.selvedex.alternativeremote.passfiltergraph.FilterGraphSpec;
import com.selvedex.alternativeremote.passfiltergraph.FilterPathBuilder;
import com.selvedex.alternativeremote.passfiltergraph.JasperFilterGraphViewController;
import com.selvedex.alternativeremote.protocol.entity.AudioSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.CrossoverSetting;
import com.selvedex.alternativeremote.protocol.entity.CutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.HpfLpfSetting;
import com.selvedex.alternativeremote.protocol.entity.SlopeSetting;
import com.selvedex.alternativeremote.protocol.entity.SubwooferPhaseSetting;
import com.selvedex.alternativeremote.protocol.entity.SubwooferSetting;
import com.selvedex.alternativeremote.protocol.entity.low17.HpfLpfFilterType;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperCutoffSetting;
import com.selvedex.alternativeremote.protocol.entity.low17.JasperSlopeSetting;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.AppConfigUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.NumberFormatUtil;
import com.selvedex.alternativeremote.view.FilterFrequencyView;
import com.selvedex.alternativeremote.view.FilterGraphView;
import com.selvedex.alternativeremote.view.SpeakerInfoView;
import com.selvedex.alternativeremote.view.SpeakerSettingMenuAdapter;
import com.selvedex.alternativeremote.view.low17.JasperSpeakerSettingMenuAdapter;
import com.selvedex.alternativeremote.view.low17.JasperSpeakerSettingMenuView;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class JasperCrossoverSettingsFragment extends AbstractSettingFragment
        implements MenuContainerFragment.JasperCrossover, AdvancedSettingIf {
    public static final String TAG = "JasperCrossoverSettingsFragment";

    /**
     * One buffer per editable setting holds the value being edited; a null entry means no edit is
     * open, and each handler opens one from the current status when it finds none.
     */
    private LocalSettingBuffer<SubwooferSetting> bufferSubwooferSetting = new LocalSettingBuffer<>();
    private LocalSettingBuffer<SubwooferPhaseSetting> bufferSubwooferPhaseSetting = new LocalSettingBuffer<>();
    /**
     * HPF and LPF edits use separate buffers, chosen by the event's filter type, so a pending edit
     * on one filter is kept apart from the other.
     */
    private LocalSettingBuffer<CrossoverSetting.JasperCrossoverSetting> bufferJasperHpfCrossoverSetting = new LocalSettingBuffer<>();
    private LocalSettingBuffer<CrossoverSetting.JasperCrossoverSetting> bufferJasperLpfCrossoverSetting = new LocalSettingBuffer<>();

    /**
     * While true, status and appearance events are ignored so incoming updates do not overwrite
     * the menu during an edit; setBusy also forwards the flag to the menu view and the adapter.
     */
    private boolean busy = false;

    private AppearanceSpec mAppearance;

    /**
     * Created in onCreate and cleared in onDestroy, so it survives view recreation; the many calls
     * that use getCrossoverMenuAdapter() without a null check assume they run between those two
     * callbacks.
     */
    private JasperSpeakerSettingMenuAdapter mCrossoverMenuAdapter;
    public JasperSpeakerSettingMenuAdapter getCrossoverMenuAdapter() { return mCrossoverMenuAdapter; }
    public void setCrossoverMenuAdapter(JasperSpeakerSettingMenuAdapter value) { mCrossoverMenuAdapter = value; }

    /**
     * Package-private view fields are assigned by the generated injector and nulled by
     * ButterKnife.reset in onDestroyView.
     */
    TextView mTitleText;

    SpeakerInfoView mSwSpeakerInfo;
    /**
     * Bound as the click handler of the speaker info view; it reattaches the adapter to the menu
     * view.
     */
    void onSpeakerInfoClicked(SpeakerInfoView view) {
        showSettingMenu();
    }

    JasperSpeakerSettingMenuView mSpeakerSettingMenu;

    ImageView mImageViewSW;
    ImageView mImageViewFR;

    FilterGraphView mFilterGraphView;
    FilterFrequencyView mFrequencies;

    /**
     * Built in setupFilterGraph during onCreateView; applyAppearance, redrawFilterGraph and
     * updateFilterGraph use it without a check.
     */
    private JasperFilterGraphViewController mFilterGraphController;

    /**
     * The arguments bundle is empty; no state is passed in.
     */
    public static JasperCrossoverSettingsFragment newInstance() {
        JasperCrossoverSettingsFragment fragment = new JasperCrossoverSettingsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public JasperCrossoverSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is built once per fragment instance with the tint and text colours of the
        // appearance current at this point; later appearance changes recolour views in
        // applyAppearance but do not rebuild the adapter.
        super.onCreate(savedInstanceState);

        Context ctx = getContext();

        mAppearance = AppearanceSpec.getCurrentAppearance(ctx);

        ColorStateList buttonTint =
                ContextCompat.getColorStateList(ctx, mAppearance.buttonBackgroundTint);
        ColorStateList textColor =
                ContextCompat.getColorStateList(ctx, mAppearance.textColorList);

        setCrossoverMenuAdapter(new JasperSpeakerSettingMenuAdapter(ctx, "Jasper", buttonTint, textColor));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_jasper_crossover_settings, container, false);

        // Injection must come before setupFilterGraph, which reads mFrequencies, mFilterGraphView
        // and both speaker image views.
        ButterKnife.inject(this, v);

        setupFilterGraph();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleText.setText(R.string.crossoverSettings);

        // Read again so a change of appearance since onCreate is picked up.
        mAppearance = AppearanceSpec.getCurrentAppearance(getContext());

        // The order matters: openCrossoverSetting fills the adapter before applyStatus looks items
        // up, and applyStatus and applyAppearance give the graph controller its filters and
        // colours before the first draw.
        openCrossoverSetting();

        applyStatus();

        applyAppearance();

        // false makes the first draw use update(0) instead of the animated update.
        redrawFilterGraph(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means events posted while stopped do not reach this
        // fragment.
        BusHolder.getInstance().register(this);

        // The adapter is reattached on every start so the menu view shows the current item list.
        showSettingMenu();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // After this the view fields are null; the adapter and graph controller remain, and
        // applyStatus and applyAppearance return early on the null mSwSpeakerInfo.
        ButterKnife.reset(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // After this the adapter is null, so no menu method may run later.
        setCrossoverMenuAdapter(null);

        super.onDestroy();
    }

    public boolean onBackPressed() {
        // Always returns false; the fragment takes no action on back.
        return false;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void setBusy(boolean value) {
        busy = value;

        // The null checks let busy be set before the view is bound or after it is reset.
        if (mSpeakerSettingMenu != null) {
            mSpeakerSettingMenu.setBusy(value);
        }

        if (getCrossoverMenuAdapter() != null) {
            getCrossoverMenuAdapter().setBusy(value);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEv(boolean disallow) {
        if (mSpeakerSettingMenu != null) {
            mSpeakerSettingMenu.requestDisallowInterceptTouchEv(disallow);
        }
    }

    @Subscribe
    public void onUpdateStatus(StatusUpdateEvent event) {
        // Skipped while busy so pushed status does not replace values during an edit; unlike the
        // first draw, this redraw animates.
        if (isBusy()) return;

        applyStatus();

        redrawFilterGraph(true);
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent e) {
        if (isBusy()) return;

        // Compared by reference: the same AppearanceSpec instance counts as no change.
        if (mAppearance == e.appearanceSpec) {
            return;
        }
        mAppearance = e.appearanceSpec;

        applyAppearance();
    }

    /**
     * Bound to clicks on the graph container and does nothing.
     */
    void onGraphClicked() {
    }

    /**
     * Refreshes the on-screen row of one item without notifying the whole adapter. It returns null
     * unless this adapter is the one attached to the menu list and is showing; otherwise it finds
     * the row view currently showing the given type and lets getView rebind that view in place.
     * The returned view is the refreshed row, or null if none was found.
     */
    private View writeItemToConvertView(SpeakerSettingMenuAdapter adapter,
                                        int position,
                                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType type) {
        if (mSpeakerSettingMenu.mListView.getAdapter() != adapter) {
            return null;
        }

        if (!adapter.isShowing()) return null;

        View view = adapter.findViewByType(mSpeakerSettingMenu.mListView, type);
        if (view != null) {
            adapter.getView(position, view, mSpeakerSettingMenu.mListView);
        }

        return view;
    }

    private void applyStatus() {
        // mSwSpeakerInfo is null before injection and after reset, so this guard makes the method
        // do nothing without a view.
        if (mSwSpeakerInfo == null) return;

        CarDeviceStatus status = getStatusHolder().getCarDeviceStatus();

        // Enabled flags are set first, then displayed values, then the graph; the graph call
        // passes no pending setting and INVALID, so both filters and the subwoofer switch come
        // from the status.
        applyEnabled(status);
        applySubwooferSetting(status.subwooferSetting);
        applySubwooferPhaseSetting(status.subwooferPhaseSetting);
        applyPassFilterFrequency(status.crossoverSetting);

        updateFilterGraph(status, null, HpfLpfFilterType.INVALID, null);
    }

    private void applyEnabled(CarDeviceStatus status) {
        AudioSettingStatus audioSettingStatus = status.audioSettingStatus;

        // The subwoofer switch is editable only when both the jasper audio settings and the
        // subwoofer setting are enabled.
        boolean swEnabled =
                status.jasperAudioSettingEnabled && audioSettingStatus.subwooferSettingEnabled;

        {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item =
                    getCrossoverMenuAdapter().findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER);
            if (item != null) {
                item.enabled = swEnabled;
                item.increaseEnabled = swEnabled;
                item.decreaseEnabled = swEnabled;
                writeItemToConvertView(getCrossoverMenuAdapter(), getCrossoverMenuAdapter().getPosition(item), item.type);
            }
        }

        // Phase needs the subwoofer to be enabled and actually ON; with everything enabled but
        // subwooferSetting OFF, swOn is false and the phase controls are disabled.
        boolean swOn = swEnabled && (status.subwooferSetting == SubwooferSetting.ON);

        SubwooferPhaseSetting subwooferPhaseSetting;
        {
            subwooferPhaseSetting = status.subwooferPhaseSetting;

            boolean value = status.jasperAudioSettingEnabled
                    && audioSettingStatus.subwooferPhaseSettingEnabled
                    && swOn;
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item =
                    getCrossoverMenuAdapter().findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
            // In portrait the phase is its own item; in landscape SUBWOOFER_PHASE exists only as
            // the second half (type2) of the SUBWOOFER item, so findItem finds nothing and the
            // lookup falls back to findItem2 and its second-slot flags.
            if (item != null) {
                item.enabled = value;
                item.increaseEnabled = value;
                item.decreaseEnabled = value;
            } else {
                item = getCrossoverMenuAdapter().findItem2(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
                item.enabled2 = value;
                item.increaseEnabled2 = value;
                item.decreaseEnabled2 = value;
            }
            // In landscape the item found is the SUBWOOFER row and item.type is SUBWOOFER, so the
            // whole combined row is redrawn.
            writeItemToConvertView(getCrossoverMenuAdapter(), getCrossoverMenuAdapter().getPosition(item), item.type);
        }

        // Both branches pass the same values except the first flag, which is true only when
        // crossover settings and jasper audio settings are both enabled.
        if (audioSettingStatus.crossoverSettingEnabled
                && status.jasperAudioSettingEnabled) {
            applyEnabledToAdapters(true, swOn, subwooferPhaseSetting, status.crossoverSetting, getCrossoverMenuAdapter());
        } else {
            applyEnabledToAdapters(false, swOn, subwooferPhaseSetting, status.crossoverSetting, getCrossoverMenuAdapter());
        }
    }

    /**
     * Sets the enabled flags of the crossover items. The HPF switch follows only the overall flag;
     * cutoff and slope also need their filter to be ON or ON_FIXED. Their arrows are then limited
     * to steps where toggle(1) or toggle(-1) returns a setting. For example, with the HPF on and a
     * cutoff whose toggle(1) returns null, HPF_CUTOFF stays enabled but its increase arrow is off.
     */
    private void applyEnabledToAdapters(boolean enabled,
                                        boolean swOn,
                                        SubwooferPhaseSetting subwooferPhaseSetting,
                                        CrossoverSetting crossoverSetting,
                                        JasperSpeakerSettingMenuAdapter... adapters) {
        boolean hpfOn = crossoverSetting.jasperHpf.hpfLpfSetting == HpfLpfSetting.ON ||
                crossoverSetting.jasperHpf.hpfLpfSetting == HpfLpfSetting.ON_FIXED;
        boolean lpfOn = crossoverSetting.jasperLpf.hpfLpfSetting == HpfLpfSetting.ON ||
                crossoverSetting.jasperLpf.hpfLpfSetting == HpfLpfSetting.ON_FIXED;

        CutoffSetting hpfCutoffSetting = crossoverSetting.jasperHpf.cutoffSetting;
        CutoffSetting lpfCutoffSetting = crossoverSetting.jasperLpf.cutoffSetting;

        SlopeSetting hpfSlopeSetting = crossoverSetting.jasperHpf.slopeSetting;
        SlopeSetting lpfSlopeSetting = crossoverSetting.jasperLpf.slopeSetting;

        for (JasperSpeakerSettingMenuAdapter adapter: adapters) {
            // A null adapter in the arguments is skipped.
            if (adapter == null) continue;

            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF);
                // The switch item ignores the filter state, so it stays usable while its cutoff
                // and slope are disabled.
                item.enabled = enabled;
                item.increaseEnabled = enabled;
                item.decreaseEnabled = enabled;
                writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
            }
            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_CUTOFF);
                item.enabled = enabled && hpfOn;
                item.increaseEnabled = enabled && hpfOn;
                item.decreaseEnabled = enabled && hpfOn;
                item.increaseEnabled &= hpfCutoffSetting != null && hpfCutoffSetting.toggle(1) != null;
                item.decreaseEnabled &= hpfCutoffSetting != null && hpfCutoffSetting.toggle(-1) != null;
                writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
            }
            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE);
                // Slope is its own item only in portrait; in landscape it is the second half of
                // the cutoff row, so the second-slot flags on that item are set instead.
                if (item != null) {
                    item.enabled = enabled && hpfOn;
                    item.increaseEnabled = enabled && hpfOn;
                    item.decreaseEnabled = enabled && hpfOn;
                    item.increaseEnabled &= hpfSlopeSetting != null && hpfSlopeSetting.toggle(1) != null;
                    item.decreaseEnabled &= hpfSlopeSetting != null && hpfSlopeSetting.toggle(-1) != null;
                } else {
                    item = adapter.findItem2(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE);
                    item.enabled2 = enabled && hpfOn;
                    item.increaseEnabled2 = enabled && hpfOn;
                    item.decreaseEnabled2 = enabled && hpfOn;
                    item.increaseEnabled2 &= hpfSlopeSetting != null && hpfSlopeSetting.toggle(1) != null;
                    item.decreaseEnabled2 &= hpfSlopeSetting != null && hpfSlopeSetting.toggle(-1) != null;
                }
                writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
            }

            // LPF controls also need the subwoofer on and its phase NORMAL or REVERSE; any other
            // phase disables both LPF items. The menu has no LPF switch item, so only cutoff and
            // slope are handled.
            boolean lpfCtrlEnabled =
                    enabled && swOn && (subwooferPhaseSetting == SubwooferPhaseSetting.NORMAL || subwooferPhaseSetting == SubwooferPhaseSetting.REVERSE);
            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_CUTOFF);
                item.enabled = lpfCtrlEnabled && lpfOn;
                item.increaseEnabled = lpfCtrlEnabled && lpfOn;
                item.decreaseEnabled = lpfCtrlEnabled && lpfOn;
                item.increaseEnabled &= lpfCutoffSetting != null && lpfCutoffSetting.toggle(1) != null;
                item.decreaseEnabled &= lpfCutoffSetting != null && lpfCutoffSetting.toggle(-1) != null;
                writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
            }
            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
                if (item != null) {
                    item.enabled = lpfCtrlEnabled && lpfOn;
                    item.increaseEnabled = lpfCtrlEnabled && lpfOn;
                    item.decreaseEnabled = lpfCtrlEnabled && lpfOn;
                    item.increaseEnabled &= lpfSlopeSetting != null && lpfSlopeSetting.toggle(1) != null;
                    item.decreaseEnabled &= lpfSlopeSetting != null && lpfSlopeSetting.toggle(-1) != null;
                } else {
                    item = adapter.findItem2(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
                    item.enabled2 = lpfCtrlEnabled && lpfOn;
                    item.increaseEnabled2 = lpfCtrlEnabled && lpfOn;
                    item.decreaseEnabled2 = lpfCtrlEnabled && lpfOn;
                    item.increaseEnabled2 &= lpfSlopeSetting != null && lpfSlopeSetting.toggle(1) != null;
                    item.decreaseEnabled2 &= lpfSlopeSetting != null && lpfSlopeSetting.toggle(-1) != null;
                }
                writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
            }
        }
    }

    private void openCrossoverSetting() {
        // The speaker type value 4 is passed as given, the same value showSettingMenu gives the
        // menu view.
        mSwSpeakerInfo.setSpeakerType(4);

        setupSwSpeakerSettingAdapter();
    }

    /**
     * Rebuilds the menu for the current orientation. Portrait gives seven rows: HPF, HPF_CUTOFF,
     * HPF_SLOPE, SUBWOOFER, SUBWOOFER_PHASE, LPF_CUTOFF, LPF_SLOPE. Landscape gives four: HPF,
     * then each cutoff paired with its slope and the subwoofer switch paired with its phase
     * through type2 and listener2. Every later findItem and findItem2 lookup relies on this
     * layout.
     */
    private void setupSwSpeakerSettingAdapter() {
        boolean landscapeMode = AppConfigUtil.getCurrentOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE;

        JasperSpeakerSettingMenuAdapter adapter = getCrossoverMenuAdapter();

        // The adapter outlives the view, so clearing it first keeps items from being added twice
        // when the view is recreated.
        if (!adapter.isEmpty()) {
            adapter.clear();
        }

        {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                    = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF);
            // Each listener gets the fragment, the adapter and its own item; filter listeners also
            // get the HPF or LPF code.
            item.listener = new OnEchoJasperHpfLpfSwitchChangingListenerImpl(this, adapter, item, HpfLpfFilterType.Hpf.code);
            adapter.add(item);
        }

        {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                    = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_CUTOFF);
            item.listener = new OnEchoJasperHpfLpfCutoffChangingListenerImpl(this, adapter, item, HpfLpfFilterType.Hpf.code);
            if (landscapeMode) {
                item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE;
                // Both listeners of a landscape row are built with the same item object, so both
                // halves of the row share one item.
                item.listener2 = new OnEchoJasperHpfLpfSlopeChangingListenerImpl(this, adapter, item, HpfLpfFilterType.Hpf.code);
            }
            adapter.add(item);
        }

        if (!landscapeMode) {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                    = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE);
            item.listener = new OnEchoJasperHpfLpfSlopeChangingListenerImpl(this, adapter, item, HpfLpfFilterType.Hpf.code);
            adapter.add(item);
        }

        {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                    = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER);
            item.listener = new OnEchoJasperSubwooferSwitchChangingListenerImpl(this, adapter, item);
            if (landscapeMode) {
                item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE;
                item.listener2 = new OnEchoJasperSubwooferPhaseChangingListenerImpl(this, adapter, item);
            }
            adapter.add(item);
        }

        if (!landscapeMode) {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                    = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
            item.listener = new OnEchoJasperSubwooferPhaseChangingListenerImpl(this, adapter, item);
            adapter.add(item);
        }

        {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                    = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_CUTOFF);
            item.listener = new OnEchoJasperHpfLpfCutoffChangingListenerImpl(this, adapter, item, HpfLpfFilterType.Lpf.code);
            if (landscapeMode) {
                item.type2 = SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE;
                item.listener2 = new OnEchoJasperHpfLpfSlopeChangingListenerImpl(this, adapter, item, HpfLpfFilterType.Lpf.code);
            }
            adapter.add(item);
        }

        if (!landscapeMode) {
            SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                    = new SpeakerSettingMenuAdapter.SpeakerSettingMenuItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
            item.listener = new OnEchoJasperHpfLpfSlopeChangingListenerImpl(this, adapter, item, HpfLpfFilterType.Lpf.code);
            adapter.add(item);
        }
    }

    /**
     * Any value other than ON is shown as OFF.
     */
    private void applySubwooferSetting(SubwooferSetting setting) {
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                = getCrossoverMenuAdapter().findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER);
        item.currentValue = (setting == SubwooferSetting.ON) ? "ON" : "OFF";
        writeItemToConvertView(getCrossoverMenuAdapter(), getCrossoverMenuAdapter().getPosition(item), item.type);
    }

    /**
     * Values other than NORMAL and REVERSE show an empty string. Portrait writes currentValue of
     * the phase item; landscape writes currentValue2 of the SUBWOOFER row found by findItem2.
     */
    private void applySubwooferPhaseSetting(SubwooferPhaseSetting setting) {
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item
                = getCrossoverMenuAdapter().findItem(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);
        SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item2
                = getCrossoverMenuAdapter().findItem2(SpeakerSettingMenuAdapter.SpeakerSettingMenuType.SUBWOOFER_PHASE);

        String phaseString = "";
        switch (setting) {
            case NORMAL:
                phaseString = getString(R.string.a093_normal);
                break;
            case REVERSE:
                phaseString = getString(R.string.a094_reverse);
                break;
            default:
                break;
        }

        if (item != null) {
            item.currentValue = phaseString;
            writeItemToConvertView(getCrossoverMenuAdapter(), getCrossoverMenuAdapter().getPosition(item), item.type);
        } else if (item2 != null) {
            item2.currentValue2 = phaseString;
            writeItemToConvertView(getCrossoverMenuAdapter(), getCrossoverMenuAdapter().getPosition(item2), item2.type);
        }
    }

    /**
     * Wraps the single menu adapter in an array for applyAppearance's loop.
     */
    private JasperSpeakerSettingMenuAdapter[] adapters() {
        return new JasperSpeakerSettingMenuAdapter[] {
                getCrossoverMenuAdapter()
        };
    }

    /**
     * Wraps the single speaker info view in an array; the entry can be null after reset.
     */
    private SpeakerInfoView[] speakerViews() {
        return new SpeakerInfoView[] {
                mSwSpeakerInfo
        };
    }

    /**
     * No pending setting is passed, so both filters are read from the status.
     */
    private void applyPassFilterFrequency(CrossoverSetting crossoverSetting) {
        applyPassFilterFrequencyEx(crossoverSetting, null, HpfLpfFilterType.INVALID);
    }

    /**
     * Updates the speaker info frequencies, the menu values and the graph for the filters. With
     * newSetting null, both come from crossoverSetting; with a newSetting, only the filter named
     * by modifiedFilterType is refreshed from it and the other block is skipped. For example, an
     * HPF cutoff edit passes the buffered HPF setting and Hpf, so the LPF block does nothing. A
     * missing cutoff shows frequency 0.
     */
    private void applyPassFilterFrequencyEx(CrossoverSetting crossoverSetting,
                                       CrossoverSetting.JasperCrossoverSetting newSetting,
                                       HpfLpfFilterType modifiedFilterType) {
        {
            CrossoverSetting.JasperCrossoverSetting jasperSetting
                    = (newSetting != null) ?
                    (modifiedFilterType == HpfLpfFilterType.Hpf ? newSetting : null) :
                    crossoverSetting.findJasperCrossoverSetting(HpfLpfFilterType.Hpf);

            if (jasperSetting != null) {
                float freq =
                        (jasperSetting.cutoffSetting != null) ? jasperSetting.cutoffSetting.getFrequency() : 0.0f;
                mSwSpeakerInfo.setHighPassFilterFrequency(freq);

                applyToAdapters(jasperSetting, getCrossoverMenuAdapter());
            }
        }

        {
            CrossoverSetting.JasperCrossoverSetting jasperSetting
                    = (newSetting != null) ?
                    (modifiedFilterType == HpfLpfFilterType.Lpf ? newSetting : null) :
                    crossoverSetting.findJasperCrossoverSetting(HpfLpfFilterType.Lpf);

            if (jasperSetting != null) {
                float freq =
                        (jasperSetting.cutoffSetting != null) ? jasperSetting.cutoffSetting.getFrequency() : 0.0f;
                mSwSpeakerInfo.setLowPassFilterFrequency(freq);

                applyToAdapters(crossoverSetting.jasperLpf, getCrossoverMenuAdapter());
            }
        }

        {
            // The graph is given the same newSetting and type, so it too refreshes only the edited
            // filter.
            CarDeviceStatus status = getStatusHolder().getCarDeviceStatus();
            updateFilterGraph(status, newSetting, modifiedFilterType, null);
        }
    }

    /**
     * Writes one filter's ON/OFF text, formatted cutoff and signed slope into its menu items; hpf
     * selects the HPF item types, otherwise the LPF ones. A missing cutoff or slope is shown as 0.
     */
    private void applyToAdapters(CrossoverSetting.JasperCrossoverSetting jasperSetting,
                                 JasperSpeakerSettingMenuAdapter... adapters) {
        boolean hpf = (jasperSetting.hpfLpfFilterType == HpfLpfFilterType.Hpf);
        boolean on = (jasperSetting.hpfLpfSetting == HpfLpfSetting.ON ||
                jasperSetting.hpfLpfSetting == HpfLpfSetting.ON_FIXED);

        float cutoff = (jasperSetting.cutoffSetting != null) ? jasperSetting.cutoffSetting.getFrequency() : 0.0f;
        int slope = (jasperSetting.slopeSetting != null) ? jasperSetting.slopeSetting.getLevel() : 0;

        for (JasperSpeakerSettingMenuAdapter adapter: adapters) {
            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(hpf ?
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF);
                // The menu has no LPF switch item, so for LPF this lookup finds nothing and is
                // skipped.
                if (item != null) {
                    item.currentValue = on ? "ON" : "OFF";
                    writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
                }
            }

            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(hpf ?
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_CUTOFF : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_CUTOFF);
                item.currentValue = NumberFormatUtil.formatFrequency(cutoff, true);
                writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
            }

            {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.findItem(hpf ?
                        SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
                if (item != null) {
                    // The format always prints a sign, so slope level 2 reads "+2dB", -1 reads
                    // "-1dB" and 0 reads "+0dB"; Locale.ENGLISH keeps the digits independent of
                    // the device locale.
                    item.currentValue = String.format(Locale.ENGLISH, LEVEL_FORMAT, slope);
                    writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
                } else {
                    // Landscape case: the slope lives in the second half of the cutoff row.
                    item = adapter.findItem2(hpf ?
                            SpeakerSettingMenuAdapter.SpeakerSettingMenuType.HPF_SLOPE : SpeakerSettingMenuAdapter.SpeakerSettingMenuType.LPF_SLOPE);
                    item.currentValue2 = String.format(Locale.ENGLISH, LEVEL_FORMAT, slope);
                    writeItemToConvertView(adapter, adapter.getPosition(item), item.type);
                }
            }
        }
    }

    /**
     * Recolours the speaker images and graph curves with the front and subwoofer colours, tints
     * the speaker icon backgrounds, then rebinds every menu row that is on screen. The null check
     * on mSwSpeakerInfo also keeps the image views from being used after reset.
     */
    private void applyAppearance() {
        if (mSwSpeakerInfo == null) {
            return;
        }

        Context ctx = getContext();

        int flFrHlHrColor = ContextCompat.getColor(ctx, mAppearance.advancedSetting.flFrHlHrColorId);
        int swColor = ContextCompat.getColor(ctx, mAppearance.advancedSetting.swColorId);

        mImageViewSW.setColorFilter(swColor);
        mImageViewFR.setColorFilter(flFrHlHrColor);

        mFilterGraphController.setSpeakerColors(flFrHlHrColor, swColor);

        ColorStateList speakerBgTint =
                ContextCompat.getColorStateList(ctx, mAppearance.advancedSetting.speakerIconBackgroundTint);
        // The null check covers the speaker view being cleared by reset.
        for (SpeakerInfoView view: speakerViews()) {
            if (view != null) {
                view.setSpeakerIconBackgroundTint(speakerBgTint);
            }
        }

        for (JasperSpeakerSettingMenuAdapter adapter: adapters()) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                SpeakerSettingMenuAdapter.SpeakerSettingMenuItem item = adapter.getItem(i);
                writeItemToConvertView(getCrossoverMenuAdapter(), getCrossoverMenuAdapter().getPosition(item), item.type);
            }
        }
    }

    /**
     * Uses mSpeakerSettingMenu without a check, so it needs a bound view; it is reached from
     * onStart and from the speaker info click.
     */
    private void showSettingMenu() {
        getCrossoverMenuAdapter().notifyDataSetChanged();

        mSpeakerSettingMenu.setSpeakerType(4);
        mSpeakerSettingMenu.setAdapter(getCrossoverMenuAdapter());
    }

    /**
     * Runs the local edit cycle for the subwoofer switch, ignoring events flagged remote.
     * OpenLocal loads the status value into the buffer, UpdateLocal flips ON and OFF, CommitLocal
     * posts a SubwooferSwitchToggleEvent with CommitRemote and the buffered value and then closes,
     * and CloseLocal closes without posting. Only UpdateLocal refreshes the menu and the graph,
     * which is given the buffered value instead of the status value.
     */
    @Subscribe
    public void onEchoToggleSubwooferSwitch(EchoJasperSubwooferSwitchToggleEvent e) {
        if (e.isRemoteEv()) {
            return;
        }

        // Opening from status when no entry exists lets an UpdateLocal that arrives without
        // OpenLocal still flip the current device value.
        if (bufferSubwooferSetting.getEntry() == null) {
            SubwooferSetting setting = getStatusHolder().getCarDeviceStatus().subwooferSetting;
            bufferSubwooferSetting.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal) {
            SubwooferSetting setting;
            switch (bufferSubwooferSetting.getEntry()) {
                case ON:
                    setting = SubwooferSetting.OFF;
                    break;
                case OFF:
                    setting = SubwooferSetting.ON;
                    break;
                // A value other than ON or OFF leaves the buffer unchanged and returns before the
                // refresh.
                default:
                    return;
            }
            bufferSubwooferSetting.setEntry(setting);
        } else if (e.op == OpCommand.CommitLocal) {
            SubwooferSwitchToggleEvent e2 = new SubwooferSwitchToggleEvent(OpCommand.CommitRemote);
            e2.data = bufferSubwooferSetting.getEntry();
            BusHolder.getInstance().post(e2);

            bufferSubwooferSetting.close();
        } else if (e.op == OpCommand.CloseLocal) {
            bufferSubwooferSetting.close();
        } else if (e.op == OpCommand.OpenLocal) {
            // OpenLocal reloads from status even if an entry exists, so any earlier pending value
            // is replaced.
            SubwooferSetting setting = getStatusHolder().getCarDeviceStatus().subwooferSetting;
            bufferSubwooferSetting.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal && bufferSubwooferSetting.getEntry() != null) {
            applySubwooferSetting(bufferSubwooferSetting.getEntry());

            updateFilterGraph(getStatusHolder().getCarDeviceStatus(),
                    null,
                    HpfLpfFilterType.INVALID,
                    bufferSubwooferSetting.getEntry());
        }
    }

    /**
     * Same cycle as the subwoofer switch, flipping NORMAL and REVERSE and posting a
     * SubwooferPhaseToggleEvent on commit; the refresh updates only the menu text, not the graph.
     */
    @Subscribe
    public void onEchoToggleSubwooferPhase(EchoJasperSubwooferPhaseToggleEvent e) {
        if (e.isRemoteEv()) {
            return;
        }

        if (bufferSubwooferPhaseSetting.getEntry() == null) {
            SubwooferPhaseSetting setting = getStatusHolder().getCarDeviceStatus().subwooferPhaseSetting;
            bufferSubwooferPhaseSetting.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal) {
            SubwooferPhaseSetting setting;
            switch (bufferSubwooferPhaseSetting.getEntry()) {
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
        } else if (e.op == OpCommand.CommitLocal) {
            SubwooferPhaseToggleEvent e2 = new SubwooferPhaseToggleEvent(OpCommand.CommitRemote);
            e2.data = bufferSubwooferPhaseSetting.getEntry();
            BusHolder.getInstance().post(e2);

            bufferSubwooferPhaseSetting.close();
        } else if (e.op == OpCommand.CloseLocal) {
            bufferSubwooferPhaseSetting.close();
        } else if (e.op == OpCommand.OpenLocal) {
            SubwooferPhaseSetting setting = getStatusHolder().getCarDeviceStatus().subwooferPhaseSetting;
            bufferSubwooferPhaseSetting.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal && bufferSubwooferPhaseSetting.getEntry() != null) {
            applySubwooferPhaseSetting(bufferSubwooferPhaseSetting.getEntry());
        }
    }

    /**
     * Switches a filter on or off through the same open, update, commit and close cycle. e.type
     * selects both the buffer and the filter looked up with findJasperCrossoverSetting.
     * UpdateLocal flips ON and OFF by assigning into the buffered setting; ON_FIXED and other
     * values return unchanged, so a fixed filter cannot be switched here. After an update,
     * applyPassFilterFrequencyEx refreshes the menu, speaker info and graph for that filter only.
     */
    @Subscribe
    public void onEchoToggleCrossoverHpfLpf(EchoJasperHpfLpfToggleEvent e) {
        if (e.isRemoteEv()) {
            return;
        }

        LocalSettingBuffer<CrossoverSetting.JasperCrossoverSetting> localSettingBuffer =
                (e.type == HpfLpfFilterType.Hpf) ? bufferJasperHpfCrossoverSetting : bufferJasperLpfCrossoverSetting;
        if (localSettingBuffer.getEntry() == null) {
            CrossoverSetting.JasperCrossoverSetting setting = getStatusHolder().getCarDeviceStatus().crossoverSetting.findJasperCrossoverSetting(e.type);
            localSettingBuffer.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal) {
            HpfLpfSetting setting;
            CrossoverSetting.JasperCrossoverSetting jasperCrossoverSetting = localSettingBuffer.getEntry();

            switch (jasperCrossoverSetting.hpfLpfSetting) {
                case ON:
                    setting = HpfLpfSetting.OFF;
                    break;
                case OFF:
                    setting = HpfLpfSetting.ON;
                    break;
                default:
                    return;
            }

            jasperCrossoverSetting.hpfLpfSetting = setting;
        } else if (e.op == OpCommand.CommitLocal) {
            // The remote event carries the filter type and the whole buffered filter setting.
            JasperHpfLpfToggleEvent e2 = new JasperHpfLpfToggleEvent(e.type, OpCommand.CommitRemote);
            e2.data = localSettingBuffer.getEntry();
            BusHolder.getInstance().post(e2);

            localSettingBuffer.close();
        } else if (e.op == OpCommand.CloseLocal) {
            localSettingBuffer.close();
        } else if (e.op == OpCommand.OpenLocal) {
            CrossoverSetting.JasperCrossoverSetting setting = getStatusHolder().getCarDeviceStatus().crossoverSetting.findJasperCrossoverSetting(e.type);
            localSettingBuffer.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal && localSettingBuffer.getEntry() != null) {
            applyPassFilterFrequencyEx(getStatusHolder().getCarDeviceStatus().crossoverSetting, localSettingBuffer.getEntry(), e.type);
        }
    }

    /**
     * UpdateLocal steps the buffered cutoff by e.delta through toggle; a null result leaves it
     * unchanged, and a missing cutoffSetting skips the step. The commit event repeats the type and
     * e.delta and carries the buffered setting.
     */
    @Subscribe
    public void onEchoUpDownCrossoverCutoff(EchoJasperHpfLpfCutoffUpDownEvent e) {
        if (e.isRemoteEv()) {
            return;
        }

        LocalSettingBuffer<CrossoverSetting.JasperCrossoverSetting> localSettingBuffer =
                (e.type == HpfLpfFilterType.Hpf) ? bufferJasperHpfCrossoverSetting : bufferJasperLpfCrossoverSetting;
        if (localSettingBuffer.getEntry() == null) {
            CrossoverSetting.JasperCrossoverSetting setting = getStatusHolder().getCarDeviceStatus().crossoverSetting.findJasperCrossoverSetting(e.type);
            localSettingBuffer.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal) {
            CrossoverSetting.JasperCrossoverSetting jasperCrossoverSetting = localSettingBuffer.getEntry();

            if (jasperCrossoverSetting.cutoffSetting != null) {
                JasperCutoffSetting setting = jasperCrossoverSetting.cutoffSetting.toggle(e.delta);

                if (setting != null) {
                    jasperCrossoverSetting.cutoffSetting = setting;
                }
            }
        } else if (e.op == OpCommand.CommitLocal) {
            JasperHpfLpfCutoffUpDownEvent e2 = new JasperHpfLpfCutoffUpDownEvent(e.type, e.delta, OpCommand.CommitRemote);
            e2.data = localSettingBuffer.getEntry();
            BusHolder.getInstance().post(e2);

            localSettingBuffer.close();
        } else if (e.op == OpCommand.CloseLocal) {
            localSettingBuffer.close();
        } else if (e.op == OpCommand.OpenLocal) {
            CrossoverSetting.JasperCrossoverSetting setting = getStatusHolder().getCarDeviceStatus().crossoverSetting.findJasperCrossoverSetting(e.type);
            localSettingBuffer.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal && localSettingBuffer.getEntry() != null) {
            applyPassFilterFrequencyEx(getStatusHolder().getCarDeviceStatus().crossoverSetting, localSettingBuffer.getEntry(), e.type);
        }
    }

    /**
     * Same cycle for the slope: UpdateLocal steps slopeSetting by e.delta and keeps the old value
     * when toggle returns null; the commit event carries the type, e.delta and the buffered
     * setting.
     */
    @Subscribe
    public void onEchoUpDownCrossoverSlope(EchoJasperHpfLpfSlopeUpDownEvent e) {
        if (e.isRemoteEv()) {
            return;
        }

        LocalSettingBuffer<CrossoverSetting.JasperCrossoverSetting> localSettingBuffer =
                (e.type == HpfLpfFilterType.Hpf) ? bufferJasperHpfCrossoverSetting : bufferJasperLpfCrossoverSetting;
        if (localSettingBuffer.getEntry() == null) {
            CrossoverSetting.JasperCrossoverSetting setting = getStatusHolder().getCarDeviceStatus().crossoverSetting.findJasperCrossoverSetting(e.type);
            localSettingBuffer.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal) {
            CrossoverSetting.JasperCrossoverSetting jasperCrossoverSetting = localSettingBuffer.getEntry();

            JasperSlopeSetting setting = jasperCrossoverSetting.slopeSetting.toggle(e.delta);
            if (setting != null) {
                jasperCrossoverSetting.slopeSetting = setting;
            }
        } else if (e.op == OpCommand.CommitLocal) {
            JasperHpfLpfSlopeUpDownEvent e2 = new JasperHpfLpfSlopeUpDownEvent(e.type, e.delta, OpCommand.CommitRemote);
            e2.data = localSettingBuffer.getEntry();
            BusHolder.getInstance().post(e2);

            localSettingBuffer.close();
        } else if (e.op == OpCommand.CloseLocal) {
            localSettingBuffer.close();
        } else if (e.op == OpCommand.OpenLocal) {
            CrossoverSetting.JasperCrossoverSetting setting = getStatusHolder().getCarDeviceStatus().crossoverSetting.findJasperCrossoverSetting(e.type);
            localSettingBuffer.open(setting);
        }

        if (e.op == OpCommand.UpdateLocal && localSettingBuffer.getEntry() != null) {
            applyPassFilterFrequencyEx(getStatusHolder().getCarDeviceStatus().crossoverSetting, localSettingBuffer.getEntry(), e.type);
        }
    }

    /**
     * Builds one geometry from the default spec and shares it with the frequency labels, the
     * background grid and the path builder, so labels, grid and curves are laid out from the same
     * geometry. The controller gets the graph view and both speaker images. The check is needed
     * because mFrequencies is optional in the layout.
     */
    private void setupFilterGraph() {
        FilterGraphSpec filterGraphSpec = FilterDesignDefaults.defaultFilterGraphSpec();
        FilterGraphGeometry filterGraphGeometry = new FilterGraphGeometry(filterGraphSpec);
        FilterPathBuilder pathBuilder = new FilterPathBuilder(filterGraphGeometry);

        if (mFrequencies != null) {
            mFrequencies.setFrequencyStrings(filterGraphGeometry);
        }

        mFilterGraphView.getBackgroundView().setGridPath(FilterDesignDefaults.defaultPathBuilderGridPathSpec(), filterGraphGeometry);
        mFilterGraphController = new JasperFilterGraphViewController(getContext(), pathBuilder, filterGraphGeometry, mFilterGraphView, mImageViewFR, mImageViewSW);
    }

    /**
     * Status updates call update() with animation; the first draw after view creation calls
     * update(0).
     */
    private void redrawFilterGraph(boolean animate) {
        if (animate) {
            mFilterGraphController.update();
        } else {
            mFilterGraphController.update(0);
        }
    }

    /**
     * Sets the subwoofer on state, taking a pending buffered value over the status one, then sets
     * the front/rear curve from the HPF and the subwoofer curve from the LPF. With a newSetting,
     * only the filter named by the type is updated, as in applyPassFilterFrequencyEx. Each curve
     * also receives a speaker level and the busy flag.
     */
    private void updateFilterGraph(CarDeviceStatus status, CrossoverSetting.JasperCrossoverSetting newSetting, HpfLpfFilterType modifiedJasperCrossoverType, SubwooferSetting swSetting) {
        SubwooferSetting subwooferSetting = (swSetting != null ? swSetting : status.subwooferSetting);
        mFilterGraphController.setSubwooferOn(subwooferSetting == SubwooferSetting.ON);

        CrossoverSetting crossoverSetting = status.crossoverSetting;

        JasperFilterGraphViewController.Crossover hpf =
                (newSetting != null) ? (modifiedJasperCrossoverType == HpfLpfFilterType.Hpf ? translateCrossover(newSetting) : null) : translateCrossover(crossoverSetting.jasperHpf);
        if (hpf != null) {
            // The front/rear curve gets only a high-pass filter and the subwoofer curve below gets
            // only a low-pass one, so each passes null for the other side.
            mFilterGraphController.setFilter(JasperFilterGraphViewController.Speaker.FrontRear, getFrSpeakerLevel(), hpf, null, isBusy());
        }

        JasperFilterGraphViewController.Crossover lpf =
                (newSetting != null) ? (modifiedJasperCrossoverType == HpfLpfFilterType.Lpf ? translateCrossover(newSetting) : null) : translateCrossover(crossoverSetting.jasperLpf);
        if (lpf != null) {
            mFilterGraphController.setFilter(JasperFilterGraphViewController.Speaker.Subwoofer, getSwSpeakerLevel(), null, lpf, isBusy());
        }
    }

    /**
     * Turns a protocol filter setting into the graph's input. The filter is drawn only when ON or
     * ON_FIXED; the cutoff frequency is multiplied by 1000 and truncated to long, so 63.5 becomes
     * 63500; an INVALID slope becomes level 0.
     */
    private JasperFilterGraphViewController.Crossover translateCrossover(CrossoverSetting.JasperCrossoverSetting cs) {
        if (cs == null) return null;

        boolean necessary = false;
        switch (cs.hpfLpfSetting) {
            case ON:
            case ON_FIXED:
                necessary = true;
                break;
        }

        long frequency = (long)(cs.cutoffSetting.getFrequency() * 1000);

        int slopeLevel = (cs.slopeSetting != JasperSlopeSetting.INVALID ? cs.slopeSetting.getLevel() : 0);

        return new JasperFilterGraphViewController.Crossover(
                necessary,
                frequency,
                slopeLevel);
    }

    /**
     * The subwoofer curve uses subwooferLevel from the current status.
     */
    private int getSwSpeakerLevel() {
        CarDeviceStatus carDeviceStatus = getStatusHolder().getCarDeviceStatus();
        return carDeviceStatus.speakerLevelSetting.subwooferLevel;
    }

    /**
     * The front/rear curve uses the status's maximumLevel, not a per-speaker level.
     */
    private int getFrSpeakerLevel() {
        CarDeviceStatus carDeviceStatus = getStatusHolder().getCarDeviceStatus();
        return carDeviceStatus.speakerLevelSetting.maximumLevel;
    }

    /**
     * Used for the slope text: a signed integer followed by "dB".
     */
    private static final String LEVEL_FORMAT = "%+ddB";
}
