/*
 * Base cursor adapter for music list rows that show one line of text and an optional artwork
 * thumbnail. newView inflates element_music_generic_item and stores a ViewHolder in the view's
 * tag. bindView runs for new and recycled views alike, reads that holder, and fills it from the
 * subclass's getText1 and getArtworkUri. Section indexing is passed to a replaceable
 * SectionIndexer, with neutral answers when none is set.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.squareup.picasso.Picasso;

public abstract class GenericMusicItemAdapter extends SelectableCursorAdapter implements SectionIndexer {
    private SectionIndexer mSectionIndexer;

    public GenericMusicItemAdapter(Context context, SectionIndexer sectionIndexer) {
        super(context);
        mSectionIndexer = sectionIndexer;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_music_generic_item, parent, false);
        // bindView casts the tag back to ViewHolder, so every view this adapter binds must come
        // from here.
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        applyViewBackground(cursor.getPosition(), view);

        ViewHolder holder = (ViewHolder) view.getTag();

        holder.text1.setText(getText1(cursor));

        Uri artworkUri = getArtworkUri(cursor);
        if (artworkUri != null) {
            Picasso.with(context)
                    .load(artworkUri)
                    .resizeDimen(R.dimen.artworkThumbnailWidth, R.dimen.artworkThumbnailHeight)
                    .centerCrop()
                    .into(holder.artworkThumbnailImage);
        } else {
            // A recycled view may still have a load pending from an earlier row; cancelling it
            // stops that image from landing here after the thumbnail is cleared.
            Picasso.with(context).cancelRequest(holder.artworkThumbnailImage);
            holder.artworkThumbnailImage.setImageDrawable(null);
        }
    }

    abstract public String getText1(Cursor cursor);

    abstract public Uri getArtworkUri(Cursor cursor);

    @Override
    public Object[] getSections() {
        // With no indexer there are no sections, and the two lookups below answer 0.
        return mSectionIndexer != null ? mSectionIndexer.getSections() : new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionIndexer != null ? mSectionIndexer.getPositionForSection(sectionIndex) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer != null ? mSectionIndexer.getSectionForPosition(position) : 0;
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    public SectionIndexer getSectionIndexer() {
        return mSectionIndexer;
    }

    /**
     * Fields are filled by ButterKnife.inject from the row view's ids.
     */
    static class ViewHolder {
        public ImageView artworkThumbnailImage;
        public TextView text1;

        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
