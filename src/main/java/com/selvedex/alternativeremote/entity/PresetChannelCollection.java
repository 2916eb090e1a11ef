/*
 * Splits preset items into chunks and indexes each chunk by band code. init walks the items in the
 * given order and starts a new chunk whenever the PCH number drops below the previous one.
 * collectChunk then registers each finished chunk under every band code its items carry, plus any
 * extra bands the Delegate returns. Lookups go band code to chunk (keyed by PCH number) to item.
 * mChunks is the only state and is built once in the constructor.
 */
package com.selvedex.alternativeremote.entity;

import android.util.SparseBooleanArray;

import androidx.collection.SparseArrayCompat;

import com.selvedex.alternativeremote.protocol.entity.BandType;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;

import java.util.HashSet;
import java.util.Set;

/**
 * 프리셋 항목들의 모음을 표현한다.
 * List Info 명령에 의해 전달된 프리셋 항목들을 PCH 값이 감소하는 지점에서 나누어 PCH 값 기준으로 정렬된 하나의 프리셋 단위(a chunk)로 만든다.
 * 밴드 타입|PCH값 조합에 따른 항목을 제공한다.
 */
public class PresetChannelCollection {

    /**
     * 프리셋 항목 모음의 컨텐트를 구분하기 위해 필요한 것들을 제공한다.
     */
    public interface Delegate {

        /**
         * 각 청크(프리셋 단위) 컨텐트 생성 후 해당 컨텐트에 대응하는 추가 band 타입을 판단해서 반환한다.
         * @param pchItems 청크에 속한 프리셋 항목들
         * @return 청크에 추가로 연결할 밴드 타입들, 없으면 null
         */
        Set<BandType> getExtraBandTypesForItems(SparseArrayCompat<ListInfo.ListItem> pchItems);
    }

    /**
     * Adds no extra bands, so a chunk is registered only under the bands of its own items.
     */
    public static class DefaultDelegate implements Delegate {

        public Set<BandType> getExtraBandTypesForItems(SparseArrayCompat<ListInfo.ListItem> unused) {
            return null;
        }
    }

    public static class RadioDelegate implements Delegate {

        private static final Set<BandType> MWLW = new HashSet<BandType>();
        static {
            MWLW.add(RadioBandType.MW);
            MWLW.add(RadioBandType.LW);
        }

        /**
         * If any item in the chunk is MW or LW, returns both. For example, a chunk holding only MW
         * presets is then also found under LW's band code.
         */
        public Set<BandType> getExtraBandTypesForItems(SparseArrayCompat<ListInfo.ListItem> pchItems) {
            boolean containsMWorLW  = findItem(pchItems, new ItemMatcher() {
                public boolean matches(ListInfo.ListItem pchItem) {
                    BandType band = pchItem.getBand();
                    return MWLW.contains(band);
                }
            }) != null;
            return containsMWorLW ? MWLW : null;
        }
   }

    /**
     * Maps band code to chunk; several band codes can point at the same chunk object.
     */
    private SparseArrayCompat<SparseArrayCompat<ListInfo.ListItem>> mChunks = new SparseArrayCompat<>();

    public PresetChannelCollection(final ListInfo.ListItem[] pchItems, Delegate delegate) {
        // Both constructors wrap their source in Items so init sees one index-based view; the
        // sparse-array form walks valueAt order, which is ascending key order.
        init(delegate, new Items() {
            public int size() {
                return pchItems.length;
            }
            public ListInfo.ListItem getItem(int position) {
                return pchItems[position];
            }
        });
    }

    public PresetChannelCollection(final SparseArrayCompat<? extends ListInfo.ListItem> pchItems, Delegate delegate) {
        init(delegate, new Items() {
            public int size() {
                return pchItems.size();
            }
            public ListInfo.ListItem getItem(int position) {
                return pchItems.valueAt(position);
            }
        });
    }

