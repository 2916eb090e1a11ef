package com.selvedex.alternativeremote.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.OpeningTermsAndConditionsFragment;
import com.selvedex.alternativeremote.fragment.TutorialFragment;
import com.selvedex.alternativeremote.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The splash and the EULA: the launcher activity, its timer and font load, and the terms screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Application mApp = ApplicationProvider.getApplicationContext();

    /** After the fonts and 2 s the splash shows the terms (Back leaves), or, once agreed, opens MainActivity. */
    @Test
    public void splashMovesOnToTermsOrMain() {
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(isTermsShown(opening));
        passUntil(() -> isTermsShown(opening));
        assertNull(startedMain());
        opening.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(opening.isFinishing());

        PreferencesUtil.setAgreeEula(mApp, true);
        OpeningActivity agreed = Robolectric.buildActivity(OpeningActivity.class).setup().get();
        passUntil(agreed::isFinishing);
        assertFalse(isTermsShown(agreed));
        assertNotNull(startedMain());
    }

    /** Fonts that finish loading only after the 2 s timer still lead to the terms, and the splash stays open. */
    @Test
    public void lateFontsStillShowTerms() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        OpeningActivity opening = Robolectric.buildActivity(OpeningActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(isTermsShown(opening));
        assertFalse(held.isEmpty());
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isTermsShown(opening));
        assertFalse(opening.isFinishing());
    }

    /** Agree is enabled only once the terms are scrolled to the bottom; agreeing stores the agreement and opens MainActivity. */
    @Test
    public void agreeOnlyAtBottomOpensMain() {
        ActivityController<OpeningActivity> controller = Robolectric.buildActivity(OpeningActivity.class).setup();
        OpeningActivity opening = controller.get();
        passUntil(() -> isTermsShown(opening));
        ScrollView scroll = opening.findViewById(R.id.scrollView);
        View agree = opening.findViewById(R.id.agreeButton);
        // Before and as the text loads, while its end is below the view, Agree stays disabled.
        passUntil(() -> {
            assertFalse(agree.isEnabled());
            return scroll.getChildAt(0).getHeight() > scroll.getHeight();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(agree.isEnabled());
        scroll.scrollTo(0, (scroll.getChildAt(0).getHeight() - scroll.getHeight()) / 2);
        assertFalse(agree.isEnabled());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(agree.isEnabled());

        agree.performClick();
        // Runs the click debouncer's re-enable (a process-wide flag in ButterKnife) before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferencesUtil.isAgreeEula(mApp));
        assertNotNull(startedMain());
        assertTrue(opening.isFinishing());
        controller.pause().stop().destroy();
    }

    /** On a phone screen where the whole terms text fits: Agree is enabled once the text shows, and its tap opens the tutorial. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void agreeEnabledWhenTermsFit() {
        ActivityController<OpeningActivity> controller = Robolectric.buildActivity(OpeningActivity.class).setup();
        OpeningActivity opening = controller.get();
        passUntil(() -> isTermsShown(opening));
        ScrollView scroll = opening.findViewById(R.id.scrollView);
        TextView text = opening.findViewById(R.id.text);
        View agree = opening.findViewById(R.id.agreeButton);
        passUntil(agree::isEnabled);
        assertTrue(text.length() > 0);
        assertTrue(text.getHeight() <= scroll.getHeight());

        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, startedMain()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof TutorialFragment);
        main.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    private static boolean isTermsShown(OpeningActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof OpeningTermsAndConditionsFragment;
    }

    /** The intent that started MainActivity among the activities started so far (besides the permission dialog), or null. */
    private Intent startedMain() {
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Lets time pass on the main thread while the fonts (and the terms) load in the background. */
    private static void passUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
    }
}
