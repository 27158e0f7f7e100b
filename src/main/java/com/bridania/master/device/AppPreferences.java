package com.bridania.master.device;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.FeatureFlagIds;
import com.bridania.master.IntegerIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.appconfig.ApplicationConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * Instantiate this class directly for read-only access to application-specific settings at runtime.
 */
public class AppPreferences extends IndexedPreferences {

    //Tag for this class
    private final static String logTag = AppPreferences.class.getSimpleName();

    /**
     * Package private constructor, to allow direct instantiation.
     *
     * @param context
     * @param version
     */
    AppPreferences(Context context, int version) {
        // Values live in a preference file named after this class. In most getters, a stored value
        // wins and the resource passed as default applies only when nothing is stored. Getters
        // that only call a getResource method cannot be changed by any setter here.
        super(context, AppPreferences.class.getSimpleName(), version);
    }

    //-----------------------------------[ DATABASE / SYNC ]--------------------------------------

    /**
     * Stores the AP_PREF_024 flag.
     * @param flag
     */
    public void setPref024(Boolean flag) {
        this.putBoolean("AP_PREF_024", flag);
    }

    public boolean isPref024() {
        return this.getBoolean("AP_PREF_024", false);
    }

    //----------------------------[ FESTIVAL DETAILS ]--------------------------------------------

    /**
     * Gets the festival's timezone.
     *
     * @return
     */
    public TimeZone getTimeZone() {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise instead of failing. A
        // malformed stored or resource ID therefore gives GMT without any error.
        return TimeZone.getTimeZone(this.getString(
                "AP_PREF_061",
                getResourceString(ResourceIds2.AP_FEST_TIMEZONE)));
    }

    public void setTimezoneId(String id) {
        this.putString("AP_PREF_061", id);
    }


    /**
     * Sets the festival name.
     *
     * @param name
     */
    public void setFestivalName(String name) {
        this.putString("AP_PREF_020", name);
    }

    /**
     * Retrieve the name of the festival.
     * First checks the ApplicationConfiguration object for its display name,
     * otherwise falls back to the stored preference.
     *
     * @return String name
     */
    public String getFestivalName() {
        String festivalName;

        // Any exception thrown while loading the configuration or reading its display name falls
        // back to the stored AP_PREF_020 name, and then to the GP_FESTIVAL_NAME resource.
        try {
            //read the display name from the ApplicationConfiguration table
            ApplicationConfiguration config = ApplicationConfiguration.TABLE.getByAppId(PreferenceProvider.getMainPrefs().getStoredAppId());
            // A configuration that loads but has no display name yields "". AP_PREF_020 is not
            // consulted in that case.
            festivalName = config.getDisplayName() == null ? "" : config.getDisplayName();
        } catch (Exception e) {
            e.printStackTrace();
            festivalName = getString("AP_PREF_020", getResourceString(ResourceIds2
                    .GP_FESTIVAL_NAME));
        }

        return festivalName;
    }

    //----------------------------[ GLOBAL CONFIG ]--------------------------------------------

    public void setPref013(String id) {
        this.putString("AP_PREF_013", id);
    }

    public String getCameraEmail() {
        return this.getString(
                "AP_PREF_059", getResourceString(ResourceIds2.AP_CAMERA_FEST_EMAIL));
    }

    public boolean isSoundcloudShowArtistName() {
        return this.getBoolean("AP_PREF_050",
                getResourceBoolean(FeatureFlagIds.AP_SOUNDCLOUD_SHOW_ARTIST_NAME));
    }

    public boolean isUseMultiArtistDefaultTxt() {
        return getResourceBoolean(FeatureFlagIds.AP_USE_MULTI_ARTIST_DEFAULT_TXT);
    }

    public boolean isParticipantsShowSponsors() {
        return getResourceBoolean(FeatureFlagIds.AP_PARTICIPANTS_SHOW_SPONSORS);
    }

    public boolean isRemoveReminderStageText() {
        return getResourceBoolean(FeatureFlagIds.AP_REMOVE_REMINDER_STAGE_TEXT);
    }

    public boolean isPoiHideInstagram() {
        return getResourceBoolean(FeatureFlagIds.AP_POI_HIDE_INSTAGRAM);
    }

    public boolean isRetailIncludeExcludedCategories() {
        return getResourceBoolean(FeatureFlagIds.AP_RETAIL_INCLUDE_EXCLUDED_CATEGORIES);
    }

