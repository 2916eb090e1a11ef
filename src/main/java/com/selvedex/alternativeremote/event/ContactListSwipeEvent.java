/*
 * OPEN and CLOSE differ only by instance identity, since neither holds any state.
 */
package com.selvedex.alternativeremote.event;

public class ContactListSwipeEvent {
    final static public ContactListSwipeEvent OPEN = new ContactListSwipeEvent();
    final static public ContactListSwipeEvent CLOSE = new ContactListSwipeEvent();
}
