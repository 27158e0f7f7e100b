/*
 * Holds the social-network settings of one indexed store, one instance per index. Most getters
 * read a value stored here and fall back to a resource value when none is stored, so resources act
 * as defaults that a later set call overrides. Some values come only from resources or flags. The
 * Twitter credentials and tokens are read from and written to the main preferences through
 * PreferenceProvider, not this store. Setters return nothing, so a failed commit is only logged.
 */
package com.bridania.master.device;

import android.content.Context;
import android.text.TextUtils;

import com.bridania.master.FeatureFlagIds;
import com.bridania.master.ResourceIds2;
import com.facebook.Session;

public class SocialPreferences extends IndexedPreferences {

    SocialPreferences(Context context, int index) {
        // With index 2 the store is named "SocialPreferences_2", so each index keeps its own
        // values.
        super(context, SocialPreferences.class.getSimpleName(), index);
    }

    /**
     * Instagram login
     */
    public String getInstagramName() {
        // Read only from resources; no setter in this class stores a name.
        return getResourceString(ResourceIds2.SP_INSTAGRAM_NAME);
    }

    private final static String instagramIdPref = "SP_PREF_008";
    public void setInstagramId(String id) {
        putString(instagramIdPref, id);
    }

    public String getInstagramId() {
        // The resource string is the default: it is returned until setInstagramId stores a value.
        return getString2(instagramIdPref, getResourceString(ResourceIds2.SP_KEYS_INSTAGRAM_ID));
    }

    public String getInstagramToken() {
        return getResourceString(ResourceIds2.SP_KEYS_INSTAGRAM_TOKEN);
    }

    public String getInstagramUrl() {
        // The URL is built from the main preferences' app id, so it follows that id and not this
        // store's index.
        return "http://assets.cdn.example/festapp/" + PreferenceProvider.getMainPrefs().getAppId() + "/instagram.json";
    }

    /**
     * Twitter login
     */

    private final static String twitterHashtagPref = "SP_PREF_004";
    public void setTwitterHashtag(String tag) {
        // The tag is saved without its leading '#', so "#fest" is stored as "fest".
        putString(twitterHashtagPref, stripHash(tag));
    }
    public String getTwitterHashtag() {
        return getString2(twitterHashtagPref, getResourceString(ResourceIds2.SP_TWITTER_HASH));
    }

    private final static String twitterShowAtNamePref = "SP_PREF_020";
    public Boolean getTwitterShowAtName() {
        // The resource flag supplies the default, which a value stored under this key overrides;
        // the result is returned boxed.
        Boolean defaultValue = getResourceBoolean(FeatureFlagIds.SP_SOCIAL_TWITTER_SHOW_AT_NAME);
        return getBoolean2(twitterShowAtNamePref, defaultValue);
    }

    private final static String twitterAtNamePref = "SP_PREF_003";
    public void setTwitterAtName(String name) {
        putString(twitterAtNamePref, name);
    }
    public String getTwitterAtName() {
        return getString2(twitterAtNamePref, getResourceString(ResourceIds2.SP_TWITTER_AT_NAME));
    }

    public String getTwitterCallbackUrl() {
        return getResourceString(ResourceIds2.SP_TWITTER_CALLBACK_URL);
    }

    public String getTwitterConsumerKey() {
        // The consumer key and secret, the session and the tokens below all go through the main
        // preferences, so they are the same for every index.
        return PreferenceProvider.getMainPrefs().getTwitterConsumerKey();
    }
    public String getTwitterConsumerSecret() {
        return PreferenceProvider.getMainPrefs().getTwitterConsumerSecret();
    }
    public app.twitter.TwitterClient getTwitterSession() {
        return PreferenceProvider.getMainPrefs().getTwitterSession();
    }

    public void setTwitterTokens(String[] tokens) {
        PreferenceProvider.getMainPrefs().setTwitterTokens(tokens);
    }

    public boolean hasTwitterTokens() {
        // True as soon as the main prefs hold tokens.
        return PreferenceProvider.getMainPrefs().hasTwitterTokens();
    }
    public void clearTwitterTokens() {
        PreferenceProvider.getMainPrefs().clearTwitterTokens();
    }

    /**
     * Facebook login
     */

    public boolean isFacebookSessionOpen() {
        Session session = Session.getActiveSession();
        // When there is no active session, it counts as not open.
        return session != null ? session.isOpened() : false;
    }

    public boolean isFacebookCustomButtonEnabled() {
        return getResourceBoolean(FeatureFlagIds.SP_FACEBOOK_CUSTOM_BTN_ENABLED);
    }

    private final static String facebookNamePref = "SP_PREF_007";
    public void setFacebookName(String value) {
        putString(facebookNamePref, value);
    }

    public String getFacebookName() {
        return getString2(facebookNamePref, getResourceString(ResourceIds2.SP_FACEBOOK_NAME));
    }

    private final static String facebookAppIdPref = "SP_PREF_015";
    public void setFacebookAppId(String value) {
        putString(facebookAppIdPref, value);
    }

