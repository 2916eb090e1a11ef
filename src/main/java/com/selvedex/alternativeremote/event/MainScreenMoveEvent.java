/*
 * Ties each main-screen destination to the Fragment class shown for it.
 */
package com.selvedex.alternativeremote.event;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.device.A2dpListFragment;

public enum MainScreenMoveEvent {
    Menu(MenuContainerFragment.class),
    A2DP(A2dpListFragment.class);

    /**
     * The bound to Fragment lets callers treat the class as a Fragment without a cast or a runtime
     * check.
     */
    @NonNull
    final public Class<? extends Fragment> fragmentClass;

    MainScreenMoveEvent(@NonNull Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
