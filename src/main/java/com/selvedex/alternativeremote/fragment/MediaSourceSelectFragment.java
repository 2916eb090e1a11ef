/*
 * Shows the car device's media sources as a cover flow and rebuilds that list from StatusHolder
 * whenever a session, status or manage-app event arrives on the bus. A tap on the centered item
 * becomes a SourceChangeEvent for a built-in source, or a ManageAppStartEvent for an app.
 * mAvailableSources is one list shared with mAdapter, so it is only changed in place. onCreate
 * must build the adapter before onCreateView sets it on the cover flow. onCreateView must create
 * mMiniPlayerViewHelper before the first updateContentView. Bus events arrive only between onStart
 * and onStop.
 */
package com.selvedex.alternativeremote.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.SourceName;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.ManageAppChangedEvent;
import com.selvedex.alternativeremote.event.ManageAppStartEvent;
import com.selvedex.alternativeremote.event.ServiceBoundEvent;
import com.selvedex.alternativeremote.event.SourceChangeEvent;
import com.selvedex.alternativeremote.helper.MiniPlayerViewHelper;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpeningEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.ManageAppUtil;
import com.selvedex.alternativeremote.view.CoverFlow;
import com.selvedex.alternativeremote.view.MiniPlayerView;
import com.selvedex.alternativeremote.view.SourceSelectPagerAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A media source select fragment which shows available media sources.
 */
public class MediaSourceSelectFragment extends AbstractBaseFragment {

    public static final String TAG = MediaSourceSelectFragment.class.getSimpleName();

    private SourceSelectPagerAdapter mAdapter;
    /**
     * The adapter is given this same instance in onCreate, so it sees every clear and refill made
     * in updateContentView.
     */
    private List<SourceSelectPagerAdapter.SourceSelectItem> mAvailableSources = new ArrayList<>();

    CoverFlow mCoverFlow;
    TextView mSourceNameText;
    TextView mDeviceNameText;
    MiniPlayerView mMiniPlayer;
    /**
     * Holds the last device source type that was synced to the cover flow; null makes the next
     * updateContentView move the selection again.
     */
    private MediaSourceType mCurrentSource;
    private MiniPlayerViewHelper mMiniPlayerViewHelper;
    private PackageManager mPackageManager;

    public static MediaSourceSelectFragment newInstance() {
        MediaSourceSelectFragment fragment = new MediaSourceSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made in onCreate, so the adapter and its list outlive view recreation; onCreateView
        // attaches it to each new cover flow.
        mAdapter  = new SourceSelectPagerAdapter(getActivity(), mAvailableSources);
        mPackageManager = getActivity().getPackageManager();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_media_source_select, container, false);
        ButterKnife.inject(this, view);

        mCoverFlow.setAdapter(mAdapter);
        mCoverFlow.setUnselectedAlpha(0.5f);
        mCoverFlow.setUnselectedScale(0.46f);
        int spacing = getResources().getDimensionPixelSize(R.dimen.fragment_media_source_select_coverFlow_spacing_m128px);
        mCoverFlow.setSpacing(spacing);
        mCoverFlow.setScaleDownGravity(0.5f);
        mCoverFlow.setActionDistance(200);

        // Brings the adapter's selected position and the labels in line with the new cover flow
        // before any status is applied; onItemSelect does not use the helper, so it can run before
        // the helper exists.
        onItemSelect(mCoverFlow.getSelectedItemPosition());

        Context context = getActivity().getApplicationContext();
        mMiniPlayerViewHelper = new MiniPlayerViewHelper(context, mMiniPlayer);

        // Must run after the helper is created, because updateContentView calls it.
        // The new cover flow has no selection yet, so the current source is synced again.
        mCurrentSource = null;
        updateContentView();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribes only while started, because every handler here touches views that exist only
        // between onCreateView and onDestroyView.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The helper is tied to this view's mini player, so it is released here and rebuilt in
        // onCreateView.
        mMiniPlayerViewHelper.onDestroy();
        mMiniPlayerViewHelper = null;

