/*
 * Holds the state of paged item lists: ListInfo keeps the total, page size, focus and one
 * int-keyed item map per band, and its nested TransactionInfo walks a transfer page by page. Every
 * item type extends ListItem, whose getters default to -1 or null, so callers can read items of
 * any band through the base type. The maps stay null until reset() runs, and on a TransactionInfo
 * setInitialInfo must come before the first next().
 */
package com.selvedex.alternativeremote.protocol.entity;

import androidx.collection.SparseArrayCompat;

public class ListInfo {
    public int total;
    public int limit;
    /**
     * Radio and HD radio entries share the RadioListItem type and differ only in which map holds
     * them.
     */
    public SparseArrayCompat<RadioListItem> radioListItems;
    public SparseArrayCompat<RadioListItem> hdRadioListItems;
    public SparseArrayCompat<DabListItem> dabListItems;
    public SparseArrayCompat<SxmListItem> sxmListItems;
    public int focusListIndex;
    public String abcSearchWord;
    /**
     * Counter behind newTransactionId; reset() sets it back to 0.
     */
    private int mCurrentTransactionId;

    /**
     * Assigns new empty maps rather than clearing the old ones, so any reference taken earlier
     * still sees its old contents; abcSearchWord is left unchanged.
     */
    public void reset() {
        this.total = 0;
        this.limit = 0;
        this.radioListItems = new SparseArrayCompat<>();
        this.hdRadioListItems = new SparseArrayCompat<>();
        this.dabListItems = new SparseArrayCompat<>();
        this.sxmListItems = new SparseArrayCompat<>();
        this.focusListIndex = 0;
        this.mCurrentTransactionId = 0;
    }

    /**
     * Pre-increments, so the first id after reset() is 1, then 2, and so on; past
     * Integer.MAX_VALUE it wraps negative, as int arithmetic does.
     */
    public int newTransactionId() {
        return ++this.mCurrentTransactionId;
    }

    @Override
    public String toString() {
        // The item maps and abcSearchWord are left out of this text.
        return "{" +
                "total=" + total +
                ", limit=" + limit +
                ", focusListIndex=" + focusListIndex +
                ", mCurrentTransactionId=" + mCurrentTransactionId +
                '}';
    }

    /**
     * Base getters return -1 or null for values an item type does not carry; subclasses override
     * only what they hold.
     */
    public static class ListItem {
        public int listIndex;
        public String text;


        public int getPchNumber() {
            return -1;
        }

        public int getChannelNumber() {
            return -1;
        }

        public long getFrequency() {
            return -1;
        }

        public TunerFrequencyUnit getFrequencyUnit() {
            return null;
        }

        public BandType getBand() {
            return null;
        }
    }

    /**
     * getChannelNumber is not overridden, so radio items always report -1 for it.
     */
    public static class RadioListItem extends ListItem {
        public int pchNumber;
        public long frequency;
        public TunerFrequencyUnit frequencyUnit;
        public BandType band;

        @Override
        public int getPchNumber() {
            return this.pchNumber;
        }

        @Override
        public long getFrequency() {
            return this.frequency;
        }

        @Override
        public TunerFrequencyUnit getFrequencyUnit() {
            return this.frequencyUnit;
        }

        @Override
        public BandType getBand() {
            return this.band;
        }

        @Override
        public String toString() {
            return "RadioListItem{" +
                    "listIndex=" + listIndex +
                    ", text=" + text +
                    ", pchNumber=" + pchNumber +
                    ", frequency=" + frequency +
                    ", frequencyUnit=" + frequencyUnit +
                    ", band=" + band +
                    '}';
        }
    }

    /**
     * DAB List Information
     */
    public static class DabListItem extends ListItem {
        /**
         * DabListItem overrides no getter, so every base getter gives -1 or null for it; index,
         * eid, sid and SCIdS are read only through the fields.
         */
        public int index;
        public int eid;
        public long sid;
        public int SCIdS;

        @Override
        public String toString() {
            return "DabListItem{" +
                    "listIndex=" + listIndex +
                    ", text=" + text +
                    ", index=" + index +
                    ", eid=" + eid +
                    ", sid=" + sid +
                    ", SCIdS=" + SCIdS +
                    '}';
        }
    }

    /**
     * SXM List Information
     */
    public static class SxmListItem extends ListItem {
        /**
         * Frequency and its unit are not overridden here, so SXM items report -1 and null for
         * them.
         */
        public int pchNumber;
        public int channelNumber;
        public BandType band;

        @Override
        public int getPchNumber() {
            return this.pchNumber;
        }

        @Override
        public BandType getBand() {
            return this.band;
        }

        @Override
        public int getChannelNumber() {
            return this.channelNumber;
        }

        @Override
        public String toString() {
            return "SxmListItem{" +
                    "listIndex=" + listIndex +
                    ", text=" + text +
                    ", pchNumber=" + pchNumber +
                    ", channelNumber=" + channelNumber +
                    ", band=" + band +
                    '}';
        }
    }


    /**
     * Tracks one paged transfer: setInitialInfo fixes the total and page size, then each next()
     * moves listIndex to the start of the following page and bumps id.
     */
    public static class TransactionInfo {
        public int id;
        public MediaSourceType sourceType;
        public ListType listType;
        public int listIndex;
        public int total;
        public int limit;
        public int focusListIndex;
        /**
         * The wildcard lets this field hold a map of any ListItem subtype; code reading through it
         * gets ListItem values but cannot insert without a cast.
         */
        public SparseArrayCompat<? extends ListItem> items;

        /**
         * Uses 1-based positions here, unlike ListInfo.reset, which sets focusListIndex to 0.
         */
        public void reset() {
            this.id = 0;
            this.sourceType = null;
            this.listType = null;
            this.listIndex = 1;
            this.total = 0;
            this.limit = 0;
            this.focusListIndex = 1;
            this.items = null;
        }

        /**
         * Leaves id untouched, so ids keep counting from wherever reset() or earlier pages left
         * them.
         */
        public void setInitialInfo(MediaSourceType sourceType, ListType listType, int total, int limit, int focusListIndex) {
            this.sourceType = sourceType;
            this.listType = listType;
            this.total = total;
            this.limit = limit;
            this.focusListIndex = focusListIndex;
            // Starts one page before index 1 so that the first next() lands on 1; with limit 10,
            // listIndex becomes -9 and then 1.
            this.listIndex = 1 - limit;
            // The argument is an initial capacity only; the map still starts empty.
            this.items = new SparseArrayCompat<>(total);
        }

        /**
         * With total 25 and limit 10, successive calls move listIndex to 1, 11 and 21 and return
         * true, then the fourth finds 21+10 > 25 and returns false.
         */
        public boolean next() {
            // An empty list never yields a page, and a page whose start would pass total ends the
            // walk.
            if (this.total == 0 || this.listIndex + this.limit > this.total) {
                return false;
            }
            // Each page gets its own id, one higher than the last.
            this.id++;
            this.listIndex += this.limit;
            return true;
        }

        @Override
        public String toString() {
            return "TransactionInfo{" +
                    "id=" + id +
                    ", sourceType=" + sourceType +
                    ", listType=" + listType +
                    ", listIndex=" + listIndex +
                    ", total=" + total +
                    ", limit=" + limit +
                    ", focusListIndex=" + focusListIndex +
                    ", items=" + items +
                    '}';
        }
    }
}
