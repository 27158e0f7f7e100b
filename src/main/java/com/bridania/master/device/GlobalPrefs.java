/*
 * Holds app-wide settings and configured values in one preferences store, read through two kinds
 * of getters. Some read only build configuration through getResourceBoolean, getResourceInteger
 * and getResourceString. Others read a stored key and fall back to that configuration or to a
 * literal default, so a setter's write overrides the build value. Some values are chained:
 * getStoredAppId falls back through resolveDefaultAppId to getAppMode and getAppId, and
 * getServerUrl picks a URL from getServerMode. Enum settings decode configured integers through
 * each enum's fromValue, which throws on an unknown code.
 */
package com.bridania.master.device;

import android.content.Context;

import com.bridania.master.FeatureFlagIds;
import com.bridania.master.IntegerIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.social.InstagramCredentials;
import com.bridania.master.util.AppContext;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.Serializer;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * This preferences file contains app-wide settings and configured values.
 */
public class GlobalPrefs extends BasePreferences {

    /**
     * Package-private, so only code in com.bridania.master.device can construct it directly.
     */
    GlobalPrefs(Context context) {
        super(context, GlobalPrefs.class.getSimpleName());
    }

    public String getUdid() {
        // The id is created lazily on the first call and then persisted, so later calls return the
        // same stored value.
        if (!hasPref("GP_PREF_001")) {
            SecureRandom random = new SecureRandom();
            // BigInteger(256, random) is uniform over 0 to 2^256 - 1, so the decimal string has at
            // most 78 digits.
            putString("GP_PREF_001", new BigInteger(256, random).toString());
        }
        // The literal fallback appears only if the write above did not persist.
        return getString2("GP_PREF_001", "android_udid_notfound");
    }

    /**
     * Method for persisting the current app id to global preferences.
     *
     * @param app_id The id of the app that is configured
     * @return true on success
     */
    public boolean setStoredAppId(int app_id) {
        // Returns putInt's success flag; once stored, this id replaces the mode-based default in
        // getStoredAppId.
        return putInt("GP_PREF_002", app_id);
    }

    /**
     * Method for getting the id of the currently configured app.
     *
     * @return the id of the currently configured app
     */
    public int getStoredAppId() {
        // The default argument is computed on every call, so getAppMode runs even when an id is
        // stored, and an unknown GP_APP_MODE code throws here either way.
        return getInt("GP_PREF_002", resolveDefaultAppId());
    }

    private int resolveDefaultAppId() {
        // the default app id depends on the app mode
        switch (getAppMode()) {
            // FEST_APP and FEST_TOUR fall back to the configured GP_APP_ID, while FEST_PROMOTER
            // reaches default and gets -999 until setStoredAppId stores an id.
            case FEST_APP:
            case FEST_TOUR:
                return getAppId();
            default:
                return -999;
        }
    }

    /**
     * The map, tickets, news and tickets-option toggles in this group all default to true until a
     * setter stores false.
     */
    public boolean isMapEnabled() {
        return getBoolean2("GP_PREF_016", true);
    }

    public void setMapEnabled(boolean enabled) {
        putBoolean("GP_PREF_016", enabled);
    }

    public boolean isTicketsEnabled() {
        return getBoolean2("GP_PREF_017", true);
    }

    public void setTicketsEnabled(boolean enabled) {
        putBoolean("GP_PREF_017", enabled);
    }

    public boolean isNewsEnabled() {
        return getBoolean2("GP_PREF_015", true);
    }

    public void setNewsEnabled(boolean enabled) {
        putBoolean("GP_PREF_015", enabled);
    }

    public boolean isTicketsOptionEnabled() {
        return getBoolean2("GP_PREF_020", true);
    }

    public void setTicketsOptionEnabled(boolean enabled) {
        putBoolean("GP_PREF_020", enabled);
    }

    public boolean isActionBarFadeEnabled() {
        // A stored GP_PREF_021 value wins; otherwise the configured fade flag applies.
        return getBoolean2("GP_PREF_021", getResourceBoolean(FeatureFlagIds.GP_PROFILE_ACTIONBAR_FADE_ENABLED));
    }

    public int getLaunchCount() {
        // 0 when nothing is stored.
        return getInt("GP_PREF_003", 0);
    }

