/*
 * Records both the previous and the new ListType, so receivers can react to the change itself and
 * not just the end state.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.protocol.entity.ListType;

public class ListTypeChangeEvent {
    final public ListType old;
    final public ListType current;

    public ListTypeChangeEvent(ListType old, ListType current) {
        this.old = old;
        this.current = current;
    }
}
