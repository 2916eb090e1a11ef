/*
 * Carries final fader and balance ints; the constructor does no range check on either.
 */
package com.selvedex.alternativeremote.event;

public class FaderBalanceSetEvent {
    public final int fader;
    public final int balance;

    public FaderBalanceSetEvent(int fader, int balance) {
        this.fader = fader;
        this.balance = balance;
    }
}