        // Detaches the long-lived adapter from the cover flow that is being destroyed, before
        // ButterKnife drops the field.
        mCoverFlow.setAdapter(null);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    @Override
    public void onServiceBound(ServiceBoundEvent e) {
        super.onServiceBound(e);
    }

    @Subscribe
    public void onOpening(SessionOpeningEvent e) {
        updateContentView();
    }

    @Subscribe
    public void onOpened(SessionOpenedEvent e) {
        updateContentView();
    }

    @Subscribe
    public void onClosed(SessionClosedEvent e) {
        updateContentView();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent e) {
        updateContentView();
    }

    @Subscribe
    public void onManageAppChanged(ManageAppChangedEvent e) {
        updateContentView();
    }

    /**
     * Rebuilds the item list from current status. Built-in sources come first in the fixed order
     * of builtInSources and then manage apps. The adapter is notified only when membership or
     * availability changes.
     */
    protected void updateContentView() {
        StatusHolder statusHolder = getStatusHolder();

        Set<MediaSourceType> supportedSources = statusHolder.getCarDeviceSpec().supportedSources;
        Set<MediaSourceType> availableSources = statusHolder.getCarDeviceStatus().availableSourceTypes;

        // The mini player is refreshed on every call, whether or not the source list changes.
        mMiniPlayerViewHelper.updateContent(statusHolder);

        // This array sets the order of built-in items in the cover flow. A source is listed only
        // if the device supports it, and is marked unavailable when it is supported but not
        // currently available.
        SourceName[] builtInSources = {
                SourceName.SIRIUS_XM,
                SourceName.DAB,
                SourceName.RADIO,
                SourceName.HD_RADIO,
                SourceName.CD,
                SourceName.USB,
                SourceName.PANDORA,
                SourceName.APP_MUSIC,
                SourceName.SPOTIFY,
                SourceName.AUX,
                SourceName.BT_AUDIO
        };

        // For built-in media sources
        List<SourceSelectPagerAdapter.SourceSelectItem> availableSourceItems = new ArrayList<>();
        for(SourceName sourceName : builtInSources) {
            if(supportedSources.contains(sourceName.sourceType)) {
                boolean available = availableSources.contains(sourceName.sourceType);
                // Example: if USB is in supportedSources but not in availableSources, the list
                // gets a USB item with available set to false.
                availableSourceItems.add(new SourceSelectPagerAdapter.SourceSelectItem(sourceName, available));
            }
        }

        // For manage apps
        for(ApplicationInfo appInfo : ManageAppUtil.getSelectableManageApps(getActivity(), availableSources)) {
            // App items always come after every built-in item.
            availableSourceItems.add(new SourceSelectPagerAdapter.SourceSelectItem(appInfo));
        }

        // Need adapter update?
        boolean updateAdapter = false;
        // Membership is tested with indexOf, so it rests on SourceSelectItem.equals; the available
        // flag is compared on its own.
        for(SourceSelectPagerAdapter.SourceSelectItem item : availableSourceItems) {
            int i = mAvailableSources.indexOf(item);
            if((i == -1) || (mAvailableSources.get(i).available != item.available)) {
                updateAdapter = true;
                break;
            }
        }
        // The second pass finds removed items: old [RADIO, CD] and new [RADIO] pass the first loop
        // but fail here on CD. A pure reorder, such as old [CD, RADIO] and new [RADIO, CD], passes
        // both loops and keeps the old order.
        if(!updateAdapter) {
            for(SourceSelectPagerAdapter.SourceSelectItem item : mAvailableSources) {
                if(availableSourceItems.indexOf(item) == -1) {
                    updateAdapter = true;
                    break;
                }
            }
        }

        if(updateAdapter) {
            // Filled in place so the adapter's reference to the list stays valid.
            mAvailableSources.clear();
            mAvailableSources.addAll(availableSourceItems);
            mAdapter.notifyDataSetChanged();
        }

        // Sync current source
        MediaSourceType currentSourceType = statusHolder.getCarDeviceStatus().sourceType;
        // The cover flow is moved only when the device's source changes, so status updates with
        // the same source leave the user's scroll position alone.
        if(mCurrentSource != currentSourceType) {
            mCurrentSource = currentSourceType;
            final SourceName sourceName = SourceName.find(currentSourceType);
            // If the current source has no item in the list, j is -1 and the selection stays put.
            // mCurrentSource is still updated, so the lookup is not tried again until the source
            // changes.
            int j = mAvailableSources.indexOf(new SourceSelectPagerAdapter.SourceSelectItem(sourceName, true));
            if(j != -1) {
                mCoverFlow.setSelection(j, true);
            }
        }

        updateSourceNameText();
    }

