/*
 * Stores key-value settings in one private SharedPreferences file named "jiaoji", looked up
 * through the application context on every call. Primitive getters fall back to the default the
 * caller passes. Beans go through Java serialization and Base64 so they fit in a string entry.
 * Every write uses apply, so it is saved in the background.
 */
package com.app.jiaoji.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.app.jiaoji.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings in one SharedPreferences file. Beans are stored Java-serialized, Base64 encoded.
 */
public class SpUtils {

    /**
     * Fetched on each call rather than held in a field, so it needs the App context to be ready
     * before first use.
     */
    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences("jiaoji", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply returns before the disk write; a read right after already sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * The bean saved by {@link #putBean}, or null when absent or unreadable.
     */
    public static Object getBean(String key) {
        // The null default tells an absent key apart from a stored value.
        String str = sp().getString(key, null);
        if (str == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves a Serializable bean; null removes the key.
     */
    public static void putBean(String key, Object bean) {
        // Saving null deletes the entry, so a later getBean returns null.
        if (bean == null) {
            clearSp(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            // Closing flushes the object stream, so the bytes read next hold the whole bean.
            out.close();
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // Unlike reads, a bean that can't be serialized fails loudly, with the key as the
            // message.
            throw new IllegalArgumentException(key, e);
        }
    }

    public static void clearSp(String key) {
        sp().edit().remove(key).apply();
    }
}
