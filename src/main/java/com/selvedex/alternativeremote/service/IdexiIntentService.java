/*
 * Runs one log upload attempt on the worker thread each time start is called. The upload is
 * skipped when the app config reports the feature unavailable, or when the current time is before
 * the stored next post time. The controller is built in onCreate and cleared in onDestroy, so it
 * exists for every onHandleIntent call.
 */
package com.selvedex.alternativeremote.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.selvedex.alternativeremote.util.AppConfigUtil;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.selvedex.alternativeremote.util.idexi.LogSendController;

public class IdexiIntentService extends IntentService {

    private LogSendController mController;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, IdexiIntentService.class);
        context.startService(intent);
    }

    public IdexiIntentService() {
        super("IdexiIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mController = new LogSendController(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        mController = null;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final Context context = getApplicationContext();
        if (!AppConfigUtil.isIdexiAvailable(context)) return;
        // Both values are epoch milliseconds; the upload runs only once the stored time has been
        // reached.
        if (System.currentTimeMillis() < PreferencesUtil.getIdexiNextPostTime(context)) return;
        try {
            // Any exception is swallowed so a failed upload cannot crash the service; a later
            // start simply tries again.
            mController.sendLog();
        } catch (Exception e) {
            // nop
        }
    }
}
