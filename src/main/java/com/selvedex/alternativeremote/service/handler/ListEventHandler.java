/*
 * Turns bus events about the car unit's list screens and the phone's music browser into outgoing
 * packets and changes to the shared BrowserStatus, without building any list itself. It keeps its
 * own copy of the current list type and source type, seeded from the StatusHolder, and compares
 * each StatusUpdateEvent against them to detect list-type and source changes. Rotary keys and
 * phone commands are routed by the cached list type to bus events that the browser fragments
 * consume. Tab and selection changes update BrowserStatus and then resend the selected-list
 * display notification. Events arrive only between onCreate, which registers with the bus, and
 * onDestroy, which unregisters and drops the service, builder and status references.
 */
package com.selvedex.alternativeremote.service.handler;

import com.selvedex.alternativeremote.entity.BrowserStatus;
import com.selvedex.alternativeremote.event.AbcSearchIndexUpdateEvent;
import com.selvedex.alternativeremote.event.AppMusicTabMoveEvent;
import com.selvedex.alternativeremote.event.BrowserListChangedEvent;
import com.selvedex.alternativeremote.event.ListTransitionEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.event.SelectedListInfoUpdateEvent;
import com.selvedex.alternativeremote.event.SubscriptionUpdatingEvent;
import com.selvedex.alternativeremote.event.UpdateListEvent;
import com.selvedex.alternativeremote.fragment.AppMusicListFragment;
import com.selvedex.alternativeremote.fragment.browser.AbstractBrowserFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SubDisplayInfo;
import com.selvedex.alternativeremote.protocol.event.RotaryKeyEvent;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SmartphoneControlCommandEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.event.WillPostStatusUpdateEventWithAbcSearchListTypeEvent;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 *
 * List関連のイベントをハンドリングするイベントマルチキャスタ。
 * このイベントで実際にはリストを更新しない。リスト更新タスクの制御に関して実施する。
 *
 */
public class ListEventHandler {
    private CarRemoteService mService;
    private Bus mBus;
    private OutgoingPacketBuilder mBuilder;

    /**
     * The last list type this handler acted on. Each status update is compared against it, so
     * onListTypeChanged runs only when the type really changes.
     */
    private ListType mCurrentListType;
    /**
     * Advanced only when the source status reports CHANGE_COMPLETED, so while a change is in
     * progress it still holds the previous source, and sendSelectedListDisplayInfo keeps gating on
     * that value.
     */
    private MediaSourceType mCurrentSourceType;

    private StatusHolder mStatusHolder;
    private BrowserStatus mBrowserStatus;

    public ListEventHandler(CarRemoteService service, StatusHolder statusHolder,
                            BrowserStatus browserStatus, Bus bus) {
        mService = service;
        mStatusHolder = statusHolder;
        mBrowserStatus = browserStatus;
        mBuilder = new OutgoingPacketBuilder();
        mBus = bus;

        // Seeding the caches from the live status means the first update is compared against the
        // device's state rather than against null.
        reset();
    }

    /**
     * Called from the constructor and on SessionClosedEvent. It copies list and source type from
     * the status holder so that the next StatusUpdateEvent is compared against them.
     */
    private void reset() {
        CarDeviceStatus carDeviceStatus = mStatusHolder.getCarDeviceStatus();
        mCurrentListType = carDeviceStatus.listType;
        mCurrentSourceType = carDeviceStatus.sourceType;
    }

    public void onCreate() {
        mBus.register(this);
    }

    public void onDestroy() {
        mBus.unregister(this);
        mBus = null;
        mBuilder = null;
        mStatusHolder = null;
        mService = null;
    }

    /**
     * Asks the car unit to enter or leave a list. Both the device and the current source must
     * support lists. ENTER also needs canEnter on the cached list type; EXIT needs canExit and no
     * SiriusXM subscription update in progress. It is also called directly from the ABC-search key
     * and item-click paths.
     */
    @Subscribe
    public void onListTransition(ListTransitionEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }

