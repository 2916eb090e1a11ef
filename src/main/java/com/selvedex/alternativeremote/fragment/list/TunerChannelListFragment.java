/*
 * Shows the tuner channel list for the car device's current media source, with a mini player, an
 * update button, a favorite list button and an alphabetical search index. Between onStart and
 * onStop the fragment is registered on the shared bus. Each subscribed event re-reads the
 * StatusHolder and re-applies one aspect: status, appearance, list contents, focus position or
 * search index. The adapter is cached and rebuilt only when the source type changes or the list is
 * updated. Row taps are posted back on the bus as the tapped item itself.
 */
package com.selvedex.alternativeremote.fragment.list;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.FavoriteListClickEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.event.UpdateListEvent;
import com.selvedex.alternativeremote.fragment.AbstractBaseFragment;
import com.selvedex.alternativeremote.helper.MiniPlayerViewHelper;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.AbcSearchDisplayEvent;
import com.selvedex.alternativeremote.protocol.event.ListFocusPositionChangeEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.TunerListUpdatedEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.MiniPlayerView;
import com.selvedex.alternativeremote.view.TunerChannelListAdapter;
import com.squareup.otto.Subscribe;

public class TunerChannelListFragment extends AbstractBaseFragment {
    public static final String TAG = "TunerChannelListFragment";

    private MiniPlayerViewHelper mMiniPlayerHelper;

    /**
     * Outlives the view: onDestroyView only detaches it from the list, and it is cleared in
     * onDestroy. updateAdapter rebuilds it when it is null, when the source type differs, or when
     * forced.
     */
    private TunerChannelListAdapter mAdapter;

    /**
     * Set by the view injector in onCreateView and nulled by ButterKnife.reset in onDestroyView,
     * which is why the apply methods check them for null.
     */
    Button mUpdateButton;
    ListView mListView;
    TextView mSearchIndexText;
    RelativeLayout mSearchIndexContainer;
    MiniPlayerView mMiniPlayer;

    public TunerChannelListFragment() {
    }

    public static TunerChannelListFragment newInstance() {
        TunerChannelListFragment f = new TunerChannelListFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuner_channel_list, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow injection in onCreateView, since the helper wraps the injected mini player
        // view; onDestroyView releases it.
        mMiniPlayerHelper = new MiniPlayerViewHelper(getActivity(), mMiniPlayer);

        mListView.setFastScrollEnabled(true);
        mListView.setFastScrollAlwaysVisible(true);

        mSearchIndexText.setTypeface(mSearchIndexText.getTypeface(), Typeface.BOLD);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering first and then re-applying every aspect brings the screen up to date with
        // anything that changed while the fragment was unregistered.
        BusHolder.getInstance().register(this);

        applyStatus();
        applyAppearance();
        applyListInfo();
        applyAbcSearch();
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no bus event reaches the fragment once it is
        // stopped.
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mMiniPlayerHelper.onDestroy();
        mMiniPlayerHelper = null;

        // Only the list's reference is dropped here. On the next onStart, applyListInfo forces a
        // new adapter and sets it on the recreated list.
        mListView.setAdapter(null);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mAdapter = null;
        super.onDestroy();
    }

    public void onUpdateButtonClick() {
        BusHolder.getInstance().post(UpdateListEvent.INSTANCE);
    }

    public void onFavoriteListButtonClick() {
        BusHolder.getInstance().post(FavoriteListClickEvent.CLICK_FROM_TUNER_CHANNEL_LIST);
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view,
                                             final int position, final long id) {
        // Assumes the list holds a TunerChannelListAdapter. A null item posts nothing; any other
        // item is posted as its own bus event.
        final Object object = ((TunerChannelListAdapter)adapterView.getAdapter()).getItem(position);
        if (object != null) {
          BusHolder.getInstance().post(object);
        }
    }

