/*
 * Base for player screens. While started, it is registered on the shared event bus and refreshes
 * its views from the current status holder, reapplying appearance resources only when the current
 * appearance object differs from the last one applied. It also turns UI actions into bus events:
 * device control commands wrapped in packets, and a move to the menu screen. Favorite load and
 * save work runs as async tasks whose type is chosen by the current media source. Per-source text
 * helpers built in onCreate supply the favorite names and descriptions.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.MainScreenMoveEvent;
import com.selvedex.alternativeremote.event.SendPacketEvent;
import com.selvedex.alternativeremote.fragment.AbstractBaseFragment;
import com.selvedex.alternativeremote.protocol.entity.AndroidMusicMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceControlCommand;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceMediaInfoHolder;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.task.FavoriteLoadAsyncTask;
import com.selvedex.alternativeremote.task.FavoriteSaveAsyncTask;
import com.selvedex.alternativeremote.util.AppMusicTextUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.DabTextUtil;
import com.selvedex.alternativeremote.util.HdRadioTextUtil;
import com.selvedex.alternativeremote.util.RadioTextUtil;
import com.selvedex.alternativeremote.util.SxmTextUtil;

public abstract class AbstractPlayerFragment extends AbstractBaseFragment {

    /**
     * Assigned by the view injector and required, so it is non-null once views are bound.
     */
    public View menuButton;

    /**
     * The last applied appearance, compared by reference in updateViews; it is null at first, so
     * the first refresh always applies an appearance.
     */
    protected AppearanceSpec currentAppearance;

    /**
     * At most one load task is kept; it is cancelled before a new one starts and in onDestroy.
     */
    protected FavoriteLoadAsyncTask mFavoriteLoadAsyncTask;

    private RadioTextUtil mRadioTextUtil;
    private DabTextUtil mDabTextUtil;
    private HdRadioTextUtil mHdRadioTextUtil;
    private SxmTextUtil mSxmTextUtil;
    private AppMusicTextUtil mAppMusicTextUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context outlives the activity, so the text helpers do not depend on the
        // activity instance.
        Context context = getActivity().getApplicationContext();
        mRadioTextUtil = new RadioTextUtil(context);
        mDabTextUtil = new DabTextUtil(context);
        mHdRadioTextUtil = new HdRadioTextUtil(context);
        mSxmTextUtil = new SxmTextUtil(context);
        mAppMusicTextUtil = new AppMusicTextUtil(context);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering before the refresh below means the screen shows the current status right
        // away, including changes made while the fragment was stopped.
        BusHolder.getInstance().register(this);

        updateViews(getStatusHolder());
    }

    @Override
    public void onStop() {
        // Unregistering before super means no bus events reach this fragment after it has stopped.
        BusHolder.getInstance().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        mRadioTextUtil = null;
        mDabTextUtil = null;
        mHdRadioTextUtil = null;
        mAppMusicTextUtil = null;

        if(mFavoriteLoadAsyncTask != null) {
            // cancel(false) does not interrupt a background step that is already running, but
            // AsyncTask then calls onCancelled instead of onPostExecute.
            mFavoriteLoadAsyncTask.cancel(false);
            mFavoriteLoadAsyncTask = null;
        }

        super.onDestroy();
    }

    protected void updateViews(StatusHolder statusHolder){
        AppearanceSpec appearance = AppearanceSpec.getCurrentAppearance(getActivity());
        // A reference comparison, so only a different AppearanceSpec instance triggers
        // updateAppearance.
        if (appearance != currentAppearance){
            updateAppearance(appearance);
            // Recorded after applying, so a failure in updateAppearance leaves the old value and
            // the next refresh tries again.
            currentAppearance = appearance;
        }
    }

    /**
     * Subclasses override this to style their own views and call super, so the menu icon is always
     * set.
     */
    protected void updateAppearance(AppearanceSpec appearance){
        // update in derived class.
        menuButton.setBackgroundResource(appearance.menuIconId);
    }

    protected void sendCommand(CarDeviceControlCommand command) {
        // The command is built into an outgoing packet, and the packet is posted in a
        // SendPacketEvent for whatever sends packets on the bus.
        BusHolder.getInstance().post(new SendPacketEvent(new OutgoingPacketBuilder().createDeviceControlCommand(command)));
    }

    public void onMenuButtonClick(){
        BusHolder.getInstance().post(MainScreenMoveEvent.Menu);
    }

    protected void loadFavorite(ToggleButton favoriteToggleButton) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        MediaSourceType source = carDeviceStatus.sourceType;
        CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();
        Context context = getContext();

        // Any earlier load is cancelled first, so only the most recent task can report to the
        // toggle button.
        if (mFavoriteLoadAsyncTask != null)
        {
            mFavoriteLoadAsyncTask.cancel(false);
            mFavoriteLoadAsyncTask = null;
        }

        switch(source)
        {
            case RADIO:
                RadioInfo radioInfo = mediaInfoHolder.radioInfo;
                // A radio favorite needs both a band and a seek step; if either is null no task is
                // created, the field stays null and the execute step is skipped.
                if (radioInfo.band != null && carDeviceStatus.seekStep != null) {
                    mFavoriteLoadAsyncTask = new FavoriteLoadAsyncTask(context, favoriteToggleButton, radioInfo, carDeviceStatus.seekStep);
                }
                break;

            case DAB:
                DabInfo dabInfo = mediaInfoHolder.dabInfo;
                if (dabInfo.band != null) {
                    mFavoriteLoadAsyncTask = new FavoriteLoadAsyncTask(context, favoriteToggleButton, dabInfo);
                }
                break;

            case HD_RADIO:
                HdRadioInfo hdRadioInfo = mediaInfoHolder.hdRadioInfo;
                if (hdRadioInfo.band != null) {
                    mFavoriteLoadAsyncTask = new FavoriteLoadAsyncTask(context, favoriteToggleButton, hdRadioInfo);
                }
                break;

            case SIRIUS_XM:
                SxmMediaInfo sxmMediaInfo = mediaInfoHolder.sxmMediaInfo;
                if(sxmMediaInfo.band != null) {
                    mFavoriteLoadAsyncTask = new FavoriteLoadAsyncTask(context, favoriteToggleButton, sxmMediaInfo, mSxmTextUtil);
                }
                break;

            case APP_MUSIC:
                AndroidMusicMediaInfo androidMediaInfo = mediaInfoHolder.androidMusicMediaInfo;
                // App music has no band check; the media id is boxed to a Long for the task.
                mFavoriteLoadAsyncTask = new FavoriteLoadAsyncTask(context, favoriteToggleButton, Long.valueOf(androidMediaInfo.mediaId));
                break;

            // Other sources start nothing; any earlier task has already been cancelled above, so
            // the field is left null.
            default:
                return;
        }

        if(mFavoriteLoadAsyncTask != null)
        {
            mFavoriteLoadAsyncTask.execute();
        }
    }

    /**
     * Unlike loading, the save task is not stored, so it is never cancelled by this fragment.
     */
    protected void saveFavorite(ToggleButton favoriteToggleButton, boolean isChecked) {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        MediaSourceType source = carDeviceStatus.sourceType;
        CarDeviceMediaInfoHolder mediaInfoHolder = statusHolder.getCarDeviceMediaInfoHolder();
        Context context = getContext();
        FavoriteSaveAsyncTask saveAsyncTask;

        switch(source)
        {
            case RADIO:
                RadioInfo radioInfo = mediaInfoHolder.radioInfo;
                // The name and description come from the text helper that matches the source.
                String radioFavoriteName = mRadioTextUtil.getFavoriteName(radioInfo);
                String radioFavoriteDescription = mRadioTextUtil.getFavoriteDescription(radioInfo);
                saveAsyncTask = new FavoriteSaveAsyncTask(context, favoriteToggleButton, radioInfo, carDeviceStatus.seekStep, radioFavoriteName, radioFavoriteDescription);
                break;

            case DAB:
                DabInfo dabInfo = mediaInfoHolder.dabInfo;
                String dabFavoriteName = mDabTextUtil.getFavoriteName(dabInfo);
                String dabFavoriteDescription = mDabTextUtil.getFavoriteDescription(dabInfo);
                saveAsyncTask = new FavoriteSaveAsyncTask(context, favoriteToggleButton, dabInfo, dabFavoriteName, dabFavoriteDescription);
                break;

            case HD_RADIO:
                HdRadioInfo hdRadioInfo = mediaInfoHolder.hdRadioInfo;
                String hdRadioFavoriteName = mHdRadioTextUtil.getFavoriteName(hdRadioInfo);
                String hdRadioFavoriteDescription = mHdRadioTextUtil.getFavoriteDescription(hdRadioInfo);
                saveAsyncTask = new FavoriteSaveAsyncTask(context, favoriteToggleButton, hdRadioInfo, hdRadioFavoriteName, hdRadioFavoriteDescription);
                break;

            case SIRIUS_XM:
                SxmMediaInfo sxmMediaInfo = mediaInfoHolder.sxmMediaInfo;
                // For SiriusXM, the text helper itself is passed to the task, not precomputed
                // strings.
                saveAsyncTask = new FavoriteSaveAsyncTask(context, favoriteToggleButton, sxmMediaInfo, mSxmTextUtil);
                break;

            case APP_MUSIC:
                AndroidMusicMediaInfo androidMusicMediaInfo = mediaInfoHolder.androidMusicMediaInfo;
                String appMusicFavoriteName = mAppMusicTextUtil.getFavoriteName(androidMusicMediaInfo);
                String appMusicFavoriteDescription = mAppMusicTextUtil.getFavoriteDescription(androidMusicMediaInfo);
                // This case passes the activity, not the context, and also sends the artwork
                // location.
                saveAsyncTask = new FavoriteSaveAsyncTask(getActivity(), favoriteToggleButton, appMusicFavoriteName, appMusicFavoriteDescription, Long.valueOf(androidMusicMediaInfo.mediaId), androidMusicMediaInfo.artworkImageLocation);
                break;

            default:
                return;
        }

        // The toggle's checked state is the task's only execute argument.
        saveAsyncTask.execute(isChecked);
    }

    /**
     * Ignores the event's contents and rereads the status holder, so every update goes through the
     * same path as onStart.
     */
    public void onStatusUpdate(StatusUpdateEvent event) {
        updateViews(getStatusHolder());
    }

    /**
     * Applies unconditionally, unlike updateViews; recording the spec afterwards lets the next
     * refresh see the same reference and skip reapplying it.
     */
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        updateAppearance(event.appearanceSpec);
        currentAppearance = event.appearanceSpec;
    }
}
