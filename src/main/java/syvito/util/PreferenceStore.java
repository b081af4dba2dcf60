/*
 * Stores settings as strings in one named SharedPreferences file, writing longs and booleans as
 * text and parsing them back on read. A static name-keyed cache of weak references lets stores
 * with the same name share one SharedPreferences while the cached pair is still reachable. The
 * cached pair always carries a null editor, so each store creates its own editor on its first
 * write. When no preferences can be opened, reads return their defaults and writes return false.
 */
package syvito.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PreferenceStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;
    /**
     * Weak references let a cached pair be collected; openPreferences removes a cleared entry and
     * builds a new one.
     */
    public static HashMap<String, WeakReference<Pair<SharedPreferences, SharedPreferences.Editor>>> cache = new HashMap<>();

    public PreferenceStore(@NonNull Context context) {
        this(context, "SPSettings");
    }

    public PreferenceStore(@NonNull Context context, @NonNull String sharedPreferencesName) {
        Pair<SharedPreferences, SharedPreferences.Editor> pair = openPreferences(context, sharedPreferencesName);
        // A null pair or null preferences leave both fields null, which every read and write
        // treats as unavailable.
        if (pair == null) {
            SdkLog.error("Settings", sharedPreferencesName + "'s SharedPreferences is null!");
            return;
        }
        this.preferences = (SharedPreferences) pair.first;
        if (this.preferences == null) {
            SdkLog.error("Settings", sharedPreferencesName + "'s SharedPreferences is null!");
            return;
        }
        this.editor = (SharedPreferences.Editor) pair.second;
    }

    /**
     * Synchronized on the class and then on cache, so lookup, removal and insert happen as one
     * step; mode 0 is Context.MODE_PRIVATE.
     */
    public static synchronized Pair<SharedPreferences, SharedPreferences.Editor> openPreferences(Context context, String sharedPreferencesName) {
        if (context == null) {
            return null;
        }
        synchronized (cache) {
            WeakReference<Pair<SharedPreferences, SharedPreferences.Editor>> weak = cache.get(sharedPreferencesName);
            if (weak != null) {
                Pair<SharedPreferences, SharedPreferences.Editor> pair = weak.get();
                if (pair != null) {
                    return pair;
                }
            }
            // Reached when there is no entry or the weak reference was cleared; removing first
            // keeps a stale entry from staying behind if getSharedPreferences returns null.
            cache.remove(sharedPreferencesName);
            SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, 0);
            if (sharedPreferences == null) {
                return null;
            }
            // The editor slot is left null here, and putString creates one when first needed.
            Pair<SharedPreferences, SharedPreferences.Editor> pair2 = new Pair<>(sharedPreferences, null);
            cache.put(sharedPreferencesName, new WeakReference<>(pair2));
            return pair2;
        }
    }

    public boolean putString(@NonNull String key, @Nullable String value) {
        return putString(key, value, true);
    }

    public boolean putLong(@NonNull String key, long value) {
        return putLong(key, value, true);
    }

    /**
     * Longs are stored as decimal text by putLong: "42" yields 42, while text like "abc" logs the
     * parse error and yields defaultValue, as does a missing key.
     */
    public long getLong(@NonNull String key, long defaultValue) {
        String value = getString(key, null);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                SdkLog.error("Settings", "getInt e = " + e.toString());
            }
        }
        return defaultValue;
    }

    @Nullable
    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    /**
     * A key holding a non-String value makes SharedPreferences throw ClassCastException, which is
     * logged and turned into defaultValue.
     */
    @Nullable
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            try {
                return sharedPreferences.getString(key, defaultValue);
            } catch (ClassCastException e) {
                SdkLog.error("Settings", "get e = " + e.toString());
            }
        }
        return defaultValue;
    }

    public boolean putString(@NonNull String key, @Nullable String value, boolean apply) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            String oldValue = sharedPreferences.getString(key, "");
            // An existing equal value skips the write and reports success; contains is needed
            // because a missing key also reads back as "". A null value never matches, so it is
            // always written.
            if (this.preferences.contains(key) && oldValue.equals(value)) {
                return true;
            }
        }
        // The editor is created once and kept, so changes staged by calls with apply false stay in
        // it until a later call commits.
        if (this.editor == null && this.preferences != null) {
            this.editor = this.preferences.edit();
        }
        if (this.editor != null) {
            this.editor.putString(key, value);
            if (apply) {
                // commit writes synchronously and returns whether it succeeded; with apply false
                // the change is only staged and false is returned.
                return this.editor.commit();
            }
            return false;
        }
        return false;
    }

    public boolean putLong(@NonNull String key, long value, boolean apply) {
        return putString(key, Long.toString(value), apply);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        String value = getString(key, null);
        if (value != null) {
            try {
                // Boolean.valueOf gives true only for "true" in any letter case, so a stored "yes"
                // returns false rather than defaultValue; only a missing or unreadable key returns
                // defaultValue.
                return Boolean.valueOf(value);
            } catch (Exception e) {
                SdkLog.error("Settings", "getBoolean e = " + e.toString());
            }
        }
        return defaultValue;
    }
}
