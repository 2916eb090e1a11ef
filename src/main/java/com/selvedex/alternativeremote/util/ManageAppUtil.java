/*
 * Keeps the user's set of managed apps in the default shared preferences and works out which apps
 * from the manage_apps resource list are installed. Every public reader that touches the stored
 * set first calls initializeManageAppSet, which seeds newly listed packages exactly once.
 * getInstalledManageApps filters the resource list by install state, movie availability and a
 * version rule. getSelectableManageApps then keeps only the installed apps that are in the stored
 * selection and are not excluded. The icon helpers load an app's icon and pad it with an inset.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.preference.PreferenceManager;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.preference.ManageAppsMultiSelectListPreference;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManageAppUtil {
    /**
     * Holds the user's selected package names.
     */
    private static final String KEY_MANAGE_APPS = "manageApps";
    /**
     * Holds the packages that initializeManageAppSet has already handled, so a package the user
     * later deselects is not added back on the next call.
     */
    private static final String KEY_CHECK_INITIALIZED_APPS = "checkInitializedApps";

    public static final String PACKAGE_NAME_PANDORA = "com.pandora.android";
    public static final String PACKAGE_NAME_SPOTIFY = "com.spotify.music";

    private static final float INSET_WIDTH_FACTOR = 0.13157895F;

    /**
     * Entry values and application entries are the installed managed apps in resource order. Every
     * one of them is in the default value, so a preference with nothing stored shows all installed
     * apps checked.
     */
    public static void setupPreference(Context context, ManageAppsMultiSelectListPreference preference) {
        initializeManageAppSet(context);

        List<String> values = new ArrayList<>();
        List<ApplicationInfo> infos = new ArrayList<>();
        for (ApplicationInfo appInfo : getInstalledManageApps(context)) {
            values.add(appInfo.packageName);
            infos.add(appInfo);
        }

        Set<String> defaultValues = new HashSet<>(values);

        preference.setEntryValues(values.toArray(new String[values.size()]));
        preference.setApplicationEntries(infos.toArray(new ApplicationInfo[infos.size()]));
        preference.setDefaultValue(defaultValues);
    }

    /**
     * Seeding first means the key always exists after this call. The set comes straight from
     * getStringSet, so callers must not modify it.
     */
    public static Set<String> getManageAppSet(Context context) {
        initializeManageAppSet(context);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getStringSet(KEY_MANAGE_APPS, new HashSet<>());
    }

    private static void initializeManageAppSet(Context context) {
        Resources resources = context.getResources();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Both sets are copied because a set returned by getStringSet must not be modified.
        Set<String> checkInitializedApps = new HashSet<>(prefs.getStringSet(KEY_CHECK_INITIALIZED_APPS, new HashSet<>()));
        String[] manageApps = resources.getStringArray(R.array.manage_apps);
        List<String> additionalApps = Arrays.asList(resources.getStringArray(R.array.additional_apps));

        // Read before the loop, because the apply below always creates the key. A missing key
        // marks the first run, when every listed app is selected.
        boolean prefsContains = prefs.contains(KEY_MANAGE_APPS);
        Set<String> selectedApps = new HashSet<>(prefs.getStringSet(KEY_MANAGE_APPS, new HashSet<>()));

        // Example: on a first run with manage_apps [A, B] and additional_apps [B], both A and B
        // are selected and marked. If C (additional) and D (not additional) are added to the
        // resources later, C is selected and D is not, because the key now exists. Both are
        // marked, so neither is reconsidered.
        for (String app : manageApps) {
            if (checkInitializedApps.contains(app)) {
                continue;
            }

            if (additionalApps.contains(app)) {
                if (!selectedApps.contains(app)) {
                    selectedApps.add(app);
                }
            } else if (!prefsContains) {
                selectedApps.add(app);
            }

            checkInitializedApps.add(app);
        }

        // Both sets are written even when nothing changed, so the selection key exists from the
        // first call onward.
        prefs.edit()
                .putStringSet(KEY_MANAGE_APPS, selectedApps)
                .putStringSet(KEY_CHECK_INITIALIZED_APPS, checkInitializedApps)
                .apply();
    }

    public static ApplicationInfo[] getInstalledManageApps(Context context) {
        return getInstalledManageApps(context, AppConfigUtil.isMovieAppAvailable(context));
    }

    /**
     * The result keeps manage_apps order. When movie apps are unavailable, packages listed in
     * movie_apps are skipped before any lookup.
     */
    public static ApplicationInfo[] getInstalledManageApps(Context context, boolean isMovieAppAvailable) {
        PackageManager pm = context.getPackageManager();
        Resources res = context.getResources();
        String[] manageApps = res.getStringArray(R.array.manage_apps);
        // Stays null when movie apps are available, which turns the exclusion check below into a
        // no-op.
        HashSet<String> exceptions = null;
        if (!isMovieAppAvailable) {
            String[] exceptionsArray = res.getStringArray(R.array.movie_apps);
            exceptions = new HashSet<>(Arrays.asList(exceptionsArray));
        }
        List<ApplicationInfo> list = new ArrayList<>();
        for (String packageName : manageApps) {
            if (exceptions != null && exceptions.contains(packageName)) {
                continue;
            }
            try {
                PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                ApplicationInfo appInfo = pi.applicationInfo;
                // This package is only listed from versionCode 30 on
                if (!"jp.pioneer.mle.rcapp16".equals(packageName) || pi.versionCode >= 30) {
                    list.add(appInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                /* ignore */
            }
        }
        return list.toArray(new ApplicationInfo[list.size()]);
    }

    /**
     * Uses AppConfigUtil to decide movie availability, then delegates.
     */
    public static ApplicationInfo[] getSelectableManageApps(Context context, Set<MediaSourceType> excludedSourceTypes) {
        return getSelectableManageApps(context, excludedSourceTypes, AppConfigUtil.isMovieAppAvailable(context));
    }

    /**
     * Returns installed apps that are also in the stored selection. Pandora or Spotify are removed
     * when their source type is in excludedSourceTypes, and other types there have no effect.
     * excludedSourceTypes must not be null.
     */
    public static ApplicationInfo[] getSelectableManageApps(Context context, Set<MediaSourceType> excludedSourceTypes, boolean isMovieAppAvailable) {
        Set<String> removeApps = new HashSet<>();
        if (excludedSourceTypes.contains(MediaSourceType.PANDORA)) {
            removeApps.add(PACKAGE_NAME_PANDORA);
        }
        if (excludedSourceTypes.contains(MediaSourceType.SPOTIFY)) {
            removeApps.add(PACKAGE_NAME_SPOTIFY);
        }

        ApplicationInfo[] installedManageApps = ManageAppUtil.getInstalledManageApps(context, isMovieAppAvailable);
        Set<String> manageAppSet = ManageAppUtil.getManageAppSet(context);
        List<ApplicationInfo> appInfoList = new ArrayList<>();
        for (ApplicationInfo appInfo : installedManageApps) {
            // An app must pass both filters: it is not excluded by source type, and it is in the
            // stored selection.
            if (!removeApps.contains(appInfo.packageName) && manageAppSet.contains(appInfo.packageName)) {
                appInfoList.add(appInfo);
            }
        }
        return appInfoList.toArray(new ApplicationInfo[appInfoList.size()]);
    }

    public static Drawable getPandoraAppIcon(Context context) {
        return getAppIcon(context, PACKAGE_NAME_PANDORA);
    }

    public static Drawable getSpotifyAppIcon(Context context) {
        return getAppIcon(context, PACKAGE_NAME_SPOTIFY);
    }

    /**
     * Returns null when the package is not installed; otherwise returns the inset icon.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return getAppIcon(context, appInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }

    public static Drawable getAppIcon(Context context, ApplicationInfo appInfo) {
        PackageManager pm = context.getPackageManager();
        Drawable icon = appInfo.loadIcon(pm);

        // The same inset applies to all four sides and is truncated toward zero. For example, an
        // intrinsic width of 100 gives (int) 13.157895 = 13. A drawable with no intrinsic width
        // (-1) gets an inset of 0.
        int inset = (int) (INSET_WIDTH_FACTOR * icon.getIntrinsicWidth());
        return new InsetDrawable(icon, inset);
    }

}