        // The source is read from the live status, not from mCurrentSourceType, so during a source
        // change the new source decides the list type.
        MediaSourceType type = mStatusHolder.getCarDeviceStatus().sourceType;
        if ((type == null) || (! type.isListSupported())) {
            return;
        }

        if (event == ListTransitionEvent.ENTER) {
            if (!mCurrentListType.canEnter()) {
                return ;
            }
        }
        else if (event == ListTransitionEvent.EXIT) {
            if (!mCurrentListType.canExit()) {
                return ;
            }
            if (mStatusHolder.isSxmSubscriptionUpdate()) {
                return ;
            }
        }

        ListType listType;
        int processingStatus;
        // Example: ENTER on DAB sends processing status 0 with SERVICE_LIST, and EXIT on any
        // source sends status 1 with EXIT. On ENTER, sources not listed here send nothing.
        switch (event) {
            case ENTER:
                switch (type) {
                    case RADIO:
                    case HD_RADIO:
                    case SIRIUS_XM:
                        listType = ListType.PCH_LIST;
                        processingStatus = 0;
                        break;
                    case DAB:
                        listType = ListType.SERVICE_LIST;
                        processingStatus = 0;
                        break;
                    case APP_MUSIC:
                        listType = ListType.LIST;
                        processingStatus = 0;
                        break;
                    default:
                        return ;
                }
                break;
            case EXIT:
                listType = ListType.EXIT;
                processingStatus = 1;
                break;
            default:
                return ;
        }

