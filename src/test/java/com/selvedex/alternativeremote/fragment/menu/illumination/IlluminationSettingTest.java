/*
 * Tests the Illumination menu against the car's state. Before each test the host connects, keeps
 * the car's DeviceState, opens the menu and waits for the illumination settings request to be
 * SENT, then opens Illumination. The open helper clicks a menu item and casts the screen it
 * returns. The push helper presses a button and waits until a screen of the given class is on top
 * of the menu stack and resumed. The tests cover key colours, brightness and effect, the dimmer,
 * and the incoming-phone colour screen. Each one checks the car's fields, the app's status holder
 * and the widgets.
 */
package com.selvedex.alternativeremote.fragment.menu.illumination;

import static com.selvedex.alternativeremote.CarDeviceHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.preference.AudioSettingSeekBarPreference;
import com.selvedex.alternativeremote.preference.ColoredSwitchPreference;
import com.selvedex.alternativeremote.protocol.entity.BtPhoneColor;
import com.selvedex.alternativeremote.protocol.entity.IlluminationColor;
import com.selvedex.alternativeremote.protocol.entity.RequestStatus;
import com.selvedex.alternativeremote.view.ColorPickerButton;
import com.selvedex.alternativeremote.view.CustomColorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cardevice.Codes;
import cardevice.DeviceState;

@RunWith(RobolectricTestRunner.class)
public class IlluminationSettingTest {
    private CarDeviceHost mHost;
    private DeviceState mCar;
    private MenuContainerFragment mMenu;
    /**
     * The menu's child fragment manager; top(mMenuStack) is the screen currently shown.
     */
    private FragmentManager mMenuStack;

    @Before
    public void openIllumination() throws Exception {
        mHost = new CarDeviceHost().connect();
        mCar = mHost.device.state();
        mMenu = mHost.openMenu();
        mMenuStack = mMenu.getChildFragmentManager();
        // Waiting until the request is sent lets screens opened later find the settings already
        // asked for.
        mHost.passTime(() -> mHost.statusHolder().getCarDeviceStatus().illuminationSettingStatus.requestStatus
                == RequestStatus.SENT);
        mHost.clickMenuItem(mMenu, "illumination");
    }

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    private <T extends Fragment> T open(String key, Class<T> screen) {
        return screen.cast(mHost.clickMenuItem(mMenu, key));
    }

    /**
     * Waiting for isEnabled keeps the click from landing before the screen accepts input.
     */
    private <T extends Fragment> T push(View button, Class<T> screen) {
        mHost.waitFor(button::isEnabled);
        button.performClick();
        // Being on top is not enough; the screen must also be resumed so its view exists and is
        // wired before the test uses it.
        mHost.waitFor(() -> screen.isInstance(top(mMenuStack)) && top(mMenuStack).isResumed());
        return screen.cast(top(mMenuStack));
    }

    /**
     * This is valid only while the Illumination screen is on top, which is true right after setup.
     */
    private IlluminationSettingFragment illumination() {
        return (IlluminationSettingFragment) top(mMenuStack);
    }

    /** A key colour and a custom key colour (RGB sliders) reach the car and are shown as it reports them. */
    @Test
    public void keyColourAndCustomColour() {
        View keyColors = open("illuminationColor", ColorSettingFragment.class).getView().findViewById(R.id.keyColor);
        ColorPickerButton red = keyColors.findViewById(R.id.button2);
        mHost.waitFor(() -> red.getVisibility() == View.VISIBLE);
        red.performClick();
        // The car's key colour must become RED's code, and the app must show the swatch as
        // checked.
        mHost.waitFor(() -> mCar.keyColor == IlluminationColor.RED.code && red.isChecked());
        // Each swatch tints a drawable of its own (a shared one shows the last tint on all), and SCAN shows its picture.
        ColorPickerButton blue = keyColors.findViewById(R.id.button10);
        assertNotSame(red.getDrawable().getConstantState(), blue.getDrawable().getConstantState());
        assertNotNull(((ColorPickerButton) keyColors.findViewById(R.id.scanButton)).getDrawable());

        // Opens the custom colour screen from the key colour screen's custom button.
        CustomColorSettingFragment custom = push(keyColors.findViewById(R.id.customColorButton),
                CustomColorSettingFragment.class);
        CustomColorSeekBar redBar = custom.getView().findViewById(R.id.redSeekBar);
        // The inner seek bar of the red slider is the one whose listener is driven.
        SeekBar bar = redBar.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // The true argument marks the change as coming from the user, as a real drag would.
        drag.onProgressChanged(bar, 47, true);
        drag.onStopTrackingTouch(bar);
        // Red is column 0 of the custom row. Moving it to 47 must switch the key colour to CUSTOM,
        // store 47 in the app's colour spec, and leave the slider at 47.
        mHost.waitFor(() -> mCar.keyColorMap[Codes.COLOR_MAP_CUSTOM_ROW][0] == 47 && mCar.keyColor == IlluminationColor.CUSTOM.code
                && mHost.statusHolder().getCarDeviceStatus().keyColorSpec.get(IlluminationColor.CUSTOM).getRed() == 47
                && redBar.getProgress() == 47);
    }

