/*
 * Supplies album rows to GenericMusicItemAdapter: the album title as the first text, and a file
 * URI for the album art path stored in the cursor row.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.SectionIndexer;

import java.io.File;

public class AlbumItemAdapter extends GenericMusicItemAdapter {

    public AlbumItemAdapter(Context context, SectionIndexer indexer) {
        super(context, indexer);

    }

    @Override
    public String getText1(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM));
    }

    @Override
    public Uri getArtworkUri(Cursor cursor) {
        final String albumArt = cursor.getString(
                cursor.getColumnIndex(MediaStore.Audio.AlbumColumns.ALBUM_ART));
        // A null or empty path, or a path whose file does not exist on disk, gives a null artwork
        // URI.
        File file = TextUtils.isEmpty(albumArt) ? null : new File(albumArt);
        return file == null || !file.exists() ? null : Uri.fromFile(file);
    }
}
