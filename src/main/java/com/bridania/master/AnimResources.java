/*
 * Holds animation resource ids as static final int constants. Java inlines these compile-time
 * constants into any class that reads them, so a changed value only reaches callers after they are
 * recompiled. The class has no methods or state, and it is only a lookup table of ids.
 */
package com.bridania.master;

/**
 * Anim resource ids.
 */
public final class AnimResources {

    /**
     * Fields are not listed in numeric order. Each name carries its own fixed value, so entries
     * can be added or reordered without touching the others.
     */
    public static final int in_from_left = 2130968587;
    public static final int in_from_bottom = 2130968586;
    public static final int onboarding_location_anim = 2130968591;
    public static final int out_to_bottom = 2130968592;
    public static final int out_to_right = 2130968593;
    public static final int slide_in_right = 2130968599;
    public static final int slide_out_left = 2130968600;
    public static final int out_to_top = 2130968594;
    public static final int profile_in_right = 2130968596;
    public static final int profile_in_left = 2130968595;
    public static final int profile_out_left = 2130968597;
    public static final int profile_out_right = 2130968598;
    public static final int vendor_review_face_spin = 2130968605;
    public static final int vendor_review_face_bounce = 2130968601;
    public static final int vendor_review_face_bounce_up = 2130968603;
    public static final int vendor_review_face_bounce_down = 2130968602;
    public static final int vendor_review_face_selected = 2130968604;
    public static final int instabug_anim_shake = 2130968590;
    public static final int instabug_anim_options_sheet_dismiss = 2130968589;
    public static final int instabug_anim_options_sheet = 2130968588;
    /**
     * The remaining entries hold the smallest values in the class. Their position in the file has
     * no effect on lookups, because every reference is made by field name.
     */
    public static final int abc_fade_in = 2130968576;
    public static final int abc_fade_out = 2130968577;
    public static final int abc_grow_fade_in_from_bottom = 2130968578;
    public static final int abc_popup_enter = 2130968579;
    public static final int abc_popup_exit = 2130968580;
    public static final int abc_shrink_fade_out_from_bottom = 2130968581;
    public static final int abc_slide_in_bottom = 2130968582;
    public static final int abc_slide_in_top = 2130968583;
    public static final int abc_slide_out_bottom = 2130968584;
    public static final int abc_slide_out_top = 2130968585;
}