    private void init(Delegate delegate, Items items) {
        SparseArrayCompat<ListInfo.ListItem> sequences = new SparseArrayCompat<>();
        int itemCount = items.size();
        // Starting at MAX_VALUE means the first item can never trigger a split, and the size check
        // also blocks an empty flush.
        int previousPch = Integer.MAX_VALUE;

        for (int i = 0; i < itemCount; i++) {
            ListInfo.ListItem pchItem = items.getItem(i);
            if (pchItem != null) {
                int pch = pchItem.getPchNumber();
                // For example, PCH numbers 1,2,3,1,2 give the chunks {1,2,3} and {1,2}; a repeated
                // number such as 3,3 does not split, but put keeps only the later item. Null items
                // are skipped and leave previousPch unchanged.
                if (pch < previousPch && (sequences.size() > 0)) {
                    collectChunk(delegate, sequences);
                    sequences = new SparseArrayCompat<>();
                }
                sequences.put(pch, pchItem);
                previousPch = pch;
            }
        }

        // Flushes the last chunk, because the loop only collects when a drop occurs.
        if (sequences.size() > 0) {
            collectChunk(delegate, sequences);
        }
    }

    private void collectChunk(Delegate delegate, SparseArrayCompat<ListInfo.ListItem> sequences) {
        // Used as a set of band codes, so several items on the same band add the code only once.
        SparseBooleanArray bands = new SparseBooleanArray();
        for (int i = 0, count = sequences.size() ; i < count ; ++i) {
            ListInfo.ListItem pchItem = sequences.valueAt(i);
            if (pchItem != null) {
                BandType band = pchItem.getBand();
                bands.put(band.getCode(), true);
            }
        }

        Set<BandType> extraBandTypes = delegate.getExtraBandTypesForItems(sequences);
        if (extraBandTypes != null) {
            for (BandType extra : extraBandTypes) {
                bands.put(extra.getCode(), true);
            }
        }

        for (int i = 0, count = bands.size() ; i < count ; ++i) {
            int band = bands.keyAt(i);
            // put overwrites, so when two chunks share a band code, the later chunk replaces the
            // earlier one under that code.
            mChunks.put(band, sequences);
        }
    }

    /**
     * Returns null when no chunk was registered under bandCode.
     */
    public SparseArrayCompat<ListInfo.ListItem> getItems(int bandCode) {
        return mChunks.get(bandCode);
    }

    public ListInfo.ListItem findItemWithPchNumber(int bandCode, int pchNumber) {
        SparseArrayCompat<ListInfo.ListItem> sequence = getItems(bandCode);
        return sequence == null ? null : sequence.get(pchNumber);
    }

    /**
     * Linear scan that returns the first match in ascending PCH order; a null chunk, such as an
     * unknown band, gives null.
     */
    private static ListInfo.ListItem findItem(SparseArrayCompat<ListInfo.ListItem> pchItems, ItemMatcher matcher) {
        if (pchItems == null) {
            return null;
        }
        for (int i = 0, size = pchItems.size(); i < size ; ++i) {
            ListInfo.ListItem pchItem = pchItems.valueAt(i);
            if (pchItem != null && matcher.matches(pchItem)) {
                return pchItem;
            }
        }
        return null;
    }

    public ListInfo.ListItem findItemWithFrequency(int bandCode, final long frequency) {
        ItemMatcher matcher = new ItemMatcher() {
            public boolean matches(ListInfo.ListItem pchItem) {
                // Exact equality; the first preset in PCH order with that frequency wins.
                return pchItem.getFrequency() == frequency;
            }
        };
        return findItem(getItems(bandCode), matcher);
    }

    public ListInfo.ListItem findItemWithSxmChannelNumber(int bandCode, final int channelNumber) {
        ItemMatcher matcher = new ItemMatcher() {
            public boolean matches(ListInfo.ListItem pchItem) {
                return pchItem.getChannelNumber() == channelNumber;
            }
        };
        return findItem(getItems(bandCode), matcher);
    }

    @FunctionalInterface
    private static interface ItemMatcher {
        boolean matches(ListInfo.ListItem pchItem);
    }

    private interface Items {
        int size();
        ListInfo.ListItem getItem(int position);
    }
}
