/*
 * Holds paired permission names and grant results; both arrays are stored by reference, not
 * copied.
 */
package com.selvedex.alternativeremote.event;

public class RequestPermissionResultEvent {

    public final String[] permissions;
    public final int[] grantResults;

    public RequestPermissionResultEvent(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }
}