    public boolean isSponsorsEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_SPONSORS_ENABLED);
    }

    public boolean isOverrideDispatchActionbarColor() {
        return getResourceBoolean(FeatureFlagIds.AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR);
    }

    //----------------------------[ COLOR ]-----------------------------------------------

    public void setMainFestColor(String color) {
        this.putString("AP_PREF_023", color);
    }

    /**
     * The default is the resource color from Integer.toHexString, which has no "#" and keeps the
     * alpha byte. For example, 0xFF112233 gives "ff112233". getMainFestColor handles both this
     * form and stored strings.
     */
    public String getMainFestColorHex() {
        return this.getString("AP_PREF_023",
                Integer.toHexString(getResourceColor(R.color.main_fest_color)));
    }

    /**
     * Parses the stored main color. Three digit shorthand is expanded; values longer
     * than #RRGGBB fall back to the resource color.
     * @return color int
     */
    public int getMainFestColor() {
        // The value may come from setMainFestColor or, when nothing is stored, from
        // Integer.toHexString of the resource color. Neither form is sure to start with "#", so
        // one is added before any length check.
        String color = getMainFestColorHex();
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        int result;
        // Anything longer than "#RRGGBB" is not parsed, and the resource color is used directly.
        // The default path lands here for any color with a nonzero alpha byte: 0xFF112233 becomes
        // "ff112233", then "#ff112233", which is nine characters.
        if (color.length() > 7) {
            result = getResourceColor(R.color.main_fest_color);
        } else {
            // Three digit shorthand is widened to six digits before Color.parseColor reads it.
            if (color.length() == 4) {
                StringBuilder builder = new StringBuilder(color);
                // Inserting from the last digit down means each insert only shifts characters to
                // its right, so the lower indices still point at the original digits. For "#abc",
                // i=3 gives "#abcc", i=2 gives "#abbcc" and i=1 gives "#aabbcc".
                for (int i = 3; i > 0; i--) {
                    builder.insert(i, builder.charAt(i));
                }
                color = builder.toString();
            }
            result = Color.parseColor(color);
        }
        return result;
    }

    /**
     * Get the profile gradient color
     * @return color resource
     */
    public int getProfileGradientColor() {
        return getResourceColor(R.color.profile_gradient_color);
    }

    //----------------------------[ WEATHER ]-----------------------------------------------

    public void setWeatherTimezone(String timezone) {
        this.putString("AP_PREF_012", timezone);
    }

    public String getWeatherTimezone() {
        return this.getString("AP_PREF_012", getResourceString(ResourceIds2.AP_WEATHER_TIMEZONE));
    }

    public String getCityName() {
        return getResourceString(ResourceIds2.AP_WEATHER_CITY);
    }

    //----------------------------[ POI ]-----------------------------------------------

    public boolean isPoiDetailAboutShowSubtypes() {
        return getResourceBoolean(FeatureFlagIds.AP_POI_DETAIL_ABOUT_SHOW_SUBTYPES);
    }

    //----------------------------[ FEATURES ]-----------------------------------------------

    public boolean isLikesEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_LIKES_ENABLED);
    }

    public boolean isSchedulesEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_SCHEDULES_ENABLED);
    }

    public String getSyncUsername() {
        // Defaults to null, not "", so callers can tell a missing value from an empty one.
        return this.getString("AP_PREF_067", null);
    }

    public void setSyncUsername(String value) {
        this.putString("AP_PREF_067", value);
    }

    public String getSyncPassword() {
        return this.getString("AP_PREF_068", null);
    }

    public void setSyncPassword(String value) {
        this.putString("AP_PREF_068", value);
    }

    /**
     * @return true if both AP_PREF_067 and AP_PREF_068 are set
     */
    public boolean hasSyncCredentials() {
        // Both getters default to null, so this is true only when both keys read back as non-null
        // strings.
        return getSyncUsername() != null && getSyncPassword() != null;
    }

    public boolean isHideEventTypeColoring() {
        return getResourceBoolean(FeatureFlagIds.AP_HIDE_EVENT_TYPE_COLORING);
    }

    public boolean isDetailLocationToMap() {
        return getResourceBoolean(FeatureFlagIds.AP_DETAIL_LOCATION_TO_MAP);
    }

    public boolean isAlwaysShowParticipantNames() {
        return getResourceBoolean(FeatureFlagIds.AP_ALWAYS_SHOW_PARTICIPANT_NAMES);
    }

    //----------------------------[ TICKETING ]-----------------------------------------------

    public void setTicketUrl(String url) {
        this.putString("AP_PREF_008", url);
    }

    public String getTicketUrl() {
        return this.getString("AP_PREF_008", getResourceString(ResourceIds2.AP_URL_TICKET));
    }

    public boolean isHideTicketsInCountdown() {
        return getResourceBoolean(FeatureFlagIds.AP_HIDE_TICKETS_IN_COUNTDOWN);
    }

    //----------------------------[ ACCOUNT ]-----------------------------------------------

    public String getCreateAccountUrl() {
        return this.getString("AP_PREF_025", getResourceString(ResourceIds2.AP_URL_CREATE_ACCOUNT));
    }

    public String getWristbandRegistrationUrl() {
        return getResourceString(ResourceIds2.AP_URL_WRISTBAND_REGISTRATION);
    }

    //----------------------------[ RETAIL ]-----------------------------------------------

    public void setRetailStoreUrl(String url) {
        this.putString("AP_PREF_009", url);
    }

    public String getRetailStoreUrl() {
        return this.getString("AP_PREF_009", getResourceString(ResourceIds2.AP_URL_RETAIL_STORE));
    }

    //----------------------------[ WEBVIEWS ]-----------------------------------------------

    public String getWebUrl1() {
        return getResourceString(ResourceIds2.AP_WEB_URL1);
    }

    public String getWebUrl2() {
        return getResourceString(ResourceIds2.AP_WEB_URL2);
    }

    public String getWebTitle1() {
        return getResourceString(ResourceIds2.AP_WEB_TITLE1);
    }

    public String getWebTitle2() {
        return getResourceString(ResourceIds2.AP_WEB_TITLE2);
    }

    public String getRetailStoreTitle() {
        return getResourceString(ResourceIds2.AP_RETAIL_STORE_TITLE);
    }

    public boolean isMyMenuEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_MY_MENU_ENABLED);
    }

    public int getMyMenuSortOrder() {
        return getResourceInteger(IntegerIds.AP_MY_MENU_SORT_ORDER);
    }

    public boolean isMyMenuVendorsEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_MY_MENU_VENDORS_ENABLED);
    }

    //----------------------------[ FORUM / SOCIAL ]-----------------------------------------------

    public String getForumWebviewUrl() {
        return getResourceString(ResourceIds2.AP_FORUM_WEBVIEW_URL);
    }

    public String getSocialWebviewUrl() {
        return getResourceString(ResourceIds2.AP_SOCIAL_WEBVIEW_URL);
    }

    //----------------------------[ YOUTUBE ]-----------------------------------------------

    public String getYoutubeUrl() {
        return getResourceString(ResourceIds2.AP_YOUTUBE_URL);
    }

    public String getYoutubeTitle() {
        return getResourceString(ResourceIds2.AP_YOUTUBE_TITLE);
    }

    //----------------------------[ LIVE VIDEO ]-----------------------------------------------

    public String getUstreamUrl() {
        return getResourceString(ResourceIds2.AP_USTREAM_URL);
    }

    public String getUstreamTitle() {
        return getResourceString(ResourceIds2.AP_USTREAM_TITLE);
    }

    //----------------------------[ RADIO ]-----------------------------------------------

    public void setRadioInfoUrl(String value) {
        this.putString("AP_PREF_021", value);
    }

    public String getRadioInfoUrl() {
        return this.getString("AP_PREF_021", getResourceString(ResourceIds2.AP_RADIO_INFO_URL));
    }

    public void setRadioStreamUrl(String url) {
        this.putString("AP_PREF_007", url);
    }

    public String getRadioStreamUrl() {
        return this.getString("AP_PREF_007", getResourceString(ResourceIds2.AP_RADIO_STREAM_URL));
    }

    public boolean isRadioSharingEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_RADIO_SHARING_ENABLED);
    }

    public String getSoundcloudUsername() {
        return getResourceString(ResourceIds2.AP_SOUNDCLOUD_USERNAME);
    }

    public String getSoundcloudSecretToken() {
        return this.getString("AP_PREF_057", getResourceString(ResourceIds2.AP_SOUNDCLOUD_SECRET_TOKEN));
    }

    public void setRadioBannerUrl(String url) {
        this.putString("AP_PREF_022", url);
    }

    public String getRadioBannerUrl() {
        return this.getString("AP_PREF_022", getResourceString(ResourceIds2.AP_RADIO_BANNER_URL));
    }

    public void setRadioHistoryEnabled(boolean enabled) {
        this.putBoolean("AP_PREF_045", enabled);
    }

    public boolean isRadioHistoryEnabled() {
        return this.getBoolean("AP_PREF_045", getResourceBoolean(FeatureFlagIds.AP_RADIO_HISTORY_ENABLED));
    }

    public void setRadioExpirationDate(long time) {
        this.putLong("AP_PREF_073", time);
    }

    /** The radio's expiration time as the package gives it (seconds), or alt when none is set. */
    public long getRadioBlackout(long alt) {
        return this.getLong("AP_PREF_073", alt);
    }

    /** The "SoundcloudPlaylistId" radio setting, kept with the other app-specific values. */
    public String getSoundcloudPlaylistId() {
        return PreferenceProvider.getAccountPrefs().getString2("SoundcloudPlaylistId", null);
    }

    /** The FAQ category the settings' emergency contact entry opens: the package's app-specific "EmergencyContactId". */
    public long getEmergencyContactId() {
        return PreferenceProvider.getAccountPrefs().getInt("EmergencyContactId", 0);
    }

    public void setGpPref027(String setting) {
        this.putString("GP_PREF_027", setting);
    }

    public void setGpPref026(String setting) {
        this.putString("GP_PREF_026", setting);
    }

    //---------------------------------- [ MODES ] ----------------------------------

    public RadioVideoType getWatchListenMode() {
        // The mode comes only from an integer resource. Each enum's fromValue maps that integer to
        // a mode.
        return RadioVideoType.fromValue(getResourceInteger(IntegerIds.AP_WATCH_LISTEN_MODE));
    }

    public StreamSource getVideoClientMode() {
        return StreamSource.fromValue(getResourceInteger(IntegerIds.AP_VIDEO_CLIENT_MODE));
    }

    public PhotoBingoRulesMode getPhotoBingoOfficialRulesMode() {
        return PhotoBingoRulesMode.fromValue(getResourceInteger(IntegerIds.AP_PHOTO_BINGO_OFFICIAL_RULES_MODE));
    }

    /**
     * The integer resource is widened to long. The same applies to getOnsiteFeedTypeId,
     * getPresenceExpositionId and getSplashDisplayLength.
     */
    /**
     * Set from the package's UseMasterAppNews setting: a promoter app then reads news and feeds
     * from the global database.
     */
    public void setUseMasterAppNews(Boolean useMaster) {
        this.putBoolean("AP_PREF_072", useMaster);
    }

    public boolean isGlobalModeEnabled() {
        return this.getBoolean("AP_PREF_072", false);
    }

    public long getPushFeedTypeId() {
        return getResourceInteger(IntegerIds.AP_TYPE_ID_PUSH_FEED);
    }

    public long getOnsiteFeedTypeId() {
        return getResourceInteger(IntegerIds.AP_TYPE_ID_ONSITE_FEED);
    }

    //----------------------------------------- [ Countdown ] ------------------------------------------

    public void setCountdown(Long milliseconds) {

        // Null is checked before the comparison with 0 because that comparison unboxes the Long
        // and would throw NullPointerException on null. Both null and 0 remove the key rather than
        // store it.
        Log.d(logTag, "putCountdown - Placing countdown into prefs");

        // If valid milliseconds..
        if (milliseconds != null && milliseconds != 0) {

            // Put into preferences
            this.putLong("AP_PREF_010", milliseconds);

        } else {

            // Invalid, remove countdown from prefs
            this.removePref("AP_PREF_010");

            Log.d(logTag, "putCountdown - countdown value not valid");

        }
    }

    /**
     * Return the countdown Timestamp from prefs..
     *
     * @return
     */
    public long getCountdown(long defaultValue) {

        // Returns the caller's default when nothing is stored, which includes after setCountdown
        // received null or 0.
        return this.getLong("AP_PREF_010", defaultValue);
    }

    //-----------------------------Artist / Poi Packs ------------------------------------------------

    public void setPref029(boolean complete) {

        this.putBoolean("AP_PREF_029", complete);
    }

    //-------------------------SOCIAL--------------------------------------------------------

    public void setPref011(long id) {

        this.putLong("AP_PREF_011", id);
    }

    public long getPref011(long defaultValue) {

        return this.getLong("AP_PREF_011", defaultValue);
    }


    //----------------------------------------- [ INDEXED ] ------------------------------------------

    /**
     * @param key
     * @return -1 if no value stored for the key
     */
    public synchronized int getIndexedInt(String key) {
        // -1 doubles as the "nothing stored" marker, so an id of -1 saved with setIndexedInt reads
        // back as absent. The full key is "AP_PREF_017" followed directly by the caller's key with
        // no separator, so every call must pass exactly the same key string.
        return getInt("AP_PREF_017" + key, -1);
    }

    /**
     * Should be highly consistent in the key;
     *
     * @param id
     */
    public synchronized void setIndexedInt(int id, String key) {
        // Note that the id comes first and the key second here, the reverse of how the key leads
        // in the other indexed methods.
        putInt("AP_PREF_017" + key, id);
    }

    public synchronized void clearIndexed(String key) {
        // Writes -1 instead of removing the entry. hasIndexed and getIndexedInt both read that as
        // absent.
        putInt("AP_PREF_017" + key, -1);
    }

    /**
     * These indexed methods are synchronized on this instance, so they exclude each other only for
     * callers sharing the same AppPreferences object.
     */
    public synchronized boolean hasIndexed(String key) {
        return (-1 != getInt("AP_PREF_017" + key, -1));
    }


    //-------------------------------- Day and Calendar ---------------------------------------

    public synchronized void setSelectedDayIndex(int day) {
        this.putInt("AP_PREF_018", day);
    }

    /**
     * 0 is the unset marker for AP_PREF_018, so clearing stores 0. A day value of 0 cannot be told
     * apart from no value.
     */
    public synchronized void clearSelectedDayIndex() {
        this.putInt("AP_PREF_018", 0);
    }

    /**
     * Returns 0 if no value set
     *
     * @return
     */
    public synchronized int getSelectedDayIndex() {
        return this.getInt("AP_PREF_018", 0);
    }

    public long getPref033() {
        return this.getLong("AP_PREF_033", 250);
    }

    /**
     * Should only the selected day's events be shown?
     *
     * @return Boolean
     */
    public boolean isShowSelectedDayEvents() {
        return this.getBoolean("AP_PREF_035", getResourceBoolean(FeatureFlagIds
                .AP_SHOW_SELECTED_DAY_EVENTS));
    }

    public boolean isTimesShowToday() {
        return getResourceBoolean(FeatureFlagIds.AP_TIMES_SHOW_TODAY);
    }

    /**
     * Dispatch keeps TBDEventsEnabled among the app-specific values.
     */
    public boolean isDateTbd() {
        return PreferenceProvider.getAccountPrefs().getBoolean2("TBDEventsEnabled", false);
    }

    public void setPref036(Long calendarTimestamp) {

        // A null timestamp is ignored, and whatever was stored before stays.
        if (null != calendarTimestamp) {
            this.putLong("AP_PREF_036", calendarTimestamp);
        }
    }

    public void setDiscoverPoiCategoryId(int poiCategoryId) {
        this.putInt("AP_PREF_064", poiCategoryId);
    }

    public int getDiscoverPoiCategoryId() {
        return this.getInt("AP_PREF_064", getResourceInteger(IntegerIds.AP_DISCOVER_POI_CATEGORY_ID));
    }

    /**
     * Whether or not to show the discover splash image
     *
     * @param isEnabled boolean to enable / disable splash image at top of discover screen
     */
    public void setDiscoverSplashImgEnabled(boolean isEnabled) {
        this.putBoolean("AP_PREF_037", isEnabled);
    }

    /**
     * Whether or not to show the discover splash image
     *
     * @return AP_PREF_037 if it has been set, otherwise returns the resource value
     */
    public boolean isDiscoverSplashImgEnabled() {
        return this.getBoolean("AP_PREF_037",
                getResourceBoolean(FeatureFlagIds.AP_DISCOVER_SPLASH_IMG_ENABLED));
    }

    /**
     * The default splash image url
     *
     * @return String
     */
    public String getDiscoverDefaultImg() {
        return this.getString("AP_PREF_038", getResourceString(ResourceIds2
                .AP_DISCOVER_DEFAULT_IMG));
    }

    public boolean isNewsletterSignedUp() {

        return this.getBoolean("AP_PREF_039", false);
    }

    public boolean setNewsletterSignedUp(boolean signedUp) {

        return this.putBoolean("AP_PREF_039", signedUp);
    }

    public boolean isNewsletterEnabled() {
        return this.getBoolean("AP_PREF_040", getResourceBoolean(FeatureFlagIds
                .AP_NEWSLETTER_ENABLED));
    }

    /**
     * Whether the radio history play search is enabled.
     *
     * @return
     */
    public boolean isRadioHistoryPlaySearch() {
        return this.getBoolean("AP_PREF_041", getResourceBoolean(FeatureFlagIds
                .AP_RADIO_HISTORY_PLAY_SEARCH));
    }

    public boolean isDaySpinnerAutoOpen() {
        // Defaults to true, unlike the other unbacked boolean flags here, which default to false.
        return this.getBoolean("AP_PREF_042", true);
    }

    public boolean setDaySpinnerAutoOpen(boolean autoOpen) {
        return this.putBoolean("AP_PREF_042", autoOpen);
    }

    public boolean isPoiReviewsEnabled() {
        return this.getBoolean("AP_PREF_044", getResourceBoolean(FeatureFlagIds
                .AP_POI_REVIEWS_ENABLED));
    }

    public boolean isCustomSubTypeSortingEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_CUSTOM_SUB_TYPE_SORTING_ENABLED);
    }

    public boolean isEventReviewsEnabled() {
        return this.getBoolean("AP_PREF_043", getResourceBoolean(FeatureFlagIds
                .AP_EVENT_REVIEWS_ENABLED));
    }

    public boolean setEventReviewsEnabled(boolean show) {
        return this.putBoolean("AP_PREF_043", show);
    }

    public boolean isExcludeMyScheduleFromLineup() {
        return getResourceBoolean(FeatureFlagIds.AP_EXCLUDE_MY_SCHEDULE_FROM_LINEUP);
    }

    /**
     * Whether or not to remove my schedule
     *
     * @return
     */
    public boolean isRemoveMySchedule() {
        return this.getBoolean("AP_PREF_051", getResourceBoolean(FeatureFlagIds
                .AP_REMOVE_MY_SCHEDULE));
    }

    /**
     * Whether or not to remove whats hot
     *
     * @return
     */
    public boolean isRemoveWhatsHot() {
        return getResourceBoolean(FeatureFlagIds.AP_REMOVE_WHATS_HOT);
    }

    /**
     * Whether to show the sponsor action bar menu item.
     *
     * @return AP_PREF_052 if it has been set, otherwise returns the resource value
     */
    public boolean isShowSponsorActionbarMenu() {
        return this.getBoolean("AP_PREF_052",
                getResourceBoolean(FeatureFlagIds.AP_SHOW_SPONSOR_ACTIONBAR_MENU));
    }

    public boolean getPref069() {
        return this.getBoolean("AP_PREF_069", false);
    }

    public boolean setPref069(boolean bln) {
        return this.putBoolean("AP_PREF_069", bln);
    }

    /**
     * Whether or not to show the grid view
     *
     * @return AP_PREF_070 if it has been set, otherwise returns the resource value
     */
    public boolean isGridViewEnabled() {
        return this.getBoolean("AP_PREF_070", getResourceBoolean(FeatureFlagIds
                .AP_GRID_VIEW_ENABLED));
    }

    /**
     * Sets whether or not to show grid view
     * @param useGridView
     */
    public boolean setGridViewEnabled(boolean useGridView) {
        return this.putBoolean("AP_PREF_070", useGridView);
    }

    public boolean isSocialActionbarImageEnabled() {
        return this.getBoolean("AP_PREF_053", getResourceBoolean(FeatureFlagIds
                .AP_SOCIAL_ACTIONBAR_IMAGE_ENABLED));
    }

    public boolean isIncludeOfficialNews() {
        return this.getBoolean("AP_PREF_054", getResourceBoolean(FeatureFlagIds
                .AP_INCLUDE_OFFICIAL_NEWS));
    }

    /**
     * Whether or not to show the social list header.
     *
     * @return the boolean preference AP_PREF_055 if set, otherwise returns the resource value.
     */
    public boolean isSocialListHeaderEnabled() {
        return this.getBoolean("AP_PREF_055",
                getResourceBoolean(FeatureFlagIds.AP_SOCIAL_LIST_HEADER_ENABLED));
    }

    public boolean isMenuWeatherEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_MENU_WEATHER_ENABLED);
    }

    public boolean isLocalizedPackage() {
        return this.getBoolean("AP_PREF_058", getResourceBoolean(FeatureFlagIds
                .AP_LOCALIZED_PACKAGE));
    }

    /**
     * Get the sort order value for a lineup menu item
     *
     * @param section enum the identify the menu item
     * @return integer sort order, or max value
     */
    public int getLineupSortOrder(ScheduleTab section) {
        int order;

        // A section without its own case gets Integer.MAX_VALUE, which sorts it after every
        // configured section. Switching on a null section throws NullPointerException.
        switch (section) {
            case MY_SCHEDULE:
                order = getResourceInteger(IntegerIds.AP_LINEUP_SORT_MY_SCHEDULE);
                break;
            case LINEUP:
                order = getResourceInteger(IntegerIds.AP_LINEUP_SORT_LINEUP);
                break;
            case TIMES:
                order = getResourceInteger(IntegerIds.AP_LINEUP_SORT_TIMES);
                break;
            case STAGES:
                order = getResourceInteger(IntegerIds.AP_LINEUP_SORT_STAGES);
                break;
            case WHATS_HOT:
                order = getResourceInteger(IntegerIds.AP_LINEUP_SORT_WHATS_HOT);
                break;
            case PARTNERS:
                order = getResourceInteger(IntegerIds.AP_LINEUP_SORT_PARTNERS);
                break;
            default:
                order = Integer.MAX_VALUE;
        }

        return order;
    }

    /**
     * Get the title override value for a lineup menu item
     * @param section enum the identify the menu item
     * @return title string, or empty string
     */
    public String getLineupTitle(ScheduleTab section) {
        String title;

        // A section without a title resource gets "". Switching on a null section throws
        // NullPointerException.
        switch (section) {
            case MY_SCHEDULE:
                title = getResourceString(ResourceIds2.AP_LINEUP_TITLE_MY_SCHEDULE);
                break;
            case LINEUP:
                title = getResourceString(ResourceIds2.AP_LINEUP_TITLE_LINEUP);
                break;
            case TIMES:
                title = getResourceString(ResourceIds2.AP_LINEUP_TITLE_TIMES);
                break;
            case STAGES:
                title = getResourceString(ResourceIds2.AP_LINEUP_TITLE_STAGES);
                break;
            case WHATS_HOT:
                title = getResourceString(ResourceIds2.AP_LINEUP_TITLE_WHATS_HOT);
                break;
            case PARTNERS:
                title = getResourceString(ResourceIds2.AP_LINEUP_TITLE_PARTNERS);
                break;
            default:
                title = "";
        }

        return title;
    }

    /**
     * Get the sort order value for a news menu item
     *
     * @param section enum the identify the menu item
     * @return integer sort order, or max value
     */
    public int getNewsSortOrder(SocialSource section) {
        int order;

        // Unlisted sources get Integer.MAX_VALUE and sort last. A null section throws
        // NullPointerException from the switch.
        switch (section) {
            case OFFICIAL_NEWS:
                order = getResourceInteger(IntegerIds.AP_NEWS_SORT_NEWS);
                break;
            case TWITTER:
                order = getResourceInteger(IntegerIds.AP_NEWS_SORT_TWITTER);
                break;
            case FACEBOOK:
                order = getResourceInteger(IntegerIds.AP_NEWS_SORT_FACEBOOK);
                break;
            case INSTAGRAM:
                order = getResourceInteger(IntegerIds.AP_NEWS_SORT_INSTAGRAM);
                break;
            default:
                order = Integer.MAX_VALUE;
        }

        return order;
    }

    /**
     * Get the sort order value for a social menu item
     *
     * @param section enum the identify the menu item
     * @return integer sort order, or 100
     */
    public int getSocialSortOrder(MenuSection section) {
        int order;

        // Unlisted sections get 100 here, not Integer.MAX_VALUE as in the lineup and news orders.
        // A configured order above 100 therefore places an item after them.
        switch (section) {
            case NEWS:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_NEWS);
                break;
            case SOCIAL:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_SOCIAL);
                break;
            case WEBVIEW:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_WEBVIEW);
                break;
            case FAQ:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_FAQ);
                break;
            case GROUPME:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_GROUPME);
                break;
            case FORUM:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_FORUM);
                break;
            case SETTINGS:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_SETTINGS);
                break;
            case NEWSLETTER:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_NEWSLETTER);
                break;
            case NOTIFICATIONS:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_NOTIFICATIONS);
                break;
            case STORE:
                order = getResourceInteger(IntegerIds.AP_SOCIAL_SORT_STORE);
                break;
            default:
                order = 100;
        }

        return order;
    }

    //-------------------------------- DISCOVER ---------------------------------------

    /**
     * Clear out the first selection list
     */
    public void clearLineupSelection() {
        setFirstList("");
    }

    /**
     * Clear out the second selection list
     */
    public void clearNewsSelection() {
        setSecondList("");
    }

    /**
     * Moves a selection toward the first list. If it is in the second list, it is only removed
     * from there and the first list is not written. Otherwise it is appended to the first list.
     * The first list is not checked beforehand, so an entry already there is appended again.
     * List.remove drops only the first matching element. Because "".split(",") returns one empty
     * string, an empty stored list starts here as [""], and that element is passed on to
     * TextUtils.join with the rest.
     */
    public void toggleFirstList(String selection) {
        //current selected
        List<String> firstList = new ArrayList<String>(Arrays.asList(getFirstList().split(",")));

        //current disabled
        List<String> secondList = new ArrayList<String>(Arrays.asList(getSecondList().split(",")));

        //check if second list contains selection
        if (!secondList.remove(selection)) {
            //not in the second list, so add it to the first
            firstList.add(selection);
            //save preference
            setFirstList(TextUtils.join(",", firstList));
        } else {
            //it was removed from the second list, so update preference with updated list
            setSecondList(TextUtils.join(",", secondList));
        }
    }

    /**
     * Same steps as toggleFirstList with the lists swapped. A selection found in the first list is
     * only removed from it. Otherwise it is appended to the second list, even if already present.
     */
    public void toggleSecondList(String selection) {
        //current selected
        List<String> firstList = new ArrayList<String>(Arrays.asList(getFirstList().split(",")));

        //current disabled
        List<String> secondList = new ArrayList<String>(Arrays.asList(getSecondList().split(",")));

        //check if first list contains selection
        if (!firstList.remove(selection)) {
            //not in the first list, so add it to the second
            secondList.add(selection);
            //save preference
            setSecondList(TextUtils.join(",", secondList));
        } else {
            //it was removed from the first list, so update preference with updated list
            setFirstList(TextUtils.join(",", firstList));
        }
    }

    /**
     * Stored as a single comma separated string. "" means empty, and it is also what
     * clearLineupSelection writes.
     */
    public String getFirstList() {
        return this.getString("AP_PREF_001", "");
    }

    /**
     * "" means empty, and it is also what clearNewsSelection writes.
     */
    public String getSecondList() {
        return this.getString("AP_PREF_002", "");
    }

    public int getItemsPerCategory() {
        return this.getResourceInteger(IntegerIds.AP_DISCOVER_ITEMS_PER_CATEGORY);
    }

    public int getMinItemsPerCategory() {
        return this.getResourceInteger(IntegerIds.AP_DISCOVER_MIN_ITEMS_PER_CATEGORY);
    }

    public boolean isDiscoverShuffleOrder() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_SHUFFLE_ORDER);
    }

    public boolean isDiscoverMostScheduledEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_MOST_SCHEDULED_ENABLED);
    }

    public boolean isDiscoverFeaturedEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_FEATURED_ENABLED);
    }

    public boolean isDiscoverFeaturedArtistEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_FEATURED_ARTIST_ENABLED);
    }

    public boolean isDiscoverPoiCategoriesEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_POI_CATEGORIES_ENABLED);
    }

    public boolean isDiscoverFeaturedArtistsAndPoisEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_FEATURED_ARTISTS_AND_POIS_ENABLED);
    }

    public boolean isDiscoverMostLikedEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_MOST_LIKED_ENABLED);
    }

    public boolean isDiscoverHighestRatedVendorsEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_HIGHEST_RATED_VENDORS_ENABLED);
    }

    public boolean isDiscoverSingleModeEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_SINGLE_MODE_ENABLED);
    }

    public boolean isDiscoverAutoScroll() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_AUTO_SCROLL);
    }

    public boolean isDiscoverLineupEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_LINEUP_ENABLED);
    }

    public boolean isDiscoverFeaturedPoisEnabled() {
        return getResourceBoolean(FeatureFlagIds.AP_DISCOVER_FEATURED_POIS_ENABLED);
    }

    public boolean isSocialDisabledInSocial() {
        return getResourceBoolean(FeatureFlagIds.AP_SOCIAL_DISABLED_IN_SOCIAL);
    }

    public boolean isFaqDisabledInSocial() {
        return getResourceBoolean(FeatureFlagIds.AP_FAQ_DISABLED_IN_SOCIAL);
    }

    private void setFirstList(String firstList) {
        // Only the toggle and clear methods write this list, so every change goes through them.
        this.putString("AP_PREF_001", firstList);
    }

    private void setSecondList(String secondList) {
        this.putString("AP_PREF_002", secondList);
    }

    //-------------------------------- MISC ---------------------------------------

    public boolean isInitialLaunch() {
        // Defaults to true, so this reads true until clearInitialLaunch has run. setInitialLaunch sets it back
        // to true.
        return this.getBoolean("AP_PREF_015", true);
    }

    public void clearInitialLaunch() {
        this.putBoolean("AP_PREF_015", false);
    }

    public void setInitialLaunch() {
        this.putBoolean("AP_PREF_015", true);
    }


    //-----------------------------------------[ Other ]-------------------------------------------------

    public synchronized void setSessionId() {
        // Stores the current wall-clock time in milliseconds since the epoch, so it reflects any
        // change to the device clock.
        this.putLong("AP_PREF_016", System.currentTimeMillis());
    }

    /**
     * The launch time setSessionId recorded identifies the session.
     */
    public long getSessionId() {
        return this.getLong("AP_PREF_016", 0L);
    }

    //-------------------------------------------[ Geofence ]-----------------------------------------------------------

    public boolean isGeofenceTestMode() {
        return this.getBoolean("AP_PREF_048", getResourceBoolean(FeatureFlagIds
                .AP_GEOFENCE_TEST_MODE));
    }

    public boolean setGeofenceTestMode(boolean value) {
        return this.putBoolean("AP_PREF_048", value);
    }

    //-------------------------------------------[Parse]-----------------------------------------------------------

    public void setPref056(long time) {
        this.putLong("AP_PREF_056", time);
    }

    public String getParseApplicationId() {
        return this.getResourceString(ResourceIds2.AP_PARSE_APPLICATION_ID);
    }

    public String getParseClientKey() {
        return this.getResourceString(ResourceIds2.AP_PARSE_CLIENT_KEY);
    }

    //-------------------------------------------[Presence Api]-----------------------------------------------------------

    public String getPresenceApiUrl() {
        return this.getResourceString(ResourceIds2.AP_PRESENCE_API_URL);
    }

    public String getPresenceApiToken() {
        return this.getResourceString(ResourceIds2.AP_PRESENCE_API_TOKEN);
    }

    public long getPresenceExpositionId() {
        return this.getResourceInteger(IntegerIds.AP_PRESENCE_API_EXPOSITION_ID);
    }

    public boolean isProximityEnabled() {
        return this.getBoolean("AP_PREF_065", false);
    }

    public boolean setProximityEnabled(boolean status) {
        return this.putBoolean("AP_PREF_065", status);
    }

    //-----------------------------------------[Push Tags]-------------------------------------------------------------------------------

    public boolean isProximityFrameworkEnabled() {
        return this.getResourceBoolean(FeatureFlagIds.AP_PROXIMITY_FRAMEWORK_ENABLED);
    }

    public boolean isBeaconFrameworkEnabled() {
        return this.getResourceBoolean(FeatureFlagIds.AP_BEACON_FRAMEWORK_ENABLED);
    }

    public boolean isGeofenceFrameworkEnabled() {
        return this.getResourceBoolean(FeatureFlagIds.AP_GEOFENCE_FRAMEWORK_ENABLED);
    }

    public boolean isPushTagsEnabled() {
        return this.getResourceBoolean(FeatureFlagIds.AP_PUSH_TAGS_ENABLED);
    }

    //-----------------------------------------------[ Splash ]--------------------------------------------------------------------------------------------

    public long getSplashDisplayLength() {
        return this.getResourceInteger(IntegerIds.AP_SPLASH_DISPLAY_LENGTH);
    }

    public String getPref071() {
        // Defaults to null when nothing has been stored.
        return this.getString("AP_PREF_071", null);
    }

    public void setPref071(String pref) {
        this.putString("AP_PREF_071", pref);
    }

    public String getFestivalShareMessage(String argument) {
        // The argument is passed with the AP_FESTIVAL_SHARE_MESSAGE resource to
        // getFormattedStringWithString.
        return this.getFormattedStringWithString(ResourceIds2.AP_FESTIVAL_SHARE_MESSAGE, argument);
    }

    public boolean isShowTwitterHashInCountdown() {
        return getResourceBoolean(FeatureFlagIds.AP_SHOW_TWITTER_HASH_IN_COUNTDOWN);
    }
}