    public void incrementLaunchCount() {
        // Starts from 0 when unset, so the first call stores 1.
        putInt("GP_PREF_003", getInt("GP_PREF_003", 0) + 1);
    }

    public long getLastLaunchTime() {
        // With nothing stored, this returns the current time, so the time elapsed since the last
        // launch reads as about zero until setLastLaunchTime is called.
        return getLong("GP_PREF_004", System.currentTimeMillis());
    }

    public void setLastLaunchTime(long time) {
        putLong("GP_PREF_004", time);
    }

    public void resetLaunchCount() {
        // Stores 0 rather than removing the key; getLaunchCount returns 0 in both cases.
        putInt("GP_PREF_003", 0);
    }

    public String getFestivalName() {
        return getResourceString(ResourceIds2.GP_FESTIVAL_NAME);
    }

    public String getSocialKey() {
        // Both this and getSocialSecret return null when unset, whereas hasSocialCredentials also
        // treats an empty stored string as unset.
        return getString2("GP_PREF_008", null);
    }

    public String getSocialSecret() {
        return getString2("GP_PREF_009", null);
    }

    public void setSocialCredentials(String key, String secret) {
        // The key and secret are two separate writes, and neither is checked for null or empty.
        putString("GP_PREF_008", key);
        putString("GP_PREF_009", secret);
    }

    public boolean hasSocialCredentials() {
        // && binds tighter than ||, so this is true when both key and secret are non-empty, or
        // when the Facebook prefs hold a key. An empty stored string counts as absent.
        return !getString2("GP_PREF_008", "").equalsIgnoreCase("") &&
                !getString2("GP_PREF_009", "").equalsIgnoreCase("") ||
                PreferenceProvider.getFacebookPrefs().isConfigured();
    }

    public String getAnalyticsTrackingId() {
        // try to grab a user selected tracking code first but default to the configured
        // tracking code.
        return getString2("GP_PREF_018", getResourceString(ResourceIds2.ga_trackingId));
    }

    public void setAnalyticsTrackingId(String trackingId) {
        // Replaces the configured tracking id for every later getAnalyticsTrackingId call.
        putString("GP_PREF_018", trackingId);
    }

    public boolean requiresLoginForSchedule() {
        return getBoolean2("GP_PREF_043", getResourceBoolean(FeatureFlagIds.GP_REQUIRES_LOGIN_FOR_SCHEDULE));
    }

    /** A stored value overrides the configured GP_REQUIRES_LOGIN_FOR_SCHEDULE. */
    public void setLoginRequired(boolean required) {
        putBoolean("GP_PREF_043", required);
    }

    /** True while no network is connected. */
    public boolean isOfflineMode() {
        // Checks live connectivity on each call; nothing is stored.
        return !AppUtils.isNetworkConnected(AppContext.getContext());
    }

    public InstagramCredentials getSocialProfile() {
        String credentialJson = getString2("GP_PREF_012", "");
        // The serialized credentials are read from GP_PREF_012; an unset key yields the empty
        // string.
        InstagramCredentials credentials = (InstagramCredentials) Serializer.deserialize(credentialJson);
        // A null result becomes a fresh InstagramCredentials, so this method never returns null.
        if (credentials == null) {
            return new InstagramCredentials();
        }
        return credentials;
    }

    public void setSocialProfile(InstagramCredentials instagramCredentials) {
        // Stores the serialized form that getSocialProfile later reads back through
        // Serializer.deserialize.
        String credentialsJson = Serializer.serialize(instagramCredentials);
        putString("GP_PREF_012", credentialsJson);
    }

    public boolean hasCompletedSetup() {
        return getBoolean2("GP_PREF_010", false);
    }

    public void markSetupComplete() {
        // Only this method writes GP_PREF_010, and always true, so setup stays marked as complete
        // once set.
        putBoolean("GP_PREF_010", true);
    }

    public boolean isMapUpdateEnabled() {
        // This group of flags reads build configuration only; no stored key can override it.
        return getResourceBoolean(FeatureFlagIds.GP_SPLASH_BASIC_MAP_UPDATE);
    }

