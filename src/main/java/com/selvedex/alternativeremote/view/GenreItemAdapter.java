/*
 * Genre rows for the generic music adapter: the text comes from the cursor's name column and the
 * artwork URI is built by Contract.Artwork from the row's _id.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.SectionIndexer;

import com.selvedex.alternativeremote.provider.Contract;

public class GenreItemAdapter extends GenericMusicItemAdapter {
    public GenreItemAdapter(Context context, SectionIndexer sectionIndexer) {
        super(context, sectionIndexer);
    }

    public String getText1(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("name"));
    }

    public Uri getArtworkUri(Cursor cursor) {
        return Contract.Artwork.getContentUriFromGenre(cursor.getLong(cursor.getColumnIndex("_id")));
    }
}
