/*
 * Copies one cursor row with the columns _id, display_name, lookup and photo_thumb_uri into a
 * plain holder. toString prints contactKey under the label lookupKey.
 */
package com.selvedex.alternativeremote.entity;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class FavoritePhoneItem {

    public long      id;
    public String    name;
    public String    contactKey;
    public Uri       photoThumbnailUri;

    public FavoritePhoneItem() {

    }

    public FavoritePhoneItem(Cursor c) {
        id = c.getLong(c.getColumnIndex("_id"));
        name = c.getString(c.getColumnIndex("display_name"));
        contactKey = c.getString(c.getColumnIndex("lookup"));
        String v = c.getString(c.getColumnIndex("photo_thumb_uri"));
        // A null or empty thumbnail string gives a null Uri instead of parsing an empty string.
        photoThumbnailUri = TextUtils.isEmpty(v) ? null : Uri.parse(v);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(super.toString());
        builder.append("{id=").append(id)
               .append(", name=").append(name)
               .append(", lookupKey=").append(contactKey)
               .append(", photoThumbnailUri=").append(photoThumbnailUri)
               .append("}");
        return builder.toString();
    }
}
