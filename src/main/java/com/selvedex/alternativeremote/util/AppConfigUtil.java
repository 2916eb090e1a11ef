package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.selvedex.alternativeremote.BuildConfig;

/**
 * Feature switches of this build.
 */
public class AppConfigUtil {

    private AppConfigUtil() {
    }

    /**
     * One of the Configuration.ORIENTATION_* values.
     */
    public static int getCurrentOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Whether this build carries the iDEXi usage-log feature at all.
     */
    public static boolean isIdexiSupported(Context context) {
        return BuildConfig.IDEXI_SUPPORTED;
    }

    /**
     * Logs are collected only when the feature is built in and the user has agreed to share
     * them.
     */
    public static boolean isIdexiAvailable(Context context) {
        return isIdexiSupported(context) && PreferencesUtil.isIdexiAccepted(context);
    }

    /**
     * Movie apps are offered as managed apps only in an unlocked build, since they are not meant
     * to be used while driving.
     */
    public static boolean isMovieAppAvailable(Context context) {
        return BuildConfig.UNLOCKED;
    }

    /**
     * Sharing hands a text to another app, so it is offered only when some app accepts a shared
     * text.
     */
    public static boolean isShareAvailable(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
