/*
 * Wraps one private SharedPreferences file, choosing the typed put or get call from the runtime
 * class of the value or of the default; writes are applied asynchronously.
 */
package com.seldano.cardmade.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Key-value storage in a SharedPreferences file; values keep their type (String, Integer,
 * Boolean, Float, Long).
 */
public class SharedPreferencesUtil {

    /**
     * Default file name used by the one-argument constructor.
     */
    private static final String FILE_NAME = "share_data";

    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        this(context, FILE_NAME);
    }

    public SharedPreferencesUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Values that are not Integer, Boolean, Float or Long are stored as String.valueOf(object): a
     * Double 1.5 becomes "1.5" and null becomes "null".
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * The default's class picks the getter, so it must match the type stored under key; any
     * default not of the four boxed types must be a String or null, or the cast fails.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * True for a key of any stored type.
     */
    public boolean contain(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }
}
