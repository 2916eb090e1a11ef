package com.selvedex.alternativeremote.fragment.menu.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.dialog.EqualizerSettingConfirmationDialogFragment;
import com.selvedex.alternativeremote.preference.AudioSettingSeekBarPreference;
import com.selvedex.alternativeremote.protocol.entity.EqualizerSettingType;
import com.selvedex.alternativeremote.protocol.entity.SettingListInfoMap;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.selvedex.alternativeremote.view.EqualizerGraphView;
import com.selvedex.alternativeremote.view.eq.Ac2EqualizerGraphView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import cardevice.DeviceState;

@RunWith(RobolectricTestRunner.class)
public class BasicSettingsTest {
    private CarDeviceHost mHost;
    private MenuContainerFragment mMenu;

    @Before
    public void setUp() throws Exception {
        mHost = new CarDeviceHost().connect();
        mMenu = AudioMenuHost.openAudio(mHost);
        mHost.waitFor(() -> button(R.id.flatButton).isSelected());
    }

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** A view of the audio screen; looked up each time, as a rebind of the list inflates the preset buttons anew. */
    private View button(int id) {
        return CarDeviceHost.top(mMenu.getChildFragmentManager()).getView().findViewById(id);
    }

    /** A preset button sends the preset; the car's answer selects that button. */
    @Test
    public void presetComesBackFromTheCar() {
        button(R.id.superbassButton).performClick();
        mHost.waitFor(() -> button(R.id.superbassButton).isSelected()
                && mHost.car(c -> c.eqType) == EqualizerSettingType.SUPERBASS.code);
    }

    /** Dragging a band on a preset asks first; Yes with "never ask again" switches to custom and is kept. */
    @Test
    public void customBandDragAsksToSwitchToCustom() {
        View graph = ((ViewGroup) button(R.id.equalizer)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = graph.getWidth() / 2f, y = graph.getHeight() - 1;
        graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        FragmentManager fm = mMenu.getChildFragmentManager();
        mHost.waitFor(() -> fm.findFragmentByTag(EqualizerSettingConfirmationDialogFragment.TAG) != null);
        assertEquals(EqualizerSettingType.FLAT.code, (int) mHost.car(c -> c.eqType));

        AlertDialog dialog = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(EqualizerSettingConfirmationDialogFragment.TAG)).getDialog();
        ((Switch) dialog.findViewById(R.id.neverAskAgainSwitch)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.waitFor(() -> button(R.id.customButton).isSelected()
                && mHost.car(c -> c.eqType) == EqualizerSettingType.COMMON_CUSTOM.code);
        assertTrue(PreferencesUtil.isEqNeverAskAgain(mHost.app));
    }

    /** Dragging a band on a preset asks first; cancelling the dialog puts the graph back to the car's levels and keeps its preset. */
    @Test
    public void cancelledBandDragRestoresCarLevels() {
        // The session's first fetches end with the car's paired devices, and each reply redraws the graph:
        // wait until all have come, and one more round so the last reply's redraw has run too.
        List<String> paired = mHost.car(c -> c.pairedDevices.stream().map(d -> d.address).collect(Collectors.toList()));
        SettingListInfoMap lists = mHost.statusHolder().getCarDeviceStatus().settingListInfoMap;
        boolean[] fetched = {false};
        mHost.waitFor(() -> {
            boolean before = fetched[0];
            fetched[0] = paired.stream().allMatch(address -> lists.findByBdAddress(address) != null);
            return before;
        });
        EqualizerGraphView graph = (EqualizerGraphView) button(R.id.equalizer);
        int[] carLevels = mHost.car(c -> c.eqBands.get(c.eqType).clone());
        assertArrayEquals(carLevels, graph.getBandSteps());
        // A drag that starts on a knob moves the graph's steps (a stroke beside the knobs does not).
        ViewGroup content = (ViewGroup) graph.getChildAt(0);
        View knob = content.getChildAt(carLevels.length / 2);
        float x = knob.getX() + knob.getWidth() / 2f, y = knob.getY() + knob.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, content.getHeight() - 1, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, content.getHeight() - 1, 0));
        FragmentManager fm = mMenu.getChildFragmentManager();
        mHost.waitFor(() -> fm.findFragmentByTag(EqualizerSettingConfirmationDialogFragment.TAG) != null);
        assertFalse(Arrays.equals(carLevels, graph.getBandSteps()));