    public String getFacebookAppId() {

        // "0" marks an unset id: a missing key and a stored "0" both lead to the resource id, and
        // any other stored string is returned as it is.
        String facebookId = getString2(facebookAppIdPref, "0");

        if (facebookId.equals("0")) {
            return getResourceString(ResourceIds2.facebook_app_id);
        } else {
            return facebookId;
        }
    }

    private final static String facebookPageNamePref = "SP_PREF_016";
    public void setFacebookPageId(String value) {
        putString(facebookPageNamePref, value);
    }
    public String getFacebookPageId() {
        // Unlike most getters here, this one has no resource default, so callers get null until a
        // page id is stored; the mentions id, GroupMe token and GroupMe id below behave the same
        // way.
        return getString2(facebookPageNamePref, null);
    }

    private final static String facebookLinkNamePref = "SP_PREF_013";
    public void setFacebookLinkName(String value) {
        putString(facebookLinkNamePref, value);
    }

    private final static String facebookCaptionPref = "SP_PREF_014";
    public void setFacebookCaption(String value) {
        putString(facebookCaptionPref, value);
    }

    private final static String facebookShareLocationImageUrlPref = "SP_PREF_011";
    public void setFacebookShareLocationImageUrl(String value) {
        putString(facebookShareLocationImageUrlPref, value);
    }
    public String getFacebookShareLocationImageUrl() {
        return getString2(facebookShareLocationImageUrlPref,
                getResourceString(ResourceIds2.SP_FACEBOOK_SHARE_LOCATION_IMAGE_URL));
    }

    private final static String facebookShareScheduleImageUrlPref = "SP_PREF_012";
    public void setFacebookShareScheduleImageUrl(String value) {
        putString(facebookShareScheduleImageUrlPref, value);
    }
    public String getFacebookShareScheduleImageUrl() {
        return getString2(facebookShareScheduleImageUrlPref,
                getResourceString(ResourceIds2.SP_FACEBOOK_SHARE_SCHEDULE_IMAGE_URL));
    }

    private final static String facebookShareAppNamespacePref = "SP_PREF_010";
    public void setFacebookShareAppNamespace(String value) {
        putString(facebookShareAppNamespacePref, value);
    }
    public String getFacebookShareAppNamespace() {
        return getString2(facebookShareAppNamespacePref,
                getResourceString(ResourceIds2.SP_FACEBOOK_SHARE_APP_NAMESPACE));
    }

    /**
     * Twitter Wall
     */

    private final static String twitterMentionsIdPref = "SP_PREF_006";
    public void setTwitterMentionsId(String mentionsId) {
        putString(twitterMentionsIdPref, mentionsId);
    }
    public String getTwitterMentionsId() {
        return getString2(twitterMentionsIdPref, null);
    }

    /**
     * GroupMe Wall
     */

    private final static String groupMeTokenPref = "SP_PREF_019";
    public void setGroupMeToken(String token) {
        putString(groupMeTokenPref, token);
    }
    public String getGroupMeToken() {
        return getString2(groupMeTokenPref, null);
    }

    private final static String instagramHashtagPref = "SP_PREF_009";
    public void setInstagramHashtag(String hashtag) {
        // Stored without its leading '#', like the Twitter hashtag.
        putString(instagramHashtagPref, stripHash(hashtag));
    }
    public String getInstagramHashtag() {
        return getString2(instagramHashtagPref, getResourceString(ResourceIds2.SP_TWITTER_HASH));
    }

    private final static String groupMeIdPref = "SP_PREF_005";
    public void setGroupMeId(String groupId) {
        putString(groupMeIdPref, groupId);
    }
    public String getGroupMeId() {
        return getString2(groupMeIdPref, null);
    }

    private final static String groupMeEnabledPref = "SP_PREF_018";
    public void setGroupMeEnabled(boolean isOn) {
        putBoolean(groupMeEnabledPref, isOn);
    }
    public boolean isGroupMeEnabled() {
        // A stored value wins over the resource flag, so setGroupMeEnabled overrides the default
        // for this index.
        return getBoolean2(groupMeEnabledPref, getResourceBoolean(FeatureFlagIds.SP_GROUP_ME_ENABLED));
    }

    /**
     * Mass Relevance Wall
     */

    public boolean isMassRelevanceEnabled() {
        // Read straight from a resource flag, with no stored override.
        return getResourceBoolean(FeatureFlagIds.SP_MASS_RELEVANCE_ENABLED);
    }
    public String getMassRelevanceUrl() {
        return getResourceString(ResourceIds2.SP_MASS_RELEVANCE_URL);
    }

    /**
     * Utilities
     */

    private String stripHash(String tag) {
        // Only one leading '#' is removed, so "##a" becomes "#a"; null and "" are returned
        // unchanged because isEmpty is checked first.
        if (!TextUtils.isEmpty(tag) && tag.startsWith("#")) {
            return tag.substring(1);
        }

        return tag;
    }

}
