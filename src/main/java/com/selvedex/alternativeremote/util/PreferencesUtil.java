/*
 * Reads and writes app flags, times and counters. Most keys live in the private file named by
 * PREFERENCES_NAME; the keys marked PreferenceManager live in the default shared preferences
 * instead. Every setter uses apply, which updates the in-memory value at once and writes to disk
 * in the background. Booleans default to false except clock sync, which defaults to true, and
 * times and counts default to 0.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PreferencesUtil {
    /**
     * File name used by getPreferences, opened with MODE_PRIVATE.
     */
    public static final String PREFERENCES_NAME = "app";

    public static final String KEY_FIRST_LAUNCH_CAUTION_SHOWN = "firstLaunchCautionShown";
    public static final String KEY_FIRST_LAUNCH_TUTORIAL_SHOWN = "firstLaunchTutorialShown";
    public static final String KEY_EQ_NEVER_ASK_AGAIN = "eqNeverAskAgain";

    public static final String KEY_IDEXI_PRIVACY_POLICY_SHOWN = "idexiPrivacyPolicyShown";
    public static final String KEY_IDEXI_ACCEPTED = "csiProvidingSwitch"; // PreferenceManager
    public static final String KEY_IDEXI_LAST_POST_TIME = "idexiLastPostTime";
    public static final String KEY_IDEXI_NEXT_POST_TIME = "idexiNextPostTime";
    public static final String KEY_IDEXI_CONNECT_COUNT = "idexiConnectCount";
    
    private static final String KEY_AGREE_EULA = "agree_eula"; // PreferenceManager
    private static final String KEY_EULA_VERSION_CODE = "eula_version_code"; // PreferenceManager

    private static final String KEY_CLOCK_SYNC = "clockSync"; // PreferenceManager

    private static final int DEFAULT_EULA_VERSION_CODE = 1;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunchCautionShown(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_FIRST_LAUNCH_CAUTION_SHOWN, false);
    }

    public static void setFirstLaunchCautionShown(Context context, boolean isShown) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH_CAUTION_SHOWN, isShown).apply();
    }

    public static boolean isFirstLaunchTutorialShown(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_FIRST_LAUNCH_TUTORIAL_SHOWN, false);
    }

    public static void setFirstLaunchTutorialShown(Context context, boolean isShown) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH_TUTORIAL_SHOWN, isShown).apply();
    }

    public static boolean isEqNeverAskAgain(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_EQ_NEVER_ASK_AGAIN, false);
    }

    public static void setEqNeverAskAgain(Context context, boolean isNeverAskAgain) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putBoolean(KEY_EQ_NEVER_ASK_AGAIN, isNeverAskAgain).apply();
    }

    public static boolean isIdexiPrivacyPolicyShown(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean(KEY_IDEXI_PRIVACY_POLICY_SHOWN, false);
    }

    public static void setIdexiPrivacyPolicyShown(Context context, boolean isPolicyShown) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putBoolean(KEY_IDEXI_PRIVACY_POLICY_SHOWN, isPolicyShown).apply();
    }

    public static boolean isIdexiAccepted(Context context) {
        // Uses the androidx PreferenceManager, while the EULA and clock sync methods use
        // android.preference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_IDEXI_ACCEPTED, false);
    }

    public static void setIdexiAccepted(Context context, boolean accepted) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(KEY_IDEXI_ACCEPTED, accepted).apply();
    }

    public static long getIdexiLastPostTime(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getLong(KEY_IDEXI_LAST_POST_TIME, 0);
    }

    public static void setIdexiLastPostTime(Context context, long lastPostTime) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putLong(KEY_IDEXI_LAST_POST_TIME, lastPostTime).apply();
    }

    public static long getIdexiNextPostTime(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getLong(KEY_IDEXI_NEXT_POST_TIME, 0);
    }

    public static void setIdexiNextPostTime(Context context, long nextPostTime) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putLong(KEY_IDEXI_NEXT_POST_TIME, nextPostTime).apply();
    }

    public static int getIdexiConnectCount(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getInt(KEY_IDEXI_CONNECT_COUNT, 0);
    }

    public static void setIdexiConnectCount(Context context, int connectCount) {
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putInt(KEY_IDEXI_CONNECT_COUNT, connectCount).apply();
    }

    /**
     * Reads the current count (0 if absent) and stores it plus one, so the first call stores 1.
     */
    public static void addIdexiConnectCount(Context context) {
        int count = getIdexiConnectCount(context);
        setIdexiConnectCount(context, count + 1);
    }

    public static boolean isClockSync(Context context) {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_CLOCK_SYNC, true);
    }

    public static void setClockSync(Context context, boolean clockSync) {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(KEY_CLOCK_SYNC, clockSync).apply();
    }

    public static void setAgreeEula(Context context, boolean bAgree) {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(KEY_AGREE_EULA, bAgree).apply();
    }

    /**
     * When the key is absent, false is written as well as returned, so the key exists after the
     * first call.
     */
    public static boolean isAgreeEula(Context context) {
        boolean ret = false;
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.contains(KEY_AGREE_EULA)) {
            ret = prefs.getBoolean(KEY_AGREE_EULA, false);
        }
        else {
            setAgreeEula(context, false);
        }
        return ret;
    }

    /**
     * Each EULA id gets its own key; for example, id "x" is stored under "eula_version_code_x".
     */
    public static void setEulaVersionCode(Context context, String eulaId, int versionCode) {
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putInt(KEY_EULA_VERSION_CODE + "_" + eulaId, versionCode).apply();
    }

    /**
     * When the key is absent, DEFAULT_EULA_VERSION_CODE (1) is stored and returned.
     */
    public static int getEulaVersionCode(Context context, String eulaId) {
        int ret = DEFAULT_EULA_VERSION_CODE;
        SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.contains(KEY_EULA_VERSION_CODE + "_" + eulaId)) {
            ret = prefs.getInt(KEY_EULA_VERSION_CODE + "_" + eulaId, DEFAULT_EULA_VERSION_CODE);
        }
        else {
            setEulaVersionCode(context, eulaId, DEFAULT_EULA_VERSION_CODE);
        }
        return ret;
    }
}