    /** Common and key brightness and the illumination effect reach the car and come back to the screen. */
    @Test
    public void brightnessAndEffect() {
        AudioSettingSeekBarPreference common = illumination().findPreference("commonBrightness");
        AudioSettingSeekBarPreference key = illumination().findPreference("keyBrightness");
        ColoredSwitchPreference effect = illumination().findPreference("illuminationEffect");
        mHost.waitFor(() -> common.isVisible() && common.isEnabled() && key.isEnabled() && effect.isEnabled());
        // Before any change, the common brightness shown matches the car's value.
        assertEquals(mCar.brightness, common.getProgress());

        // Calls the change listener directly, as the slider would on release, with no view needed.
        common.callChangeListener(12);
        key.callChangeListener(44);
        effect.performClick();
        // This first wait shows the three changes reached the car.
        mHost.waitFor(() -> mCar.brightness == 12 && mCar.keyBrightness == 44 && mCar.illuminationEffect == 1);
        // This second wait shows they came back: status holder, slider positions and the effect
        // switch.
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceStatus().keyBrightnessSetting.getCurrent() == 44
                && mHost.statusHolder().getCarDeviceStatus().isIlluminationEffect()
                && common.getProgress() == 12 && key.getProgress() == 44 && effect.isChecked());
    }

    /** The dimmer start time (time picker, Save) and the dimmer mode reach the car and are shown. */
    @Test
    public void dimmerTimeAndMode() {
        DimmerSettingFragment dimmer = open("dimmer", DimmerSettingFragment.class);
        TextView start = dimmer.getView().findViewById(R.id.startTimeButton);
        // The start time shows 20:00 and the button is enabled before it is used.
        mHost.waitFor(() -> "20:00".equals(start.getText().toString()) && start.isEnabled());

        DimmerTimeSettingFragment time = push(start, DimmerTimeSettingFragment.class);
        NumberPicker hour = time.getView().findViewById(R.id.hour);
        // The hour picker goes from 20 to 21, as if the user had scrolled it.
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 20, 21);
        // Save returns to the dimmer screen; push returns the one now on top, so its view is read
        // again.
        dimmer = push(time.getView().findViewById(R.id.saveButton), DimmerSettingFragment.class);
        TextView shownStart = dimmer.getView().findViewById(R.id.startTimeButton);
        mHost.waitFor(() -> mCar.dimmerStartHour == 21 && "21:00".equals(shownStart.getText().toString()));

        ListView modes = dimmer.getView().findViewById(R.id.list);
        // Position 2 and id 2 pick the third mode; no row view is needed for the click.
        modes.performItemClick(null, 2, 2);
        // In mode 2 the start time button is disabled.
        mHost.waitFor(() -> mCar.dimmerMode == 2 && modes.getCheckedItemPosition() == 2 && !shownStart.isEnabled());
    }

    /** While open, the phone-colour screen has the car show its own phone-colour screen; a pick reaches the car and is shown. */
    @Test
    public void phoneColourScreenAsksCarForItsScreen() {
        IncomingPhoneColorSettingFragment phone = open("incomingPhoneIllumination",
                IncomingPhoneColorSettingFragment.class);
        // Opening the screen alone must turn the car's phone colour preview on.
        mHost.waitFor(() -> mCar.phoneColorPreview);
        ListView colors = phone.getView().findViewById(android.R.id.list);
        colors.performItemClick(null, 3, 3);
        // Item 3 must reach the car as 3 and come back as FlashingPattern3.
        mHost.waitFor(() -> mCar.btPhoneColor == 3 && colors.getCheckedItemPosition() == 3
                && mHost.statusHolder().getCarDeviceStatus().getBtPhoneColor() == BtPhoneColor.FlashingPattern3);

        // Leaving with Back must turn the car's preview off again.
        phone.getActivity().onBackPressed();
        mHost.waitFor(() -> !mCar.phoneColorPreview);
    }
}
