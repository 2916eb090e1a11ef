/*
 * Plays local audio from the Android media store through one MediaPlayer, working down a cursor
 * over a chosen list: a playlist, artist, album, genre, favorites or all songs. prepareCursor
 * builds and positions that cursor, prepare opens the current row's file in a fresh player
 * asynchronously, and onPrepared fills TrackInfo, applies any pending seek and may start playback.
 * Each change of Status reaches the listener, and while PLAYING a main-looper task reports the
 * position every 100 ms. Repeat mode, shuffle mode, the list, the cursor row and the track
 * position are saved in onDestroy and restored in onCreate, or when the event bus reports a
 * storage permission grant.
 */
package com.selvedex.alternativeremote.media;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.db.ShuffledCursor;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.SeekCalculator;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AndroidAppMusicPlayer {

    /**
     * Name of the private preferences file; all six keys below are stored in it by saveState and
     * read back by restoreState.
     */
    private static final String PREF_NAME = "appPlayer";

    private static final String PREF_KEY_REPEAT_MODE = "repeatMode";
    private static final String PREF_KEY_SHUFFLE_MODE = "shuffleMode";
    private static final String PREF_KEY_PLAY_TYPE = "playType";
    private static final String PREF_KEY_PLAY_ITEM_ID = "playItemId";
    private static final String PREF_KEY_CURSOR_POSITION = "cursorPosition";
    private static final String PREF_KEY_TRACK_POSITION = "trackPosition";

    private Context mContext;

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListner;

    private MediaPlayer mMediaPlayer;
    private MediaPlayerListenerImpl mListener;

    /**
     * Sits on the row of the current track. It may be swapped for a ShuffledCursor wrapper when
     * shuffle is on, and it is closed when replaced or in onDestroy.
     */
    private Cursor mCursor;
    private PlayType mCurrentPlayType;
    /**
     * -1 until a list is chosen; for SONGS it holds a track id, for the other types the id of the
     * playlist, artist, album or genre.
     */
    private long mCurrentPlayItemId;

    /**
     * Milliseconds to seek to after the next prepare completes; -1 means no seek. It is filled
     * from the saved position and consumed once in onPrepared.
     */
    private int mPendingTrackPosition = -1;
    /**
     * Set by prepare just before prepareAsync, so onPrepared knows whether to start playback or
     * only load the track.
     */
    private boolean mPreparedThenPlay;
    /**
     * True from seekTo until onSeekComplete; while set, the position task sends no reports, so a
     * stale position does not reach the display.
     */
    private boolean mSeeking;

    private OnStatusChangedListener mOnStatusChangedListener;

    private SeekCalculator mSeekCalculator;
    private Handler mHandler;
    private TrackPositionCheckTask mTrackPositionChangeTask;

    private Status mStatus;
    private TrackInfo mTrackInfo;
    private RepeatMode mRepeatMode;
    private ShuffleMode mShuffleMode;

    private Bus mBus;

    /**
     * Both listener objects are built before setupMediaPlayer, which registers mListener on the
     * player. The first player exists from here on, so saveState can read a position even if no
     * track was ever loaded.
     */
    public AndroidAppMusicPlayer(Context context, Bus bus) {
        mHandler = new Handler(Looper.getMainLooper());
        mSeekCalculator = new SeekCalculator();
        mTrackPositionChangeTask = new TrackPositionCheckTask();

        mStatus = Status.IDLE;
        mCurrentPlayItemId = -1;
        mRepeatMode = RepeatMode.ALL;
        mShuffleMode = ShuffleMode.OFF;

        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        mBus = bus;
        mOnAudioFocusChangeListner = new OnAudioFocusChangeListenerImpl();
        mListener = new MediaPlayerListenerImpl();

        setupMediaPlayer();
    }

    /**
     * A single listener object receives the prepared, completion, seek-complete and error
     * callbacks for each new player.
     */
    private void setupMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mListener);
        mMediaPlayer.setOnCompletionListener(mListener);
        mMediaPlayer.setOnSeekCompleteListener(mListener);
        mMediaPlayer.setOnErrorListener(mListener);
    }

    /**
     * Listeners are detached before release, so onSeekComplete from this player can no longer
     * arrive; mSeeking is therefore cleared here, or position reports would stay blocked.
     */
    private void releaseMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnSeekCompleteListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.release();

        mSeeking = false;
    }

    /**
     * The saved list may be loaded and prepared without playing before the bus subscription
     * starts.
     */
    public void onCreate() {
        restoreState();
        mBus.register(this);
    }

    /**
     * saveState runs first because it reads the cursor position and the player position, both of
     * which are gone after the close and release below.
     */
    public void onDestroy() {
        mBus.unregister(this);
        saveState();

        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }

        mHandler.removeCallbacks(mTrackPositionChangeTask);
        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListner);
        releaseMediaPlayer();
        setStatus(Status.RELEASED);
    }

    /**
     * A missing cursor is saved as position -1 and a missing play type as null; the track position
     * is taken from the player at this moment.
     */
    private void saveState() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(PREF_KEY_REPEAT_MODE, mRepeatMode.name());
        editor.putString(PREF_KEY_SHUFFLE_MODE, mShuffleMode.name());
        editor.putString(PREF_KEY_PLAY_TYPE, mCurrentPlayType != null ? mCurrentPlayType.name() : null);
        editor.putLong(PREF_KEY_PLAY_ITEM_ID, mCurrentPlayItemId);
        editor.putInt(PREF_KEY_CURSOR_POSITION, mCursor != null ? mCursor.getPosition() : -1);
        editor.putInt(PREF_KEY_TRACK_POSITION, mMediaPlayer.getCurrentPosition());
        editor.apply();
    }

    /**
     * Rebuilds the list and row from preferences, and leaves the saved track position pending so
     * onPrepared can seek there.
     */
    private void restoreState() {
        SharedPreferences pref = getSharedPreferences();
        String repeatModeString = pref.getString(PREF_KEY_REPEAT_MODE, null);
        if (!TextUtils.isEmpty(repeatModeString)) {
            // RepeatMode has no OFF constant, so passing this string to valueOf would throw
            // IllegalArgumentException.
            if ("OFF".equals(repeatModeString)) {
                // 保存済みの OFF は ALL として動作させる
                mRepeatMode = RepeatMode.ALL;
            } else {
                mRepeatMode = RepeatMode.valueOf(repeatModeString);
            }
        } else {
            mRepeatMode = RepeatMode.ALL;
        }

        String shuffleModeString = pref.getString(PREF_KEY_SHUFFLE_MODE, null);
        if (!TextUtils.isEmpty(shuffleModeString)) {
            mShuffleMode = ShuffleMode.valueOf(shuffleModeString);
        } else {
            mShuffleMode = ShuffleMode.OFF;
        }

        String playTypeString = pref.getString(PREF_KEY_PLAY_TYPE, null);
        PlayType playType;
        if (!TextUtils.isEmpty(playTypeString)) {
            playType = PlayType.valueOf(playTypeString);
        } else {
            playType = PlayType.SONGS;
        }

        long playItemId = pref.getLong(PREF_KEY_PLAY_ITEM_ID, -1);
        // With nothing saved, row 0 is used and the track position stays -1, which means no seek.
        int cursorPosition = pref.getInt(PREF_KEY_CURSOR_POSITION, 0);
        mPendingTrackPosition = pref.getInt(PREF_KEY_TRACK_POSITION, -1);
        // A non-SONGS list cannot be queried without its item id, so it falls back to all songs
        // from row 0, with no seek.
        if (playItemId == -1 && playType != PlayType.SONGS) {
            playType = PlayType.SONGS;
            mPendingTrackPosition = -1;
            cursorPosition = 0;
        }

        // emptyAlert is false, so an empty library shows no toast at startup; prepare(false) loads
        // the track and stops at PREPARED.
        if (prepareCursor(playType, playItemId, cursorPosition, -1, null, false)) {
            prepare(false);
        }
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public TrackInfo getTrackInfo() {
        return mTrackInfo;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        mOnStatusChangedListener = listener;
    }

    /**
     * Listeners hear only real changes; setting the current status again sends nothing.
     */
    private void setStatus(Status status) {
        if (mStatus != status) {
            mStatus = status;
            if (mOnStatusChangedListener != null) {
                mOnStatusChangedListener.onStatusChanged(status);
            }
        }
    }

    /**
     * Anything but PLAYING tries play, which itself ignores IDLE, PREPARING and RELEASED.
     */
    public void togglePlayPause() {
        if (getStatus() == Status.PLAYING) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Starts only from a prepared, paused or completed track, and only when audio focus is
     * granted; otherwise nothing changes. The task is removed before it is posted, so only one
     * polling chain runs.
     */
    public void play() {
        if ((mStatus == Status.PAUSED ||
                mStatus == Status.PREPARED ||
                mStatus == Status.COMPLETE)) {
            int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListner,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mMediaPlayer.start();
                setStatus(Status.PLAYING);
                mHandler.removeCallbacks(mTrackPositionChangeTask);
                mHandler.post(mTrackPositionChangeTask);
            }
        }
    }

    public void pause() {
        pause(true);
    }

    /**
     * The focus-loss handler passes false; the public pause releases focus.
     */
    private void pause(boolean abandonAudioFocus) {
        if (mStatus == Status.PLAYING) {
            mMediaPlayer.pause();
            setStatus(Status.PAUSED);
            mHandler.removeCallbacks(mTrackPositionChangeTask);
            if (abandonAudioFocus) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListner);
            }
        }
    }

    /**
     * If the cursor cannot be built, nothing changes and the current track keeps going. Shuffle is
     * set after the new cursor is installed, so updateShuffleMode applies to the new list; a null
     * shuffleMode keeps the current mode.
     */
    public void play(PlayType playType, long playItemId, int index, long targetItemId, String selection, ShuffleMode shuffleMode) {
        if (prepareCursor(playType, playItemId, index, targetItemId, selection, true)) {
            if (shuffleMode != null) {
                setShuffle(shuffleMode);
            }

            prepareAndPlay();
        }
    }

    /**
     * Uses no target item and leaves the shuffle mode unchanged.
     */
    public void play(PlayType playType, long playItemId, int index, String selection) {
        play(playType, playItemId, index, -1, selection, null);
    }

    /**
     * Returns false and leaves the current cursor untouched if storage permission is missing, the
     * query returns null, the list is empty or the wanted row is not found. On success it closes
     * the old cursor, installs the new one on the chosen row, reapplies shuffle and records the
     * type and id.
     */
    private boolean prepareCursor(PlayType playType, long playItemId, int index, long targetItemId, String selection, boolean emptyAlert) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        Uri trackUri = null;
        // Title order stays in effect for SONGS and FAVORITES, which set no order of their own.
        String sortOrder = MediaStore.Audio.Media.TITLE;
        String query = null;
        String[] selectionArgs = null;
        Cursor cursor;

        switch (playType) {
            case PLAYLISTS:
                trackUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playItemId);
                sortOrder = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
                break;
            case ARTISTS:
                trackUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                query = MediaStore.Audio.Media.ARTIST_ID + " = ?";
                selectionArgs = new String[]{String.valueOf(playItemId)};
                sortOrder = MediaStore.Audio.Media.ALBUM + ", " + MediaStore.Audio.Media.TRACK;
                break;
            case ALBUMS:
                trackUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                query = MediaStore.Audio.Media.ALBUM_ID + " = ?";
                selectionArgs = new String[]{String.valueOf(playItemId)};
                sortOrder = MediaStore.Audio.Media.TRACK;
                break;
            case SONGS:
                trackUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                query = MediaStore.Audio.Media.IS_MUSIC + " = 1";
                break;
            case GENRES:
                trackUri = MediaStore.Audio.Genres.Members.getContentUri("external", playItemId);
                sortOrder = MediaStore.Audio.Genres.Members._ID;
                break;
            case FAVORITES:
                // The favorite ids are written straight into an IN clause; for example, ids 3 and
                // 7 give "_id IN (3,7)".
                Long[] mediaIds = getFavoriteMediaIds();
                trackUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                query = MediaStore.Audio.Media._ID + " IN (" + TextUtils.join(",", mediaIds) + ")";
                break;
            default:
                return false;
        }

        cursor = getCursor(trackUri, query, selectionArgs, sortOrder);
        if (cursor == null) {
            return false;
        }

        // The toast appears only for calls from play(...); restoreState passes false and stays
        // silent.
        if (cursor.getCount() == 0) {
            if (emptyAlert) {
                String playItemEmpty = mContext.getString(R.string.play_item_empty, mContext.getString(playType.labelId));
                Toast.makeText(mContext, playItemEmpty, Toast.LENGTH_SHORT).show();
            }
            cursor.close();
            return false;
        }

        boolean found = false;
        if (playType == PlayType.SONGS) {
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);

            // playItemId is a track id here and index is a row hint. For example, with id 42 and
            // index 5, row 5 is accepted only if its _id is 42; otherwise every row is scanned for
            // 42. With a negative id, index alone decides, and with both negative the first row is
            // used.
            boolean byId = playItemId > 0;
            boolean byIndex = playItemId < 0 && index >= 0;

            boolean firstFlag = playItemId < 0 && index < 0;
            boolean indexFlag = !firstFlag && !(byId && index < 0);
            boolean idFlag = !firstFlag && !byIndex;

            if (firstFlag) {
                cursor.moveToFirst();
                found = true;
            }

            // moveToPosition returns false for an index outside the rows, so a bad hint falls
            // through to the id scan when one is allowed.
            if (indexFlag && cursor.moveToPosition(index)) {
                if (!byId || cursor.getLong(idColumn) == playItemId) {
                    found = true;
                }
            }

            // The cursor is put before the first row, so the scan covers every row.
            if (!found && idFlag) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    if (cursor.getLong(idColumn) == playItemId) {
                        found = true;
                        break;
                    }
                }
            }

            // A row that cannot be found fails the whole call, and the unused cursor is closed.
            if (!found) {
                cursor.close();
                return false;
            }
        } else {
            int resultColumn = -1;
            // targetItemId picks the row by matching a column. ARTISTS has no column to match, so
            // it falls back to index.
            if (targetItemId != -1) {
                // ターゲットアイテムを検索
                switch (playType) {
                    case PLAYLISTS:
                        resultColumn = cursor.getColumnIndex(MediaStore.Audio.Playlists.Members._ID);
                        break;
                    case GENRES:
                        resultColumn = cursor.getColumnIndex(MediaStore.Audio.Genres.Members._ID);
                        break;
                    case ARTISTS:
                        break;
                    case ALBUMS:
                    case FAVORITES:
                        resultColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        break;
                    case SONGS:
                        //do nothing
                    default:
                        break;
                }

                if (resultColumn != -1) {
                    // A freshly queried cursor starts before the first row, so this loop visits
                    // every row.
                    while (cursor.moveToNext()) {
                        if (cursor.getLong(resultColumn) == targetItemId) {
                            found = true;
                            break;
                        }
                    }
                }
            }

            if (!found) {
                // When there is no target or no match, index must be a valid row, or the call
                // fails.
                if (!cursor.moveToPosition(index)) {
                    cursor.close();
                    return false;
                }
            }
        }

        if (mCursor != null) {
            mCursor.close();
        }

        mCursor = cursor;
        // With shuffle on, the new cursor is wrapped and moved to the wrapper's first row.
        updateShuffleMode();
        mCurrentPlayType = playType;
        mCurrentPlayItemId = playItemId;

        return true;
    }

    /**
     * Collects the media ids stored in the app's favorites table for the app-music source, ordered
     * by _id; the cursor is closed in finally even if reading throws.
     */
    private Long[] getFavoriteMediaIds() {
        String sId = String.valueOf(MediaSourceType.APP_MUSIC.code);
        Cursor cursor = mContext.getContentResolver().query(Contract.Favorite.CONTENT_URI,
                null,
                "source_id = ?",
                new String[]{sId},
                "_id");

        try {
            List<Long> filesId = new ArrayList<>();
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex("app_music_item_id");
                filesId.add(cursor.getLong(index));
            }

            return filesId.toArray(new Long[filesId.size()]);
        } finally {
            cursor.close();
        }
    }

    /**
     * May return null, which prepareCursor treats as failure.
     */
    private Cursor getCursor(Uri uri, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        ContentResolver resolver = mContext.getContentResolver();
        cursor = resolver.query(uri, null, selection, selectionArgs, sortOrder);
        return cursor;
    }

    private void prepareAndPlay() {
        prepare(true);
    }

    /**
     * Opens the file in the current row's DATA column. The old player is always released and a new
     * one set up, so no state carries over from the previous track. On IOException the status
     * drops to IDLE but mCursor stays on that row, so move can step past it.
     */
    private void prepare(boolean play) {
        String mediaSourcePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
        try {
            setStatus(Status.PREPARING);
            mHandler.removeCallbacks(mTrackPositionChangeTask);
            releaseMediaPlayer();
            setupMediaPlayer();
            mMediaPlayer.setDataSource(mContext, Uri.parse(mediaSourcePath));
            // Stored before prepareAsync, so onPrepared, which runs later, reads the right value.
            mPreparedThenPlay = play;
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            setStatus(Status.IDLE);
            if (mOnStatusChangedListener != null) {
                mOnStatusChangedListener.onError(ErrorType.UNKNOWN);
            }
        }
    }

    public void move(int offset) {
        move(offset, true);
    }

    /**
     * Acts only after a track was prepared, or after one failed to open, which leaves IDLE with a
     * cursor. With move true the list wraps: offset 1 on the last row goes to the first, offset -1
     * on the first goes to the last.
     */
    public void move(int offset, boolean move) {
        if (mStatus != Status.PLAYING && mStatus != Status.PAUSED && mStatus != Status.COMPLETE
                && !(mStatus == Status.IDLE && mCursor != null)) {
            return;
        }

        // Cursor.move steps relative to the current row. For example, on the last of 10 rows,
        // move(1) fails and moveToFirst plays row 0; with move false, a failed step plays nothing.
        if (mCursor.move(offset)) {
            prepareAndPlay();
        } else if (offset > 0 && move && mCursor.moveToFirst()) {
            prepareAndPlay();
        } else if (offset < 0 && move && mCursor.moveToLast()) {
            prepareAndPlay();
        }
    }

    /**
     * The guard admits COMPLETE, but seekTo does not seek in that state; the listener is still
     * told of the fast forward. If the calculator gives 10,000 ms at position 12,345, the target
     * 22,345 is cut to 22,000 and then capped at the duration.
     */
    public void fastForward() {
        if (mStatus != Status.PREPARED &&
                mStatus != Status.PLAYING &&
                mStatus != Status.PAUSED &&
                mStatus != Status.COMPLETE) {
            return;
        }

        final int currentPosition = mMediaPlayer.getCurrentPosition();
        final int duration = mMediaPlayer.getDuration();
        final int seekPosition = currentPosition + mSeekCalculator.fastForward();

        // 1000ミリ秒の倍数に調整
        final int alignedSeekPosition = seekPosition - (seekPosition % 1000);

        // DURATION を超えないように調整
        final int durationAlignedSeekPosition = Math.min(alignedSeekPosition, duration);

        // At the end of the track the capped target can equal the current position, and then
        // nothing is done.
        if (currentPosition != durationAlignedSeekPosition) {
            seekTo(durationAlignedSeekPosition);

            if (mOnStatusChangedListener != null) {
                mOnStatusChangedListener.onFastForward(mStatus);
            }

            if (mTrackPositionChangeTask != null) {
                mHandler.removeCallbacks(mTrackPositionChangeTask);
                // The position is reported once 100 ms later, so the display updates even when
                // paused.
                mHandler.postDelayed(mTrackPositionChangeTask, 100);
            }
        }
    }

    /**
     * Java's % keeps the sign of the dividend. For example, a target of -3,500 ms gives -3,500 -
     * (-500) = -3,000, which the max below then raises to 0; a target of 2,800 is cut to 2,000.
     */
    public void rewind() {
        if (mStatus != Status.PREPARED &&
                mStatus != Status.PLAYING &&
                mStatus != Status.PAUSED &&
                mStatus != Status.COMPLETE) {
            return;
        }

        final int currentPosition = mMediaPlayer.getCurrentPosition();
        final int seekPosition = currentPosition - mSeekCalculator.rewind();

        // 1000ミリ秒の倍数に調整
        final int alignedSeekPosition = seekPosition - (seekPosition % 1000);

        // 0を下回らないように調整
        final int positionAlignedSeekPosition = Math.max(alignedSeekPosition, 0);

        if (currentPosition != positionAlignedSeekPosition) {
            seekTo(positionAlignedSeekPosition);

            if (mOnStatusChangedListener != null) {
                mOnStatusChangedListener.onRewind(mStatus);
            }

            if (mTrackPositionChangeTask != null) {
                mHandler.removeCallbacks(mTrackPositionChangeTask);
                mHandler.postDelayed(mTrackPositionChangeTask, 100);
            }
        }
    }

    /**
     * Seeks only on a prepared player. onPrepared sets PREPARED before calling this, so the
     * pending restore seek is accepted.
     */
    private void seekTo(int msec) {
        if (mStatus == Status.PLAYING || mStatus == Status.PAUSED || mStatus == Status.PREPARED) {
            mMediaPlayer.seekTo(msec);
            mSeeking = true;
        }
    }

    /**
     * Switches between ONE and ALL; the listener is called without a null check, so one must be
     * set first.
     */
    public void toggleRepeat() {
        mRepeatMode = mRepeatMode.toggle();
        mOnStatusChangedListener.onRepeatModeChanged(mRepeatMode);
    }

    public void toggleShuffle() {
        setShuffle(mShuffleMode.toggle());
    }

    /**
     * Has effect only when the mode really changes, and then it wraps or unwraps the current
     * cursor right away; the listener must be set, as in toggleRepeat.
     */
    public void setShuffle(ShuffleMode shuffleMode) {
        if (mShuffleMode != shuffleMode) {
            mShuffleMode = shuffleMode;
            mOnStatusChangedListener.onShuffleModeChanged(mShuffleMode);
            updateShuffleMode();
        }
    }

    /**
     * OFF unwraps back to the cursor inside the ShuffledCursor, and ON wraps a plain cursor and
     * moves the wrapper to its first row. Nothing happens without a cursor or when the cursor is
     * already in the wanted form.
     */
    private void updateShuffleMode() {
        if (mCursor != null) {
            if (mShuffleMode == ShuffleMode.OFF) {
                if (mCursor instanceof ShuffledCursor) {
                    ShuffledCursor shuffledCursor = (ShuffledCursor) mCursor;
                    mCursor = shuffledCursor.getOriginalCursor();
                }
            } else {
                if (!(mCursor instanceof ShuffledCursor)) {
                    mCursor = new ShuffledCursor(mCursor);
                    mCursor.moveToFirst();
                }
            }
        }
    }

    /**
     * Returns the genre names the media store lists for this audio id; the set drops duplicates,
     * and the cursor is closed in finally.
     */
    private Set<String> getGenres(long audioId) {
        Uri uri;

        Cursor cur = null;
        Set<String> genres = new HashSet<>();
        try {
            uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", (int) audioId);
            cur = mContext.getContentResolver().query(uri, null, null, null, MediaStore.Audio.Genres.NAME);

            int genre_index = cur.getColumnIndex(MediaStore.Audio.Genres.NAME);
            while (cur.moveToNext()) {
                genres.add(cur.getString(genre_index));
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return genres;
    }

    /**
     * Artwork is passed on as a content Uri string from the app's own provider, keyed by album id.
     */
    private String getArtwork(long albumId) {
        return Contract.Artwork.getContentUriFromAlbum(albumId).toString();
    }

    /**
     * permissions and grantResults are read as parallel arrays; each granted READ_EXTERNAL_STORAGE
     * entry reruns restoreState, so the saved list loads once permission arrives.
     */
    @Subscribe
    public void onRequestPermissionResult(RequestPermissionResultEvent event) {
        for (int i = 0; i < event.permissions.length; i++) {
            String permission = event.permissions[i];
            boolean granted = event.grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) && granted) {
                restoreState();
            }
        }
    }

    /**
     * Built anew in onPrepared for each track; genres starts as an empty set.
     */
    public static class TrackInfo {
        public int disc;
        public int track;
        public int numberOfTracks;
        public int durationInMs;
        public String songName;
        public String artistName;
        public String albumName;
        public Set<String> genres;
        public String artwork;
        public long mediaId;
        public long albumId;

        public TrackInfo() {
            genres = new HashSet<>();
        }
    }

    /**
     * Position snapshot sent by TrackPositionCheckTask.
     */
    public static class TrackPosition {
        public int durationInMs;
        public int positionInMs;

        public TrackPosition(int durationInMs, int positionInMs) {
            this.durationInMs = durationInMs;
            this.positionInMs = positionInMs;
        }
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(Status status);

        void onRepeatModeChanged(RepeatMode repeatMode);

        void onShuffleModeChanged(ShuffleMode shuffleMode);

        void onTrackChanged(TrackInfo trackInfo);

        void onTrackPositionChanged(TrackPosition trackPosition);

        void onFastForward(Status status);

        void onRewind(Status status);

        void onError(ErrorType errorType);
    }

    public enum ErrorType {
        UNKNOWN;
    }

    public enum Status {
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED,
        COMPLETE,
        RELEASED
    }

    public enum RepeatMode {
        ONE,
        ALL;

        /**
         * Returns the next constant and wraps to the first: ONE gives ALL, and ALL gives ONE.
         */
        public RepeatMode toggle() {
            RepeatMode[] repeatMode = RepeatMode.values();
            if (this.ordinal() + 1 < repeatMode.length) {
                return repeatMode[this.ordinal() + 1];
            } else {
                return repeatMode[0];
            }
        }
    }

    public enum ShuffleMode {
        OFF,
        ON;

        /**
         * OFF gives ON, and ON wraps back to OFF.
         */
        public ShuffleMode toggle() {
            ShuffleMode[] shuffleMode = ShuffleMode.values();
            if (this.ordinal() + 1 < shuffleMode.length) {
                return shuffleMode[this.ordinal() + 1];
            } else {
                return shuffleMode[0];
            }
        }
    }

    public enum PlayType {
        PLAYLISTS(R.string.playlist),
        ARTISTS(R.string.artist),
        ALBUMS(R.string.album),
        SONGS(R.string.song),
        GENRES(R.string.genre),
        FAVORITES(R.string.favorite);

        /**
         * String resource for the list type, used in the empty-list toast.
         */
        public final int labelId;

        PlayType(int labelId) {
            this.labelId = labelId;
        }
    }

    private class MediaPlayerListenerImpl
            implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            setStatus(Status.PREPARED);
            TrackInfo trackInfo = new TrackInfo();
            try {
                trackInfo.songName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                trackInfo.artistName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                trackInfo.albumName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                trackInfo.durationInMs = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));

                int trackInt = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Audio.Media.TRACK));
                trackInfo.disc = trackInt / 1000;
                trackInfo.track = trackInt % 1000;
                trackInfo.mediaId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                trackInfo.albumId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                trackInfo.genres = getGenres(trackInfo.mediaId);
                trackInfo.artwork = getArtwork(trackInfo.albumId);
            } catch (CursorIndexOutOfBoundsException e) {
                throw e;
            }
            mTrackInfo = trackInfo;

            if (mOnStatusChangedListener != null) {
                mOnStatusChangedListener.onTrackChanged(mTrackInfo);
            }

            if (mPendingTrackPosition > -1) {
                int pendingPosition = mPendingTrackPosition;
                mPendingTrackPosition = -1;
                seekTo(pendingPosition);
            }

            if (mPreparedThenPlay) {
                play();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            setStatus(Status.COMPLETE);

            switch (mRepeatMode) {
                case ALL:
                    move(1, true);
                    break;
                case ONE:
                    play();
                    break;
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            mSeeking = false;
            mHandler.removeCallbacks(mTrackPositionChangeTask);
            mHandler.post(mTrackPositionChangeTask);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    }

    private class OnAudioFocusChangeListenerImpl implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    pause(false);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    play();
                    break;
                default:
                    break;
            }
        }
    }

    private class TrackPositionCheckTask implements Runnable {

        @Override
        public void run() {
            int position = mMediaPlayer.getCurrentPosition();
            int duration = mMediaPlayer.getDuration();
            if (!mSeeking && mOnStatusChangedListener != null) {
                TrackPosition trackPosition = new TrackPosition(duration, position);
                mOnStatusChangedListener.onTrackPositionChanged(trackPosition);
            }

            // 定期的に位置を更新するために自身を再投稿
            if (mStatus == Status.PLAYING) {
                mHandler.postDelayed(this, 100);
            }
        }
    }
}
