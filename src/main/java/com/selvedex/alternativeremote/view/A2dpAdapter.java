/*
 * Binds device list entries into rows inflated from a data-binding layout, and reuses recycled
 * rows through the binding kept in each row's tag. The playing mark in every row is tinted with
 * one shared color list. Changing that color rebinds the visible rows through
 * notifyDataSetChanged.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.ElementA2dpListItemBinding;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;

public class A2dpAdapter extends ArrayAdapter<DeviceListItem> {

    /**
     * White until setColor supplies another color list.
     */
    private ColorStateList mColor = ColorStateList.valueOf(Color.WHITE);

    public A2dpAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated. Its binding is stored as the tag, so a recycled row skips
        // inflation and the cast below always finds a binding.
        if (convertView == null) {
            final ElementA2dpListItemBinding binding =
                            DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                            R.layout.element_a2dp_list_item, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }
        final ElementA2dpListItemBinding binding = (ElementA2dpListItemBinding) convertView.getTag();
        final DeviceListItem item = getItem(position);
        binding.setItem(item);
        // Passes the mark's background to LayerDrawableUtil.invalidateCache before the tint is
        // reapplied to it.
        LayerDrawableUtil.invalidateCache(binding.playingMark.getBackground());
        ViewCompat.setBackgroundTintList(binding.playingMark, mColor);
        return convertView;
    }

    public void setColor(ColorStateList color) {

        // This compares references, so a different but equal ColorStateList still triggers a full
        // refresh.
        if (mColor == color) return;

        mColor = color;

        notifyDataSetChanged();
    }
}
