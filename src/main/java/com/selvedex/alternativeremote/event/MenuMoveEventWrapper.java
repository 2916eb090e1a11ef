/*
 * Wraps a MenuMoveEvent so a receiver can build and tag the target fragment from one object.
 */
package com.selvedex.alternativeremote.event;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class MenuMoveEventWrapper {

    public final MenuMoveEvent ev;

    public MenuMoveEventWrapper(MenuMoveEvent ev) {
        this.ev = ev;
    }

    /**
     * Instantiates the class by its canonical name with a fresh Bundle from getArguments, so each
     * call yields a new fragment.
     */
    public Fragment create(Context context) {
        return Fragment.instantiate(
                context, ev.fragmentClass.getCanonicalName(), ev.getArguments());
    }

    public String getFragmentTag() {
        return ev.getFragmentTag();
    }
}
