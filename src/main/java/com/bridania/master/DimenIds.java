/*
 * Holds named int constants as static final fields set to literals, in one final class with no
 * methods, so callers read them as DimenIds.name. Because each field is a compile-time constant,
 * javac copies its number into every class that reads it, and a changed value reaches those
 * classes only after they are recompiled. The names are in alphabetical order, and the values
 * mostly rise by one from field to field. There are gaps and one out-of-order entry, though, so no
 * field's value can be worked out from its position in the list.
 */
package com.bridania.master;

/**
 * A final class with only static fields: it cannot be subclassed, and nothing in it depends on an
 * instance, so each constant is read through the class name. Being compile-time constants, the
 * fields can also serve as case labels in a switch, which works only because no two of them share
 * a value.
 */
public final class DimenIds {
    /**
     * The smallest value in the class is 2131427328. The 60 fields after it, through
     * action_bar_text_size, follow one apart and end at 2131427388.
     */
    public static final int abc_action_bar_content_inset_material = 2131427328;
    public static final int abc_action_bar_default_height_material = 2131427329;
    public static final int abc_action_bar_default_padding_material = 2131427330;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131427331;
    public static final int abc_action_bar_navigation_padding_start_material = 2131427332;
    public static final int abc_action_bar_overflow_padding_end_material = 2131427333;
    public static final int abc_action_bar_overflow_padding_start_material = 2131427334;
    public static final int abc_action_bar_progress_bar_size = 2131427335;
    public static final int abc_action_bar_stacked_max_height = 2131427336;
    public static final int abc_action_bar_stacked_tab_max_width = 2131427337;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131427338;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131427339;
    public static final int abc_action_button_min_height_material = 2131427340;
    public static final int abc_action_button_min_width_material = 2131427341;
    public static final int abc_action_button_min_width_overflow_material = 2131427342;
    public static final int abc_alert_dialog_button_bar_height = 2131427343;
    public static final int abc_button_inset_horizontal_material = 2131427344;
    public static final int abc_button_inset_vertical_material = 2131427345;
    public static final int abc_button_padding_horizontal_material = 2131427346;
    public static final int abc_button_padding_vertical_material = 2131427347;
    public static final int abc_config_prefDialogWidth = 2131427348;
    public static final int abc_control_corner_material = 2131427349;
    public static final int abc_control_inset_material = 2131427350;
    public static final int abc_control_padding_material = 2131427351;
    public static final int abc_dialog_list_padding_vertical_material = 2131427352;
    public static final int abc_dialog_min_width_major = 2131427353;
    public static final int abc_dialog_min_width_minor = 2131427354;
    public static final int abc_dialog_padding_material = 2131427355;
    public static final int abc_dialog_padding_top_material = 2131427356;
    public static final int abc_disabled_alpha_material_dark = 2131427357;
    public static final int abc_disabled_alpha_material_light = 2131427358;
    public static final int abc_dropdownitem_icon_width = 2131427359;
    public static final int abc_dropdownitem_text_padding_left = 2131427360;
    public static final int abc_dropdownitem_text_padding_right = 2131427361;
    public static final int abc_edit_text_inset_bottom_material = 2131427362;
    public static final int abc_edit_text_inset_horizontal_material = 2131427363;
    public static final int abc_edit_text_inset_top_material = 2131427364;
    public static final int abc_floating_window_z = 2131427365;
    public static final int abc_list_item_padding_horizontal_material = 2131427366;
    public static final int abc_panel_menu_list_width = 2131427367;
    public static final int abc_search_view_preferred_width = 2131427368;
    public static final int abc_search_view_text_min_width = 2131427369;
    public static final int abc_switch_padding = 2131427370;
    public static final int abc_text_size_body_1_material = 2131427371;
    public static final int abc_text_size_body_2_material = 2131427372;
    public static final int abc_text_size_button_material = 2131427373;
    public static final int abc_text_size_caption_material = 2131427374;
    public static final int abc_text_size_display_1_material = 2131427375;
    public static final int abc_text_size_display_2_material = 2131427376;
    public static final int abc_text_size_display_3_material = 2131427377;
    public static final int abc_text_size_display_4_material = 2131427378;
    public static final int abc_text_size_headline_material = 2131427379;
    public static final int abc_text_size_large_material = 2131427380;
    public static final int abc_text_size_medium_material = 2131427381;
    public static final int abc_text_size_menu_material = 2131427382;
    public static final int abc_text_size_small_material = 2131427383;
    public static final int abc_text_size_subhead_material = 2131427384;
    public static final int abc_text_size_subtitle_material_toolbar = 2131427385;
    public static final int abc_text_size_title_material = 2131427386;
    public static final int abc_text_size_title_material_toolbar = 2131427387;
    public static final int action_bar_text_size = 2131427388;
    /**
     * The com_facebook group continues the same run without a gap, from 2131427389 up to
     * com_facebook_loginview_text_size at 2131427409.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131427389;
    public static final int com_facebook_likeboxcountview_border_width = 2131427390;
    public static final int com_facebook_likeboxcountview_caret_height = 2131427391;
    public static final int com_facebook_likeboxcountview_caret_width = 2131427392;
    public static final int com_facebook_likeboxcountview_text_padding = 2131427393;
    public static final int com_facebook_likeboxcountview_text_size = 2131427394;
    public static final int com_facebook_likebutton_compound_drawable_padding = 2131427395;
    public static final int com_facebook_likebutton_padding_bottom = 2131427396;
    public static final int com_facebook_likebutton_padding_left = 2131427397;
    public static final int com_facebook_likebutton_padding_right = 2131427398;
    public static final int com_facebook_likebutton_padding_top = 2131427399;
    public static final int com_facebook_likebutton_text_size = 2131427400;
    public static final int com_facebook_likeview_edge_padding = 2131427401;
    public static final int com_facebook_likeview_internal_padding = 2131427402;
    public static final int com_facebook_likeview_text_size = 2131427403;
    public static final int com_facebook_loginview_compound_drawable_padding = 2131427404;
    public static final int com_facebook_loginview_padding_bottom = 2131427405;
    public static final int com_facebook_loginview_padding_left = 2131427406;
    public static final int com_facebook_loginview_padding_right = 2131427407;
    public static final int com_facebook_loginview_padding_top = 2131427408;
    public static final int com_facebook_loginview_text_size = 2131427409;
    /**
     * This value, 2131427493, is one above the largest other value in the class
     * (trivia_answer_spacing, 2131427492), even though its name sorts between the loginview
     * entries and com_facebook_picker_place_image_size. Code that assumes the values follow the
     * listed order would place this field wrongly.
     */
    public static final int com_facebook_picker_divider_width = 2131427493;
    /**
     * Picks up the run where com_facebook_loginview_text_size left off: 2131427409 plus one gives
     * 2131427410. The following fields rise by one up to 2131427416.
     */
    public static final int com_facebook_picker_place_image_size = 2131427410;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131427411;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131427412;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131427413;
    public static final int com_facebook_tooltip_horizontal_padding = 2131427414;
    public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131427415;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131427416;
    /**
     * No field holds 2131427417 through 2131427420, so the value jumps by five here. Subtracting
     * the first value, 2131427328, from day_height gives 93, yet day_height is field 90 counting
     * from zero. An offset from the first constant therefore does not give a field's position.
     */
    public static final int day_height = 2131427421;
    public static final int day_separator_height = 2131427422;
    public static final int day_width = 2131427423;
    public static final int dialog_fixed_height_major = 2131427424;
    public static final int dialog_fixed_height_minor = 2131427425;
    public static final int dialog_fixed_width_major = 2131427426;
    public static final int dialog_fixed_width_minor = 2131427427;
    /**
     * Holds a different value from abc_disabled_alpha_material_dark (2131427357), so the two names
     * are separate constants and one cannot stand in for the other.
     */
    public static final int disabled_alpha_material_dark = 2131427428;
    public static final int disabled_alpha_material_light = 2131427429;
    public static final int discover_big_image_height = 2131427430;
    public static final int discover_big_image_width = 2131427431;
    public static final int discover_normal_image_height = 2131427432;
    public static final int event_item_height = 2131427433;
    public static final int grid_bar_height = 2131427434;
    public static final int grid_bar_pad_left = 2131427435;
    public static final int grid_bar_pad_top = 2131427436;
    public static final int grid_bar_text_size = 2131427437;
    public static final int grid_view_cell_height = 2131427438;
    public static final int grid_view_cell_margin_btm = 2131427439;
    public static final int grid_view_child_side_layout_width = 2131427440;
    public static final int grid_view_parent_side_layout_width = 2131427441;
    public static final int grid_view_text_size = 2131427442;
    public static final int instabug_actionbar_height = 2131427443;
    public static final int list_item_image_side = 2131427444;
    public static final int list_separator_day_height = 2131427445;
    public static final int map_pin_caddy_left_margin = 2131427446;
    /**
     * Another gap: no field holds 2131427447 through 2131427454, so navigation_height comes right
     * after map_pin_caddy_left_margin (2131427446) but has the value 2131427455.
     */
    public static final int navigation_height = 2131427455;
    public static final int notification_large_icon_height = 2131427456;
    public static final int notification_large_icon_width = 2131427457;
    public static final int notification_subtext_size = 2131427458;
    public static final int now_and_next_height = 2131427459;
    /**
     * The values 2131427460 and 2131427461 are skipped. From here to trivia_answer_spacing the
     * values are consecutive again, 30 steps from 2131427462 to 2131427492.
     */
    public static final int onboarding_button_padding = 2131427462;
    public static final int onboarding_button_spacing = 2131427463;
    public static final int onboarding_button_text_size = 2131427464;
    public static final int onboarding_button_text_size_small = 2131427465;
    public static final int onboarding_header_padding = 2131427466;
    public static final int onboarding_header_text_size = 2131427467;
    public static final int onboarding_info_text_size = 2131427468;
    public static final int onboarding_layout_padding = 2131427469;
    public static final int onboarding_option_text_size = 2131427470;
    public static final int onboarding_text_padding = 2131427471;
    public static final int onboarding_toggle_view_padding = 2131427472;
    public static final int photobingo_card_text_size = 2131427473;
    public static final int profile_header_details_offset = 2131427474;
    public static final int profile_header_display_height = 2131427475;
    public static final int profile_header_gradient_width = 2131427476;
    public static final int profile_header_scroll_offset = 2131427477;
    public static final int profile_tab_bar_height = 2131427478;
    public static final int profile_tab_btm_height_s = 2131427479;
    public static final int scroller_height = 2131427480;
    public static final int settings_button_small_padding = 2131427481;
    public static final int settings_button_text_size = 2131427482;
    public static final int settings_button_text_size_small = 2131427483;
    public static final int settings_button_width = 2131427484;
    public static final int settings_divider_margin = 2131427485;
    public static final int time_separator_height = 2131427486;
    public static final int timeline_create_chooser_size = 2131427487;
    public static final int timeline_side_margin = 2131427488;
    public static final int title_bar_height = 2131427489;
    public static final int title_bar_pad_top = 2131427490;
    public static final int title_bar_text_size = 2131427491;
    /**
     * This is the last field by name but not the largest value, which belongs to
     * com_facebook_picker_divider_width. A new field placed in name order has to take a number
     * distinct from all of these, because at present no two fields in the class share a value.
     */
    public static final int trivia_answer_spacing = 2131427492;
}
