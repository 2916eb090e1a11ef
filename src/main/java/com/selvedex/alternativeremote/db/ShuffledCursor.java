/*
 * Shows the rows of another cursor in a shuffled order by mapping each position of this cursor to
 * a row of the original through mOrder. mOrder is a permutation of 0 to count-1 that is fixed when
 * the wrapper is built. Every move method funnels into moveToPosition, which clamps to -1 or count
 * and moves the original cursor to the mapped row, so column reads passed through CursorWrapper
 * come from that row. mPosition holds only the shuffled position.
 */
package com.selvedex.alternativeremote.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presents the rows of another cursor in a random order. The row the original cursor is on when
 * wrapped comes first, so turning shuffle on keeps the current track. Moving this cursor moves
 * the original one to the matching row, so getOriginalCursor() is on the same row.
 */
public class ShuffledCursor extends CursorWrapper {
    private final Cursor mOriginalCursor;
    private final int[] mOrder;
    /**
     * Starts before the first row even though the wrapped cursor is not moved until the first move
     * call.
     */
    private int mPosition = -1;

    public ShuffledCursor(Cursor cursor) {
        super(cursor);
        mOriginalCursor = cursor;

        int count = cursor.getCount();
        // May be -1 or count when the original is not on a row.
        int current = cursor.getPosition();
        List<Integer> rows = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            if (i != current) {
                rows.add(i);
            }
        }
        // Only the rows other than the current one are shuffled.
        Collections.shuffle(rows);
        // An out-of-range current, such as -1 on a fresh cursor, gets no front slot, so every row
        // is shuffled. With count 4 and current 2, [0,1,3] might shuffle to [3,0,1], and the final
        // order is [2,3,0,1].
        if (current >= 0 && current < count) {
            rows.add(0, current);
        }
        // Each row is added once, so rows.size() equals count.
        mOrder = new int[count];
        for (int i = 0; i < count; i++) {
            mOrder[i] = rows.get(i);
        }
    }

    public Cursor getOriginalCursor() {
        return mOriginalCursor;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public boolean moveToPosition(int position) {
        int count = mOrder.length;
        // Past the end clamps to count and sends the original past its own end too.
        if (position >= count) {
            mPosition = count;
            mOriginalCursor.moveToPosition(count);
            return false;
        }
        if (position < 0) {
            mPosition = -1;
            mOriginalCursor.moveToPosition(-1);
            return false;
        }
        mPosition = position;
        // The result is whatever the original reports for the mapped row.
        return mOriginalCursor.moveToPosition(mOrder[position]);
    }

    @Override
    public boolean move(int offset) {
        // The offset applies to the shuffled position, not to the original's row.
        return moveToPosition(mPosition + offset);
    }

    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast() {
        return moveToPosition(mOrder.length - 1);
    }

    @Override
    public boolean moveToNext() {
        return moveToPosition(mPosition + 1);
    }

    @Override
    public boolean moveToPrevious() {
        return moveToPosition(mPosition - 1);
    }

    @Override
    public boolean isFirst() {
        return mPosition == 0 && mOrder.length != 0;
    }

    @Override
    public boolean isLast() {
        return mOrder.length != 0 && mPosition == mOrder.length - 1;
    }

    /**
     * An empty cursor counts as both before the first row and after the last.
     */
    @Override
    public boolean isBeforeFirst() {
        return mOrder.length == 0 || mPosition == -1;
    }

    @Override
    public boolean isAfterLast() {
        return mOrder.length == 0 || mPosition == mOrder.length;
    }
}
