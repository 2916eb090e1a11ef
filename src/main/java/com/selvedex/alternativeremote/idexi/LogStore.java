/*
 * Stores finished log models as rows through the content resolver. The row type is chosen by model
 * class, and models of other classes are dropped. The JSON and the resolver are taken on the
 * calling thread, so the row holds the model as it was at the call. The insert itself runs on the
 * given executor.
 */
package com.selvedex.alternativeremote.idexi;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.selvedex.alternativeremote.entity.idexi.BrStation;
import com.selvedex.alternativeremote.entity.idexi.IdexiModel;
import com.selvedex.alternativeremote.entity.idexi.IntSvc;
import com.selvedex.alternativeremote.entity.idexi.LocSrc;
import com.selvedex.alternativeremote.entity.idexi.SatSvc;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.provider.Contract;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Manages to store the IdeXi log entries
 */
public class LogStore {

    private final Context mContext;
    private final StatusHolder mStatusHolder;
    private final ExecutorService mExecutor;

    public LogStore(Context context, StatusHolder statusHolder, ExecutorService executor) {
        mExecutor = executor;
        mContext = context;
        mStatusHolder = statusHolder;
    }

    public void onDestroy() {
        try {
            // Waits at most one second for the executor to terminate; an interrupt ends the wait
            // silently.
            mExecutor.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // ignore
        }
    }

    public void saveLog(final IdexiModel log) {
        final String type;
        // Unknown model classes return before anything is queued.
        if (log instanceof BrStation) type = Contract.LogData.TYPE_BR_STATION;
        else if (log instanceof IntSvc) type = Contract.LogData.TYPE_INT_SVC;
        else if (log instanceof SatSvc) type = Contract.LogData.TYPE_SAT_SVC;
        else if (log instanceof LocSrc) type = Contract.LogData.TYPE_LOC_SRC;
        else return;

        final ContentResolver cr = mContext.getContentResolver();
        // Serialized now, so later changes to the model do not reach the stored row.
        final String json = log.toJson();

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Uri uri = Contract.LogData.CONTENT_URI;
                ContentValues values = new ContentValues();
                // The created time is taken when the task runs, not when saveLog was called.
                values.put(Contract.LogData.CREATED, System.currentTimeMillis());
                values.put(Contract.LogData.TYPE, type);
                values.put(Contract.LogData.DATA, json);
                // The model name is read from status when the task runs.
                values.put(Contract.LogData.MODEL_NAME, mStatusHolder.getCarDeviceSpec().getModelName());
                cr.insert(uri, values);
            }
        });
    }
}
