/*
 * Holds one named int constant per menu name as static final compile-time fields, so readers get
 * the numbers copied in when they compile and must be recompiled after a change. The 26 values run
 * consecutively from 2131689472 to 2131689497, following the alphabetical order of the names.
 */
package com.bridania.master;

public final class MenuIds {
    public static final int actionbar_share = 2131689472;
    public static final int facebook_menu = 2131689473;
    public static final int gps_menu = 2131689474;
    public static final int instabug_annotation_bottom_menu = 2131689475;
    public static final int instabug_annotation_top_menu = 2131689476;
    public static final int instabug_dummy_menu = 2131689477;
    public static final int instabug_support_activity_menu = 2131689478;
    public static final int map_clear_save_menu = 2131689479;
    public static final int map_menu_add_pin = 2131689480;
    public static final int map_menu_clear_saved = 2131689481;
    public static final int map_menu_refresh = 2131689482;
    public static final int map_tutorial_menu = 2131689483;
    public static final int parking_menu = 2131689484;
    public static final int photobingo_menu = 2131689485;
    public static final int pin_menu = 2131689486;
    public static final int poi_detail_menu = 2131689487;
    public static final int profile_menu = 2131689488;
    public static final int save_photo_menu = 2131689489;
    public static final int search_menu = 2131689490;
    public static final int share_menu = 2131689491;
    public static final int shared_gridview_menu = 2131689492;
    public static final int social_menu = 2131689493;
    public static final int sort_options_menu = 2131689494;
    public static final int spinner_menu = 2131689495;
    public static final int sponsor_menu = 2131689496;
    /**
     * The last and largest value, 25 above actionbar_share.
     */
    public static final int when_menu = 2131689497;
}
