/*
 * Wraps android.util.Log with a per-instance tag taken from a class's simple name, plus an on/off
 * switch checked before each write.
 */
package com.example.com.lyka.utils;

import android.util.Log;

public class LogUtils {
    private final String LOG_PREFIX = "";
    private final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    /**
     * Log.isLoggable rejects tags longer than 23 characters on older Android releases, so
     * makeLogTag trims names to fit.
     */
    private final int MAX_LOG_TAG_LENGTH = 23;
    /**
     * Public and mutable for each instance, so one logger can be silenced without affecting the
     * others.
     */
    public boolean LOGGING_ENABLED = true;
    private String TAG = "";

    public LogUtils(Class mClass) {
        this.TAG = makeLogTag(mClass);
    }

    public String makeLogTag(String name) {
        // A name longer than the allowance is cut to one character under it, placed after the
        // prefix; with a 23-character allowance, a 30-character name keeps its first 22
        // characters.
        if (name.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + name.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + name;
    }

    /**
     * WARNING: Don't use this when obfuscating class names with Proguard!
     */
    public String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    /**
     * Debug and verbose output also needs Log.isLoggable to pass for the tag, and by default the
     * level is INFO, so these stay silent unless the tag's level is lowered.
     */
    public void LOGD(final String message) {
        if (LOGGING_ENABLED) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, message);
            }
        }
    }

    public void LOGD(final String message, Throwable throwable) {
        if (LOGGING_ENABLED) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, message, throwable);
            }
        }
    }

    public void LOGV(final String message) {
        if (LOGGING_ENABLED) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, message);
            }
        }
    }

    public void LOGV(final String message, Throwable throwable) {
        if (LOGGING_ENABLED) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, message, throwable);
            }
        }
    }

    public void LOGI(final String message) {
        if (LOGGING_ENABLED) {
            Log.i(TAG, message);
        }
    }

    public void LOGI(final String message, Throwable throwable) {
        if (LOGGING_ENABLED) {
            Log.i(TAG, message, throwable);
        }
    }

    public void LOGW(final String message) {
        if (LOGGING_ENABLED) {
            Log.w(TAG, message);
        }
    }

    public void LOGW(final String message, Throwable throwable) {
        if (LOGGING_ENABLED) {
            Log.w(TAG, message, throwable);
        }
    }

    public void LOGE(final String message) {
        if (LOGGING_ENABLED) {
            Log.e(TAG, message);
        }
    }

    public void LOGE(final String message, Throwable throwable) {
        if (LOGGING_ENABLED) {
            Log.e(TAG, message, throwable);
        }
    }
}
