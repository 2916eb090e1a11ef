/*
 * Displays the Android music source's playback state: each status update reaches updateViews,
 * which toggles the not-connected hint, feeds duration, position, repeat and shuffle into the
 * shared controls, sets song, artist and album text and reloads the circular artwork when its
 * location changes. Views are bound in onCreateView and cleared in onDestroyView, where the
 * remembered artwork is also reset so a recreated view loads its image again. A track-move event
 * fades the artwork out and the image load callback fades it back in. The favourite toggle is
 * shown unless playback is stopped and saves its checked state on click.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.TrackMoveEvent;
import com.selvedex.alternativeremote.protocol.entity.AndroidMusicMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.PlaybackMode;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneRepeatMode;
import com.selvedex.alternativeremote.protocol.entity.SmartPhoneStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.AppMusicTextUtil;
import com.selvedex.alternativeremote.util.TextViewUtil;
import com.selvedex.alternativeremote.util.ViewUtil;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class AndroidMusicFragment extends AbstractMusicPlayerFragment {

    /**
     * Sentinel meaning no artwork has been applied yet; it is compared by identity, so it differs
     * from null (placeholder requested) and forces the first updateArtworkImage call to load
     * something.
     */
    private static final Uri INVALID = Uri.parse("http://www.example.com/");
    public TextView notConnectedTextView;
    public ImageView notConnectedImageView;
    public TextView songNameText;
    public TextView artistNameText;
    public TextView albumNameText;
    public ImageView circularArtworkImage;
    public ToggleButton favoriteButton;
    private AppMusicTextUtil mTextUtil;
    /**
     * Location last handed to Picasso: INVALID before any load, null when the placeholder was
     * requested.
     */
    private Uri mCurrentArtwork = INVALID;

    public static AndroidMusicFragment newInstance() {
        AndroidMusicFragment fragment = new AndroidMusicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextUtil = new AppMusicTextUtil(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_android_music, container, false /* attachToRoot */);
        // Binding must come before setSelected below, which needs the text views to be non-null.
        ButterKnife.inject(this, view);
        // Selected text views are what lets marquee scrolling run for long titles.
        TextViewUtil.setSelected(songNameText, artistNameText, albumNameText);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Reset to the sentinel so the next view's first update loads artwork even if the location
        // is unchanged.
        mCurrentArtwork = INVALID;
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    protected void updateViews(StatusHolder s) {
        super.updateViews(s);
        SmartPhoneStatus status = s.getSmartPhoneStatus();
        final AndroidMusicMediaInfo info = s.getCarDeviceMediaInfoHolder().androidMusicMediaInfo;

        // MARK: Controls ====================
        SessionStatus sessionStatus = s.getSessionStatus();
        // Any session state other than CONNECTED shows the not-connected image and text.
        if (sessionStatus == SessionStatus.CONNECTED) {
            ViewUtil.setGone(notConnectedImageView, notConnectedTextView);
        } else {
            ViewUtil.setVisible(notConnectedImageView, notConnectedTextView);
        }

        updateTimeScale(info.durationInSec, info.positionInSec);
        updateRepeatButton(status.repeatMode);
        updateShuffleButton(status.shuffleMode);

        // MARK: Texts ====================
        TextViewUtil.setMarqueeTextIfChanged(songNameText, mTextUtil.getSongTitle(status, info));
        TextViewUtil.setMarqueeTextIfChanged(artistNameText, mTextUtil.getArtistName(status, info, true));
        TextViewUtil.setMarqueeTextIfChanged(albumNameText, mTextUtil.getAlbumTitle(status, info));

        // MARK: Artwork ====================
        updateArtworkImage(info.artworkImageLocation);

        // MARK: Favorite Button ====================
        if (isFavoriteButtonVisible()) {
            favoriteButton.setVisibility(View.VISIBLE);
            // The saved favourite state is re-applied on every update while the button is visible.
            loadFavorite(favoriteButton);
        } else {
            favoriteButton.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isFavoriteButtonVisible() {
        // Reads the holder returned by getStatusHolder() rather than the snapshot passed to
        // updateViews; every mode except STOP shows the button.
        return getStatusHolder().getSmartPhoneStatus().playbackMode != PlaybackMode.STOP;
    }

    @Override
    protected PlaybackMode getPlaybackMode() {
        // Playback mode for the shared controls comes from the phone status, not from the media
        // info.
        return getStatusHolder().getSmartPhoneStatus().playbackMode;
    }

    @Override
    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent event) {
        super.onStatusUpdate(event);
    }

    /**
     * Same as above: declared here for the bus annotation, work done in the superclass.
     */
    @Override
    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        super.onAppearanceChanged(event);
    }

    @Subscribe
    public void onTrackMove(TrackMoveEvent event) {
        // Fades the current artwork out; fadein runs from the Picasso callback once a changed
        // location has been loaded.
        fadeout(circularArtworkImage);
    }

    private void fadein(View view) {
        startAnimation(view, android.R.anim.fade_in);
    }

    private void fadeout(View view) {
        startAnimation(view, android.R.anim.fade_out);
    }

    /**
     * Returns early when the fragment is detached or the view is already unbound, since
     * loadAnimation needs a context and an event can arrive after onDestroyView.
     */
    private void startAnimation(View view, int animId) {
        FragmentActivity activity = getActivity();
        if (activity == null || view == null)
            return;

        view.startAnimation(AnimationUtils.loadAnimation(activity, animId));
    }

    /**
     * Turns the location string into a Uri and starts a Picasso load only when it differs from the
     * last one applied.
     */
    protected void updateArtworkImage(String artworkImageLocationStr) {
        Uri artworkImageLocation = null;
        // A null or empty string leaves the location null, which selects the placeholder drawable.
        if (!TextUtils.isEmpty(artworkImageLocationStr)) {
            artworkImageLocation = Uri.parse(artworkImageLocationStr);
            // A bare path such as /sdcard/a.jpg has no scheme, so file is added and Picasso reads
            // it as a local file.
            if (artworkImageLocation.getScheme() == null) {
                artworkImageLocation = artworkImageLocation.buildUpon().scheme("file").build();
            }
        }

        // Reloads when nothing was shown yet or the old and new locations are unequal; checking
        // both directions covers either side being null. Example: last null and new null skips;
        // last null and new file path reloads; last INVALID reloads even for null.
        if (mCurrentArtwork == INVALID ||
                (mCurrentArtwork != null && !mCurrentArtwork.equals(artworkImageLocation))
                || (artworkImageLocation != null && !artworkImageLocation.equals(mCurrentArtwork))) {
            // Recorded before loading, so a repeated update with the same location while the load
            // runs does not start it again.
            mCurrentArtwork = artworkImageLocation;

            RequestCreator creator = null;
            if (artworkImageLocation != null) {
                // A failing remote or file load falls back to the same placeholder drawable.
                creator = Picasso.with(getActivity()).load(artworkImageLocation)
                        .error(R.drawable.radio_aux_off_cd_bg);
            } else {
                creator = Picasso.with(getActivity()).load(R.drawable.radio_aux_off_cd_bg);
            }

            // noFade turns off Picasso's own fade so only fadein animates; success and error both
            // fade in so the image reappears after an onTrackMove fade-out.
            creator.resizeDimen(R.dimen.circleWidth, R.dimen.circleHeight)
                    .centerCrop()
                    .noFade()
                    .into(circularArtworkImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            fadein(circularArtworkImage);
                        }

                        @Override
                        public void onError() {
                            fadein(circularArtworkImage);
                        }
                    });
        }
    }


    /**
     * Maps the phone repeat mode onto the button's three flags; folder repeat is never turned on
     * here.
     */
    private void updateRepeatButton(SmartPhoneRepeatMode repeatMode) {
        if (repeatMode != null) {
            repeatButton.setEnabled(true);
            switch (repeatMode) {
                case ALL:
                    repeatButton.setRepeatAll(true);
                    repeatButton.setRepeatOne(false);
                    repeatButton.setRepeatFolder(false);
                    break;
                case ONE:
                    repeatButton.setRepeatAll(false);
                    repeatButton.setRepeatOne(true);
                    repeatButton.setRepeatFolder(false);
                    break;
                case OFF:
                    repeatButton.setRepeatAll(false);
                    repeatButton.setRepeatOne(false);
                    repeatButton.setRepeatFolder(false);
                    break;
                // Any other value keeps the button enabled with its previous flags.
                default:
                    break;
            }
        } else {
            // A null mode disables the button and clears every flag.
            repeatButton.setEnabled(false);
            repeatButton.setRepeatAll(false);
            repeatButton.setRepeatOne(false);
            repeatButton.setRepeatFolder(false);
        }
    }

    /**
     * ToggleButton flips its checked state before the click listener runs, so isChecked is the
     * state the user just chose and is saved as is.
     */
    public void onFavoriteClick(ToggleButton favoriteButton) {
        boolean isChecked = favoriteButton.isChecked();
        saveFavorite(favoriteButton, isChecked);
    }

}
