package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.FavoritePhoneItem;
import com.squareup.picasso.Picasso;

/**
 * Rows of the favourite contacts list (starred contacts from ContactsContract.Contacts; the cursor
 * holds the columns FavoritePhoneItem reads). A row shows the contact's photo and name, in the same
 * row layout as the other favourites.
 */
public class FavoritePhoneItemAdapter extends CursorAdapter {

    public FavoritePhoneItemAdapter(Context context) {
        // No cursor yet; the loader swaps one in. Flags 0: the loader watches for changes.
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_favorite_item, parent, false);
        FavoriteItemAdapter.ViewHolder holder = new FavoriteItemAdapter.ViewHolder(view);
        // A contact has no second line.
        holder.text2.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FavoriteItemAdapter.ViewHolder holder = (FavoriteItemAdapter.ViewHolder) view.getTag();
        FavoritePhoneItem item = new FavoritePhoneItem(cursor);

        holder.text1.setText(TextUtils.isEmpty(item.name) ? context.getString(R.string.a032_no_name) : item.name);
        if (item.photoThumbnailUri != null) {
            Picasso.with(context).load(item.photoThumbnailUri).resizeDimen(R.dimen.artworkThumbnailWidth,
                    R.dimen.artworkThumbnailHeight).centerCrop().into(holder.artworkThumbnailImage);
        } else {
            // Cleared so a recycled row does not keep the previous contact's photo.
            Picasso.with(context).cancelRequest(holder.artworkThumbnailImage);
            holder.artworkThumbnailImage.setImageDrawable(null);
        }
    }
}
