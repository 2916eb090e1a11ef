/*
 * An ArrayAdapter that renders SearchListItem rows through a data-binding layout. Each row keeps
 * its binding in the view tag so recycled rows are rebound instead of reinflated. setColor stores
 * a colour and asks the list to redraw only when the value changes.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.ElementSearchListItemBinding;
import com.selvedex.alternativeremote.protocol.entity.SearchListItem;

public class SearchListAdapter extends ArrayAdapter<SearchListItem> {

    /**
     * The starting value -1 equals the int 0xFFFFFFFF, which is opaque white, so a first call of
     * setColor with white does nothing.
     */
    private int mColor = -1;

    public SearchListAdapter(Context context) {
        super(context, R.layout.element_search_list_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ElementSearchListItemBinding binding;
        // The row is inflated against parent for layout params, but not attached to it, because
        // the list adds the returned view itself.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            binding = ElementSearchListItemBinding.inflate(inflater, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            // Only views created by the branch above carry the binding, so this cast relies on
            // convertView coming from this adapter.
            binding = (ElementSearchListItemBinding) convertView.getTag();
        }
        SearchListItem item = getItem(position);
        // setItem hands the item to the layout's bindings, which fill the row's views from it.
        binding.setItem(item);

        return convertView;
    }

    public void setColor(int color) {
        if (mColor == color) {
            return;
        }

        mColor = color;

        // Notifying makes the list call getView again for visible rows.
        notifyDataSetChanged();
    }
}
