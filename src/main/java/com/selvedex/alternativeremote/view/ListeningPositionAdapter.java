/*
 * Adapter for a single-choice list of listening position settings, showing each as a readable
 * label in white text.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvedex.alternativeremote.protocol.entity.ListeningPositionSetting;

/**
 * The listening positions the car supports in its output mode, one single-choice row each.
 */
public class ListeningPositionAdapter extends ArrayAdapter<ListeningPositionSetting> {

    public ListeningPositionAdapter(Context context) {
        // A platform checkable row; which row is checked comes from the list's choice mode, not
        // from this adapter.
        super(context, android.R.layout.simple_list_item_single_choice);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter binds the item's string form, which the label below replaces.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getLabel(getItem(position)));
        view.setTextColor(Color.WHITE);
        return view;
    }

    private static String getLabel(ListeningPositionSetting setting) {
        switch (setting) {
            case OFF:
                return "OFF";
            case FRONT_LEFT:
                return "Front Left";
            case FRONT_RIGHT:
                return "Front Right";
            case FRONT:
                return "Front";
            case ALL:
                return "All";
            default:
                // Any other setting shows its enum constant name.
                return setting.name();
        }
    }
}