    /**
     * Subscriber methods run only while registered, from onStart to onStop.
     */
    @Subscribe
    public void onStatusUpdate(final StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onAppearanceChanged(final AppearanceChangedEvent event) {
        applyAppearance();
    }

    @Subscribe
    public void onTunerListChanged(final TunerListUpdatedEvent event) {
        applyListInfo();
    }

    @Subscribe
    public void onListFocusPositionChanged(final ListFocusPositionChangeEvent event) {
        applyListFocusPosition();
    }

    @Subscribe
    public void onListTypeChanged(final ListTypeChangeEvent event) {
        applyAbcSearch();
    }

    @Subscribe
    public void onAbcSearchDisplay(final AbcSearchDisplayEvent event) {
        applyAbcSearch();
    }

    private void applyStatus() {
        final StatusHolder status = getStatusHolder();
        final MediaSourceType sourceType = status.getCarDeviceStatus().sourceType;
        if (mMiniPlayerHelper != null) {
            mMiniPlayerHelper.updateContent(status);
        }

        if (mUpdateButton != null) {
            // The update button shows only for the DAB source; for example, an FM source hides it
            // with GONE.
            mUpdateButton.setVisibility(sourceType == MediaSourceType.DAB ? View.VISIBLE : View.GONE);
        }

        updateAdapter(false);
    }

    private void updateAdapter(final boolean forceUpdate) {
        final StatusHolder status = getStatusHolder();
        final MediaSourceType sourceType = status.getCarDeviceStatus().sourceType;

        // Example: a switch from FM to DAB makes getSourceType differ and builds a DAB adapter.
        // applyListInfo passes true to rebuild even when the source is unchanged.
        if (mAdapter == null || mAdapter.getSourceType() != sourceType || forceUpdate) {
            mAdapter = new TunerChannelListAdapter(getContext(), sourceType, status.findTunerListItems(sourceType));
            // Re-applied so the fresh adapter gets the current focused background; it also resets
            // the list selector.
            applyAppearance();
            if (mListView != null) {
                mListView.setAdapter(mAdapter);
            }
        }
    }

    private void applyAppearance() {
        final AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(getContext());
        if (mAdapter != null) {
            mAdapter.setBackgroundResource(spec.list.focusedBackgroundId);
        }
        if (mListView != null) {
            mListView.setSelector(spec.list.selectorId);
        }
    }

    private void applyListInfo() {
        updateAdapter(true);
        applyListFocusPosition();
    }

    private void applyListFocusPosition() {
        final StatusHolder status = getStatusHolder();
        final CarDeviceStatus carDeviceStatus = status.getCarDeviceStatus();
        final ListInfo listInfo = carDeviceStatus.listInfo;

        // The device's focus index is 1-based, the list's position 0-based.
        final int listFocusIndex = listInfo.focusListIndex - 1;

        // Example: a focusListIndex of 3 selects row 2. A value of 0 is passed on as -1 unchanged.
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(listFocusIndex);
        }
        if (mListView != null) {
            mListView.setSelection(listFocusIndex);
        }
    }

    private void applyAbcSearch() {
        // Only the text view is checked; the container is bound and cleared alongside it by the
        // injector.
        if (mSearchIndexText == null) return;

        final StatusHolder status = getStatusHolder();
        final CarDeviceStatus carDeviceStatus = status.getCarDeviceStatus();
        final ListInfo listInfo = carDeviceStatus.listInfo;

        // The index container is visible only while the device reports the ABC search list type.
        if (carDeviceStatus.listType == ListType.ABC_SEARCH_LIST) {
            mSearchIndexContainer.setVisibility(View.VISIBLE);
            String abcSearchWord = listInfo.abcSearchWord;
            // The numeric index arrives as "\1" and is shown as "123".
            if (TextUtils.equals(abcSearchWord, "\1")) {
                abcSearchWord = "123";
            }
            mSearchIndexText.setText(abcSearchWord);
        } else {
            mSearchIndexContainer.setVisibility(View.GONE);
        }

    }

}
