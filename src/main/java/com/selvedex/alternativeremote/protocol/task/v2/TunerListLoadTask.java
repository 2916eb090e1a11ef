/*
 * Loads the preset list for the current tuner source, one page at a time. runTask sends an initial
 * list request, and the reply is parsed into a TransactionInfo that holds the total, limit, focus
 * index and an items map. While TransactionInfo.next() allows it, runTask requests each page under
 * a new transaction id. parseListInfo checks each reply against that id and decodes its records
 * into the map. Only after every page has loaded are the results copied into the shared ListInfo
 * for the source and a TunerListUpdatedEvent posted. Any parse failure sets a stop flag, which
 * runTask checks after each exchange.
 */
package com.selvedex.alternativeremote.protocol.task.v2;

import androidx.collection.SparseArrayCompat;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.HdRadioBandType;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.ListInfo;
import com.selvedex.alternativeremote.protocol.entity.ListType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;
import com.selvedex.alternativeremote.protocol.entity.SxmBandType;
import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;
import com.selvedex.alternativeremote.protocol.event.TunerListUpdatedEvent;
import com.selvedex.alternativeremote.protocol.task.AbstractSendTask;
import com.selvedex.alternativeremote.protocol.task.ITask;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;
import com.selvedex.alternativeremote.protocol.util.TextBytesUtil;

public class TunerListLoadTask extends AbstractSendTask {

    /**
     * The task uses its own builder instance for both the initial request and the page requests.
     */
    private final OutgoingPacketBuilder mBuilder = new OutgoingPacketBuilder();
    private final CarDeviceStatus mCarDeviceStatus;
    private final ListInfo mListInfo;

    /**
     * runTask sets this before each page request, and parseListInfo compares a reply's id against
     * it, stopping the task on a mismatch.
     */
    private int mCurrentTransactionId;
    private boolean mStopTask;
    /**
     * This stays null until an InitialListInfoResponse is parsed, and each initial response
     * replaces it.
     */
    private ListInfo.TransactionInfo mTransactionInfo;

    public TunerListLoadTask(CarRemoteSession session, ITask.TaskStatusListener taskStatusListener) {
        super(session, taskStatusListener);
        mCarDeviceStatus = session.getStatusHolder().getCarDeviceStatus();
        mListInfo = mCarDeviceStatus.listInfo;
    }

    @Override
    public void runTask() throws Exception {

        final MediaSourceType sourceType = mCarDeviceStatus.sourceType;
        // Only sources that are both list-capable and tuner sources continue past this check.
        if (!(sourceType.isListSupported() && sourceType.isTunerSource())) {
            return;
        }

        final ListType listType = ListType.find((byte) 2, sourceType);

        sendAndWaitResponse(mBuilder.createInitialListInfoRequest(sourceType, listType));

        // The task stops here if parsing failed, the thread was interrupted, or no initial info
        // arrived.
        if (shouldStopTask() || mTransactionInfo == null) {
            return;
        }

        // Each pass takes a fresh transaction id and requests the page at the TransactionInfo's
        // current listIndex and limit.
        while (mTransactionInfo.next()) {
            mCurrentTransactionId = mListInfo.newTransactionId();
            sendAndWaitResponse(mBuilder.createListInfoRequest(mCurrentTransactionId, mTransactionInfo.sourceType, mTransactionInfo.listType, mTransactionInfo.listIndex, mTransactionInfo.limit));
            // Stopping mid-loop returns before anything is copied into mListInfo, so a partial
            // list is never published.
            if (shouldStopTask()) {
                return;
            }
        }

        // These summary values are copied only after all pages have loaded.
        mListInfo.total = mTransactionInfo.total;
        mListInfo.limit = mTransactionInfo.limit;
        mListInfo.focusListIndex = mTransactionInfo.focusListIndex;

        if (sourceType == MediaSourceType.RADIO) {
            // These unchecked casts rely on the items map that TransactionInfo holds matching the
            // element type for this source.
            mListInfo.radioListItems = (SparseArrayCompat<ListInfo.RadioListItem>) mTransactionInfo.items;
        } else if (sourceType == MediaSourceType.HD_RADIO) {
            mListInfo.hdRadioListItems = (SparseArrayCompat<ListInfo.RadioListItem>) mTransactionInfo.items;
        } else if (sourceType == MediaSourceType.DAB) {
            mListInfo.dabListItems = (SparseArrayCompat<ListInfo.DabListItem>) mTransactionInfo.items;
        } else if (sourceType == MediaSourceType.SIRIUS_XM) {
            mListInfo.sxmListItems = (SparseArrayCompat<ListInfo.SxmListItem>) mTransactionInfo.items;
        } else {
            // Any tuner source without a matching list field ends the run with this exception, and
            // the event is not posted.
            throw new IllegalStateException("Unsupported sourceType:" + sourceType);
        }

        // The event is posted only after a complete load.
        session.getBus().post(TunerListUpdatedEvent.INSTANCE);
    }

