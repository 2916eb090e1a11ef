package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.ContactFavorEvent;
import com.selvedex.alternativeremote.util.BusHolder;

/**
 * Rows of the contacts list, one per ContactsContract.Contacts row (the cursor must hold _ID,
 * DISPLAY_NAME and STARRED). Each row shows the name and a star; tapping the star posts a
 * ContactFavorEvent with the contact id and the new state.
 */
public class ContactsAdapter extends CursorAdapter {

    private static class ViewHolder {
        TextView nameText;
        CheckBox favoriteCheck;
        long contactId;
    }

    public ContactsAdapter(Context context) {
        // No cursor yet; the loader swaps one in. Flags 0: the loader watches for changes.
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_contact_item, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.nameText = (TextView) view.findViewById(android.R.id.text1);
        holder.favoriteCheck = (CheckBox) view.findViewById(R.id.favoriteCheck);
        // A click rather than a checked-change listener, so binding a row posts nothing.
        holder.favoriteCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusHolder.getInstance().post(new ContactFavorEvent(holder.contactId, holder.favoriteCheck.isChecked()));
            }
        });
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));

        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        holder.nameText.setText(TextUtils.isEmpty(name) ? context.getString(R.string.a032_no_name) : name);

        holder.favoriteCheck.setChecked(cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)) != 0);
    }
}
