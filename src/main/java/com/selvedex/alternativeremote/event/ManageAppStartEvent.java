/*
 * Carries a package name in a public, non-final field.
 */
package com.selvedex.alternativeremote.event;

public class ManageAppStartEvent {
    public String packageName;
    public ManageAppStartEvent(String packageName) {
        this.packageName = packageName;
    }
}
