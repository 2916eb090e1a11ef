/*
 * Sets up process-wide state at startup: makes inflated views use Calligraphy fonts with
 * SourceHanSans-Normal as the default, resets the shared StatusHolder and BrowserStatus handed out
 * by the getters, and clears EULA agreement when the stored EULA version for the device language
 * is below the one in EULA_NEW_VERSION.
 */
package com.selvedex.alternativeremote.application;

import android.app.Application;
import android.os.Build;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.BrowserStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AbstractCarRemoteApplication extends Application{
    /**
     * Keys must match the language keys built in onCreate, "en", "fr_FR" or "fr_CA"; raising a
     * value makes users of that language agree again.
     */
    public static final Map<String, Integer> EULA_NEW_VERSION = new HashMap<String, Integer>() {{
        put("en", 1);
        put("fr_FR", 1);
        put("fr_CA", 1);
    }};

    /**
     * Holder of status information.
     */
    private final StatusHolder mStatusHolder = new StatusHolder(Build.VERSION.SDK_INT, new StatusHolder.AppSettingStore() {
        // Reads the clock-sync preference on every call, so a changed setting is seen without
        // rebuilding the holder.
        @Override
        public boolean isTimeSyncEnabled() {
            return PreferencesUtil.isClockSync(getApplicationContext());
        }
    });

    private final BrowserStatus mBrowserStatus = new BrowserStatus();

    public StatusHolder getStatusHolder() {
        return mStatusHolder;
    }

    public BrowserStatus getBrowserStatus() {
        return mBrowserStatus;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/SourceHanSans-Normal.ttc")
                                .setFontAttrId(R.attr.fontPath)
                                .build())).build());

        mStatusHolder.reset();
        mBrowserStatus.reset();

        Locale locale = getResources().getConfiguration().locale;

        // Only France and Canada French get their own key; any other locale, for example "fr_BE"
        // or "de_DE", falls back to "en".
        String languageKey = "en";
        if (locale.toString().equals(Locale.FRANCE.toString())) {
            languageKey = Locale.FRANCE.toString();
        } else if (locale.toString().equals(Locale.CANADA_FRENCH.toString())){
            languageKey = Locale.CANADA_FRENCH.toString();
        }


        int eulaVersionCode = PreferencesUtil.getEulaVersionCode(this, languageKey);
        Integer eulaNewVersionCode = EULA_NEW_VERSION.get(languageKey);
        eulaNewVersionCode = eulaNewVersionCode != null ? eulaNewVersionCode : 1;

        // Example: a stored code of 0 against the table's 1 clears agreement, so OpeningActivity
        // shows the terms again on its next run.
        if (eulaVersionCode < eulaNewVersionCode) {
            PreferencesUtil.setAgreeEula(this, false);
        }
    }
}
