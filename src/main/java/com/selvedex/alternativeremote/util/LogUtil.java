/*
 * Builds paths for and lists the command-monitor log files kept in the app's external files
 * directory.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    
    private static final String LOG_FILE_PREFIX = "CommandMonitor-";
    
    private static final String LOG_FILE_SUFFIX = ".log";
    
    private static final DateFormat LOG_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
    
    private Context mContext;
    
    public LogUtil(Context context) {
        mContext = context;
    }
    
    public File getLogDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, which callers must
        // handle.
        return mContext.getExternalFilesDir(null);
    }
    
    public File[] getLogFiles() {
        final File logDir = getLogDir();
        if (logDir == null) {
            return new File[0];
        }
        // Only non-empty files whose names have the log prefix and suffix are listed, so zero-byte
        // files are skipped.
        return logDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().startsWith(LOG_FILE_PREFIX) &&
                        pathname.getName().endsWith(LOG_FILE_SUFFIX) &&
                        pathname.length() > 0;
            }
        });
    }
    
    public File createLogFile() {
        // The timestamp has second precision, so two calls within one second return the same path.
        final String timeString = LOG_DATE_FORMAT.format(new Date());
        return new File(getLogDir(), LOG_FILE_PREFIX + timeString + LOG_FILE_SUFFIX);
    }
    
}
