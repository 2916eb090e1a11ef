/*
 * Splash screen that shows an image while two font files load in the background, then opens
 * MainActivity or, without EULA agreement, a terms fragment. It waits for both the font task,
 * which sets mFontLoaded, and a runnable posted 2000 ms after each onResume, which sets
 * mTimerActivated; whichever finishes second calls openNextActivity. Both run on the main thread,
 * so the flags need no locking. On API levels above R it also requests permissions through
 * OpeningActivityPermissionsDispatcher.
 */
package com.selvedex.alternativeremote.activity;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.fragment.OpeningTermsAndConditionsFragment;
import com.selvedex.alternativeremote.util.PreferencesUtil;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class OpeningActivity extends AppCompatActivity {
    ImageView mOpeningImage;

    private FontLoadAsyncTask mTask;
    /**
     * Static, so by itself it keeps only the AssetManager; the anonymous subclass made in onCreate
     * adds the completion step that touches the activity.
     */
    private static class FontLoadAsyncTask extends AsyncTask<String, Void, Void> {
        private AssetManager mAssetManager;

        private FontLoadAsyncTask(AssetManager assetManager) {
            mAssetManager = assetManager;
        }

        @Override
        protected Void doInBackground(String... fontLocations) {
            for (String font : fontLocations) {
                TypefaceUtils.load(mAssetManager, font);
            }

            return null;
        }
    }

    private boolean mFontLoaded;
    private boolean mTimerActivated;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mTimerActivated is never reset, so once the timer has fired, a font load finishing later
     * opens the next screen at once.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mTimerActivated = true;
            if (mFontLoaded) {
                openNextActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        ButterKnife.inject(this);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            OpeningActivityPermissionsDispatcher.getPermissionWithCheck(this);
        }

        // Load font files which are going to be used in this application.
        mTask = new FontLoadAsyncTask(getAssets()) {
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the main thread after doInBackground; if loading outlasts the timer, say
                // 3000 ms against 2000, this is the call that moves on.
                mFontLoaded = true;
                if (mTimerActivated) {
                    openNextActivity();
                }
            }
        };
        mTask.execute("fonts/SourceHanSans-Light.ttc", "fonts/SourceHanSans-Normal.ttc");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, so coming back restarts the full 2000 ms wait; if both flags are
        // already true, the runnable calls openNextActivity again, which showEula guards.
        mHandler.postDelayed(mRunnable, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onDestroy() {
        // cancel(false) lets a running load finish but stops onPostExecute from running, so
        // nothing opens after destroy.
        mTask.cancel(false);
        mTask = null;
        mRunnable = null;
        // These uses of mOpeningImage must come before ButterKnife.reset, which sets the field to
        // null.
        mOpeningImage.setImageDrawable(null);
        ((ViewGroup)mOpeningImage.getParent()).removeView(mOpeningImage);
        ButterKnife.reset(this);
        super.onDestroy();
    }

    private void openNextActivity() {
        if (PreferencesUtil.isAgreeEula(this)) {
            MainActivity.start(this);
            finish();
        } else {
            showEula();
        }
    }

    private void showEula() {
        mOpeningImage.setVisibility(View.GONE);
        TransitionAnimationSet animation = TransitionAnimationSet.BOTTOM_TO_TOP;

        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentById(R.id.container);

        // Returns when the terms fragment is already shown, so a repeated openNextActivity does
        // not add a second one.
        if (f instanceof OpeningTermsAndConditionsFragment) {
            return;
        }

        fm
                .beginTransaction()
                .setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
                .add(R.id.container, OpeningTermsAndConditionsFragment.newInstance(), "TermsAndConditionsFragment")
                .addToBackStack("TermsAndConditionsFragment")
                .commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentById(R.id.container);

            if (f instanceof OpeningTermsAndConditionsFragment) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getPermission() {
    }
}
