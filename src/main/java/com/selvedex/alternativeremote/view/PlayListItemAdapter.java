/*
 * Cursor adapter for playlist rows that show only a name. newView inflates element_playlist_item
 * with a ViewHolder in its tag, and bindView, also used for recycled views, sets the name from the
 * cursor's name column. Section indexing goes to the SectionIndexer given at construction, which
 * answers an empty section list and 0 when it is null.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

public class PlayListItemAdapter extends SelectableCursorAdapter implements SectionIndexer {
    private SectionIndexer mSectionIndexer;

    public PlayListItemAdapter(Context context, SectionIndexer sectionIndexer) {
        super(context);
        mSectionIndexer = sectionIndexer;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_playlist_item, parent, false);
        // bindView depends on this tag being a ViewHolder.
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        applyViewBackground(cursor.getPosition(), view);

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.text1.setText(getText1(cursor));
    }

    public String getText1(Cursor cursor) {
        // getColumnIndex returns -1 when the cursor has no name column.
        return cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public Object[] getSections() {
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

    static class ViewHolder {
        public TextView text1;

        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
