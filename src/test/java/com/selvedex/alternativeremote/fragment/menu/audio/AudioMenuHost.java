package com.selvedex.alternativeremote.fragment.menu.audio;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.protocol.entity.RequestStatus;

import java.util.ArrayList;
import java.util.List;

/** Opens the audio settings as the user does, and works the speaker setting menus of its screens. */
public final class AudioMenuHost {
    private AudioMenuHost() {
    }

    /** Menu on the player, then Audio, once the car's audio settings have arrived. */
    public static MenuContainerFragment openAudio(CarDeviceHost host) {
        MenuContainerFragment menu = host.openMenu();
        host.passTime(() -> host.statusHolder().getCarDeviceStatus().audioSettingStatus.requestStatus == RequestStatus.SENT);
        host.clickMenuItem(menu, "audio");
        return menu;
    }

    /** Every text shown under a view, in layout order, each followed by '|'. */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Touches (down, then up on it) button {@code button} (0 decrease, 1 increase) of the
     * {@code nth} item titled {@code title} in the speaker setting menu of a screen, once it is
     * shown and enabled (a row is enabled only once the car's setting it depends on has come).
     * As a user's next press, it comes after the app has read the car's answers to the last one:
     * an answer read during the press would overwrite the step being made.
     */
    public static void press(CarDeviceHost host, View screen, String title, int nth, int button) {
        host.sync();
        host.waitFor(() -> {
            Button b = button(screen, title, nth, button);
            return b.isEnabled() && b.getWidth() > 1 && b.getHeight() > 1;
        });
        Button b = button(screen, title, nth, button);
        long t = SystemClock.uptimeMillis();
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Button button(View screen, String title, int nth, int button) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.speakerSettingMenu)).getChildAt(2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).startsWith(title + "|") && nth-- == 0) {
                List<Button> buttons = new ArrayList<>();
                collect(grid.getChildAt(i), buttons);
                return buttons.get(button);
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static void collect(View v, List<Button> out) {
        if (v instanceof Button) out.add((Button) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
