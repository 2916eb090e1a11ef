/*
 * Shows Bluetooth audio playback: updateViews fills track texts, time scale and repeat and shuffle
 * controls from BtAudioInfo, then applyDeviceList shows the connected audio device's name and
 * picks the artwork background. While started, the fragment posts a bus event marking the device
 * list as shown, and it re-applies that list whenever a device-list update arrives. Appearance
 * changes recolour the device name, its underline and the A2DP button, whose click posts a screen
 * move.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.MainScreenMoveEvent;
import com.selvedex.alternativeremote.event.ShowingSettingListEvent;
import com.selvedex.alternativeremote.protocol.entity.BtAudioInfo;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BtAudioTextUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.squareup.otto.Subscribe;

import de.hdodenhof.circleimageview.CircleImageView;

public class BtAudioFragment extends AbstractMusicPlayerFragment {

    /**
     * Background kinds for the artwork circle; 0 in mCurrentCircleBackgroundType means none
     * applied yet.
     */
    private static final int BT_AUDIO_MY_PHONE = 1;
    private static final int BT_AUDIO_OTHER_PHONE = 2;
    public ImageView audioDeviceNameUnderline;
    public TextView audioDeviceNameText;
    public TextView songTitleText;
    public TextView artistNameText;
    public TextView albumNameText;
    public Button mA2dpButton;
    public CircleImageView circularArtworkImage;
    private BtAudioTextUtil mBtAudioTextUtil;
    /**
     * Last background applied, so setImageResource runs only when the kind changes.
     */
    private int mCurrentCircleBackgroundType;

    public static BtAudioFragment newInstance() {
        BtAudioFragment fragment = new BtAudioFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBtAudioTextUtil = new BtAudioTextUtil(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bt_audio, container, false /* attachToRoot */);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextViewUtil.setSelected(songTitleText, artistNameText, albumNameText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the false event in onStop, so the device list is marked as shown only while
        // this fragment is started.
        BusHolder.getInstance().post(new ShowingSettingListEvent(SettingListType.DeviceList, true));
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().post(new ShowingSettingListEvent(SettingListType.DeviceList, false));
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        // Back to 0 so the next view gets its background set even if the kind is unchanged.
        mCurrentCircleBackgroundType = 0;
        super.onDestroyView();
    }

    @Override
    protected PlaybackMode getPlaybackMode() {
        // Unlike the Android music screen, playback mode here comes from the car-side Bluetooth
        // audio info.
        return getStatusHolder().getCarDeviceMediaInfoHolder().btAudioInfo.playbackMode;
    }

    @Override
    protected void updateViews(StatusHolder s) {
        super.updateViews(s);
        final BtAudioInfo info = s.getCarDeviceMediaInfoHolder().btAudioInfo;

        TextViewUtil.setMarqueeTextIfChanged(songTitleText, mBtAudioTextUtil.getPlayerSongTitle(info));
        TextViewUtil.setMarqueeTextIfChanged(artistNameText, mBtAudioTextUtil.getPlayerArtistName(info));
        TextViewUtil.setMarqueeTextIfChanged(albumNameText, mBtAudioTextUtil.getPlayerAlbumName(info));

        updateTimeScale(info.totalSecond, info.currentSecond);
        updateRepeatButton(info.repeatMode);
        updateShuffleButton(info.shuffleMode);

        applyDeviceList();
    }

    private void applyDeviceList() {
        // Reads the status holder directly rather than a passed snapshot, so onDeviceListUpdated
        // can call it too.
        DeviceListItem item = getStatusHolder().getCarDeviceStatus().settingListInfoMap.getAudioConnectedDevice();
        String text = null;
        // Defaults to the other-phone background when no device is connected or its session is not
        // connected; only a connected session picks the my-phone background.
        int circleBackgroundType = BT_AUDIO_OTHER_PHONE;
        if (item != null) {
            text = item.deviceName;
            if (item.sessionConnected) {
                circleBackgroundType = BT_AUDIO_MY_PHONE;
            }
        }
        // A null name is passed on when no audio device is connected.
        TextViewUtil.setTextIfChanged(audioDeviceNameText, text);

        setCurrentCircleBackgroundType(circleBackgroundType);
    }

    private void setCurrentCircleBackgroundType(int circleBackgroundType) {
        // Skips when views are unbound, for example a list update arriving after onDestroyView.
        if (circularArtworkImage == null) {
            return;
        }

        if (mCurrentCircleBackgroundType == circleBackgroundType) {
            return;
        }
        this.mCurrentCircleBackgroundType = circleBackgroundType;

        if (BT_AUDIO_MY_PHONE == circleBackgroundType) {
            circularArtworkImage.setImageResource(R.drawable.archub_myphone_bg);
        } else {
            circularArtworkImage.setImageResource(R.drawable.archub_others_bg);
        }
    }


    @Override
    protected void updateAppearance(AppearanceSpec spec) {
        super.updateAppearance(spec);
        // One resolved colour tints both the device name and its underline.
        int color = ContextCompat.getColor(getContext(), spec.colorId);
        TextViewUtil.setTextColor(color, audioDeviceNameText);
        if (mA2dpButton != null) {
            mA2dpButton.setBackgroundResource(spec.a2dpButtonBackground);
        }
        if (audioDeviceNameUnderline != null) {
            audioDeviceNameUnderline.setColorFilter(color);
        }
    }

    void onA2dpClick() {
        BusHolder.getInstance().post(MainScreenMoveEvent.A2DP);
    }

    @Override
    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent event) {
        super.onStatusUpdate(event);
    }

    @Override
    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        super.onAppearanceChanged(event);
    }

    @Subscribe
    public void onDeviceListUpdated(SettingListUpdatedEvent listUpdatedEvent) {
        // Updates for other setting list types are ignored.
        if (listUpdatedEvent.type == SettingListType.DeviceList) {
            applyDeviceList();
        }
    }


}
