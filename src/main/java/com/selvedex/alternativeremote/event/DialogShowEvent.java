/*
 * Each of the two constants names a dialog and is posted directly as the event.
 */
package com.selvedex.alternativeremote.event;

public enum DialogShowEvent {
    LICENSES,
    TERMS_AND_CONDITIONS
}
