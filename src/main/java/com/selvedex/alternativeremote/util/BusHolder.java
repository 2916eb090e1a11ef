/*
 * Holds one process-wide Otto bus, created at class load, that every caller shares.
 */
package com.selvedex.alternativeremote.util;

import com.selvedex.alternativeremote.protocol.util.AndroidBus;
import com.squareup.otto.Bus;

public class BusHolder {
    
    private static final Bus sBus = new AndroidBus();
    
    public static Bus getInstance() {
        return sBus;
    }
    
}
