/*
 * One process-wide instance. init installs it as the default uncaught-exception handler, and each
 * crash is logged under its tag before being passed on to whatever handler was the default
 * earlier.
 */
package com.dormefen.fireol.baidu;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught crash with its stack trace, then hands it on to the handler that was the
 * default before init.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself means a second init cannot chain the handler to itself, which would make
        // a crash recurse without end.
        if (current != this) {
            mDefaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "crash in thread " + thread.getName(), ex);
        // With no earlier default handler, logging is all that happens to the crash.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
