/*
 * Exposes one shared stateless INSTANCE, so posting it needs no new allocation.
 */
package com.selvedex.alternativeremote.event;

public class AbcSearchStartEvent {
    final static public AbcSearchStartEvent INSTANCE = new AbcSearchStartEvent();
}
