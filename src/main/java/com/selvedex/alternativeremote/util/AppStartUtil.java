package com.selvedex.alternativeremote.util;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens another app from its package name.
 */
public class AppStartUtil {

    private AppStartUtil() {
    }

    /**
     * Returns the app's launcher intent. For a package without one (not installed, or no launcher
     * activity) it returns a launcher intent restricted to the package, which startActivity then
     * rejects with ActivityNotFoundException; the callers report that failure to the user.
     */
    public static Intent createStartIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
        }
        return intent;
    }
}
