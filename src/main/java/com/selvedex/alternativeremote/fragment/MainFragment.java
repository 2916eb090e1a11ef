/*
 * Keeps the main screen's child container, starting it with the player container, and stacks other
 * screens on top through the child back stack in response to bus events: contacts on swipe, any
 * fragment class on a move event, and pops on up clicks. Every screen stacked here is added with
 * addToBackStack, so popping entries leads back toward the player. On status updates with SiriusXM
 * as the source, the stack is cleared when a subscription update or tuner check is reported while
 * another screen covers the player. Back goes to the current child first, then pops the stack.
 */
package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.event.ContactListSwipeEvent;
import com.selvedex.alternativeremote.event.MainScreenMoveEvent;
import com.selvedex.alternativeremote.event.UpClickEvent;
import com.selvedex.alternativeremote.fragment.menu.device.A2dpListFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class MainFragment extends AbstractBaseFragment {
    public static final String TAG = "MainFragment";

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // Adds the player only into an empty container, so a child restored after recreation is
        // kept.
        if (fragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, PlayerContainerFragment.newInstance(),
                            PlayerContainerFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied before registering so the status current at start is acted on without waiting
        // for a new event.
        applyStatus();
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent event) {
        applyStatus();
    }

    private void applyStatus() {
        showSxmPlayerIfNeeded();
    }

    /**
     * Acts only for the SIRIUS_XM source; other sources leave the stack alone.
     */
    private void showSxmPlayerIfNeeded() {
        StatusHolder statusHolder = getStatusHolder();
        CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();
        MediaSourceType sourceType = carDeviceStatus.sourceType;
        if (sourceType != MediaSourceType.SIRIUS_XM) {
            return;
        }
        SxmMediaInfo sxmMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().sxmMediaInfo;
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        boolean containerShowing = false;
        if (fragment != null && fragment instanceof PlayerContainerFragment) {
            containerShowing = true;
        }

        // Only when a screen other than the player fills the container and the media info reports
        // a subscription update or tuner check does it pop every entry, so the screen goes back to
        // the one before the first stacked screen.
        if (!containerShowing) {
            if (sxmMediaInfo.subscriptionUpdatingShowing || sxmMediaInfo.isCheckTuner()) {
                //弹出所有的返回栈
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                for (int i = 0; i < backStackEntryCount; i++) {
                    fragmentManager.popBackStack();
                }
            }
        }
    }

    @Subscribe
    public void onContactListSwipe(ContactListSwipeEvent event) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // OPEN detaches the current screen and attaches or adds the contacts screen, sliding left
        // to right, on the back stack so that closing only has to pop. Any other event value pops
        // only when contacts are current.
        if (event == ContactListSwipeEvent.OPEN) {
            Fragment contactsFragment = fragmentManager.findFragmentByTag(ContactsContainerFragment.TAG);
            Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            TransitionAnimationSet animationSet = TransitionAnimationSet.LEFT_TO_RIGHT;
            transaction.setCustomAnimations(animationSet.enter, animationSet.exit, animationSet.popEnter,
                    animationSet.popExit).detach(currentFragment);
            if (contactsFragment == null) {
                transaction.add(R.id.container, ContactsContainerFragment.newInstance(),
                        ContactsContainerFragment.TAG);
            } else {
                transaction.attach(contactsFragment);
            }
            // Allows the commit after state is saved, since bus events can arrive then.
            transaction.addToBackStack(null).commitAllowingStateLoss();
        } else {
            if (fragmentManager.findFragmentById(R.id.container) instanceof ContactsContainerFragment) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Subscribe
    public void onEvent(MainScreenMoveEvent event) {
        TransitionAnimationSet animationSet = TransitionAnimationSet.BOTTOM_TO_TOP;
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.container);
        // Skips the move when the current screen is already of the requested class or a subclass,
        // so the same screen is not stacked twice.
        if (currentFragment != null && event.fragmentClass.isInstance(currentFragment)) {
            return;
        }
        // Built by class name with an empty Bundle, so the target needs a public no-argument
        // constructor.
        Fragment fragment = Fragment.instantiate(getContext(), event.fragmentClass.getCanonicalName(), new Bundle());
        fragmentManager.beginTransaction()
                .setCustomAnimations(animationSet.enter, animationSet.exit, animationSet.popEnter, animationSet.popExit)
                .detach(currentFragment)
                .add(R.id.container, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * The current child gets the first chance if it implements OnBackPressedListener; otherwise
     * one back stack entry is popped. Returns false with an empty stack, leaving back to the
     * caller.
     */
    public boolean onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();

        boolean backhandled = false;
        if (fragment instanceof OnBackPressedListener) {
            backhandled = ((OnBackPressedListener) fragment).onBackPressed();
        }

        if (!backhandled) {
            if (backStackEntryCount > 0) {
                fragmentManager.popBackStack();
                backhandled = true;
            }
        }

        return backhandled;
    }

    @Subscribe
    public void onUpClick(UpClickEvent event) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // Up pops only from the menu container or the A2DP list; other screens ignore it.
        if (fragment instanceof MenuContainerFragment || fragment instanceof A2dpListFragment) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Only the player container decides; for any other child or an empty container this returns
     * false.
     */
    public boolean shouldViewPagerInterceptTouchEvent(int x, int y) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        if (fragment != null && fragment instanceof PlayerContainerFragment) {
            return ((PlayerContainerFragment) fragment).shouldViewPagerInterceptTouchEvent(x, y);
        }
        return false;
    }
}
