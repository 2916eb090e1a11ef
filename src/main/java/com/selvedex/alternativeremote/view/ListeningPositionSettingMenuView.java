/*
 * Shows the listening positions as a single-choice list inside the slide-up panel and keeps the
 * row of the current position checked. Both setAdapter and setCurrentListeningPosition rerun the
 * same check step, so they may be called in either order. No row is checked until both an adapter
 * and a current value exist.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvedex.alternativeremote.protocol.entity.ListeningPositionSetting;

/**
 * The slide-up list of listening positions. The position the car reports is shown checked.
 */
public class ListeningPositionSettingMenuView extends SlideUpMenuLayout {
    private final ListView mListView;
    private ListeningPositionSetting mCurrent;

    public ListeningPositionSettingMenuView(Context context) {
        this(context, null);
    }

    public ListeningPositionSettingMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListeningPositionSettingMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            // The translucent black fill is set only when the layout or style gave no background.
            setBackgroundColor(0xE6000000);
        }
        mListView = new ListView(context);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The weight of 1 lets the list take the panel's remaining height.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
        applyCurrentListeningPosition();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setListViewSelector(int resId) {
        mListView.setSelector(resId);
    }

    public void setCurrentListeningPosition(ListeningPositionSetting setting) {
        mCurrent = setting;
        applyCurrentListeningPosition();
    }

    private void applyCurrentListeningPosition() {
        ListAdapter adapter = mListView.getAdapter();
        // Choices are cleared first, so an old check does not stay when the new value is null or
        // matches no row.
        mListView.clearChoices();
        if (adapter == null || mCurrent == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows match by reference, not equals, so the adapter's items must be the same
            // ListeningPositionSetting objects that are passed to setCurrentListeningPosition.
            if (adapter.getItem(i) == mCurrent) {
                mListView.setItemChecked(i, true);
                // Scrolls the list so the checked row is in view.
                mListView.setSelection(i);
                break;
            }
        }
        mListView.requestLayout();
    }
}
