/*
 * Holds an AppearanceSpec in a public, non-final field that any holder can replace after
 * construction.
 */
package com.selvedex.alternativeremote.event;

import com.selvedex.alternativeremote.entity.AppearanceSpec;

public class AppearanceChangedEvent {
    public AppearanceSpec appearanceSpec;

    public AppearanceChangedEvent(AppearanceSpec appearanceSpec) {
        this.appearanceSpec = appearanceSpec;
    }
}
