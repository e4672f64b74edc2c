package com.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.common.base.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper for Android {@link SharedPreferences} instances, cached per file name
 * through soft references.
 */
@SuppressWarnings("unused")
public class SharedPrefs {

    /**
     * Soft references let the cached instances be reclaimed under memory pressure. getNamed
     * reloads a name whose entry has been cleared.
     */
    private static Map<String, SoftReference<SharedPreferences>> sharedPrefsCache = new HashMap<>();

    /**
     * {@link SharedPreferences} instance being wrapped.
     */
    private SharedPreferences prefs;

    /**
     * @param prefs {@link SharedPreferences} to wrap.
     */
    private SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Returns a new wrapper on every call. Only the underlying SharedPreferences comes from the
     * cache.
     */
    public static SharedPrefs getNamed(String name) {
        SharedPreferences sharedPreferences = null;
        if (sharedPrefsCache.containsKey(name)) {
            // A key can be present while its referent has already been cleared. That yields null
            // here and falls through to the reload below.
            sharedPreferences = sharedPrefsCache.get(name).get();
        }
        if (sharedPreferences == null) {
            sharedPreferences = BaseApplication.getInstance()
                    .getSharedPreferences(name, Context.MODE_PRIVATE);
            // Replaces any cleared entry for the same name.
            sharedPrefsCache.put(name, new SoftReference<>(sharedPreferences));
        }
        return new SharedPrefs(sharedPreferences);
    }

    /**
     * @return underlying {@link SharedPreferences} instance.
     */
    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    /**
     * @see SharedPreferences#edit()
     * @return editor of the underlying {@link SharedPreferences}
     */
    public SharedPreferences.Editor edit() {
        return this.prefs.edit();
    }

    /**
     * Sets a boolean preference value written back to disk synchronously.
     *
     * @param key
     *            used to store {@link Boolean}.
     * @param value
     *            {@link Boolean} to store.
     * @return whether the commit succeeded
     */
    public boolean putBooleanCommit(final String key, final boolean value) {
        // commit() blocks until the write finishes and returns false if it fails.
        return edit().putBoolean(key, value).commit();
    }

    /**
     * Sets a preference value written back to disk asynchronously.
     *
     * @param key
     *            used to store {@link Boolean}.
     * @param value
     *            {@link Boolean} to store.
     */
    public void putBoolean2(final String key, final boolean value) {
        // apply() returns at once and writes in the background, with no result for the caller.
        edit().putBoolean(key, value).apply();
    }

    /**
     * Remove keys from {@link SharedPreferences}, written back asynchronously.
     *
     * @param keys
     *            to remove
     */
    public void removeKeys(final String... keys) {
        // A null or empty key list does nothing and creates no editor.
        if (keys != null && keys.length > 0) {
            final SharedPreferences.Editor edit = edit();
            for (String key : keys) {
                edit.remove(key);
            }
            edit.apply();
        }
    }

    /**
     * Remove keys from {@link SharedPreferences}, written back synchronously.
     *
     * @param keys
     *            to remove
     */
    public void removeKeysCommit(final String... keys) {
        if (keys != null && keys.length > 0) {
            final SharedPreferences.Editor edit = edit();
            for (String key : keys) {
                edit.remove(key);
            }
            // The commit result is ignored, so a failed write is not reported.
            edit.commit();
        }
    }

    /**
     * Sets an int preference value written back to disk synchronously.
     *
     * @param key
     *            used to store the int.
     * @param value
     *            int to store.
     * @return whether the commit succeeded
     */
    public boolean putIntCommit(final String key, final int value) {
        return edit().putInt(key, value).commit();
    }

    /**
     * Sets an int preference value written back to disk asynchronously.
     *
     * @param key
     *            used to store the int.
     * @param value
     *            int to store.
     */
    public void putInt2(final String key, final int value) {
        edit().putInt(key, value).apply();
    }

    /**
     * Sets a long preference value written back to disk synchronously.
     *
     * @param key
     *            used to store the long.
     * @param value
     *            long to store.
     * @return whether the commit succeeded
     */
    public boolean putLongCommit(final String key, final long value) {
        return edit().putLong(key, value).commit();
    }

    /**
     * Sets a long preference value written back to disk asynchronously.
     *
     * @param key
     *            used to store the long.
     * @param value
     *            long to store.
     */
    public void putLong2(final String key, final long value) {
        edit().putLong(key, value).apply();
    }

    /**
     * Sets a float preference value written back to disk synchronously.
     *
     * @param key
     *            used to store the float.
     * @param value
     *            float to store.
     * @return whether the commit succeeded
     */
    public boolean putFloatCommit(final String key, final float value) {
        return edit().putFloat(key, value).commit();
    }

    /**
     * Sets a float preference value written back to disk asynchronously.
     *
     * @param key
     *            used to store the float.
     * @param value
     *            float to store.
     */
    public void putFloat2(final String key, final float value) {
        edit().putFloat(key, value).apply();
    }

    /**
     * Sets a string preference value written back to disk synchronously.
     *
     * @param key
     *            used to store {@link String}.
     * @param value
     *            {@link String} to store.
     * @return whether the commit succeeded
     */
    public boolean putStringCommit(final String key, final String value) {
        return edit().putString(key, value).commit();
    }

    /**
     * Sets a string preference value written back to disk asynchronously.
     *
     * @param key
     *            used to store {@link String}.
     * @param value
     *            {@link String} to store.
     */
    public void putString2(final String key, final String value) {
        edit().putString(key, value).apply();
    }

    /**
     * Increments an integer value in {@link SharedPreferences} by 1.
     *
     * @param key
     *            to store value.
     */
    public void incrementInt(final String key) {
        // The read and the write are separate steps, so two concurrent increments can store the
        // same value. A missing key counts as 0, so the first call stores 1.
        putInt2(key, getInt(key, 0) + 1);
    }

    /**
     * @return long or -1
     */
    public long getLong(final String key) {
        // -1 is the fallback when the key is absent, so a stored -1 cannot be told apart from a
        // missing key.
        return prefs.getLong(key, -1);
    }

    /**
     * @return String or default
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // Falls back to -1 when the key is absent, the same as getLong(key).
        return prefs.getInt(key, -1);
    }

    /**
     * @return float or -1
     */
    public float getFloat(final String key) {
        return prefs.getFloat(key, -1);
    }

    /**
     * @return long or default
     */
    public long getLong(final String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * @return String or null
     */
    public String getString(final String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(final String key) {
        // Falls back to false when the key is absent.
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(final String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public int getIntOr(String key, int defValue) {
        return getInt(key, defValue);
    }

    public String getStringOr(String key, String defValue) {
        return getString(key, defValue);
    }

    public boolean getBooleanOr(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        putInt2(key, value);
    }

    public void putLong(String key, long value) {
        putLong2(key, value);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    /**
     * Clears all {@link SharedPreferences}.
     */
    public void clearAll() {
        // Removes every key in this file synchronously. The commit result is discarded.
        edit().clear().commit();
    }

    /**
     * @return instance of {@link SharedPreferences} with file name, opened in multi-process mode
     */
    public static SharedPreferences getRawPrefs(String fileName) {
        // Goes straight to the context each time and bypasses sharedPrefsCache.
        final Context context = BaseApplication.getInstance();
        return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
    }
}