    /**
     * Ignores taps on any item other than the selected one. The selected item starts its built-in
     * source or its app; an item with neither posts nothing. Availability is not checked.
     */
    void onItemClick(int position) {
        if(position != mCoverFlow.getSelectedItemPosition()) {
            return;
        }

        SourceSelectPagerAdapter.SourceSelectItem item = mAvailableSources.get(position);
        if(item.sourceName != null) {
            MediaSourceType sourceType = item.sourceName.sourceType;
            BusHolder.getInstance().post(new SourceChangeEvent(sourceType));
        } else if(item.application != null) {
            BusHolder.getInstance().post(new ManageAppStartEvent(item.application.packageName));
        }
    }

    void onItemSelect(int position){
        // The adapter is told the new position before the labels are refreshed from the cover
        // flow's selection.
        mAdapter.setSelectedPosition(position);
        updateSourceNameText();
    }

    private void updateSourceNameText() {
        int selectedItemPosition = mCoverFlow.getSelectedItemPosition();
        // An out-of-range position, such as -1 on an empty list or an index past the end after the
        // list shrinks, resets the selection to 0 and returns without touching the labels or
        // colors.
        if ((selectedItemPosition < 0) || (selectedItemPosition >= mAdapter.getCount())) {
            mCoverFlow.setSelection(0);
            return;
        }
        SourceSelectPagerAdapter.SourceSelectItem item = (SourceSelectPagerAdapter.SourceSelectItem) mCoverFlow.getSelectedItem();

        String sourceNameString = null;
        String deviceNameString = null;
        if(item != null) {
            if(item.sourceName != null) {
                sourceNameString = getString(item.sourceName.nameResId);
                // A device name is shown only for Bluetooth audio and only when a connected audio
                // device is reported; in every other case it is null, which clears the second
                // label.
                if(item.sourceName.sourceType == MediaSourceType.BT_AUDIO) {
                    DeviceListItem entry = getStatusHolder().getCarDeviceStatus().settingListInfoMap.getAudioConnectedDevice();
                    if(entry != null) {
                        deviceNameString = entry.deviceName;
                    }
                }
            } else if(item.application != null) {
                sourceNameString = item.application.loadLabel(mPackageManager).toString();
            }
        }
        mSourceNameText.setText(sourceNameString);
        // The name of an unavailable item is still set but hidden with INVISIBLE, so the label
        // keeps its space in the layout.
        mSourceNameText.setVisibility((item != null && item.available) ? View.VISIBLE : View.INVISIBLE);
        mDeviceNameText.setText(deviceNameString);

        // The color is read again on each call, so the labels follow the current appearance.
        final AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(getActivity());
        int color = ContextCompat.getColor(getContext(), spec.colorId);
        mSourceNameText.setTextColor(color);
        mDeviceNameText.setTextColor(color);
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent e) {
        // Makes the adapter redraw its item views for the new appearance.
        mAdapter.notifyDataSetChanged();

        AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(getActivity());
        int color = getResources().getColor(spec.colorId);

        mSourceNameText.setTextColor(color);
        mDeviceNameText.setTextColor(color);
    }

    /**
     * Reports whether (x, y) falls inside the mini player's visible area in the global coordinates
     * given by getGlobalVisibleRect, so the caller must pass a point in the same coordinates.
     */
    public boolean shouldViewPagerInterceptTouchEvent(int x, int y) {
        Rect rect = new Rect();
        mMiniPlayer.getGlobalVisibleRect(rect);
        return rect.contains(x, y);
    }

}
