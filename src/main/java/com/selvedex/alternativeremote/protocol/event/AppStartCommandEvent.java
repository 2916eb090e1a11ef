/*
 * Event carrying one public, non-final package name string set by the constructor.
 */
package com.selvedex.alternativeremote.protocol.event;

public class AppStartCommandEvent {
    public String packageName;
    public AppStartCommandEvent(String packageName){
        this.packageName = packageName;
    }
}
