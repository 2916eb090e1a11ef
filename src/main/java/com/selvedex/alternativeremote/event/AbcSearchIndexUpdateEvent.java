/*
 * Carries one non-null index string, fixed at construction, to receivers of an index update.
 */
package com.selvedex.alternativeremote.event;

import androidx.annotation.NonNull;

public class AbcSearchIndexUpdateEvent {
    @NonNull
    final public String index;

    public AbcSearchIndexUpdateEvent(@NonNull String index) {
        this.index = index;
    }
}
