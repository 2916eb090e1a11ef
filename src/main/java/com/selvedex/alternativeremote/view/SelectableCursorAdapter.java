/*
 * Base cursor adapter that tracks one selected row and how to highlight it; subclasses call
 * applyViewBackground while binding a row, and each setter asks for a rebind only when its value
 * really changes.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class SelectableCursorAdapter extends CursorAdapter {
    /**
     * -1 means no row is selected.
     */
    protected int mSelectedPosition = -1;
    protected int mSelectedBackgroundResource;
    protected boolean mSelectedBackgroundVisible;


    public SelectableCursorAdapter(Context context) {
        // Starts with no cursor and flags 0, so no auto-requery or content observer is set up; a
        // cursor has to be supplied later.
        super(context, null, 0);
    }

    /**
     * 指定したpositionを選択状態にする
     * 子クラスでbindViewした時に背景色をセットするのに利用できる
     *
     * @param position 選択indexを指定
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition == position) {
            return;
        }

        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 選択表示のResIdをセットします
     *
     * @param resId 背景のリソースID
     */
    public void setSelectedBackgroundResource(int resId) {
        if (mSelectedBackgroundResource == resId) {
            return;
        }

        mSelectedBackgroundResource = resId;
        notifyDataSetChanged();
    }

    public void setSelectedBackgroundVisible(boolean visible) {
        if (mSelectedBackgroundVisible == visible) {
            return;
        }

        mSelectedBackgroundVisible = visible;
        notifyDataSetChanged();
    }


    protected void applyViewBackground(int position, View view) {
        // Adapterは既定で選択背景色をセットする
        if (position == mSelectedPosition && mSelectedBackgroundVisible) {
            view.setBackgroundResource(mSelectedBackgroundResource);
        } else {
            // Setting 0 removes a highlight left on a recycled row view.
            view.setBackgroundResource(0);
        }
    }

}