    @Override
    protected void handleResponsePacket(IncomingPacket packet) throws Exception {

        // Every exception, including an unsupported packet type, is caught and turned into the
        // stop flag instead of propagating out of the handler.
        try {
            final IncomingPacketIdType idType = packet.getPacketIdType();
            final byte[] data = packet.getData();

            if (idType == IncomingPacketIdType.InitialListInfoResponse) {
                parseInitialListInfo(data);
            } else if (idType == IncomingPacketIdType.ListInfoResponse) {
                parseListInfo(data);
            } else {
                throw new IllegalArgumentException("Unsupported idType:" + idType);
            }
        } catch (Throwable e) {
            error();
        }
    }

    private void error() {
        mStopTask = true;
    }

    private boolean shouldStopTask() {
        // Thread.interrupted() clears the interrupt flag as it reads it, so an interrupt is
        // reported once, through this check.
        return Thread.interrupted() || mStopTask;
    }

    private void parseInitialListInfo(byte[] data) {

        // The layout is: byte 1 holds the source, byte 2 the list type, and offsets 3, 5 and 7
        // hold unsigned 16-bit total, limit and focus index.
        final MediaSourceType sourceType = MediaSourceType.valueOf(data[1]);
        final ListType listType = ListType.find(data[2], sourceType);
        final int total = PacketUtil.uShortToInt(data, 3);
        final int limit = PacketUtil.uShortToInt(data, 5);
        final int focusListIndex = PacketUtil.uShortToInt(data, 7);

        mTransactionInfo = new ListInfo.TransactionInfo();
        mTransactionInfo.setInitialInfo(sourceType, listType, total, limit, focusListIndex);
    }

    private void parseListInfo(byte[] data) {

        // The reply carries an unsigned 16-bit transaction id at offset 1, the start list index at
        // offset 3, and item records from offset 5 onward.
        int pos = 1;
        final int transactionId = PacketUtil.uShortToInt(data, pos);
        pos += 2;

        final int listIndex = PacketUtil.uShortToInt(data, pos);

        // A page reply that arrives before the initial info, or that carries a stale transaction
        // id, stops the task instead of being merged.
        if (mTransactionInfo == null) {
            error();
            return;
        }

        if (mCurrentTransactionId != transactionId) {
            error();
            return;
        }

        switch (mTransactionInfo.sourceType) {
            case RADIO:
                parseRadioList(data, (SparseArrayCompat<ListInfo.RadioListItem>) mTransactionInfo.items, listIndex
                        , mTransactionInfo.sourceType);
                break;
            case HD_RADIO:
                parseRadioList(data, (SparseArrayCompat<ListInfo.RadioListItem>) mTransactionInfo.items, listIndex
                        , mTransactionInfo.sourceType);
                break;
            case SIRIUS_XM:
                parseSxmList(data, (SparseArrayCompat<ListInfo.SxmListItem>) mTransactionInfo.items, listIndex);
                break;
            case DAB:
                parseDabList(data, (SparseArrayCompat<ListInfo.DabListItem>) mTransactionInfo.items, listIndex);
                break;
            default:
                throw new IllegalStateException("Unsupported sourceType" + mTransactionInfo.sourceType);
        }
    }

