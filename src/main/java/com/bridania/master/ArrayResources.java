/*
 * Holds array resource ids as static final int compile-time constants, which Java copies into
 * every class that uses them. A changed value therefore only takes effect in callers after they
 * are recompiled. There is no logic here, only named ids.
 */
package com.bridania.master;

/**
 * Array resource ids.
 */
public final class ArrayResources {

    /**
     * The listing order does not follow the numeric values; map_excluded_categories, for example,
     * has the lowest value but appears fourth.
     */
    public static final int poi_excluded_categories = 2131230729;
    public static final int poi_sort_type_categories = 2131230732;
    public static final int poi_reversed_categories = 2131230731;
    public static final int map_excluded_categories = 2131230720;
    public static final int photo_bingo_prizes = 2131230727;
    public static final int photo_bingo_official = 2131230726;
    public static final int photo_bingo_random = 2131230728;
    /**
     * Ids come in pairs such as choices/values and entries/values only by name. Each is an
     * independent id, and nothing in this class ties the two arrays together or checks that their
     * lengths match.
     */
    public static final int pref_gallery_size_choices = 2131230733;
    public static final int pref_gallery_size_values = 2131230734;
    public static final int pref_gallery_slideshow_interval_choices = 2131230735;
    public static final int pref_gallery_slideshow_interval_values = 2131230736;
    public static final int pref_gallery_slideshow_transition_choices = 2131230737;
    public static final int pref_gallery_slideshow_transition_values = 2131230738;
    public static final int pref_gallery_sort_choices = 2131230739;
    public static final int pref_gallery_sort_values = 2131230740;
    public static final int poi_featured_subtypes = 2131230730;
    public static final int sort_entries = 2131230742;
    public static final int sort_values = 2131230743;
    public static final int sorted_lineup_entries = 2131230744;
    public static final int sorted_lineup_values = 2131230745;
    public static final int whats_hot_entries = 2131230747;
    public static final int whats_hot_values = 2131230748;
    public static final int my_menu_categories = 2131230721;
    public static final int my_menu_spinner_entries = 2131230722;
    public static final int my_menu_spinner_values = 2131230723;
    public static final int my_schedule_sharing_entries = 2131230724;
    public static final int my_schedule_sharing_values = 2131230725;
    public static final int report_options = 2131230741;
    public static final int vehicles = 2131230746;
}