    public boolean isOnboardingEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_ONBOARDING_ENABLED);
    }

    public boolean isOnboardingComplete() {
        // A stored GP_PREF_026 value overrides the configured onboarding flag.
        return getBoolean2("GP_PREF_026", getResourceBoolean(FeatureFlagIds.GP_ONBOARDING_COMPLETE));
    }

    public void setOnboardingComplete(boolean isComplete) {
        putBoolean("GP_PREF_026", isComplete);
    }

    /**
     * If true, make partners in the lineup clickable
     */
    public boolean isPartnersClickable() {
        return getResourceBoolean(FeatureFlagIds.GP_LINEUP_CLICKABLE_PARTNERS);
    }

    public boolean isSyncPromptEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_LINEUP_SYNC_PROMPT_ENABLED);
    }

    public boolean isSharingScheduleEnabled() {
        // Reads the same flag as isScheduleShareAllowed, so the two always return the same value.
        return getResourceBoolean(FeatureFlagIds.GP_SHARING_SCHEDULE_ENABLED);
    }

    /**
     * If true, will set ticket button to visible in lineup list items
     */
    public boolean isTicketButtonEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_LINEUP_LIST_TICKET_BTN_ENABLED);
    }

    public boolean isWhatsHotEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_RETAIL_WHATS_HOT_ENABLED);
    }

    public boolean isHeaderClickable() {
        return getResourceBoolean(FeatureFlagIds.GP_RETAIL_CLICKABLE_HEADER);
    }

    public boolean isHeaderReviewsEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_RETAIL_HEADER_REVIEWS_ENABLED);
    }

    /**
     * @return Return true if the home countdown is enabled
     */
    public boolean isCountdownEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_HOME_COUNTDOWN_ENABLED);
    }

    /**
     * @return Return true if the profile bio is shown expanded
     */
    public boolean isBioExpandedEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_PROFILE_BIO_EXPANDED_ENABLED);
    }

    public boolean isSplashSpinnerEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_SPLASH_SPINNER_ENABLED);
    }

    /**
     * Return true if a splash should be shown on launch
     *
     * @return boolean
     */
    public synchronized boolean isSplashShowEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_SPLASH_SHOW_ENABLED);
    }

    public boolean usesCelsius() {
        return getResourceBoolean(FeatureFlagIds.GP_SHOW_CELSIUS);
    }

    public int getAppId() {
        // The configured app id, which getStoredAppId uses as its default in FEST_APP and
        // FEST_TOUR modes.
        return getResourceInteger(IntegerIds.GP_APP_ID);
    }

    public int getAppDeviceTypeId() {
        return getResourceInteger(IntegerIds.GP_APP_DEVICE_TYPE_ID);
    }

    public String getSoundcloudClientId() {
        return getResourceString(ResourceIds2.GP_KEYS_SOUNDCLOUD_CLIENT_ID);
    }

    public String getDbNamePrefixApp() {
        return getResourceString(ResourceIds2.GP_DB_NAME_PREFIX_APP);
    }

    public String getDbNamePrefixUser() {
        return getResourceString(ResourceIds2.GP_DB_NAME_PREFIX_USER);
    }

    public String getDbNamePrefixGlobal() {
        return getResourceString(ResourceIds2.GP_DB_NAME_PREFIX_GLOBAL);
    }

    public String getDbNamePrefixProx() {
        return getResourceString(ResourceIds2.GP_DB_NAME_PREFIX_PROX);
    }

    public AppMode getAppMode() {
        // Throws IllegalArgumentException when GP_APP_MODE is not 0, 1 or 2.
        return AppMode.fromValue(getResourceInteger(IntegerIds.GP_APP_MODE));
    }

    public ServicesEnvironment getServerMode() {
        // a stored server mode overrides the configured default
        return ServicesEnvironment.fromValue(getInt("GP_PREF_037", getResourceInteger(IntegerIds.GP_SERVER_MODE)));
    }

    public void setServerMode(ServicesEnvironment serviceMode) {
        // Stores the enum's value field, which getServerMode decodes back through
        // ServicesEnvironment.fromValue.
        putInt("GP_PREF_037", serviceMode.value);
    }

    public String getServerUrl() {
        String url = "";
        // Only PROD_SERVICES and TEST_SERVICES choose a URL; any other mode leaves the empty
        // string.
        switch (getServerMode()) {
            case PROD_SERVICES:
                // The prod URL is GP_PREF_035 if stored, else configuration; the stage URL works
                // the same with GP_PREF_036.
                url = getProdServicesUrl();
                break;
            case TEST_SERVICES:
                url = getStageServicesUrl();
                break;
        }
        return url;
    }

    public String getApiBaseUrl() {
        // Returns the same value as getServerUrl.
        return getServerUrl();
    }

    /**
     * Test builds ask the server for its package mode (unpublished data) in getAppConfigUrl.
     */
    public boolean isPackageMode() {
        return getResourceBoolean(FeatureFlagIds.GP_IS_IN_TEST);
    }

    public String getAppName() {
        return getFestivalName();
    }

    /**
     * Results are kept per configured app, so the app id serves as the user id.
     */
    public Integer getUserId() {
        // Boxes the stored app id, for example -999 in promoter mode when no id is stored.
        return getStoredAppId();
    }

    public String getProdServicesUrl() {
        return getString2("GP_PREF_035", getResourceString(ResourceIds2.GP_SERVER_PROD));
    }

    public String getStageServicesUrl() {
        return getString2("GP_PREF_036", getResourceString(ResourceIds2.GP_SERVER_STAGE));
    }

    public void setStageServicesUrl(String serviceUrl) {
        putString("GP_PREF_036", serviceUrl);
    }

    public boolean isImmediateUpdate() {
        return getResourceBoolean(FeatureFlagIds.GP_IMMEDIATE_UPDATE);
    }

    public String getFeedbackEmail() {
        return getResourceString(ResourceIds2.GP_FEEDBACK_EMAIL);
    }

    public MenuMode getMenuMode() {
        return MenuMode.fromValue(getResourceInteger(IntegerIds.GP_MENU_MODE));
    }

    public ShareTarget getLineupSyncMode() {
        return ShareTarget.fromValue(getResourceInteger(IntegerIds.GP_LINEUP_SYNC_MODE));
    }

    public LaunchMode getLaunchMode() {
        // Codes 5 and 6 have no LaunchMode constant, so a configured value of 5 throws here.
        return LaunchMode.fromValue(getResourceInteger(IntegerIds.GP_LAUNCH_MODE));
    }

    public LibraryMode getRadioParseMode() {
        return LibraryMode.fromValue(getResourceInteger(IntegerIds.GP_RADIO_PARSE_MODE));
    }

    public AudioService getRadioClientMode() {
        return AudioService.fromValue(getResourceInteger(IntegerIds.GP_RADIO_CLIENT_MODE));
    }

    public PoiCategory getStoreDisplayMode() {
        return PoiCategory.fromValue(getResourceInteger(IntegerIds.GP_STORE_DISPLAY_MODE));
    }

    public void setSyncPending(boolean syncPending) {
        // getSyncPending returns false until this method stores true.
        putBoolean("GP_PREF_013", syncPending);
    }

    public boolean isSyncPending() {
        return getBoolean2("GP_PREF_013", false);
    }

    public boolean hasSyncBanner() {
        return getResourceBoolean(FeatureFlagIds.GP_HAS_SYNC_BANNER);
    }

    public void setShareOnTwitter(boolean shouldShare) {
        // The Twitter and Facebook sharing choices use SP_PREF_ keys in this same store and
        // default to false.
        putBoolean("SP_PREF_003", shouldShare);
    }

    public boolean isShareOnTwitter() {
        return getBoolean2("SP_PREF_003", false);
    }

    public void setShareOnFacebook(boolean shouldShare) {
        putBoolean("SP_PREF_004", shouldShare);
    }

    public boolean isShareOnFacebook() {
        return getBoolean2("SP_PREF_004", false);
    }

    /**
     * Get status of tickets remaining toggle
     *
     * @return Boolean where on shows ticket counts, off doesn't
     */
    public synchronized boolean hasTicketsRemaining() {
        return getResourceBoolean(FeatureFlagIds.GP_EVENTS_TICKETS_REMAINING);
    }

    /**
     * If true, the custom rating graphics should be used instead of the
     * given default
     *
     * @return Boolean; use the custom graphics for ratings.
     */
    public boolean hasCustomRatingGraphics() {
        return getResourceBoolean(FeatureFlagIds.GP_HAS_CUSTOM_RATING_GRAPHICS);
    }

    public boolean addToScheduleInArtist() {
        return getResourceBoolean(FeatureFlagIds.GP_ADD_TO_SCHEDULE_IN_ARTIST);
    }

    public String getTwitterConsumerKey() {
        return getResourceString(ResourceIds2.SP_KEYS_TWITTER_CONSUMER_KEY);
    }

    public String getTwitterConsumerSecret() {
        return getResourceString(ResourceIds2.SP_KEYS_TWITTER_CONSUMER_SECRET);
    }

    public app.twitter.TwitterClient getTwitterSession() {
        app.twitter.TwitterClient client = null;
        // Returns null unless both tokens are stored; otherwise the client combines the configured
        // consumer key and secret with the stored access token and secret.
        if (hasTwitterTokens()) {
            String[] tokens = getTwitterTokens();
            app.twitter.TwitterOAuthConfig config = new app.twitter.TwitterOAuthConfig(getTwitterConsumerKey(), getTwitterConsumerSecret(), tokens[0], tokens[1]);
            client = new app.twitter.TwitterClient(null, config);
        }
        return client;
    }

    /**
     * Prefs util to fetch twitter tokens
     *
     * @return String array of tokens. Tokens[0] is access token, 1 is secret
     */
    public String[] getTwitterTokens() {
        // Either element is null when that token is unset.
        return new String[]{getString2("SP_PREF_001", null), getString2("SP_PREF_002", null)};
    }

    /**
     * prefs method for saving off the twitter access tokens to be used in future auth
     *
     * @param tokens access token at index 0, secret at index 1
     */
    public void setTwitterTokens(String[] tokens) {
        // Rejects any array whose length is not two or that has a null element, before anything is
        // written; a null array fails earlier, at tokens.length, with NullPointerException.
        if (tokens.length != 2 || tokens[0] == null || tokens[1] == null) {
            throw new IllegalArgumentException("Access token and secret malformed");
        }
        putString("SP_PREF_001", tokens[0]);
        putString("SP_PREF_002", tokens[1]);
    }

    /**
     * Determines whether or not we have saved twitter tokens for user auth
     *
     * @return true if we have a set of saved twitter tokens
     */
    public boolean hasTwitterTokens() {
        // Requires both tokens, so getTwitterSession can safely read tokens[0] and tokens[1].
        return getString2("SP_PREF_001", null) != null && getString2("SP_PREF_002", null) != null;
    }

    public void clearTwitterTokens() {
        // Removing both keys makes hasTwitterTokens false and getTwitterSession return null.
        removePref("SP_PREF_001");
        removePref("SP_PREF_002");
    }

    public boolean isActionBarLogoEnabled() {
        return getBoolean2("GP_PREF_027", getResourceBoolean(FeatureFlagIds.GP_ACTION_BAR_LOGO_ENABLED));
    }

    public String getPushNotificationPrefix() {
        return getString2("GP_PREF_028", getResourceString(ResourceIds2.GP_PUSH_NOTIFICATION_PREFFIX));
    }

    /**
     * Determines whether or not the user is allowed to share events in their schedule.
     *
     * @return true if schedule sharing is enabled
     */
    public boolean isScheduleShareAllowed() {
        return getResourceBoolean(FeatureFlagIds.GP_SHARING_SCHEDULE_ENABLED);
    }

    public boolean hasSeenLocationPrompt() {
        return getBoolean2("GP_PREF_029", false);
    }

    public boolean setSeenLocationPrompt(boolean hasSeen) {
        return putBoolean("GP_PREF_029", hasSeen);
    }

    public boolean isLocationSharingEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_SHARING_LOCATION_ENABLED);
    }

    public boolean hasSeenRatingPrompt() {
        return getBoolean2("GP_PREF_030", false);
    }

    public boolean setSeenRatingPrompt(boolean hasSeen) {
        return putBoolean("GP_PREF_030", hasSeen);
    }

    public String getGoogleAnalyticsKey() {
        return getResourceString(ResourceIds2.GP_PROMOTER_GOOGLE_ANALYTICS_KEY);
    }

    public boolean setPromoterToken(String token) {
        // This setter and getUserToken share GP_PREF_033, so the user token is whatever promoter
        // token was stored, or null if none was.
        return putString("GP_PREF_033", token);
    }

    public String getUserToken() {
        return getString2("GP_PREF_033", null);
    }

    public boolean isFacebookFeedEnabled() {
        // Reads GP_PREF_005, the same flag that setFacebookConnected writes.
        return getBoolean2("GP_PREF_005", false);
    }

    public void setFacebookConnected(boolean connected) {
        putBoolean("GP_PREF_005", connected);
    }

    public boolean isTwitterConnected() {
        return getBoolean2("GP_PREF_006", false);
    }

    public void setTwitterConnected(boolean connected) {
        putBoolean("GP_PREF_006", connected);
    }

    /**
     * One flag for the tutorials of all map types.
     */
    public boolean shouldShowMapTutorial() {
        return getBoolean2("GP_PREF_007", getResourceBoolean(FeatureFlagIds.GP_HAS_MAP_TUTORIALS_ENABLED));
    }

    public void setShowMapTutorial(boolean show) {
        putBoolean("GP_PREF_007", show);
    }

    public boolean isAccountEnabled() {
        return getResourceBoolean(FeatureFlagIds.GP_SYNC_MY_SCHEDULE_ENABLED);
    }

    public boolean isAccountSynced() {
        // Only markScheduleSynced writes GP_PREF_011, and always true.
        return getBoolean2("GP_PREF_011", false);
    }

    public void markScheduleSynced() {
        putBoolean("GP_PREF_011", true);
    }

    // app rating stuff

    public boolean isAppRatingEnabled() {
        // Rating settings GP_PREF_038 to GP_PREF_042 each override a configured value and fall
        // back to it when unset.
        return getBoolean2("GP_PREF_038", getResourceBoolean(FeatureFlagIds.GP_APP_RATING_ENABLED));
    }

    public void setAppRatingEnabled(boolean isEnabled) {
        putBoolean("GP_PREF_038", isEnabled);
    }

    public String getAppRatingMessage() {
        // The default message is built by getFormattedStringWithInt from the rating-message and
        // festival-name resources, unless a message is stored.
        return getString2("GP_PREF_039", getFormattedStringWithInt(ResourceIds2.GP_APP_RATING_MESSAGE, ResourceIds2.GP_FESTIVAL_NAME));
    }

    public void setAppRatingMessage(String message) {
        putString("GP_PREF_039", message);
    }

    public int getAppRatingUsesUntilPrompt() {
        return getInt("GP_PREF_040", getResourceInteger(IntegerIds.GP_APP_RATING_USES_UNTIL_PROMPT));
    }

    public void setAppRatingUsesUntilPrompt(int uses) {
        putInt("GP_PREF_040", uses);
    }

    public int getAppRatingDaysUntilPrompt() {
        return getInt("GP_PREF_041", getResourceInteger(IntegerIds.GP_APP_RATING_DAYS_UNTIL_PROMPT));
    }

    public void setAppRatingDaysUntilPrompt(int days) {
        putInt("GP_PREF_041", days);
    }

    public int getAppRatingEventsUntilPrompt() {
        return getInt("GP_PREF_042", getResourceInteger(IntegerIds.GP_APP_RATING_EVENTS_UNTIL_PROMPT));
    }

    public void setAppRatingEventsUntilPrompt(int events) {
        putInt("GP_PREF_042", events);
    }

    public int getRatingWeightMySchedule() {
        // Rating weights come from configuration only, with no stored override.
        return getResourceInteger(IntegerIds.GP_APP_RATING_VIEW_MY_SCHEDULE_EVENT_WEIGHT);
    }

    public int getRatingWeightLineup() {
        return getResourceInteger(IntegerIds.GP_APP_RATING_VIEW_LINEUP_EVENT_WEIGHT);
    }

    public int getRatingWeightMap() {
        return getResourceInteger(IntegerIds.GP_APP_RATING_VIEW_MAP_EVENT_WEIGHT);
    }

    public int getRatingWeightPoi() {
        return getResourceInteger(IntegerIds.GP_APP_RATING_VIEW_POI_EVENT_WEIGHT);
    }

    public int getRatingWeightNews() {
        return getResourceInteger(IntegerIds.GP_APP_RATING_VIEW_NEWS_EVENT_WEIGHTT);
    }

    public int getRatingWeightAddEvent() {
        return getResourceInteger(IntegerIds.GP_APP_RATING_ADD_EVENT_EVENT_WEIGHT);
    }

    public int getRatingWeightLikeArtist() {
        return getResourceInteger(IntegerIds.GP_APP_RATING_LIKE_ARTIST_EVENT_WEIGHT);
    }
}
