/*
 * Holds named int constants as static final fields set to literals, so each is a compile-time
 * constant that javac copies into the classes that read it, and those classes must be recompiled
 * to see a changed value. The values run without a gap from 2131558400 to 2131558488, one per
 * field in declaration order. So any field's value equals 2131558400 plus its position counting
 * from zero. The names are sorted with the upper-case prefixes AP_, GP_ and SP_ ahead of the
 * lower-case ones, which matches character-code order.
 */
package com.bridania.master;

public final class IntegerIds {
    /**
     * Position 0, value 2131558400. As a worked case, AP_STAGE_ID is field 34 and holds 2131558400
     * + 34 = 2131558434.
     */
    public static final int AP_DISCOVER_ITEMS_PER_CATEGORY = 2131558400;
    public static final int AP_DISCOVER_ITEM_MARGIN_BOTTOM = 2131558401;
    public static final int AP_DISCOVER_ITEM_MARGIN_LEFT = 2131558402;
    public static final int AP_DISCOVER_ITEM_MARGIN_RIGHT = 2131558403;
    public static final int AP_DISCOVER_ITEM_MARGIN_TOP = 2131558404;
    public static final int AP_DISCOVER_MIN_ITEMS_PER_CATEGORY = 2131558405;
    public static final int AP_DISCOVER_POI_CATEGORY_ID = 2131558406;
    public static final int AP_DISCOVER_STAGE_ID = 2131558407;
    public static final int AP_FEST_FEED = 2131558408;
    public static final int AP_LINEUP_SORT_LINEUP = 2131558409;
    public static final int AP_LINEUP_SORT_MY_SCHEDULE = 2131558410;
    public static final int AP_LINEUP_SORT_PARTNERS = 2131558411;
    public static final int AP_LINEUP_SORT_STAGES = 2131558412;
    public static final int AP_LINEUP_SORT_TIMES = 2131558413;
    public static final int AP_LINEUP_SORT_WHATS_HOT = 2131558414;
    public static final int AP_MY_MENU_SORT_ORDER = 2131558415;
    public static final int AP_NEWS_SORT_FACEBOOK = 2131558416;
    public static final int AP_NEWS_SORT_INSTAGRAM = 2131558417;
    public static final int AP_NEWS_SORT_NEWS = 2131558418;
    public static final int AP_NEWS_SORT_TWITTER = 2131558419;
    public static final int AP_NOW_AND_NEXT_SPEED = 2131558420;
    public static final int AP_PHOTO_BINGO_OFFICIAL_RULES_MODE = 2131558421;
    public static final int AP_PRESENCE_API_EXPOSITION_ID = 2131558422;
    public static final int AP_SOCIAL_SORT_FAQ = 2131558423;
    public static final int AP_SOCIAL_SORT_FORUM = 2131558424;
    public static final int AP_SOCIAL_SORT_GROUPME = 2131558425;
    public static final int AP_SOCIAL_SORT_NEWS = 2131558426;
    public static final int AP_SOCIAL_SORT_NEWSLETTER = 2131558427;
    public static final int AP_SOCIAL_SORT_NOTIFICATIONS = 2131558428;
    public static final int AP_SOCIAL_SORT_SETTINGS = 2131558429;
    public static final int AP_SOCIAL_SORT_SOCIAL = 2131558430;
    public static final int AP_SOCIAL_SORT_STORE = 2131558431;
    public static final int AP_SOCIAL_SORT_WEBVIEW = 2131558432;
    public static final int AP_SPLASH_DISPLAY_LENGTH = 2131558433;
    public static final int AP_STAGE_ID = 2131558434;
    public static final int AP_TYPE_ID_NEWS_FEED = 2131558435;
    public static final int AP_TYPE_ID_ONSITE_FEED = 2131558436;
    public static final int AP_TYPE_ID_PUSH_FEED = 2131558437;
    public static final int AP_TYPE_ID_WHATS_HOT_PIN = 2131558438;
    public static final int AP_VIDEO_CLIENT_MODE = 2131558439;
    public static final int AP_WATCH_LISTEN_MODE = 2131558440;
    public static final int GP_APP_DEVICE_TYPE_ID = 2131558441;
    public static final int GP_APP_ID = 2131558442;
    public static final int GP_APP_MODE = 2131558443;
    public static final int GP_APP_RATING_ADD_EVENT_EVENT_WEIGHT = 2131558444;
    public static final int GP_APP_RATING_DAYS_UNTIL_PROMPT = 2131558445;
    public static final int GP_APP_RATING_EVENTS_UNTIL_PROMPT = 2131558446;
    public static final int GP_APP_RATING_LIKE_ARTIST_EVENT_WEIGHT = 2131558447;
    public static final int GP_APP_RATING_USES_UNTIL_PROMPT = 2131558448;
    public static final int GP_APP_RATING_VIEW_LINEUP_EVENT_WEIGHT = 2131558449;
    public static final int GP_APP_RATING_VIEW_MAP_EVENT_WEIGHT = 2131558450;
    public static final int GP_APP_RATING_VIEW_MY_SCHEDULE_EVENT_WEIGHT = 2131558451;
    /**
     * The name ends in a doubled T, and every reference has to use it exactly as written.
     */
    public static final int GP_APP_RATING_VIEW_NEWS_EVENT_WEIGHTT = 2131558452;
    public static final int GP_APP_RATING_VIEW_POI_EVENT_WEIGHT = 2131558453;
    public static final int GP_FEST_FEED = 2131558454;
    public static final int GP_LAUNCH_MODE = 2131558455;
    public static final int GP_LINEUP_SYNC_MODE = 2131558456;
    public static final int GP_MENU_MODE = 2131558457;
    public static final int GP_RADIO_CLIENT_MODE = 2131558458;
    public static final int GP_RADIO_PARSE_MODE = 2131558459;
    public static final int GP_REVIEW_IMAGE_MODE = 2131558460;
    public static final int GP_SERVER_MODE = 2131558461;
    public static final int GP_STORE_DISPLAY_MODE = 2131558462;
    /**
     * The only SP_ name and the last upper-case field. Inserting a new field in name order while
     * keeping the run consecutive would renumber every later field by one, and each class that
     * reads those fields would then need recompiling.
     */
    public static final int SP_INITIAL_SOCIAL_MODE = 2131558463;
    /**
     * The first lower-case name, at position 64 with value 2131558464.
     */
    public static final int abc_config_activityDefaultDur = 2131558464;
    public static final int abc_config_activityShortDur = 2131558465;
    public static final int abc_max_action_buttons = 2131558466;
    public static final int cancel_button_image_alpha = 2131558467;
    /**
     * Nine items_per_page fields are followed by nine sort_order fields with the same suffixes in
     * the same order. Each sort_order value is therefore its items_per_page partner plus 9; for
     * lineup, 2131558473 pairs with 2131558482.
     */
    public static final int discover_items_per_page_featured_artist_poi = 2131558468;
    public static final int discover_items_per_page_featured_artists = 2131558469;
    public static final int discover_items_per_page_featured_events = 2131558470;
    public static final int discover_items_per_page_featured_pois = 2131558471;
    public static final int discover_items_per_page_highest_rated_vendors = 2131558472;
    public static final int discover_items_per_page_lineup = 2131558473;
    public static final int discover_items_per_page_most_liked = 2131558474;
    public static final int discover_items_per_page_most_scheduled = 2131558475;
    public static final int discover_items_per_page_poi_categories = 2131558476;
    public static final int discover_sort_order_featured_artist_poi = 2131558477;
    public static final int discover_sort_order_featured_artists = 2131558478;
    public static final int discover_sort_order_featured_events = 2131558479;
    public static final int discover_sort_order_featured_pois = 2131558480;
    public static final int discover_sort_order_highest_rated_vendors = 2131558481;
    public static final int discover_sort_order_lineup = 2131558482;
    public static final int discover_sort_order_most_liked = 2131558483;
    public static final int discover_sort_order_most_scheduled = 2131558484;
    public static final int discover_sort_order_poi_categories = 2131558485;
    public static final int google_play_services_version = 2131558486;
    public static final int grid_view_minute_scale = 2131558487;
    /**
     * The largest value, 2131558488, at position 88, which gives 89 fields in all.
     */
    public static final int status_bar_notification_info_maxnum = 2131558488;
}
