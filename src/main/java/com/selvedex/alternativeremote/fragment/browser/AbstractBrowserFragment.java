/*
 * Base fragment for a music list read through a cursor loader, with an alphabet section bar and at
 * most one header row. The selection moves by touch or by bus events such as cursor steps, selects
 * and letter jumps. Loading passes through the permissions dispatcher, which calls loadData once
 * storage read permission is held. onLoadFinished then gives the cursor to both the adapter and
 * the indexer and rebuilds the header. mSelection counts the header row, while the adapter gets
 * that position minus the header count. Subclasses supply the adapter, the sort column, click
 * handling and the shuffle and letter-search flags.
 */
package com.selvedex.alternativeremote.fragment.browser;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.BrowserStatus;
import com.selvedex.alternativeremote.event.AbcSearchIndexUpdateEvent;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.BrowserListChangedEvent;
import com.selvedex.alternativeremote.event.BrowserSwipeEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.event.SelectedListInfoUpdateEvent;
import com.selvedex.alternativeremote.fragment.AbstractBaseFragment;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;
import com.selvedex.alternativeremote.service.handler.ListEventHandler;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.MusicAlphabetIndexer;
import com.selvedex.alternativeremote.view.SectionBarView;
import com.selvedex.alternativeremote.view.SelectableCursorAdapter;
import com.squareup.otto.Subscribe;

import java.util.Arrays;

