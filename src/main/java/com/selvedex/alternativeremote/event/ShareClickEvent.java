/*
 * Enumerates the two share targets, Twitter and Facebook.
 */
package com.selvedex.alternativeremote.event;

public enum ShareClickEvent {
    Twitter,
    Facebook,
}
