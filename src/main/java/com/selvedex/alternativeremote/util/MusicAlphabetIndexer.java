/*
 * Extends AlphabetIndexer with an optional comparison on MediaStore.Audio.keyFor keys, an exact
 * section-start lookup, and a list of the sections that have rows. getPrecisePositionForSection
 * and getLiveSections both move the shared data cursor to inspect a row, then restore its earlier
 * position. The live-section array is cached until setCursor, onChanged or onInvalidated clears
 * it.
 */
package com.selvedex.alternativeremote.util;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

/**
 * Custom AlphabetIndexer with compare key method
 *
 */
public class MusicAlphabetIndexer extends AlphabetIndexer {

    private static final int[] EMPTY_LIST = new int[0];

    /**
     * A null value means the live sections must be recomputed on the next call.
     */
    private int[] mLiveSectionIndexCache;
    /**
     * When true, compare uses MediaStore.Audio keys instead of the parent's comparison.
     */
    private boolean mCompareWithKey;

    public MusicAlphabetIndexer(Cursor cursor, int sortedColumnIndex,
            CharSequence alphabet, boolean compareWithKey) {
        super(cursor, sortedColumnIndex, alphabet);
        mCompareWithKey = compareWithKey;
    }

    /**
     * In key mode, a word whose key starts with the letter's key counts as equal (0). Otherwise
     * the keys' lexical order decides.
     */
    @Override
    public int compare(String word, String letter) {
        if (mCompareWithKey) {
            String keyWord = MediaStore.Audio.keyFor(word);
            String keyLetter = MediaStore.Audio.keyFor(letter);

            if (keyWord.startsWith(keyLetter)) {
                return 0;
            }

            return keyWord.compareTo(keyLetter);
        } else {
            return super.compare(word, letter);
        }
    }

    /**
     * Original getPositionForSection implementation in {@link AlphabetIndexer}
     * could return non exact position for specified section under certain
     * circumstances.
     *
     * @param sectionIndex the section to find the beginning position of
     * @return the precise position for the given section index
     */
    public int getPrecisePositionForSection(int sectionIndex) {
        if (mDataCursor == null) {
            return -1;
        }

        int count = mDataCursor.getCount();

        // The parent returns count when no row is at or after the section, so -1 then means the
        // section has no rows.
        int position = super.getPositionForSection(sectionIndex);
        if (position == count) {
            return -1;
        }

        int currentPos = mDataCursor.getPosition();

        String letter = getSectionLetter(sectionIndex);

        // If the move fails, the parent's position is returned unchanged. Otherwise the row must
        // match the letter, else the position belongs to a later section and -1 is returned.
        if (!mDataCursor.moveToPosition(position)
                || compare(mDataCursor.getString(mColumnIndex), letter) == 0) {
            // do nothing
        } else {
            position = -1;
        }

        mDataCursor.moveToPosition(currentPos);

        return position;
    }

    public String getSectionLetter(int sectionIndex) {
        // Relies on getSections returning a String array. An index outside the alphabet throws.
        String[] sections = (String[]) getSections();
        return sections[sectionIndex];
    }

    @Override
    public void setCursor(Cursor cursor) {
        super.setCursor(cursor);
        // A new cursor makes any cached live sections stale.
        mLiveSectionIndexCache = null;
    }

    /**
     * Returns the indices of the sections that have items in the cursor.
     * The result is cached until the cursor changes.
     *
     * @return array of section indices which have values associated with them.
     */
    public int[] getLiveSections() {
        if (mLiveSectionIndexCache != null) {
            return mLiveSectionIndexCache;
        }

        String[] sections = (String[]) getSections();
        if (sections == null || sections.length == 0) {
            return EMPTY_LIST;
        } else if (mDataCursor == null) {
            return EMPTY_LIST;
        }

        // Sized for every section, then trimmed to the number found.
        int[] liveSections = new int[sections.length];

        int count = mDataCursor.getCount();
        int currentPosition = mDataCursor.getPosition();

        int length = sections.length;
        int index = 0;
        for (int i = 0; i < length; i++) {
            int position = getPositionForSection(i);

            if (position == count) {
                continue;
            }

            String section = sections[i];
            if (!mDataCursor.moveToPosition(position)) {
                continue;
            }

            String colValue = mDataCursor.getString(mColumnIndex);
            // Section 0 counts as live when its first row sorts before section 1's letter, not
            // when it matches its own letter. Example with alphabet " ABC" and rows [Apple, Cat]:
            // section 0 fails because Apple is not before A, A matches, B's position holds Cat and
            // fails, and C matches, giving [1, 3].
            if (i == 0) {
                if (compare(colValue, sections[1]) < 0) {
                    liveSections[index++] = i;
                }
            } else if (compare(colValue, section) == 0) {
                liveSections[index++] = i;
            }
        }

        mDataCursor.moveToPosition(currentPosition);

        // An empty result is cached too, as EMPTY_LIST, so later calls skip the scan.
        if (index > 0) {
            mLiveSectionIndexCache = new int[index];
            System.arraycopy(liveSections, 0, mLiveSectionIndexCache, 0, index);
        } else {
            mLiveSectionIndexCache = EMPTY_LIST;
        }

        return mLiveSectionIndexCache;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        mLiveSectionIndexCache = null;
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        mLiveSectionIndexCache = null;
    }

}