public abstract class AbstractBrowserFragment<T extends SelectableCursorAdapter>
        extends AbstractBaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The injector sets both fields in onCreateView and ButterKnife.reset nulls them in
     * onDestroyView, so code that can run without a view checks them for null first.
     */
    ListView mListView;
    SectionBarView mSectionBar;

    protected static final String ARG_ALBUM_ID = "albumId";
    protected static final String ARG_ARTIST_ID = "artistId";
    protected static final String ARG_PLAYLIST_ID = "playlistId";
    protected static final String ARG_GENRE_ID = "genreId";
    protected static final String ARG_ASCENDING = "ascending";
    protected static final String ARG_SELECTION = "selection";
    protected static final String ARG_ABC_SECTION_INDEX = "abcSectionIndex";
    protected static final String ARG_LOADER_INITIALIZED = "loaderInitialized";

    protected static final int LOADER_ID = 1;

    /**
     * Created in onCreate and nulled in onDestroy; onListViewTouch treats null as not consumed.
     */
    private GestureDetector mGestureDetector;

    protected boolean mAscending;

    /**
     * Selected row as a ListView position, so position 0 is the header whenever one exists.
     */
    private int mSelection;
    /**
     * Index into the indexer's sections of the current letter in letter search; index 0 is shown
     * as "#".
     */
    private int mAbcSectionIndex;

    /**
     * Saved across recreation so that a later permission grant restarts the loader instead of
     * initializing it a second time.
     */
    private boolean mLoaderInitialized;

    /**
     * The single shuffle or no-song header, or null; getHeaderViewsCount derives 0 or 1 from it.
     */
    private View mHeader;

    /**
     * Created lazily by their getters and kept for the fragment's whole life, outliving its view.
     */
    private T mAdapter;
    private MusicAlphabetIndexer mIndexer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGestureDetector = new GestureDetector(getActivity(), new SwipeOnGestureListener());

        // Saved state takes priority. A fresh start begins at the first letter with the loader not
        // yet initialized, and it needs the arguments bundle, which is read without a null check.
        if (savedInstanceState != null) {
            mAscending = savedInstanceState.getBoolean(ARG_ASCENDING);
            mSelection = savedInstanceState.getInt(ARG_SELECTION, 0);
            mAbcSectionIndex = savedInstanceState.getInt(ARG_ABC_SECTION_INDEX, 0);
            mLoaderInitialized = savedInstanceState.getBoolean(ARG_LOADER_INITIALIZED);
        } else {
            Bundle args = getArguments();
            mAscending = args.getBoolean(ARG_ASCENDING);
            mSelection = args.getInt(ARG_SELECTION, 0);
            mAbcSectionIndex = 0;
            mLoaderInitialized = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_music_generic, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView.setAdapter(getAdapter());

        // The indexer's array is copied before its first entry is replaced, so the indexer keeps
        // its own sections. With the alphabet from createIndexer, section 0 is the space
        // character, which the bar shows as "#".
        MusicAlphabetIndexer indexer = getIndexer();
        String[] sections = (String[]) indexer.getSections();
        String[] newSections = Arrays.copyOf(sections, sections.length);
        if (newSections.length != 0) {
            newSections[0] = "#";
        }
        mSectionBar.setSections(newSections);
        mSectionBar.setLiveSectionIndexes(indexer.getLiveSections());
        mSectionBar.setOnSectionClickListener(new SectionBarView.OnSectionClickListener() {
            @Override
            public void onSectionClick(SectionBarView sectionBar, int sectionIndex, String sectionLetter) {
                MusicAlphabetIndexer indexer = getIndexer();
                // -1 means the section has no rows. Otherwise the header count is added because
                // ListView positions include headers: section row 12 with a shuffle header selects
                // list position 13.
                int position = indexer.getPrecisePositionForSection(sectionIndex);
                if (position != -1) {
                    if (mListView != null) {
                        mListView.setSelection(position + mListView.getHeaderViewsCount());
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getLoaderManager();

        // false makes loadData use initLoader, which reconnects to a loader that already exists
        // after recreation instead of querying again.
        AbstractBrowserFragmentPermissionsDispatcher.loadDataWithCheck(AbstractBrowserFragment.this, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so bus events reach only a started fragment.
        BusHolder.getInstance().register(this);

        Bundle args = getArguments();
        // -1 marks an ID that the arguments do not contain.
        long playlistId = args.getLong(ARG_PLAYLIST_ID, -1);
        long artistId = args.getLong(ARG_ARTIST_ID, -1);
        long albumId = args.getLong(ARG_ALBUM_ID, -1);
        long genreId = args.getLong(ARG_GENRE_ID, -1);

        BusHolder.getInstance().post(new BrowserListChangedEvent(playlistId, artistId, albumId, genreId));
        // Reapplies state kept while the fragment was stopped. false leaves the scroll position
        // alone and, in letter search, keeps the stored letter; sendListInfo below posts the text
        // once.
        applyListSelection(false);
        applyListType(false);
        sendListInfo();

        applyAppearance();
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The header has to be removed before ButterKnife.reset nulls mListView.
        if (mHeader != null) {
            mListView.removeHeaderView(mHeader);
        }
        mSectionBar.setOnSectionClickListener(null);
        mListView.setAdapter(null);
        ButterKnife.reset(this);
        mHeader = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mGestureDetector = null;
        // The adapter and indexer outlive the view, so their cursor is released only here.
        getAdapter().swapCursor(null);
        getIndexer().setCursor(null);

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(ARG_ASCENDING, mAscending);
        outState.putInt(ARG_SELECTION, mSelection);
        outState.putInt(ARG_ABC_SECTION_INDEX, mAbcSectionIndex);
        outState.putBoolean(ARG_LOADER_INITIALIZED, mLoaderInitialized);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AbstractBrowserFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        T adapter = getAdapter();
        adapter.swapCursor(cursor);
        getIndexer().setCursor(cursor);
        if (mSectionBar != null) {
            mSectionBar.setLiveSectionIndexes(getIndexer().getLiveSections());
        }

        int count = cursor.getCount();
        // The old header is dropped first so that at most one header exists, and the header count
        // is 0 while the new one is chosen.
        if (mHeader != null) {
            mListView.removeHeaderView(mHeader);
            mHeader = null;
        }
        // A shuffle header is used when there are rows and the subclass wants one, a no-song
        // header when the cursor is empty, and otherwise no header.
        if (count > 0 && isShuffleRequired()) {
            // Before KitKat a header view can only be added while no adapter is set.
            mHeader = LayoutInflater.from(getContext()).inflate(R.layout.element_header_shuffle, null, false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mListView.setAdapter(null);
                mListView.addHeaderView(mHeader);
                mListView.setAdapter(adapter);
            } else {
                mListView.addHeaderView(mHeader);
            }
        } else if (count == 0) {
            mHeader = LayoutInflater.from(getContext()).inflate(R.layout.element_header_no_song, null, false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mListView.setAdapter(null);
                mListView.addHeaderView(mHeader);
                mListView.setAdapter(adapter);
            } else {
                mListView.addHeaderView(mHeader);
            }
        }

        // force reapplies the stored selection to the new data even when it is unchanged, clamped
        // to the new row count. updateList false keeps the scroll position.
        setSelection(mSelection, true, false);

        sendListInfo();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        getAdapter().swapCursor(null);
        getIndexer().setCursor(null);
    }

    public boolean onListViewTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector = mGestureDetector;
        // Returning the detector's result lets a horizontal fling consume the touch.
        return gestureDetector != null ? gestureDetector.onTouchEvent(motionEvent) : false;
    }

    public void onItemClick(AdapterView<?> parent, View view, int listPosition, long id) {
        // The selection is stored as a list position that includes the header. Touch clicks do not
        // scroll the list.
        setSelection(listPosition, false, false);
        BusHolder.getInstance().post(ItemClickedEvent.INSTANCE);
        // false marks the update as coming from a touch; every other path posts with true.
        sendListInfo(false);
        handleItemClick(listPosition, id, false);
    }

    /**
     * Only an actual change reloads. true makes loadData call restartLoader so that the new order
     * is queried.
     */
    public void setSortOrder(boolean ascending) {
        if (mAscending != ascending) {
            mAscending = ascending;
            AbstractBrowserFragmentPermissionsDispatcher.loadDataWithCheck(AbstractBrowserFragment.this, true);
        }
    }

    @Subscribe
    public void onRequestPermissionResult(RequestPermissionResultEvent event) {
        String[] permissions = event.permissions;
        // Only the read storage entry matters. When it is granted, mLoaderInitialized decides
        // between restarting an existing loader and initializing a new one; when it is denied, a
        // toast is shown.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (event.grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    loadData(mLoaderInitialized);
                } else {
                    Toast.makeText(getContext(), R.string.read_external_storage_permission_was_not_granted, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The arguments are copied so that the current order can be added without changing the
     * fragment's own bundle.
     */
    void loadData(boolean sortOrderChanged) {
        Bundle args = new Bundle(getArguments());
        args.putBoolean(ARG_ASCENDING, mAscending);
        if (sortOrderChanged) {
            getLoaderManager().restartLoader(LOADER_ID, args, this);
        } else {
            getLoaderManager().initLoader(LOADER_ID, args, this);
            // Only the init path sets the flag.
            mLoaderInitialized = true;
        }
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    @Subscribe
    public void onCursorMove(CursorMoveEvent event) {
        int headers = getHeaderViewsCount();
        int count = getAdapter().getCount();

        // The selection wraps at both ends. With one header and 5 rows, end is 6: a step of +1
        // from 5 goes to 0, and a step of -1 from 0 goes to 5. Any overshoot lands on the opposite
        // end rather than being reduced modulo.
        int selection = mSelection + event.step;
        int end = headers + count;
        if (selection >= end) {
            selection = 0;
        } else if (selection < 0) {
            selection = end - 1;
        }
        // The one-argument overload scrolls the list to follow the cursor.
        setSelection(selection);

        sendListInfo();
    }

    private class SwipeOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean consumed = false;

            ListType listType = getStatusHolder().getCarDeviceStatus().listType;
            // Only flings that are more horizontal than vertical count, and none during letter
            // search. A negative X velocity is a right-to-left swipe.
            if ((listType != ListType.ABC_SEARCH_LIST) && (Math.abs(velocityX) > Math.abs(velocityY))) {
                BrowserSwipeEvent browserSwipeEvent;
                if (velocityX < 0) {
                    browserSwipeEvent = BrowserSwipeEvent.RIGHT_TO_LEFT;
                } else {
                    browserSwipeEvent = BrowserSwipeEvent.LEFT_TO_RIGHT;
                }
                BusHolder.getInstance().post(browserSwipeEvent);
                consumed = true;
            }

            return consumed;
        }
    }

    protected MusicAlphabetIndexer createIndexer() {
        // The cursor starts as null and is supplied later by onLoadFinished; the leading space
        // makes section 0 the non-letter group.
        return new MusicAlphabetIndexer(null, getSortedColumnIndex(), " ABCDEFGHIJKLMNOPQRSTUVWXYZ", true);
    }

    abstract protected T createAdapter();

    protected void setSelectedPosition(int position) {
        setSelection(position + getHeaderViewsCount());
    }

    protected void setSelection(int selection) {
        setSelection(selection, false, true);
    }

    /**
     * The value is clamped only from above. With 1 header and 4 rows, count is 5, so 9 becomes 4,
     * while negative values pass through unchanged. With no rows and no header, any non-negative
     * value becomes -1.
     */
    protected void setSelection(int selection, boolean force, boolean updateList) {
        int headers = getHeaderViewsCount();
        int count = getAdapter().getCount() + headers;
        if (selection >= count) {
            selection = count - 1;
        }

        // An unchanged selection is skipped unless force is set.
        if (mSelection != selection || force) {
            mSelection = selection;
            applyListSelection(updateList);
        }
    }

    private void applyListSelection(boolean updateList) {
        updateHeaderBackground();

        int headers = getHeaderViewsCount();
        // Adapter positions exclude the header, so selecting the header with one header present
        // passes -1 to the adapter.
        int adapterSelection = mSelection - headers;
        T adapter = getAdapter();
        adapter.setSelectedPosition(adapterSelection);

        if (updateList) {
            ListView listView = mListView;
            if (listView != null) {
                listView.setSelection(mSelection);
            }
        }
    }

    private void updateHeaderBackground() {
        if (mHeader == null) {
            return;
        }

        int selection = mSelection;
        // The header is highlighted only when it is the selection and the cursor background is on;
        // resource 0 clears the background.
        if (selection >= 0 && selection < getHeaderViewsCount() && isCursorBackgroundVisible()) {
            AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(getContext());
            mHeader.setBackgroundResource(spec.list.focusedBackgroundId);
        } else {
            mHeader.setBackgroundResource(0);
        }
    }

    private void updateCursorBackground() {
        T adapter = getAdapter();
        adapter.setSelectedBackgroundVisible(isCursorBackgroundVisible());
    }

    private boolean isCursorBackgroundVisible() {
        ListType listType = getStatusHolder().getCarDeviceStatus().listType;
        BrowserStatus browserStatus = getBrowserStatus();
        // The cursor highlight shows only in plain list mode, and not while the sub display shows
        // the top list.
        return (listType == ListType.LIST) && (browserStatus.subDisplayInfo != SubDisplayInfo.TopList);
    }

    protected int getHeaderViewsCount() {
        return (mHeader != null) ? 1 : 0;
    }

    @Subscribe
    public void onItemClick(CursorSelectEvent event) {
        // The id is looked up at the adapter position, which excludes the header, while
        // handleItemClick receives the list position.
        int selection = mSelection;
        int headers = getHeaderViewsCount();
        // This path passes rotaryKey true. Touch clicks pass false.
        long id = getAdapter().getItemId(selection - headers);
        handleItemClick(selection, id, true);
    }

    abstract protected void handleItemClick(int listPosition, long id, boolean rotaryKey);

    abstract protected boolean isShuffleRequired();

    @Subscribe
    public void onListTypeChanged(ListTypeChangeEvent event) {
        applyListType(true);
    }

    @Subscribe
    public void onTabExit(ListEventHandler.TabExitEvent event) {
        updateHeaderBackground();
        updateCursorBackground();
    }

    private void applyListType(boolean sendInfo) {
        ListType listType = getStatusHolder().getCarDeviceStatus().listType;
        updateHeaderBackground();
        updateCursorBackground();

        if (listType == ListType.LIST) {
            if (sendInfo) {
                sendListInfo();
            }
        } else if (listType == ListType.ABC_SEARCH_LIST) {
            // In letter search the row highlight is hidden. On an actual list type change
            // (sendInfo true), the letter resets to the first section that has rows; otherwise the
            // stored letter is reapplied.
            if (isAbcSearchSupported()) {
                T adapter = getAdapter();
                adapter.setSelectedBackgroundVisible(false);
                if (sendInfo) {
                    mAbcSectionIndex = moveLiveSectionToPosition(0);
                }
                applyAbcSectionIndex();
            }
        }
    }

    protected abstract boolean isAbcSearchSupported();

    @Subscribe
    public void onAbcSearchIndexMove(AbcSearchIndexMoveEvent event) {
        if (!isAbcSearchSupported()) {
            return;
        }

        mAbcSectionIndex = moveLiveSection(event.step);
        applyAbcSectionIndex();
    }

    /**
     * Steps through only the sections that have rows, wrapping both ways; binarySearch needs
     * liveSections sorted ascending. With live {0, 3, 7} and current 3 at index 1: +1 gives 7, +2
     * gives index 0 and so section 0, and -2 gives -1, then 2, and so section 7. A current section
     * that has no rows counts as index 0.
     */
    private int moveLiveSection(int step) {
        int[] liveSections = getIndexer().getLiveSections();
        if (liveSections.length == 0) {
            return 0;
        }

        int sectionIndex = Arrays.binarySearch(liveSections, mAbcSectionIndex);
        if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        int liveSectionsLength = liveSections.length;
        sectionIndex = (sectionIndex + step) % liveSectionsLength;
        if (sectionIndex < 0) {
            sectionIndex += liveSectionsLength;
        }
        sectionIndex = liveSections[sectionIndex];
        return sectionIndex;
    }

    /**
     * Maps an index in the list of live sections to its section index. An index past the end falls
     * back to the first live section, and no live sections gives 0.
     */
    private int moveLiveSectionToPosition(int position) {
        int sectionIndex = 0;
        int[] liveSections = getIndexer().getLiveSections();
        if (liveSections.length == 0) {
            return 0;
        }

        if (position >= liveSections.length) {
            position = 0;
        }
        sectionIndex = liveSections[position];
        return sectionIndex;
    }

    private void applyAbcSectionIndex() {
        String abcSearchIndex;
        // Index 0 appears as "#", as on the section bar. The letter is stored in the shared
        // browser status and posted, and then the section's first row is selected.
        if (mAbcSectionIndex == 0) {
            abcSearchIndex = "#";
        } else {
            abcSearchIndex = getIndexer().getSectionLetter(mAbcSectionIndex);
        }

        BrowserStatus browserStatus = getBrowserStatus();
        browserStatus.abcSearchIndex = abcSearchIndex;

        BusHolder.getInstance().post(new AbcSearchIndexUpdateEvent(abcSearchIndex));

        int position = getIndexer().getPositionForSection(mAbcSectionIndex);
        setSelectedPosition(position);
    }

    @Subscribe
    public void onAbcSearchIndexSelect(AbcSearchIndexSelectEvent event) {
        if (!isAbcSearchSupported()) {
            return;
        }

        int position = getIndexer().getPositionForSection(mAbcSectionIndex);
        setSelectedPosition(position);
    }

    @Subscribe
    public void onTabEnter(ListEventHandler.TabEnterEvent event) {
        // On re-entering the tab, the selection and highlight are reapplied without scrolling, and
        // the row text is posted.
        applyListSelection(false);
        updateCursorBackground();
        sendListInfo();
    }

    protected abstract int getSortedColumnIndex() ;

    private void sendListInfo() {
        sendListInfo(true);
    }

    private void sendListInfo(boolean controlledByOutside) {
        // Posts only once a cursor has been delivered to the adapter.
        if (canSendListInfo()) {
            BusHolder.getInstance().post(new SelectedListInfoUpdateEvent(getListDisplayText(), controlledByOutside));
        }
    }

    private boolean canSendListInfo() {
        return getAdapter().getCursor() != null;
    }

    private void applyAppearance() {
        if (mListView == null) {
            return;
        }

        final AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(getContext());

        updateHeaderBackground();
        T adapter = getAdapter();
        adapter.setSelectedBackgroundResource(spec.list.focusedBackgroundId);

        mListView.setSelector(spec.list.selectorId);
    }

    /**
     * Returns null before any cursor, "No Song" when there are no rows, and "Shuffle" when the
     * shuffle header at 0 is selected. Otherwise it returns the selected row's sort column, or an
     * empty string when the selection falls outside the rows.
     */
    protected String getListDisplayText() {
        int headers = getHeaderViewsCount();
        T adapter = getAdapter();

        Cursor cursor = adapter.getCursor();
        if (cursor == null) {
            return null;
        }

        int count = adapter.getCount();
        if (count < 1) {
            return "No Song";
        } else if (mSelection >= 0) {
            if (isShuffleRequired() && mSelection == 0) {
                return "Shuffle";
            } else {
                int adapterSelection = mSelection - headers;
                if (0 <= adapterSelection && adapterSelection < count ) {
                    return ((Cursor) adapter.getItem(adapterSelection)).getString(getSortedColumnIndex());
                }
            }
        }

        return "";
    }

    protected T getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter();
        }
        return mAdapter;
    }

    protected MusicAlphabetIndexer getIndexer() {
        if (mIndexer == null) {
            mIndexer = createIndexer();
        }
        return mIndexer;
    }

    /**
     * Bus event whose signed step moves the selection in onCursorMove.
     */
    public static class CursorMoveEvent {
        public final int step;

        public CursorMoveEvent(int step) {
            this.step = step;
        }
    }

    public static class CursorSelectEvent {
        /**
         * The event carries no data, so one shared instance is posted each time.
         */
        public static final CursorSelectEvent INSTANCE = new CursorSelectEvent();
    }

    public static class ItemClickedEvent {
        public static final ItemClickedEvent INSTANCE = new ItemClickedEvent();
    }

    public static class AbcSearchIndexMoveEvent {
        public final int step;

        public AbcSearchIndexMoveEvent(int step) {
            this.step = step;
        }
    }

    public static class AbcSearchIndexSelectEvent {
        public static final AbcSearchIndexSelectEvent INSTANCE = new AbcSearchIndexSelectEvent();
    }
}
