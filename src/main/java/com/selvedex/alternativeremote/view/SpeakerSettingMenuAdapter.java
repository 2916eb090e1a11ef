package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * The settings of one speaker (or speaker group) as menu items. Subclasses render the items; this
 * class keeps the items, the shared tints, and whether a menu currently shows the adapter.
 */
public abstract class SpeakerSettingMenuAdapter extends ArrayAdapter<SpeakerSettingMenuAdapter.SpeakerSettingMenuItem> {

    public enum SpeakerSettingMenuType {
        /** No setting; the type2 of an item that holds a single setting. */
        EMPTY,
        SUBWOOFER,
        SUBWOOFER_PHASE,
        SPEAKER_LEVEL,
        HPF,
        HPF_CUTOFF,
        HPF_SLOPE,
        HPF_CUTOFF_SLOPE,
        LPF,
        LPF_CUTOFF,
        LPF_SLOPE,
        LPF_CUTOFF_SLOPE,
        TIME_ALIGNMENT,
    }

    /**
     * One menu item. It holds one setting (type) or, when type2 is not EMPTY, two settings side by
     * side; each has its value text, enabled flags and listener, which must implement
     * {@link SpeakerSettingMenuItemView.OnSpeakerSettingCommitListener}.
     */
    public static class SpeakerSettingMenuItem {
        public SpeakerSettingMenuType type;
        public SpeakerSettingMenuType type2 = SpeakerSettingMenuType.EMPTY;
        public Object listener;
        public Object listener2;
        public String currentValue = "";
        public String currentValue2 = "";
        public boolean enabled = true;
        public boolean enabled2 = true;
        public boolean increaseEnabled = true;
        public boolean decreaseEnabled = true;
        public boolean increaseEnabled2 = true;
        public boolean decreaseEnabled2 = true;

        public SpeakerSettingMenuItem(SpeakerSettingMenuType type) {
            this.type = type;
        }
    }

    protected ColorStateList mButtonBackgroundTint;
    protected ColorStateList mCurrentValueTextColor;
    /** The speaker group the items belong to, such as "FL" or "SW". */
    protected final String mGroupName;
    private boolean mShowing;

    public SpeakerSettingMenuAdapter(Context context, String groupName, ColorStateList buttonBackgroundTint, ColorStateList currentValueTextColor) {
        super(context, 0);
        mGroupName = groupName;
        mButtonBackgroundTint = buttonBackgroundTint;
        mCurrentValueTextColor = currentValueTextColor;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Views are recycled only between items of the same type, so a row view always matches the
     * type it is tagged with.
     */
    @Override
    public int getViewTypeCount() {
        return SpeakerSettingMenuType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type.ordinal();
    }

    /**
     * Returns the first item of the given type, or null if none.
     */
    public SpeakerSettingMenuItem findItem(SpeakerSettingMenuType type) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            SpeakerSettingMenuItem item = getItem(i);
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the row view on screen in the list that is tagged with the given type, or null if
     * no such row is visible.
     */
    public View findViewByType(ViewGroup listView, SpeakerSettingMenuType type) {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = listView.getChildAt(i);
            if (child.getTag() == type) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether a menu shows this adapter now; set by the menu views.
     */
    public boolean isShowing() {
        return mShowing;
    }

    public void setShowing(boolean showing) {
        mShowing = showing;
    }

    public void setButtonBackgroundTint(ColorStateList tint) {
        mButtonBackgroundTint = tint;
        notifyDataSetChanged();
    }

    public void setCurrentValueTextColor(ColorStateList color) {
        mCurrentValueTextColor = color;
        notifyDataSetChanged();
    }
}
