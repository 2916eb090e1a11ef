/*
 * A base list adapter whose rows show an item's toString text with a check mark tinted in one
 * shared color; subclasses supply the items and the count and id methods. getView inflates a row
 * binding once per recycled view and keeps it in the view's tag, sets the text, and builds a new
 * check mark drawable only when the current one is not a CheckedStateListDrawable of the current
 * color. setColor stores the color and notifies the list, which runs that rebuild on each visible
 * row.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.ElementColoredCheckableListItemBinding;

public abstract class ColoredCheckableAdapter<T> extends BaseAdapter {

    private Context mContext;
    private int mColor = Color.WHITE;

    public ColoredCheckableAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    abstract public T getItem(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            ElementColoredCheckableListItemBinding binding =
                    ElementColoredCheckableListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            view = binding.getRoot();
            // The cast below relies on every convertView having been created here with its binding
            // in the tag.
            view.setTag(binding);
        } else {
            view = convertView;
        }

        ElementColoredCheckableListItemBinding binding = (ElementColoredCheckableListItemBinding) view.getTag();
        String text;
        T item = getItem(position);
        if (item != null) {
            text = item.toString();
        } else {
            // A null item shows an empty row rather than the text "null".
            text = null;
        }
        binding.text1.setText(text);
        // Example: after setColor(RED), a recycled row built for WHITE fails this check and gets a
        // new drawable, while rows already red keep theirs.
        if (!(binding.text1.getCheckMarkDrawable() instanceof CheckedStateListDrawable) ||
                ((CheckedStateListDrawable)binding.text1.getCheckMarkDrawable()).getCheckedColor() != mColor) {
            CheckedStateListDrawable checkedStateListDrawable = new CheckedStateListDrawable(mColor);
            // Only the checked state has an image, so an unchecked row matches no state and draws
            // no mark.
            checkedStateListDrawable.addState(new int[]{android.R.attr.state_checked},
                    ContextCompat.getDrawable(getContext(), R.drawable.checked_text_check_mark));
            binding.text1.setCheckMarkDrawable(checkedStateListDrawable);
        }

        return view;
    }

    public void setColor(int color) {
        if (mColor == color) {
            return;
        }
        mColor = color;

        notifyDataSetChanged();
    }
}
