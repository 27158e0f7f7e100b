/*
 * Keeps a third-party key, a secret and the last photo URI in one indexed store. Each accessor is
 * synchronized on the instance, so calls on the same object run one at a time. Whether the store
 * counts as configured depends only on the stored key.
 */
package com.bridania.master.device;

import android.content.Context;

public class ThirdPartyPreferences extends IndexedPreferences {

    private final String prefKey000 = "TP_PREF_000";
    private final String prefKey001 = "TP_PREF_001";
    private final String prefKey002 = "TP_PREF_002";
    private final String prefKey003 = "TP_PREF_003";
    private final String prefKey004 = "TP_PREF_004";
    private final String prefKey005 = "TP_PREF_005";
    private final String prefKey006 = "TP_PREF_006";
    private final String prefKey007 = "TP_PREF_007";
    private final String prefKey008 = "TP_PREF_008";
    private final String prefKey009 = "TP_PREF_009";
    private final String prefKey010 = "TP_PREF_010";
    private final String prefKey011 = "TP_PREF_011";
    private final String prefKey012 = "TP_PREF_012";
    private final String prefKey013 = "TP_PREF_013";
    private final String prefKey014 = "TP_PREF_014";
    private final String prefKey015 = "TP_PREF_015";
    private final String prefKey016 = "TP_PREF_016";
    private final String prefKey017 = "TP_PREF_017";
    private final String prefKey018 = "TP_PREF_018";
    private final String prefKey022 = "TP_PREF_022";
    private final String prefKey023 = "TP_PREF_023";
    private final String prefKey024 = "TP_PREF_024";
    private final String prefKey025 = "TP_PREF_025";
    private final String prefKey026 = "TP_PREF_026";
    private final String prefKey027 = "TP_PREF_027";
    private final String prefKey028 = "TP_PREF_028";
    private final String prefKey029 = "TP_PREF_029";
    private final String prefKey030 = "TP_PREF_030";

    ThirdPartyPreferences(Context context, int index) {
        // The store is named "ThirdPartyPreferences_" plus the index, so each index keeps separate
        // values.
        super(context, ThirdPartyPreferences.class.getSimpleName(), index);
    }

    /**
     * Third-party key storage
     */
    public synchronized boolean isConfigured() {
        // An absent key reads as "", so a store that was never written reports false.
        return !getStoredKey().equals("");
    }

    public synchronized String getStoredKey() {
        return getString2(prefKey000, "");
    }

    /**
     * The secret goes under a different key from the one getStoredKey reads, so storing it does
     * not change isConfigured.
     */
    public synchronized void setStoredSecret(String secret) {
        putString(prefKey029, secret);
    }

    public synchronized void setLastPhotoUri(String uri) {
        // The URI is kept as a plain string, with no parsing or check here.
        putString(prefKey030, uri);
    }

}
