/*
 * Supplies artist rows to GenericMusicItemAdapter: the artist name as the first text, and an
 * artwork URI that Contract.Artwork builds from the row's id.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.SectionIndexer;

import com.selvedex.alternativeremote.provider.Contract;

public class ArtistItemAdapter extends GenericMusicItemAdapter {

    public ArtistItemAdapter(Context context, SectionIndexer indexer) {
        super(context, indexer);
    }

    @Override
    public String getText1(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.ArtistColumns.ARTIST));
    }

    @Override
    public Uri getArtworkUri(Cursor cursor) {
        // The _ID column of the artist row is the key that getContentUriFromArtist uses to build
        // the URI.
        return Contract.Artwork.getContentUriFromArtist(
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
        );
    }
}
