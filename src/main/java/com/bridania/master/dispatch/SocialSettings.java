/*
 * Applies the Social section to the feature preference store. The constructor registers a string
 * parser for each sharing and account field plus one boolean flag, and applySetting routes each
 * key to a dedicated setter. The store is fetched only when isMaster is false, so in master mode
 * every key is logged as unknown and saved through AppSpecificParser. Values are cast to String
 * except the boolean flag, and applyValues catches a wrong type for each key.
 */
package com.bridania.master.dispatch;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.SocialPreferences;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.StringFieldParser;

class SocialSettings extends SettingsSection {
    protected SocialSettings() {
        registerParser("FacebookNamespace", new StringFieldParser("FacebookNamespace"));
        registerParser("FacebookScheduleIcon", new StringFieldParser("FacebookScheduleIcon"));
        registerParser("FacebookLocationIcon", new StringFieldParser("FacebookLocationIcon"));
        registerParser("FacebookLocationTitle", new StringFieldParser("FacebookLocationTitle"));
        registerParser("FacebookScheduleTitle", new StringFieldParser("FacebookScheduleTitle"));

        registerParser("FacebookUserName", new StringFieldParser("FacebookUserName"));
        registerParser("TwitterHashtag", new StringFieldParser("TwitterHashtag"));
        registerParser("InstagramUserId", new StringFieldParser("InstagramUserId"));
        registerParser("TwitterUserName", new StringFieldParser("TwitterUserName"));
        registerParser("InstagramHashtag", new StringFieldParser("InstagramHashtag"));
        registerParser("TwitterUserWidgetID", new StringFieldParser("TwitterUserWidgetID"));
        registerParser("TwitterMentionsWidgetID", new StringFieldParser("TwitterMentionsWidgetID"));
        registerParser("TwitterHashtagWidgetID", new StringFieldParser("TwitterHashtagWidgetID"));
        registerParser("GroupMeEnabled", new BooleanFieldParser("GroupMeEnabled"));
    }

    @Override
    protected void applySetting(String key, Object value, boolean isMaster) {
        // Null in master mode, and every branch checks it.
        SocialPreferences featurePrefs = null;
        if (!isMaster) {
            featurePrefs = PreferenceProvider.getFeaturePrefs();
        }

        // Keys map to setters through these branches, not by matching names. For example,
        // FacebookNamespace is stored through setFacebookShareAppNamespace.
        if ("FacebookNamespace".equals(key) && featurePrefs != null) {
            featurePrefs.setFacebookShareAppNamespace((String) value);
        } else if ("FacebookScheduleIcon".equals(key) && featurePrefs != null) {
            featurePrefs.setFacebookShareLocationImageUrl((String) value);
        } else if ("FacebookLocationIcon".equals(key) && featurePrefs != null) {
            featurePrefs.setFacebookShareScheduleImageUrl((String) value);
        } else if ("FacebookLocationTitle".equals(key) && featurePrefs != null) {
            featurePrefs.setFacebookLinkName((String) value);
        } else if ("FacebookScheduleTitle".equals(key) && featurePrefs != null) {
            featurePrefs.setFacebookCaption((String) value);
        } else if ("FacebookUserName".equals(key) && featurePrefs != null) {
            featurePrefs.setFacebookName((String) value);
        } else if ("TwitterHashtag".equals(key) && featurePrefs != null) {
            featurePrefs.setTwitterHashtag((String) value);
        } else if ("InstagramUserId".equals(key) && featurePrefs != null) {
            // Stored only when the text is non-empty and parses to a non-zero int: "0" and "" are
            // skipped, while "12345" is stored as given. Non-numeric text, or a number outside int
            // range such as "3000000000", throws NumberFormatException, which applyValues does not
            // catch.
            if (value != null && !"".equalsIgnoreCase((String) value) && Integer.parseInt((String) value) != 0) {
                featurePrefs.setInstagramId((String) value);
            }
        } else if ("TwitterUserName".equals(key) && featurePrefs != null) {
            featurePrefs.setTwitterAtName((String) value);
        } else if ("InstagramHashtag".equals(key) && featurePrefs != null) {
            featurePrefs.setInstagramHashtag((String) value);
        } else if ("TwitterUserWidgetID".equals(key) && featurePrefs != null) {
            featurePrefs.setGroupMeId((String) value);
        } else if ("TwitterMentionsWidgetID".equals(key) && featurePrefs != null) {
            featurePrefs.setTwitterMentionsId((String) value);
        } else if ("TwitterHashtagWidgetID".equals(key) && featurePrefs != null) {
            featurePrefs.setGroupMeToken((String) value);
        } else if ("GroupMeEnabled".equals(key) && featurePrefs != null) {
            // The only boolean key here, matching its registered BooleanFieldParser.
            featurePrefs.setGroupMeEnabled((Boolean) value);
        } else {
            Log.d(DispatchHub.TAG, "Unknown social key: " + key);
            // Every key reaches this branch in master mode.
            AppSpecificParser.storeAppSpecific(key, value);
        }

    }
}
