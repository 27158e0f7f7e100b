/*
 * Every public method forwards to one of the two get overloads: the first returns the stored value
 * cast to the default's type, the second looks the value up with a null default and converts a
 * parcelled array to the asked array type.
 */
package com.bridania.master.util;

import android.os.Bundle;

import java.util.Arrays;

/**
 * Reads a value from Intent extras or Fragment arguments: the first of the bundles that holds the
 * key gives it, else the default (or null). Callers use the two forms under several names.
 */
public class BundleUtils {

    /**
     * The cast is unchecked, so a stored value of another type is not caught here; it fails with
     * ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue, Bundle... bundles) {
        // Bundles are tried in the order passed, and null ones are skipped. For get("id", 5,
        // extras, args) with "id" only in args as 7, the result is 7. A key stored with a null
        // value is found and returns null, not the default.
        for (Bundle bundle : bundles) {
            if (bundle != null && bundle.containsKey(key)) {
                return (T) bundle.get(key);
            }
        }
        return defaultValue;
    }

    /**
     * A parcelled array comes back as Parcelable[] and is copied into an array of the asked type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Class<T> type, Bundle... bundles) {
        // The cast to Object picks the default-value overload, since a bare null would fit both;
        // an absent key therefore gives null.
        Object value = get(key, (Object) null, bundles);
        // Only an Object array not already of the asked type is copied: a Parcelable[] of Uri
        // values asked as Uri[].class becomes a Uri[]. An element not of the component type makes
        // the copy throw ArrayStoreException.
        if (type != null && type.isArray() && value instanceof Object[] && !type.isInstance(value)) {
            value = Arrays.copyOf((Object[]) value, ((Object[]) value).length, (Class<? extends Object[]>) type);
        }
        return (T) value;
    }

    public static <T> T getValue(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getValue(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getExtra(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getExtra(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getArgument(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getArgument(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getOrDefault(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getValueOrDefault(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getWithDefault(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    /**
     * getBoolean, getLong and getString convert nothing; T comes from the default passed.
     */
    public static <T> T getBoolean(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getBooleanArgument(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getLong(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T getString(String key, T defaultValue, Bundle... bundles) {
        return get(key, defaultValue, bundles);
    }

    public static <T> T findValue(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getAs(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getArray(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getObject(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getParcelable(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T getValueOfType(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }

    public static <T> T requireExtra(String key, Class<T> type, Bundle... bundles) {
        return get(key, type, bundles);
    }
}