        mService.sendPacketIfConnected(
                mBuilder.createListTransitionNotification(processingStatus, type, listType));
    }

    /**
     * While the SXM subscription-update flag is set, every status update posts
     * SubscriptionUpdatingEvent again, not just the first one.
     */
    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent event) {
        CarDeviceStatus status = mStatusHolder.getCarDeviceStatus();

        if (mStatusHolder.isSxmSubscriptionUpdate()) {
            mBus.post(SubscriptionUpdatingEvent.INSTANCE);
        }

        // Listタイプの更新
        ListType nextListType = status.listType;
        // The cache is updated before onListTypeChanged runs, so sendSelectedListDisplayInfo
        // called from inside it already sees the new type.
        if (mCurrentListType != nextListType) {
            ListType prevListType = mCurrentListType;
            mCurrentListType = nextListType;

            onListTypeChanged(prevListType, nextListType);
        }

        // ソースタイプの更新
        if (mCurrentSourceType != status.sourceType) {
            MediaSourceType prevSourceType = mCurrentSourceType;

            // A sourceStatus other than CHANGING or CHANGE_COMPLETED leaves the mismatch in place
            // for a later update to handle.
            if (status.sourceStatus == MediaSourceStatus.CHANGING) {
                onSourceChanging(prevSourceType, status.sourceType);
                // 変更中の場合はイベント処理するが、currentSourceTypeは更新しない。
            }
            else if (status.sourceStatus == MediaSourceStatus.CHANGE_COMPLETED) {
                onSourceChanged(prevSourceType, status.sourceType);

                mCurrentSourceType = status.sourceType;
            }
        }
    }

    @Subscribe
    public void onSessionClosed(SessionClosedEvent event) {
        reset();
    }

    /**
     * Returns early while the SiriusXM subscription screen is showing. Because mCurrentListType
     * was already updated, that change is not reported again later.
     */
    private void onListTypeChanged(ListType prevListType, ListType nextListType) {
        CarDeviceStatus status = mStatusHolder.getCarDeviceStatus();

        // SXMのサブスクリプション更新表示中は処理しない
        if ((status.sourceType == MediaSourceType.SIRIUS_XM)) {
            if (mStatusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo.subscriptionUpdatingShowing) {
                return ;
            }
        }

        MediaSourceType sourceType = status.sourceType;
        if ((sourceType == MediaSourceType.APP_MUSIC) && (nextListType == ListType.ABC_SEARCH_LIST)) {
            // When ABC search starts from the top tab list, subDisplayInfo switches to the
            // selected tab, so later display notifications name that tab rather than TopList.
            if (mBrowserStatus.subDisplayInfo == SubDisplayInfo.TopList) {
                mBrowserStatus.subDisplayInfo = mBrowserStatus.tabType;
            }
        }

        mBus.post(new ListTypeChangeEvent(prevListType, nextListType));

        if (prevListType == ListType.ABC_SEARCH_LIST) {
            // The search word is cleared when leaving ABC search, so the next search starts empty.
            status.listInfo.abcSearchWord = "";
        }

        switch (nextListType) {
            case ABC_SEARCH_LIST:
            case PCH_LIST:
            case SERVICE_LIST:
                // A tuner list load starts only for a tuner source that supports lists; otherwise
                // these list types send nothing here.
                if (sourceType.isTunerSource() && sourceType.isListSupported()) {
                    startListUpdateTask();
                }
                break;
            case LIST:
                sendSelectedListDisplayInfo();
                break;
        }
    }

    protected void onSourceChanged(MediaSourceType prevSourceType, MediaSourceType nextSourceType) {
    }

    /**
     * Overridable hook. It resyncs the cached list type with the live status while the source is
     * changing; onSourceChanged does nothing by default.
     */
    protected void onSourceChanging(MediaSourceType prevSourceType, MediaSourceType nextSourceType) {
        mCurrentListType = mStatusHolder.getCarDeviceStatus().listType;
    }

    private void startListUpdateTask() {
        mService.loadTunerListIfConnected();
    }

    @Subscribe
    public void onSelectedListInfoUpdated(SelectedListInfoUpdateEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }

        if (event.displayText != null) {
            mBrowserStatus.displayText = event.displayText;
        }
        if (event.sendNotification) {
            sendSelectedListDisplayInfo();
        }
    }

    @Subscribe
    public void onAbcSearchIndexUpdate(AbcSearchIndexUpdateEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }
        sendSelectedListDisplayInfo();
    }

    @Subscribe
    public void onListTabChanged(AppMusicTabMoveEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }
        mBrowserStatus.tabType = event.subDisplayInfo;
        if (mBrowserStatus.subDisplayInfo != SubDisplayInfo.TopList) {
            mBrowserStatus.subDisplayInfo = event.subDisplayInfo;
        }
        sendSelectedListDisplayInfo();
    }

    /**
     * Sends only when the cached source is APP_MUSIC and the list type is ABC_SEARCH_LIST or LIST.
     * Example: LIST on TopList with tabType Albums sends "Albums" as the name; inside a tab it
     * sends displayText instead.
     */
    private void sendSelectedListDisplayInfo() {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }
        if (mCurrentSourceType != MediaSourceType.APP_MUSIC) {
            return ;
        }

        String dispName;
        if (mCurrentListType == ListType.ABC_SEARCH_LIST) {
            dispName = mBrowserStatus.abcSearchIndex;
        }
        else if (mCurrentListType == ListType.LIST) {
            if (mBrowserStatus.subDisplayInfo == SubDisplayInfo.TopList) {
                dispName = mBrowserStatus.tabType.name();
            }
            else {
                dispName = mBrowserStatus.displayText;
            }
        }
        else {
            return ;
        }

        // The packet carries the live source type, although the gate above used the cached one.
        MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;

        mService.sendPacketIfConnected(
                mBuilder.createSelectedListDisplayInfoNotification(sourceType,
                        mBrowserStatus.hasParent(), mBrowserStatus.hasChild(),
                        mBrowserStatus.subDisplayInfo, dispName));
    }

    @Subscribe
    public void onRotaryKey(RotaryKeyEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }

        MediaSourceType sourceType = mStatusHolder.getCarDeviceStatus().sourceType;
        // Dispatches on the cached list type. A DAB key press in ABC search is ignored.
        switch (mCurrentListType) {
            case LIST:
                handleRotaryKeyEventInListMode(event);
                break;
            case PCH_LIST:
            case SERVICE_LIST:
                handleRotaryKeyEventInTunerListMode(event);
                break;
            case ABC_SEARCH_LIST:
                if (sourceType == MediaSourceType.APP_MUSIC) {
                    handleRotaryKeyEventInAbcSearchMode(event);
                }
                else if (sourceType == MediaSourceType.DAB) {
                    // DABの場合は処理なし
                }
                break;
        }
    }

    /**
     * Action 0 is a press; 1 and 2 are rotations, and 2 negates the value. Example: value 3 with
     * action 2 posts a move of -3. On TopList a rotation moves between tabs and a press enters the
     * tab; inside one of the five tabs it moves or selects the cursor.
     */
    private void handleRotaryKeyEventInListMode(RotaryKeyEvent event) {
        int value = event.value;

        // action: 0=押下, 1/2=回転 (2は逆方向)
        if (event.action == 2) {
            value *= -1;
        }

        switch (mBrowserStatus.subDisplayInfo) {
            case TopList:
                switch (event.action) {
                    case 1:
                    case 2:
                        mBus.post(new AppMusicListFragment.TabMoveEvent(value));
                        break;
                    case 0:
                        enterTab();
                        break;
                }
                break;
            case Playlists:
            case Artists:
            case Albums:
            case Songs:
            case Genres:
                switch (event.action) {
                    case 1:
                    case 2:
                        mBus.post(new AbstractBrowserFragment.CursorMoveEvent(value));
                        break;
                    case 0:
                        mBus.post(AbstractBrowserFragment.CursorSelectEvent.INSTANCE);
                        break;
                }
        }
    }

    private void handleRotaryKeyEventInTunerListMode(RotaryKeyEvent event) {
        int value = event.value;
        int action = event.action;
    }

    /**
     * Singleton marker events. enterTab posts TabEnterEvent, and onTabExit receives TabExitEvent.
     */
    public static class TabEnterEvent {
        public static final TabEnterEvent INSTANCE = new TabEnterEvent();
    }

    public static class TabExitEvent {
        public static final TabExitEvent INSTANCE = new TabExitEvent();
    }

    private void enterTab() {
        // subDisplayInfo is set before the post, so subscribers already see the entered tab.
        mBrowserStatus.subDisplayInfo = mBrowserStatus.tabType;
        mBus.post(TabEnterEvent.INSTANCE);
    }

    /**
     * A press selects the current index and then asks the car unit to enter the list. A rotation
     * moves the index by the signed value.
     */
    private void handleRotaryKeyEventInAbcSearchMode(RotaryKeyEvent event) {
        if (mStatusHolder.getCarDeviceStatus().sourceType == MediaSourceType.APP_MUSIC) {
            switch (event.action) {
                case 0:
                    mBus.post(AbstractBrowserFragment.AbcSearchIndexSelectEvent.INSTANCE);
                    onListTransition(ListTransitionEvent.ENTER);
                    break;
                case 1:
                case 2:
                    int value = event.value;
                    if (event.action == 2) {
                        value *= -1;
                    }
                    mBus.post(new AbstractBrowserFragment.AbcSearchIndexMoveEvent(value));
                    break;
            }
        }
        else if (mStatusHolder.getCarDeviceStatus().sourceType == MediaSourceType.DAB) {
        }
    }

    @Subscribe
    public void onSmartphoneControlCommand(SmartphoneControlCommandEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }

        // Only BACK while in LIST and inside a tab posts BackEvent; on TopList it does nothing.
        if (mCurrentListType == ListType.LIST) {
            switch (event) {
                case BACK:
                    switch (mBrowserStatus.subDisplayInfo) {
                        case Playlists:
                        case Artists:
                        case Albums:
                        case Songs:
                        case Genres:
                            mBus.post(AppMusicListFragment.BackEvent.INSTANCE);
                            break;
                    }
                    break;
            }
        }
        else if (mCurrentListType == ListType.ABC_SEARCH_LIST) {
        }
        else if (mCurrentListType == ListType.SERVICE_LIST) {

        }
        else if (mCurrentListType == ListType.PCH_LIST) {
        }
    }

    @Subscribe
    public void onTabExit(TabExitEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }

        sendSelectedListDisplayInfo();
    }

    @Subscribe
    public void onItemClicked(AbstractBrowserFragment.ItemClickedEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }

        // A click on the top list moves into the current tab.
        if (mBrowserStatus.subDisplayInfo == SubDisplayInfo.TopList) {
            mBrowserStatus.subDisplayInfo = mBrowserStatus.tabType;
        }

        // This checks the live list type, not the cache. If the car unit is still in ABC search,
        // an ENTER is requested so that it switches lists.
        if (mStatusHolder.getCarDeviceStatus().listType == ListType.ABC_SEARCH_LIST) {
            onListTransition(ListTransitionEvent.ENTER);
        }
    }

    @Subscribe
    public void onRadioListItemClicked(ListInfo.ListItem listItem) {
        // Receives ListInfo.ListItem objects posted directly on the bus and forwards the selection
        // to the service.
        mService.selectTunerListItemIfConnected(listItem);
    }

    @Subscribe
    public void onReceiveAbcSearchListType(WillPostStatusUpdateEventWithAbcSearchListTypeEvent event) {
        if (!mStatusHolder.isListSupported()) {
            return ;
        }

        // Acts only for APP_MUSIC, and returns when the browser reports ABC search as supported;
        // otherwise the ABC search list type is intercepted.
        if (mStatusHolder.getCarDeviceStatus().sourceType != MediaSourceType.APP_MUSIC) {
            return ;
        }
        if (mBrowserStatus.isAbcSearchSupported()) {
            return ;
        }

        interceptAbcSearchListType();
    }

    /**
     * status.listType is rewritten in place, so later readers of this status see LIST (APP_MUSIC)
     * or SERVICE_LIST (DAB) instead of ABC_SEARCH_LIST. The car unit is told with processing
     * status 0.
     */
    private void interceptAbcSearchListType() {
        CarDeviceStatus status = mStatusHolder.getCarDeviceStatus();
        if (status.listType != ListType.ABC_SEARCH_LIST) {
            return ;
        }

        boolean sendDispName = false;
        ListType listType;
        MediaSourceType sourceType = status.sourceType;
        switch (status.sourceType) {
            case APP_MUSIC:
                listType = ListType.LIST;
                sendDispName = true;
                break;
            case DAB:
                listType = ListType.SERVICE_LIST;
                break;
            default:
                return ;
        }

        status.listType = listType;

        mService.sendPacketIfConnected(
                mBuilder.createListTransitionNotification(0, sourceType, listType));

        if (sendDispName) {
            sendSelectedListDisplayInfo();
        }
    }

    @Subscribe
    public void onUpdateList(UpdateListEvent event) {
        // Each UpdateListEvent sends CANCEL_LISTUPDATE.
        mService.sendPacketIfConnected(
                mBuilder.createDeviceControlCommand(CarDeviceControlCommand.CANCEL_LISTUPDATE));
    }

    @Subscribe
    public void onBrowseListUpdated(BrowserListChangedEvent event) {
        // Copies the browsed IDs into the shared BrowserStatus for its other readers.
        mBrowserStatus.playlistId = event.playlistId;
        mBrowserStatus.artistId = event.artistId;
        mBrowserStatus.albumId = event.albumId;
        mBrowserStatus.genreId = event.genreId;
    }
}
