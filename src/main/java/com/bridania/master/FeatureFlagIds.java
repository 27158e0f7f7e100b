/*
 * Holds 151 named int constants and no behaviour. Each public static final field maps a name to a
 * distinct int. The values rise by one from 2131296256 to 2131296407 in the ASCII order of the
 * names, except that no field is given 2131296267. Because every field is a compile-time constant,
 * javac copies its value into each class that reads it, so a changed value reaches those classes
 * only after they are recompiled.
 */
package com.bridania.master;

/**
 * The class is final, so its set of constants cannot be extended through a subclass. Callers read
 * the fields statically and never need an instance.
 */
public final class FeatureFlagIds {
   /**
    * The AP_ group holds 68 constants on values 2131296256 to 2131296324, so 69 numbers serve 68
    * names because one value in between is skipped. Similar names in other groups are separate ids
    * that compare unequal, such as AP_GRID_VIEW_ENABLED (2131296282) and GP_GRID_VIEW_ENABLED
    * (2131296332).
    */
   public static final int AP_ALWAYS_SHOW_PARTICIPANT_NAMES = 2131296256;
   public static final int AP_APP_RATE_ENABLED = 2131296257;
   public static final int AP_BEACON_FRAMEWORK_ENABLED = 2131296258;
   public static final int AP_BUY_TICKETS_LANDING_BTN = 2131296259;
   public static final int AP_CUSTOM_SUB_TYPE_SORTING_ENABLED = 2131296260;
   public static final int AP_DETAIL_LOCATION_TO_MAP = 2131296261;
   public static final int AP_DISCOVER_AUTO_SCROLL = 2131296262;
   public static final int AP_DISCOVER_FEATURED_ARTISTS_AND_POIS_ENABLED = 2131296263;
   public static final int AP_DISCOVER_FEATURED_ARTIST_ENABLED = 2131296264;
   public static final int AP_DISCOVER_FEATURED_ENABLED = 2131296265;
   public static final int AP_DISCOVER_FEATURED_POIS_ENABLED = 2131296266;
   /**
    * The sequence skips a value here: AP_DISCOVER_FEATURED_POIS_ENABLED is 2131296266 and this
    * field is 2131296268. Code matching an int against these fields therefore finds no name for
    * 2131296267.
    */
   public static final int AP_DISCOVER_HIGHEST_RATED_VENDORS_ENABLED = 2131296268;
   public static final int AP_DISCOVER_LINEUP_ENABLED = 2131296269;
   public static final int AP_DISCOVER_MOST_LIKED_ENABLED = 2131296270;
   public static final int AP_DISCOVER_MOST_SCHEDULED_ENABLED = 2131296271;
   public static final int AP_DISCOVER_POI_CATEGORIES_ENABLED = 2131296272;
   public static final int AP_DISCOVER_SHUFFLE_ORDER = 2131296273;
   public static final int AP_DISCOVER_SINGLE_MODE_ENABLED = 2131296274;
   public static final int AP_DISCOVER_SPLASH_IMG_ENABLED = 2131296275;
   public static final int AP_EVENT_REVIEWS_ENABLED = 2131296276;
   public static final int AP_EXCLUDE_MY_SCHEDULE_FROM_LINEUP = 2131296277;
   public static final int AP_FAQ_DISABLED_IN_SOCIAL = 2131296278;
   public static final int AP_FORUM_ENABLED = 2131296279;
   public static final int AP_GEOFENCE_FRAMEWORK_ENABLED = 2131296280;
   public static final int AP_GEOFENCE_TEST_MODE = 2131296281;
   public static final int AP_GRID_VIEW_ENABLED = 2131296282;
   public static final int AP_HIDE_EVENT_TYPE_COLORING = 2131296283;
   public static final int AP_HIDE_LINEUP_FILTER = 2131296284;
   public static final int AP_HIDE_TICKETS_IN_COUNTDOWN = 2131296285;
   public static final int AP_INCLUDE_OFFICIAL_NEWS = 2131296286;
   public static final int AP_LIKES_ENABLED = 2131296287;
   public static final int AP_LIMIT_TRIVIA = 2131296288;
   public static final int AP_LOCALIZED_PACKAGE = 2131296289;
   public static final int AP_MAP_PRO_FEST_LOAD_PINS = 2131296290;
   public static final int AP_MENU_WEATHER_ENABLED = 2131296291;
   public static final int AP_MY_MENU_ENABLED = 2131296292;
   public static final int AP_MY_MENU_VENDORS_ENABLED = 2131296293;
   public static final int AP_MY_SCHEDULE_GRID_DEFAULT_ON = 2131296294;
   public static final int AP_NEWSLETTER_ENABLED = 2131296295;
   public static final int AP_OVERRIDE_DISPATCH_ACTIONBAR_COLOR = 2131296296;
   public static final int AP_PARTICIPANTS_SHOW_SPONSORS = 2131296297;
   public static final int AP_POI_DETAIL_ABOUT_SHOW_SUBTYPES = 2131296298;
   public static final int AP_POI_HIDE_INSTAGRAM = 2131296299;
   public static final int AP_POI_REVIEWS_ENABLED = 2131296300;
   public static final int AP_PROFILE_SHOW_GRADIENT = 2131296301;
   public static final int AP_PROXIMITY_FRAMEWORK_ENABLED = 2131296302;
   public static final int AP_PUSH_TAGS_ENABLED = 2131296303;
   public static final int AP_RADIO_HISTORY_ENABLED = 2131296304;
   public static final int AP_RADIO_HISTORY_PLAY_SEARCH = 2131296305;
   public static final int AP_RADIO_SHARING_ENABLED = 2131296306;
   public static final int AP_REMOVE_MY_SCHEDULE = 2131296307;
   public static final int AP_REMOVE_REMINDER_STAGE_TEXT = 2131296308;
   public static final int AP_REMOVE_WHATS_HOT = 2131296309;
   public static final int AP_RETAIL_INCLUDE_EXCLUDED_CATEGORIES = 2131296310;
   public static final int AP_SCHEDULES_ENABLED = 2131296311;
   public static final int AP_SEPARATE_NEWS_AND_SOCIAL = 2131296312;
   public static final int AP_SHOW_SELECTED_DAY_EVENTS = 2131296313;
   public static final int AP_SHOW_SPLASH_VIEW = 2131296314;
   public static final int AP_SHOW_SPONSOR_ACTIONBAR_MENU = 2131296315;
   public static final int AP_SHOW_TWITTER_HASH_IN_COUNTDOWN = 2131296316;
   public static final int AP_SOCIAL_ACTIONBAR_IMAGE_ENABLED = 2131296317;
   public static final int AP_SOCIAL_DISABLED_IN_SOCIAL = 2131296318;
   public static final int AP_SOCIAL_LIST_HEADER_ENABLED = 2131296319;
   public static final int AP_SOUNDCLOUD_SHOW_ARTIST_NAME = 2131296320;
   public static final int AP_SPONSORS_ENABLED = 2131296321;
   public static final int AP_TIMES_GRID_DEFAULT_ON = 2131296322;
   public static final int AP_TIMES_SHOW_TODAY = 2131296323;
   public static final int AP_USE_MULTI_ARTIST_DEFAULT_TXT = 2131296324;
   /**
    * The 39 GP_ constants run without gaps from 2131296325 to 2131296363, starting right after the
    * last AP_ value. As a result, every GP_ id satisfies 2131296325 <= id <= 2131296363 and falls
    * outside every other group's span.
    */
   public static final int GP_ACTION_BAR_LOGO_ENABLED = 2131296325;
   public static final int GP_ADD_TO_SCHEDULE_IN_ARTIST = 2131296326;
   public static final int GP_APP_RATING_ENABLED = 2131296327;
   public static final int GP_ENCRYPTED_SHARED_PREF = 2131296328;
   public static final int GP_EVENTS_TICKETS_REMAINING = 2131296329;
   public static final int GP_EXCLUDE_UNTYPED_EVENTS = 2131296330;
   public static final int GP_GRID_VIEW_DEFAULT = 2131296331;
   public static final int GP_GRID_VIEW_ENABLED = 2131296332;
   public static final int GP_HAS_CUSTOM_RATING_GRAPHICS = 2131296333;
   public static final int GP_HAS_MAP_TUTORIALS_ENABLED = 2131296334;
   public static final int GP_HAS_SYNC_BANNER = 2131296335;
   public static final int GP_HOME_COUNTDOWN_ENABLED = 2131296336;
   public static final int GP_IMMEDIATE_UPDATE = 2131296337;
   public static final int GP_IS_IN_TEST = 2131296338;
   public static final int GP_LINEUP_CLICKABLE_PARTNERS = 2131296339;
   public static final int GP_LINEUP_KEEP_TABS_ENABLED = 2131296340;
   public static final int GP_LINEUP_LIST_TICKET_BTN_ENABLED = 2131296341;
   public static final int GP_LINEUP_SYNC_PROMPT_ENABLED = 2131296342;
   public static final int GP_MAIN_MENU_NOW_PLAYING_ENABLED = 2131296343;
   public static final int GP_MY_SCHEDULE_SEPARATE = 2131296344;
   public static final int GP_ONBOARDING_COMPLETE = 2131296345;
   public static final int GP_ONBOARDING_ENABLED = 2131296346;
   public static final int GP_PROFILE_ACTIONBAR_FADE_ENABLED = 2131296347;
   public static final int GP_PROFILE_BIO_EXPANDED_ENABLED = 2131296348;
   public static final int GP_REQUIRES_LOGIN_FOR_SCHEDULE = 2131296349;
   public static final int GP_RETAIL_CLICKABLE_HEADER = 2131296350;
   public static final int GP_RETAIL_HEADER_REVIEWS_ENABLED = 2131296351;
   public static final int GP_RETAIL_MY_MENU_ENABLED = 2131296352;
   public static final int GP_RETAIL_WHATS_HOT_ENABLED = 2131296353;
   public static final int GP_SCHEDULE_SHARE_ENABLED = 2131296354;
   public static final int GP_SHARING_LOCATION_ENABLED = 2131296355;
   public static final int GP_SHARING_SCHEDULE_ENABLED = 2131296356;
   public static final int GP_SHOW_CELSIUS = 2131296357;
   public static final int GP_SLACKER_RADIO_SERVICE = 2131296358;
   public static final int GP_SPLASH_BASIC_MAP_UPDATE = 2131296359;
   public static final int GP_SPLASH_SHOW_ENABLED = 2131296360;
   public static final int GP_SPLASH_SPINNER_ENABLED = 2131296361;
   public static final int GP_SYNC_MY_SCHEDULE_ENABLED = 2131296362;
   public static final int GP_USE_LOCALIZED_PACKAGE = 2131296363;
   /**
    * MP_ covers 12 values, 2131296364 to 2131296375. PINS sorts before PIN_ because 'S' precedes
    * '_' in ASCII, which is why MP_PINS_ENABLED_BY_DEFAULT has the smaller value of the two.
    */
   public static final int MP_DIRECTIONS_ENABLED = 2131296364;
   public static final int MP_HYBRID_MAP_ENABLED = 2131296365;
   public static final int MP_MAP_BASIC_ENABLED = 2131296366;
   public static final int MP_MAP_EMPLOYEE_ENABLED = 2131296367;
   public static final int MP_MAP_PRO_ENABLED = 2131296368;
   public static final int MP_MAP_ROADTRIP_ENABLED = 2131296369;
   public static final int MP_PINS_ENABLED_BY_DEFAULT = 2131296370;
   public static final int MP_PIN_CADDY_SPONSER_ENABLED = 2131296371;
   public static final int MP_REMOVE_EXCLUDED_POI_PINS = 2131296372;
   public static final int MP_ROTATE_GESTURE_ENABLED = 2131296373;
   public static final int MP_SHOW_UNCATEGORIZED_TYPES = 2131296374;
   public static final int MP_TILT_GESTURE_ENABLED = 2131296375;
   /**
    * The four SP_ constants take 2131296376 to 2131296379, and UP_IN_PRODUCTION alone takes
    * 2131296380, which closes the upper-case names.
    */
   public static final int SP_FACEBOOK_CUSTOM_BTN_ENABLED = 2131296376;
   public static final int SP_GROUP_ME_ENABLED = 2131296377;
   public static final int SP_MASS_RELEVANCE_ENABLED = 2131296378;
   public static final int SP_SOCIAL_TWITTER_SHOW_AT_NAME = 2131296379;
   public static final int UP_IN_PRODUCTION = 2131296380;
   /**
    * Lower-case names follow all upper-case ones because ASCII orders capitals first. The seven
    * abc_ constants use 2131296381 to 2131296387, keeping the ascending run unbroken.
    */
   public static final int abc_action_bar_embed_tabs = 2131296381;
   public static final int abc_action_bar_embed_tabs_pre_jb = 2131296382;
   public static final int abc_action_bar_expanded_action_views_exclusive = 2131296383;
   public static final int abc_config_actionMenuItemAllCaps = 2131296384;
   public static final int abc_config_allowActionMenuItemTextWithIcon = 2131296385;
   public static final int abc_config_closeDialogWhenTouchOutside = 2131296386;
   public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131296387;
   /**
    * custom_font_bold sits alone at 2131296388, between the abc_ and discover_ blocks.
    */
   public static final int custom_font_bold = 2131296388;
   /**
    * The nine discover_auto_scroll_ constants (2131296389 to 2131296397) share suffixes, in the
    * same order, with the nine discover_show_rank_ constants below. Matching suffixes therefore
    * differ by exactly nine: discover_auto_scroll_lineup is 2131296394, and adding 9 gives
    * discover_show_rank_lineup at 2131296403. That offset holds only while both lists keep the
    * same entries in the same order.
    */
   public static final int discover_auto_scroll_featured_artist_poi = 2131296389;
   public static final int discover_auto_scroll_featured_artists = 2131296390;
   public static final int discover_auto_scroll_featured_events = 2131296391;
   public static final int discover_auto_scroll_featured_pois = 2131296392;
   public static final int discover_auto_scroll_highest_rated_vendors = 2131296393;
   public static final int discover_auto_scroll_lineup = 2131296394;
   public static final int discover_auto_scroll_most_liked = 2131296395;
   public static final int discover_auto_scroll_most_scheduled = 2131296396;
   public static final int discover_auto_scroll_poi_categories = 2131296397;
   /**
    * These nine values, 2131296398 to 2131296406, are unique like every other field, so a Java
    * switch may use any of them together as case labels. If two fields shared a value, a switch
    * naming both would fail to compile with a duplicate case label.
    */
   public static final int discover_show_rank_featured_artist_poi = 2131296398;
   public static final int discover_show_rank_featured_artists = 2131296399;
   public static final int discover_show_rank_featured_events = 2131296400;
   public static final int discover_show_rank_featured_pois = 2131296401;
   public static final int discover_show_rank_highest_rated_vendors = 2131296402;
   public static final int discover_show_rank_lineup = 2131296403;
   public static final int discover_show_rank_most_liked = 2131296404;
   public static final int discover_show_rank_most_scheduled = 2131296405;
   public static final int discover_show_rank_poi_categories = 2131296406;
   /**
    * isTablet holds the highest value, 2131296407. Counting from 2131296256, the 151 fields span
    * 152 consecutive ints, with exactly one of them left unused.
    */
   public static final int isTablet = 2131296407;
}
