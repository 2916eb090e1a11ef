/*
 * Cursor adapter for song rows: each bound row shows title, artist and artwork, and a favourite
 * toggle whose state is loaded in the background. A FavoriteItem built from the row is stored as
 * the toggle's tag, and the click path (injector, ViewHolder, onFavoriteButtonClick) reads it back
 * to start a save task. mTasks keeps the latest task started for each toggle and cancels the
 * previous one whenever that row is rebound or clicked. Section lookups go to an optional
 * SectionIndexer.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.task.FavoriteLoadAsyncTask;
import com.selvedex.alternativeremote.task.FavoriteSaveAsyncTask;
import com.squareup.picasso.Picasso;

import java.util.WeakHashMap;

public class SongItemAdapter extends SelectableCursorAdapter implements SectionIndexer {
    private Context mContext;
    /**
     * Weak keys let recycled or discarded toggle views be collected without removing their entries
     * here.
     */
    private WeakHashMap<View, AsyncTask> mTasks = new WeakHashMap<>();
    private SectionIndexer mSectionIndexer;


    /**
     * Copy of one row's values, kept on the toggle so a click saves the song that was bound, not
     * whatever row the cursor points at later.
     */
    static class FavoriteItem {
        public long id;
        public String name;
        public String description;
        public String artwork;


        public FavoriteItem(Context context, Cursor cursor) {
            String title = cursor.getString(cursor.getColumnIndex("title"));
            // A null or empty title falls back to a placeholder string, the same rule as getText1.
            name = TextUtils.isEmpty(title) ? context.getString(R.string.a031_no_title) : title;

            String artist = cursor.getString(cursor.getColumnIndex("artist"));
            description = TextUtils.isEmpty(artist) ? context.getString(R.string.a032_no_name) : artist;

            id = cursor.getLong(cursor.getColumnIndex("_id"));
            Uri artworkUri = SongItemAdapter.getArtworkUri(context, cursor);
            artwork = artworkUri != null ? artworkUri.toString() : null;
        }
    }


    public static String getText1(Context context, Cursor cursor) {
        String title = cursor.getString(cursor.getColumnIndex("title"));
        return TextUtils.isEmpty(title) ? context.getString(R.string.a031_no_title) : title;
    }

    public static String getText2(Context context, Cursor cursor) {
        String artist = cursor.getString(cursor.getColumnIndex("artist"));
        return TextUtils.isEmpty(artist) ? context.getString(R.string.a032_no_name) : artist;
    }

    public static Uri getArtworkUri(Context context, Cursor cursor) {
        long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
        // The artwork URI comes from the row's album_id.
        return Contract.Artwork.getContentUriFromAlbum(albumId);
    }


    public SongItemAdapter(Context context, SectionIndexer sectionIndexer) {
        super(context);

        mContext = context;
        mSectionIndexer = sectionIndexer;
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.element_song_item, parent, false);
        // The holder injects its widgets and sends favourite clicks back to this adapter.
        ViewHolder holder = new ViewHolder(v, this);
        v.setTag(holder);
        return v;
    }

    /**
     * The cursor position serves as the row position, so highlighting uses the same indexes as
     * setSelectedPosition.
     */
    @Override
    public void bindView(View v, Context context, Cursor cursor) {

        // Adapterは既定で選択背景色をセットする
        applyViewBackground(cursor.getPosition(), v);


        ViewHolder holder = (ViewHolder) v.getTag();

        holder.text1.setText(getText1(context, cursor));
        holder.text2.setText(getText2(context, cursor));

        Uri artwork = getArtworkUri(context, cursor);
        // A null URI clears the image so a recycled row does not keep another song's artwork.
        if (artwork != null) {
            Picasso.with(context)
                    .load(artwork)
                    .resizeDimen(R.dimen.artworkThumbnailWidth, R.dimen.artworkThumbnailHeight)
                    .centerCrop()
                    .into(holder.artworkThumbnailImage);
        } else {
            holder.artworkThumbnailImage.setImageDrawable(null);
        }


        // A recycled toggle may still have a task running for its former row; cancel(false) does
        // not interrupt it, but onPostExecute will not run for that old row.
        if (mTasks.containsKey(holder.favoriteToggleButton)) {
            AsyncTask oldTask = mTasks.get(holder.favoriteToggleButton);
            if (oldTask != null) oldTask.cancel(false);
            mTasks.remove(holder.favoriteToggleButton);
        }

        FavoriteItem favoriteItem = new FavoriteItem(context, cursor);
        // The load task gets the toggle and the song id and is recorded so the next bind or click
        // can cancel it.
        FavoriteLoadAsyncTask task = new FavoriteLoadAsyncTask(context, holder.favoriteToggleButton, favoriteItem.id);
        task.execute();
        mTasks.put(holder.favoriteToggleButton, task);

        // onFavoriteButtonClick reads this tag to know which song to save.
        holder.favoriteToggleButton.setTag(favoriteItem);
    }


    public void onFavoriteButtonClick(ToggleButton button) {
        // A click cancels any pending load for this toggle, so a late load result cannot overwrite
        // the user's choice.
        if (mTasks.containsKey(button)) {
            AsyncTask oldTask = mTasks.get(button);
            if (oldTask != null) oldTask.cancel(false);
            mTasks.remove(button);
        }

        FavoriteItem favoriteItem = (FavoriteItem) button.getTag();

        FavoriteSaveAsyncTask task = new FavoriteSaveAsyncTask(
                mContext, button, favoriteItem.name, favoriteItem.description, favoriteItem.id, favoriteItem.artwork);
        // ToggleButton flips its checked state before click listeners run, so isChecked is the new
        // state the user asked for.
        task.execute(button.isChecked());

        mTasks.put(button, task);
    }


    // Index
    @Override
    public int getPositionForSection(int section) {
        // With no indexer, every section maps to position 0, every position to section 0, and
        // getSections is empty.
        return mSectionIndexer != null ? mSectionIndexer.getPositionForSection(section) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer != null ? mSectionIndexer.getSectionForPosition(position) : 0;
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexer != null ? mSectionIndexer.getSections() : new Object[0];
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    public SectionIndexer getSectionIndexer() {
        return mSectionIndexer;
    }


    static class ViewHolder {
        public ImageView artworkThumbnailImage;
        public TextView text1;
        public TextView text2;
        public ToggleButton favoriteToggleButton;

        private SongItemAdapter mListener;


        /**
         * Private, so only newView creates holders.
         */
        private ViewHolder(View view, SongItemAdapter listener) {
            ButterKnife.inject(this, view);
            mListener = listener;
        }


        public void onFavoriteButtonClick(ToggleButton toggleButton) {
            if (mListener != null) mListener.onFavoriteButtonClick(toggleButton);
        }
    }


}
