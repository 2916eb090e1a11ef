/*
 * Carries a contact id and its new favored flag, both public and reassignable.
 */
package com.selvedex.alternativeremote.event;

public class ContactFavorEvent {
    public long contactId;
    public boolean favored;

    public ContactFavorEvent(long contactId, boolean favored) {
        this.contactId = contactId;
        this.favored = favored;
    }
}
