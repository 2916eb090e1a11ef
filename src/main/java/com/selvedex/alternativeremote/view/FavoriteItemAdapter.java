/*
 * Shows favorite items from a cursor in a list. newView inflates a row and keeps a ViewHolder in
 * its tag. bindView reads a FavoriteItem from the current cursor row into the texts and loads or
 * clears the artwork thumbnail. isEnabled disables AM radio favorites whose saved seek step
 * differs from the one reported by the SeekStepHolder given at construction.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.FavoriteItem;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;
import com.selvedex.alternativeremote.protocol.entity.TunerSeekStep;
import com.squareup.picasso.Picasso;

/**
 * Adapter class for displaying favorite items.
 */
public class FavoriteItemAdapter extends CursorAdapter {
    /**
     * Queried on every isEnabled call, so the seek step in use at that moment decides, not one
     * captured at construction.
     */
    private SeekStepHolder mSeekStepHolder;

    public static class ViewHolder {
        public ImageView artworkThumbnailImage;
        public TextView text1;
        public TextView text2;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public FavoriteItemAdapter(Context context, SeekStepHolder seekStepHolder) {
        // Starts with no cursor and flags 0, so no content observer is registered and the list
        // stays empty until a cursor is set.
        super(context, null, 0);
        mSeekStepHolder = seekStepHolder;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.element_favorite_item, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        FavoriteItem item = new FavoriteItem(cursor);
        viewHolder.text1.setText(item.name);
        viewHolder.text2.setText(item.description);
        if (item.appMusicArtworkUri != null) {
            Uri uri = Uri.parse(item.appMusicArtworkUri);
            Picasso.with(context).load(uri).resizeDimen(R.dimen.artworkThumbnailWidth,
                    R.dimen.artworkThumbnailHeight).centerCrop().into(viewHolder.artworkThumbnailImage);
        } else {
            // Rows are recycled, so any pending load for this image view is cancelled before
            // clearing it; otherwise artwork from the row's previous item could arrive late and
            // show on an item without artwork.
            Picasso.with(context).cancelRequest(viewHolder.artworkThumbnailImage);
            viewHolder.artworkThumbnailImage.setImageDrawable(null);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        boolean ret = true;

        Cursor cursor = getCursor();
        // The adapter's shared cursor is moved here, so its position is saved and restored
        // afterwards; code that relies on the current row would otherwise read the wrong item.
        int savedPositon = cursor.getPosition();
        if (cursor.moveToPosition(position)) {
            FavoriteItem item = new FavoriteItem(cursor);
            if (item.sourceId == MediaSourceType.RADIO.code) {
                RadioBandType bandType = RadioBandType.valueOf(item.tunerBand.byteValue());
                TunerSeekStep seekStep = mSeekStepHolder.getSeekStep();
                // A missing tunerParam2 counts as code 0, so such an AM entry is enabled only when
                // the current seek step's code is also 0; non-AM radio entries and other sources
                // stay enabled.
                int seekStepCode = item.tunerParam2 != null ? item.tunerParam2.intValue() : 0;
                // AM entries saved with a different seek step than the current one are disabled
                if (bandType.isAMVariant()) {
                    ret = (seekStepCode == seekStep.code);
                }
            }
        } else {
            // A position the cursor cannot move to is reported as disabled.
            ret = false;
        }
        cursor.moveToPosition(savedPositon);

        return ret;
    }

    public interface SeekStepHolder {
        public TunerSeekStep getSeekStep();
    }
}
