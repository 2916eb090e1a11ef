/*
 * Enumerates two tutorial transitions, ENTER and EXIT.
 */
package com.selvedex.alternativeremote.event;

public enum TutorialTransitionEvent {
    ENTER,
    EXIT,
}
