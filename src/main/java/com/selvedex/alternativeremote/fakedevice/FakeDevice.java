/*
 * Starts CarRemoteService with the action "connectFakeDevice", passing the host and port to
 * connect to as intent extras.
 */
package com.selvedex.alternativeremote.fakedevice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selvedex.alternativeremote.service.CarRemoteService;

public class FakeDevice {
    public static ComponentName startCarRemoteService(Context context, String host, int port) {
        Intent intent = new Intent(context, CarRemoteService.class);
        intent.setAction("connectFakeDevice");
        intent.putExtra("host", host);
        intent.putExtra("port", port);
        // Android's startService returns the running service's component name, or null when no
        // such service can be found.
        return context.startService(intent);
    }
}