    /**
     * Reads 22-byte records from offset 5 until pos reaches the data length, giving them
     * consecutive list indexes starting at startIndex. Items already in the map are updated in
     * place, and missing ones are created. Each record holds a 1-byte preset number, a 4-byte
     * frequency, a unit byte, a band byte and 14 text bytes. For example, 49 bytes of data yield
     * records at offsets 5 and 27, stored at startIndex and startIndex+1.
     */
    private void parseRadioList(byte[] data, SparseArrayCompat<ListInfo.RadioListItem> items, int startIndex
            , MediaSourceType sourceType) {
        int pos = 5;
        int i = startIndex;
        final int length = data.length;
        while (pos < length) {
            ListInfo.RadioListItem item = items.get(i);
            if (item == null) {
                item = new ListInfo.RadioListItem();
                item.listIndex = i;
                items.put(i, item);
            }
            item.pchNumber = PacketUtil.uByteToInt(data[pos]);
            pos += 1;
            item.frequency = PacketUtil.uIntToLong(data, pos);
            pos += 4;
            item.frequencyUnit = TunerFrequencyUnit.valueOf(data[pos], MediaSourceType.RADIO);
            pos += 1;
            // The band enum is chosen by source type: RadioBandType for RADIO and HdRadioBandType
            // otherwise.
            if (sourceType == MediaSourceType.RADIO) {
                item.band = RadioBandType.valueOf(data[pos]);
            } else {
                item.band = HdRadioBandType.valueOf(data[pos]);
            }
            pos += 1;
            item.text = TextBytesUtil.extractText(data, pos);
            pos += 14;
            i++;
        }
    }

    /**
     * Reads 14-byte SiriusXM records the same way: a preset byte, a 2-byte channel number, a band
     * byte and 10 text bytes. For example, 33 bytes of data yield records at offsets 5 and 19.
     */
    private void parseSxmList(byte[] data, SparseArrayCompat<ListInfo.SxmListItem> items, int startIndex) {
        int pos = 5;
        int i = startIndex;
        final int length = data.length;
        while (pos < length) {
            ListInfo.SxmListItem item = items.get(i);
            if (item == null) {
                item = new ListInfo.SxmListItem();
                item.listIndex = i;
                items.put(i, item);
            }
            item.pchNumber = PacketUtil.uByteToInt(data[pos]);
            pos += 1;
            item.channelNumber = PacketUtil.uShortToInt(data, pos);
            pos += 2;
            item.band = SxmBandType.valueOf(data[pos]);
            pos += 1;
            item.text = TextBytesUtil.extractText(data, pos);
            pos += 10;
            i++;
        }
    }

    /**
     * Reads 19-byte DAB records in the same manner: an index byte, a 2-byte eid, a 4-byte sid, a
     * 2-byte SCIdS and 10 text bytes. For example, 43 bytes of data yield records at offsets 5 and
     * 24.
     */
    private void parseDabList(byte[] data, SparseArrayCompat<ListInfo.DabListItem> items, int startIndex) {
        int pos = 5;
        int i = startIndex;
        final int length = data.length;
        while (pos < length) {
            ListInfo.DabListItem item = items.get(i);
            if (item == null) {
                item = new ListInfo.DabListItem();
                item.listIndex = i;
                items.put(i, item);
            }
            item.index = PacketUtil.uByteToInt(data[pos]);
            pos += 1;
            item.eid = PacketUtil.uShortToInt(data, pos);
            pos += 2;
            item.sid = PacketUtil.uIntToLong(data, pos);
            pos += 4;
            item.SCIdS = PacketUtil.uShortToInt(data, pos);
            pos += 2;
            item.text = TextBytesUtil.extractText(data, pos);
            pos += 10;
            i++;
        }
    }

}
