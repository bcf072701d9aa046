/*
 * Maps each string resource name to an int identifier, exposed as public static final constants
 * that other code reads through the class name rather than an instance. Every initializer is a
 * literal, so each field is a compile-time constant that javac copies into every class that
 * references it; editing a value here does not reach callers until they are recompiled. Fields are
 * grouped by name prefix, but the values are not in ascending order overall: the Components_ block
 * at the end holds the lowest numbers. No two fields share a value, so any of them can serve as a
 * distinct case label in a switch.
 */
package com.syralor.searchresultsurl;

/**
 * Declared final with only a private constructor, so the class can neither be subclassed nor
 * instantiated and serves purely as a namespace for the constants.
 */
public final class R$string {
    /**
     * The abc_ block runs without gaps from 2131886128 here to 2131886154 at
     * abc_toolbar_collapse_description, one step per field, giving 27 consecutive values for 27
     * names.
     */
    public static final int abc_action_bar_home_description = 2131886128;
    public static final int abc_action_bar_up_description = 2131886129;
    public static final int abc_action_menu_overflow_description = 2131886130;
    public static final int abc_action_mode_done = 2131886131;
    public static final int abc_activity_chooser_view_see_all = 2131886132;
    public static final int abc_activitychooserview_choose_application = 2131886133;
    public static final int abc_capital_off = 2131886134;
    public static final int abc_capital_on = 2131886135;
    public static final int abc_menu_alt_shortcut_label = 2131886136;
    public static final int abc_menu_ctrl_shortcut_label = 2131886137;
    public static final int abc_menu_delete_shortcut_label = 2131886138;
    public static final int abc_menu_enter_shortcut_label = 2131886139;
    public static final int abc_menu_function_shortcut_label = 2131886140;
    public static final int abc_menu_meta_shortcut_label = 2131886141;
    public static final int abc_menu_shift_shortcut_label = 2131886142;
    public static final int abc_menu_space_shortcut_label = 2131886143;
    public static final int abc_menu_sym_shortcut_label = 2131886144;
    public static final int abc_prepend_shortcut_label = 2131886145;
    public static final int abc_search_hint = 2131886146;
    public static final int abc_searchview_description_clear = 2131886147;
    public static final int abc_searchview_description_query = 2131886148;
    public static final int abc_searchview_description_search = 2131886149;
    public static final int abc_searchview_description_submit = 2131886150;
    public static final int abc_searchview_description_voice = 2131886151;
    public static final int abc_shareactionprovider_share_with = 2131886152;
    public static final int abc_shareactionprovider_share_with_application = 2131886153;
    public static final int abc_toolbar_collapse_description = 2131886154;
    /**
     * The value jumps here from 2131886154 to 2131888805, so no field in this class uses the
     * numbers between them; the bottomsheet_ fields that follow continue by one up to 2131888812.
     */
    public static final int app_name = 2131888805;
    public static final int appbar_scrolling_view_behavior = 2131888806;
    public static final int bottom_sheet_behavior = 2131888807;
    public static final int bottomsheet_action_collapse = 2131888808;
    public static final int bottomsheet_action_expand = 2131888809;
    public static final int bottomsheet_action_expand_halfway = 2131888810;
    public static final int bottomsheet_drag_handle_clicked = 2131888811;
    public static final int bottomsheet_drag_handle_content_description = 2131888812;
    /**
     * Two values, 2131888813 and 2131888814, are skipped before this group; the call_notification_
     * and character_counter_ fields then run consecutively to 2131888824.
     */
    public static final int call_notification_answer_action = 2131888815;
    public static final int call_notification_answer_video_action = 2131888816;
    public static final int call_notification_decline_action = 2131888817;
    public static final int call_notification_hang_up_action = 2131888818;
    public static final int call_notification_incoming_text = 2131888819;
    public static final int call_notification_ongoing_text = 2131888820;
    public static final int call_notification_screening_text = 2131888821;
    public static final int character_counter_content_description = 2131888822;
    public static final int character_counter_overflowed_content_description = 2131888823;
    public static final int character_counter_pattern = 2131888824;
    /**
     * From here to the status_bar_ entry the values are sparse, with isolated ones such as
     * 2131888827, 2131888839 and 2131888849 between runs, so a field's value cannot be derived
     * from its neighbour's by adding one.
     */
    public static final int clear_text_end_icon_content_description = 2131888827;
    public static final int common_google_play_services_unknown_issue = 2131888839;
    public static final int copy_toast_msg = 2131888849;
    /**
     * The error_, exposed_dropdown_ and fab_ fields form a run from 2131888866 to 2131888870;
     * after the single skipped value 2131888871, the three fallback_menu_item_ fields take
     * 2131888872 through 2131888874.
     */
    public static final int error_a11y_label = 2131888866;
    public static final int error_icon_content_description = 2131888867;
    public static final int exposed_dropdown_menu_content_description = 2131888868;
    public static final int fab_transformation_scrim_behavior = 2131888869;
    public static final int fab_transformation_sheet_behavior = 2131888870;
    public static final int fallback_menu_item_copy_link = 2131888872;
    public static final int fallback_menu_item_open_in_browser = 2131888873;
    public static final int fallback_menu_item_share_link = 2131888874;
    /**
     * These three fields each stand alone, at 2131888888, 2131888891 and 2131888895, with
     * unassigned values between them.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131888888;
    public static final int icon_content_description = 2131888891;
    public static final int item_view_role_description = 2131888895;
    /**
     * The m3_ fields take sixteen consecutive values, 2131888901 to 2131888916, in name order.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131888901;
    public static final int m3_ref_typeface_brand_medium = 2131888902;
    public static final int m3_ref_typeface_brand_regular = 2131888903;
    public static final int m3_ref_typeface_plain_medium = 2131888904;
    public static final int m3_ref_typeface_plain_regular = 2131888905;
    public static final int m3_sys_motion_easing_emphasized = 2131888906;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131888907;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131888908;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131888909;
    public static final int m3_sys_motion_easing_legacy = 2131888910;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131888911;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131888912;
    public static final int m3_sys_motion_easing_linear = 2131888913;
    public static final int m3_sys_motion_easing_standard = 2131888914;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131888915;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131888916;
    /**
     * The material_ group spans 2131888973 to 2131888994 with no gaps, 22 fields; 2131888995 is
     * skipped before the mtrl_ fields begin.
     */
    public static final int material_clock_display_divider = 2131888973;
    public static final int material_clock_toggle_content_description = 2131888974;
    public static final int material_hour_24h_suffix = 2131888975;
    public static final int material_hour_selection = 2131888976;
    public static final int material_hour_suffix = 2131888977;
    public static final int material_minute_selection = 2131888978;
    public static final int material_minute_suffix = 2131888979;
    /**
     * The five material_motion_easing_ fields take 2131888980 to 2131888984 inside the same
     * unbroken material_ sequence.
     */
    public static final int material_motion_easing_accelerated = 2131888980;
    public static final int material_motion_easing_decelerated = 2131888981;
    public static final int material_motion_easing_emphasized = 2131888982;
    public static final int material_motion_easing_linear = 2131888983;
    public static final int material_motion_easing_standard = 2131888984;
    public static final int material_slider_range_end = 2131888985;
    public static final int material_slider_range_start = 2131888986;
    public static final int material_slider_value = 2131888987;
    public static final int material_timepicker_am = 2131888988;
    public static final int material_timepicker_clock_mode_description = 2131888989;
    public static final int material_timepicker_hour = 2131888990;
    public static final int material_timepicker_minute = 2131888991;
    public static final int material_timepicker_pm = 2131888992;
    public static final int material_timepicker_select_time = 2131888993;
    public static final int material_timepicker_text_input_mode_description = 2131888994;
    /**
     * The mtrl_ fields form the longest unbroken run in the class, 62 values from 2131888996 to
     * 2131889057, covering the badge, checkbox, chip, picker, switch and timepicker names.
     */
    public static final int mtrl_badge_numberless_content_description = 2131888996;
    /**
     * The checkbox path and state fields occupy 2131888997 through 2131889007, eleven values in
     * name order.
     */
    public static final int mtrl_checkbox_button_icon_path_checked = 2131888997;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131888998;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131888999;
    public static final int mtrl_checkbox_button_icon_path_name = 2131889000;
    public static final int mtrl_checkbox_button_path_checked = 2131889001;
    public static final int mtrl_checkbox_button_path_group_name = 2131889002;
    public static final int mtrl_checkbox_button_path_name = 2131889003;
    public static final int mtrl_checkbox_button_path_unchecked = 2131889004;
    public static final int mtrl_checkbox_state_description_checked = 2131889005;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131889006;
    public static final int mtrl_checkbox_state_description_unchecked = 2131889007;
    public static final int mtrl_chip_close_icon_content_description = 2131889008;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131889009;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131889010;
    /**
     * The mtrl_picker_ sub-block alone covers 37 fields, 2131889011 to 2131889047.
     */
    public static final int mtrl_picker_a11y_next_month = 2131889011;
    public static final int mtrl_picker_a11y_prev_month = 2131889012;
    public static final int mtrl_picker_announce_current_range_selection = 2131889013;
    public static final int mtrl_picker_announce_current_selection = 2131889014;
    public static final int mtrl_picker_announce_current_selection_none = 2131889015;
    public static final int mtrl_picker_cancel = 2131889016;
    public static final int mtrl_picker_confirm = 2131889017;
    public static final int mtrl_picker_date_header_selected = 2131889018;
    public static final int mtrl_picker_date_header_title = 2131889019;
    public static final int mtrl_picker_date_header_unselected = 2131889020;
    public static final int mtrl_picker_day_of_week_column_header = 2131889021;
    public static final int mtrl_picker_end_date_description = 2131889022;
    public static final int mtrl_picker_invalid_format = 2131889023;
    public static final int mtrl_picker_invalid_format_example = 2131889024;
    public static final int mtrl_picker_invalid_format_use = 2131889025;
    public static final int mtrl_picker_invalid_range = 2131889026;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131889027;
    public static final int mtrl_picker_navigate_to_year_description = 2131889028;
    public static final int mtrl_picker_out_of_range = 2131889029;
    public static final int mtrl_picker_range_header_only_end_selected = 2131889030;
    public static final int mtrl_picker_range_header_only_start_selected = 2131889031;
    public static final int mtrl_picker_range_header_selected = 2131889032;
    public static final int mtrl_picker_range_header_title = 2131889033;
    public static final int mtrl_picker_range_header_unselected = 2131889034;
    /**
     * Because these are constants, a reference such as R$string.mtrl_picker_save compiles to the
     * literal 2131889035 in the caller's bytecode.
     */
    public static final int mtrl_picker_save = 2131889035;
    public static final int mtrl_picker_start_date_description = 2131889036;
    public static final int mtrl_picker_text_input_date_hint = 2131889037;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131889038;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131889039;
    public static final int mtrl_picker_text_input_day_abbr = 2131889040;
    public static final int mtrl_picker_text_input_month_abbr = 2131889041;
    public static final int mtrl_picker_text_input_year_abbr = 2131889042;
    public static final int mtrl_picker_today_description = 2131889043;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131889044;
    public static final int mtrl_picker_toggle_to_day_selection = 2131889045;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131889046;
    public static final int mtrl_picker_toggle_to_year_selection = 2131889047;
    /**
     * The switch and timepicker names finish the mtrl_ run; the next value in use, 2131889065 at
     * password_toggle_content_description, leaves seven numbers unassigned.
     */
    public static final int mtrl_switch_thumb_group_name = 2131889048;
    public static final int mtrl_switch_thumb_path_checked = 2131889049;
    public static final int mtrl_switch_thumb_path_morphing = 2131889050;
    public static final int mtrl_switch_thumb_path_name = 2131889051;
    public static final int mtrl_switch_thumb_path_pressed = 2131889052;
    public static final int mtrl_switch_thumb_path_unchecked = 2131889053;
    public static final int mtrl_switch_track_decoration_path = 2131889054;
    public static final int mtrl_switch_track_path = 2131889055;
    public static final int mtrl_timepicker_cancel = 2131889056;
    public static final int mtrl_timepicker_confirm = 2131889057;
    /**
     * The password_ and path_password_ fields are consecutive, 2131889065 to 2131889069.
     */
    public static final int password_toggle_content_description = 2131889065;
    public static final int path_password_eye = 2131889066;
    public static final int path_password_eye_mask_strike_through = 2131889067;
    public static final int path_password_eye_mask_visible = 2131889068;
    public static final int path_password_strike_through = 2131889069;
    /**
     * The search_ fields resume at 2131889284, 215 above the previous field, then run by one to
     * 2131889287.
     */
    public static final int search_menu_title = 2131889284;
    public static final int searchbar_scrolling_view_behavior = 2131889285;
    public static final int searchview_clear_text_content_description = 2131889286;
    public static final int searchview_navigation_content_description = 2131889287;
    /**
     * The side_sheet_ and status_bar_ fields close the lowercase portion at 2131889297, the
     * highest value in the class.
     */
    public static final int side_sheet_accessibility_pane_title = 2131889295;
    public static final int side_sheet_behavior = 2131889296;
    public static final int status_bar_notification_info_overflow = 2131889297;
    /**
     * The Components_ block starts at 2131886080, the lowest value in the class and 48 below
     * abc_action_bar_home_description, and runs by one through 2131886123, giving 44 consecutive
     * values.
     */
    public static final int Components_Bookinglist_Addbooking_Body = 2131886080;
    public static final int Components_Bookinglist_Addbooking_Bookingnumber_Hint = 2131886081;
    public static final int Components_Bookinglist_Addbooking_Bookingnumber_Label = 2131886082;
    public static final int Components_Bookinglist_Addbooking_Cta_Addbooking = 2131886083;
    public static final int Components_Bookinglist_Addbooking_Email_Hint = 2131886084;
    public static final int Components_Bookinglist_Addbooking_Email_Label = 2131886085;
    public static final int Components_Bookinglist_Addbooking_Email_Validationerror = 2131886086;
    /**
     * Result_Notfound and Result_Success sit at 2131886087 and 2131886088; as with every field
     * here, the int only identifies the resource and carries none of its text.
     */
    public static final int Components_Bookinglist_Addbooking_Result_Notfound = 2131886087;
    public static final int Components_Bookinglist_Addbooking_Result_Success = 2131886088;
    public static final int Components_Bookinglist_Bottomsheet_Confirmation_Title = 2131886089;
    public static final int Components_Bookinglist_Bottomsheet_Cta_Remove = 2131886090;
    public static final int Components_Bookinglist_Bottomsheet_Cta_View = 2131886091;
    public static final int Components_Bookinglist_Bottomsheet_Title = 2131886092;
    public static final int Components_Bookinglist_Error_Body = 2131886093;
    public static final int Components_Bookinglist_Error_Cta_Retry = 2131886094;
    public static final int Components_Bookinglist_Nobookings_Body = 2131886095;
    public static final int Components_Bookinglist_Nobookings_Cta_Addbooking = 2131886096;
    public static final int Components_Bookinglist_Nobookings_Cta_Search = 2131886097;
    /**
     * The three Nobookings_Title_ fields, Active, Cancelled and Past, take consecutive values
     * 2131886098 to 2131886100.
     */
    public static final int Components_Bookinglist_Nobookings_Title_Active = 2131886098;
    public static final int Components_Bookinglist_Nobookings_Title_Cancelled = 2131886099;
    public static final int Components_Bookinglist_Nobookings_Title_Past = 2131886100;
    public static final int Components_Bookinglist_Offline_Body = 2131886101;
    public static final int Components_Bookinglist_Offline_Title = 2131886102;
    public static final int Components_Bookinglist_Removebooking_Cta_Cancel = 2131886103;
    public static final int Components_Bookinglist_Removebooking_Cta_Remove = 2131886104;
    public static final int Components_Bookinglist_Removebooking_Result_Success = 2131886105;
    /**
     * Components_Close follows the last Bookinglist field directly at 2131886106; the shorter
     * names here continue the same sequence as the nested Bookinglist ones.
     */
    public static final int Components_Close = 2131886106;
    public static final int Components_ContactUs_Toolbar_Title = 2131886107;
    /**
     * The five CrossProductBar fields use 2131886108 through 2131886112 in name order.
     */
    public static final int Components_CrossProductBar_Accommodation = 2131886108;
    public static final int Components_CrossProductBar_Attractions = 2131886109;
    public static final int Components_CrossProductBar_CarRental = 2131886110;
    public static final int Components_CrossProductBar_Flights = 2131886111;
    public static final int Components_CrossProductBar_Rides = 2131886112;
    public static final int Components_Currencies_Toolbar_Title = 2131886113;
    public static final int Components_List_Selecteditem = 2131886114;
    /**
     * The LocationSearch fields take six consecutive values, 2131886115 to 2131886120.
     */
    public static final int Components_LocationSearch_Loading = 2131886115;
    public static final int Components_LocationSearch_NoResults_Subtitle = 2131886116;
    public static final int Components_LocationSearch_NoResults_Title = 2131886117;
    public static final int Components_LocationSearch_SearchInput_Placeholder = 2131886118;
    public static final int Components_LocationSearch_Title_DropOff = 2131886119;
    public static final int Components_LocationSearch_Title_PickUp = 2131886120;
    public static final int Components_Screens_Loading = 2131886121;
    /**
     * These last two fields take 2131886122 and 2131886123, leaving 2131886124 to 2131886127
     * unused before the abc_ block.
     */
    public static final int Components_SearchResults_NetworkError_Title = 2131886122;
    public static final int Components_Topbar_Goback = 2131886123;

    /**
     * Private and empty, so no instance can be made; the constants are reached only through the
     * class name.
     */
    private R$string() {
    }
}
