/*
 * Checks that menu navigation spans two fragment stacks. The MenuContainerFragment's child manager
 * holds the menu screens, and its parent manager holds the container above the player. The first
 * Back pops the audio screen back to the root menu. The second Back removes the container, leaving
 * PlayerContainerFragment on top.
 */
package com.selvedex.alternativeremote.fragment;

import static com.selvedex.alternativeremote.CarDeviceHost.top;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.fragment.menu.audio.BasicSettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private CarDeviceHost mHost;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** Menu on the player pushes the menu, an entry pushes its screen, Back pops one level at a time. */
    @Test
    public void menuOpensFromPlayerAndBackReturns() throws Exception {
        mHost = new CarDeviceHost().connect();
        MenuContainerFragment menu = mHost.openMenu();
        FragmentManager menuStack = menu.getChildFragmentManager();
        MenuFragment root = (MenuFragment) top(menuStack);
        Preference audio = root.findPreference("audio");
        // Waits until the audio entry is enabled before clicking it.
        mHost.waitFor(audio::isEnabled);

        audio.performClick();
        mHost.waitFor(() -> top(menuStack) instanceof BasicSettingsFragment);
        menu.getActivity().onBackPressed();
        mHost.waitFor(() -> top(menuStack) instanceof MenuFragment);
        // Read before the second Back, while the container is still attached to its parent
        // manager.
        FragmentManager mainStack = menu.getParentFragmentManager();
        menu.getActivity().onBackPressed();
        mHost.waitFor(() -> top(mainStack) instanceof PlayerContainerFragment);
    }
}
