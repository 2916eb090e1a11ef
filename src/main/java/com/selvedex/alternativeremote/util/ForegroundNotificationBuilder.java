/*
 * Builds the notifications for the app's foreground states. Each one has the app name as title, a
 * state message as text, and a tap action that opens MainActivity. The constructor registers a
 * low-importance channel on Android O and later and keeps its id, and every notification is built
 * on that id.
 */
package com.selvedex.alternativeremote.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;

public class ForegroundNotificationBuilder {
    
    private Context mContext;
    
    private String mChannelId;
    
    public ForegroundNotificationBuilder(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannelId = createNotificationChannel("ARC", "ARC");
        } else {
            // Before O there are no channels, and NotificationCompat ignores the channel id on
            // those versions, so an empty id is enough.
            mChannelId = "";
        }
    }
    
    @TargetApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(String id, String name) {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
        // Low importance keeps the notification silent, and private visibility hides its content
        // on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return id;
    }
    
    public Notification bluetoothListening() {
        return createNotification(mContext.getString(R.string.waitingForBluetoothConnection));
    }
    
    public Notification bluetoothConnecting() {
        return createNotification(mContext.getString(R.string.connectingToCarDeviceViaBluetooth));
    }
    
    public Notification usbConnecting() {
        return createNotification(mContext.getString(R.string.connectingToCarDeviceViaUsb));
    }
    
    public Notification playingMusic() {
        return createNotification(mContext.getString(R.string.playingMusic));
    }
    
    public Notification arcIsRunning() {
        return createNotification(mContext.getString(R.string.arcIsRunning));
    }
    
    /**
     * The same state message serves as both ticker and content text, and each call builds a new
     * Notification.
     */
    public Notification createNotification(String text) {
        return new NotificationCompat.Builder(mContext, mChannelId)
                .setContentIntent(createContentIntent())
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(text)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(text)
                .build();
    }
    
    private PendingIntent createContentIntent() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // Request code 0 with an identical intent yields the same PendingIntent each time;
        // FLAG_IMMUTABLE stops receivers from filling in the intent.
        return PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
    
}