        ((DialogFragment) fm.findFragmentByTag(EqualizerSettingConfirmationDialogFragment.TAG)).getDialog().cancel();
        mHost.waitFor(() -> fm.findFragmentByTag(EqualizerSettingConfirmationDialogFragment.TAG) == null);
        assertArrayEquals(carLevels, ((EqualizerGraphView) button(R.id.equalizer)).getBandSteps());
        assertTrue(button(R.id.flatButton).isSelected());
        assertEquals(EqualizerSettingType.FLAT.code, (int) mHost.car(c -> c.eqType));
    }

    /** The curve that the AC2 level graph draws, as Robolectric records the drawing, once the graph is still. */
    private String ac2Curve() {
        mHost.passTime(() -> true);
        View content = ((Ac2EqualizerGraphView) button(R.id.ac2Equalizer)).getContentView();
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        content.draw(canvas);
        return shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints().toString();
    }

    /** The AC2 level graph draws the selected preset's curve; another preset or level up draws another, and the car gets both. */
    @Test
    public void ac2LevelGraphFollowsPresetAndLevel() throws Exception {
        mHost.close();
        DeviceState car = new DeviceState();
        car.audioMenu = DeviceState.AudioMenu.AC2_CAR_SPECIFIC;
        mHost = new CarDeviceHost(car).connect();
        mMenu = AudioMenuHost.openAudio(mHost);
        mHost.waitFor(() -> button(R.id.superbassButton) != null);
        button(R.id.superbassButton).performClick();
        mHost.waitFor(() -> button(R.id.superbassButton).isSelected() && button(R.id.ac2Equalizer).isShown());
        String superbass = ac2Curve();
        button(R.id.vocalButton).performClick();
        mHost.waitFor(() -> button(R.id.vocalButton).isSelected());
        String vocal = ac2Curve();
        assertNotEquals(superbass, vocal);

        View up = button(R.id.levelUpButton);
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        mHost.waitFor(() -> mHost.car(c -> c.level) == 4
                && "4".equals(((TextView) button(R.id.currentLevelText)).getText().toString()));
        assertNotEquals(vocal, ac2Curve());
    }

    /** The subwoofer level bar of the audio screen. */
    private AudioSettingSeekBarPreference subwooferLevel() {
        return ((PreferenceFragmentCompat) CarDeviceHost.top(mMenu.getChildFragmentManager())).findPreference("subwooferLevel");
    }

    /** A car whose speaker levels reach only 0 (-12..0) gets that range on the subwoofer level bar, not -24..6. */
    @Test
    public void subwooferLevelTakesCarRangeEndingAtZero() throws Exception {
        mHost.close();
        DeviceState car = new DeviceState();
        car.speakerLevelMax = 0;
        car.speakerLevels[4] = -3;
        mHost = new CarDeviceHost(car).connect();
        mMenu = AudioMenuHost.openAudio(mHost);
        mHost.waitFor(() -> subwooferLevel().isVisible() && subwooferLevel().getProgress() == -3);
        assertEquals(-12, subwooferLevel().getMin());
        assertEquals(0, subwooferLevel().getMax());
    }

    /** A subwoofer level set, then the service destroyed before the level's 100 ms read-back runs, does not crash. */
    @Test
    public void subwooferLevelSetThenServiceDestroyed() {
        ServiceController<CarRemoteService> service = mHost.service;
        mHost.service = null; // destroyed here, not again in tearDown
        subwooferLevel().callChangeListener(1);
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
