package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.selvedex.alternativeremote.R;

/**
 * Rows of the recent calls list, one per CallLog.Calls row (the cursor holds CACHED_NAME, NUMBER,
 * DATE, TYPE and, from Lollipop, CACHED_FORMATTED_NUMBER). Each row shows the call type, the
 * caller's name (or the number when there is no name), the number, and how long ago the call was.
 */
public class RecentItemAdapter extends CursorAdapter {

    private static class ViewHolder {
        ImageView callTypeImage;
        TextView nameText;
        TextView numberText;
        TextView dateText;
    }

    public RecentItemAdapter(Context context) {
        // No cursor yet; the loader swaps one in. Flags 0: the loader watches for changes.
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_recent_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.callTypeImage = (ImageView) view.findViewById(R.id.callTypeImage);
        holder.nameText = (TextView) view.findViewById(android.R.id.text1);
        holder.numberText = (TextView) view.findViewById(android.R.id.text2);
        holder.dateText = (TextView) view.findViewById(R.id.dateText);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String name = getString(cursor, CallLog.Calls.CACHED_NAME);
        // The formatted number is only in the projection from Lollipop.
        String number = getString(cursor, CallLog.Calls.CACHED_FORMATTED_NUMBER);
        if (TextUtils.isEmpty(number)) {
            number = getString(cursor, CallLog.Calls.NUMBER);
        }

        if (TextUtils.isEmpty(name)) {
            holder.nameText.setText(number);
            holder.numberText.setText(null);
            holder.numberText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(name);
            holder.numberText.setText(number);
            holder.numberText.setVisibility(View.VISIBLE);
        }

        long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
        holder.dateText.setText(DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));

        int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
        holder.callTypeImage.setImageResource(getCallTypeImage(type));
    }

    /**
     * The column's value, or null when the cursor has no such column.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }

    private static int getCallTypeImage(int type) {
        switch (type) {
            case CallLog.Calls.OUTGOING_TYPE:
                return android.R.drawable.sym_call_outgoing;
            case CallLog.Calls.MISSED_TYPE:
            case CallLog.Calls.REJECTED_TYPE:
            case CallLog.Calls.BLOCKED_TYPE:
                return android.R.drawable.sym_call_missed;
            default:
                return android.R.drawable.sym_call_incoming;
        }
    }
}
