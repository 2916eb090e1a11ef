/*
 * Hosts the menu screens in a child container: it starts with MenuFragment and pushes new screens,
 * each with a back stack entry, in response to MenuMoveEvent or MenuMoveEventWrapper. It pops
 * screens on back press, and pops them all when the session closes. On start and on each status
 * update, applyStatus checks whether the current screen's menu is available. If it is not,
 * applyStatus shows mMenuUnavailableView, which takes touches and back presses. The bus
 * subscription lasts from onStart to onStop.
 */
package com.selvedex.alternativeremote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.event.DialogShowEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.event.MenuMoveEventWrapper;
import com.selvedex.alternativeremote.event.UpClickEvent;
import com.selvedex.alternativeremote.fragment.dialog.LicensesDialogFragment;
import com.selvedex.alternativeremote.fragment.dialog.TermsAndConditionsDialogFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AdvancedSettingsFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.FaderBalanceSettingFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.SlaSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceSpec;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.squareup.otto.Subscribe;

public class MenuContainerFragment extends AbstractBaseFragment implements OnBackPressedListener {

    public static final String TAG = MenuContainerFragment.class.getSimpleName();

    /**
     * Empty marker interfaces; applyStatus picks the availability check by which one the current
     * screen implements.
     */
    public interface JasperBasic {}
    public interface JasperCrossover {}
    public interface AudioMenu {}
    public interface FunctionMenu {}
    public interface IlluminationMenu {}
    public interface BluetoothDeviceMenu {}

    View mMenuUnavailableView;

    public static MenuContainerFragment newInstance() {
        MenuContainerFragment fragment = new MenuContainerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menu_container, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fm = getChildFragmentManager();
        // MenuFragment is added only when the container is empty, so a child fragment restored
        // with the view is not replaced.
        if (fm.findFragmentById(R.id.container) == null) {
            fm.beginTransaction().replace(R.id.container, MenuFragment.newInstance(), MenuFragment.TAG).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        BusHolder.getInstance().register(this);
        // Status is applied on start because status events sent while the fragment was stopped
        // never reached it.
        applyStatus();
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

    @Override
    public boolean onBackPressed() {
        final FragmentManager fm = getChildFragmentManager();

        Fragment f = fm.findFragmentById(R.id.container);

        boolean handled = false;
        // While the unavailable view is showing, back is consumed and nothing is popped.
        if(mMenuUnavailableView != null && mMenuUnavailableView.getVisibility() == View.VISIBLE) {
            handled = true;
        } else if(f instanceof OnBackPressedListener) {
            handled = ((OnBackPressedListener) f).onBackPressed();
        } else if (f instanceof AdvancedSettingsFragment) {
            handled = ((AdvancedSettingsFragment) f).onBackPressed();
        }

        // Otherwise one screen is popped. At the root with an empty back stack, false is returned
        // so the caller handles back.
        if(!handled && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            handled = true;
        }

        return handled;
    }

    void onBackToPlayerClick() {
        BusHolder.getInstance().post(UpClickEvent.INSTANCE);
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent e) {
        applyStatus();
    }

    @Subscribe
    public void onSessionClosed(SessionClosedEvent e) {
        FragmentManager fm = getChildFragmentManager();

        int n = fm.getBackStackEntryCount();
        // Each entry is popped, and executePendingTransactions then applies the queued pops at
        // once, so the container is back at its root screen before the handler returns.
        for(int i = 0; i < n; i++) {
            fm.popBackStack();
        }

        fm.executePendingTransactions();
    }

    @Subscribe
    public void onDialogShow(DialogShowEvent e) {
        FragmentManager fm = getChildFragmentManager();

        DialogFragment df = null;
        String tag = null;

        // Any other DialogShowEvent value leaves df null, so no dialog is shown.
        switch (e){
            case LICENSES:
                tag = LicensesDialogFragment.TAG;
                df = new LicensesDialogFragment();
                break;
            case TERMS_AND_CONDITIONS:
                tag = TermsAndConditionsDialogFragment.TAG;
                df = new TermsAndConditionsDialogFragment();
                break;
        }
        if(df != null) df.show(fm, tag);
    }

    @Subscribe
    public void onMenuMove(MenuMoveEvent e) {
        // The fragment is built from the event's class name and arguments, then pushed like any
        // other screen.
        Fragment fragment = Fragment.instantiate(getContext(), e.fragmentClass.getCanonicalName(), e.getArguments());
        moveMenu(fragment, e.getFragmentTag());
    }

    @Subscribe
    public void onMenuMove(MenuMoveEventWrapper e) {
        Fragment fragment = e.create(getContext());
        moveMenu(fragment, e.getFragmentTag());
    }

    private void moveMenu(Fragment fragment, String fragmentTag) {
        TransitionAnimationSet set = TransitionAnimationSet.RIGHT_TO_LEFT;

        final FragmentManager fm = getChildFragmentManager();

        Fragment f = fm.findFragmentById(R.id.container);

        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(
                set.enter, set.exit,
                set.popEnter, set.popExit);

        // Detaching instead of removing keeps the previous screen's instance. Popping the back
        // stack entry from addToBackStack removes the new screen and reattaches the old one, using
        // the pop animations.
        if (f != null) ft.detach(f);
        ft.add(R.id.container, fragment, fragmentTag);
        ft.addToBackStack(null).commit();
    }

    /**
     * Branches are tried in order and the first match wins. The Jasper checks for SLA and fader
     * balance apply only when the spec supports the Jasper audio menu; without that support, such
     * a screen goes on to the later checks. A screen that matches nothing, including an empty
     * container, counts as enabled.
     */
    private void applyStatus() {
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentById(R.id.container);

        StatusHolder statusHolder = getStatusHolder();
        CarDeviceSpec spec = statusHolder.getCarDeviceSpec();

        boolean enabled;
        if (f instanceof JasperBasic) {
            enabled = statusHolder.isJasperAudioMenuEnabled();
        } else if (f instanceof JasperCrossover) {
            enabled = statusHolder.isJasperAudioMenuEnabled();
        } else if (spec.jasperAudioMenuSupported && f instanceof SlaSettingFragment) {
            enabled = statusHolder.isJasperSlaAvailable();
        } else if (spec.jasperAudioMenuSupported && f instanceof FaderBalanceSettingFragment) {
            enabled = statusHolder.isJasperFaderBalanceAvailable();
        } else if (f instanceof AudioMenu) {
            enabled = statusHolder.isAudioMenuAvailable();
        } else if (f instanceof IlluminationMenu) {
            enabled = statusHolder.isIlluminationMenuAvailable();
        } else if (f instanceof FunctionMenu) {
            enabled = statusHolder.isFunctionMenuAvailable();
        } else if (f instanceof BluetoothDeviceMenu) {
            enabled = statusHolder.isPhoneSettingAvailable();
        } else {
            enabled = true;
        }

        // mMenuUnavailableView must be bound here, which holds because this runs from onStart and
        // from events received after onStart.
        mMenuUnavailableView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Always true, so every touch the root view receives is consumed and goes no further.
     */
    boolean onViewTouch() {
        return true;
    }

}
