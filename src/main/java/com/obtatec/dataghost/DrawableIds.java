/*
 * Collects the integer ids of image resources as public static final int constants in one final
 * class, so callers can name an image by field instead of by a raw number. The class has no
 * methods and no mutable state; other code only reads these fields. Every value has the high half
 * 0x7f02 and differs only in its low 16 bits, and the amigo_ names and the drawableResId_ names
 * share that range, their values interleaving instead of forming two separate blocks. Each field
 * is set from a literal, so Java treats it as a compile-time constant and copies the number into
 * every class that reads it.
 */
package com.obtatec.dataghost;

/** 
 * @ClassName: DrawableIds 
 * @Description: 记录所有图片id
 */
public final class DrawableIds {
    /**
     * The amigo_ fields are listed in alphabetical order of name, not in order of value, so
     * position in the file says nothing about size: this first value, 0x7f020024, is followed by
     * 0x7f02002d and then 0x7f02002e. Because each field is a compile-time constant, a class that
     * reads it keeps the old number until that class is itself recompiled, and the fields can
     * serve directly as case labels in a switch.
     */
    public static final int amigo_actionbar_item_background_light = 0x7f020024;
    public static final int amigo_actionbar_item_select_light = 0x7f02002d;
    public static final int amigo_activity_picker_bg_activated_dark = 0x7f02002e;
    public static final int amigo_activity_picker_bg_activated_light = 0x7f02002f;
    /**
     * Dark and light variants of one image are not a fixed distance apart, so neither can be
     * computed from the other. The activated pair just above is one apart, 0x7f02002e and
     * 0x7f02002f, while amigo_activity_picker_bg_dark at 0x7f020034 and
     * amigo_activity_picker_bg_light at 0x7f020039 are five apart, so each variant has to be read
     * from its own field.
     */
    public static final int amigo_activity_picker_bg_dark = 0x7f020034;
    public static final int amigo_activity_picker_bg_focused_dark = 0x7f020035;
    public static final int amigo_activity_picker_bg_light = 0x7f020039;
    public static final int amigo_background_dark = 0x7f020040;
    public static final int amigo_background_light = 0x7f020041;
    /**
     * This value, 0x7f020033, is lower than both neighbours, 0x7f020041 and 0x7f020042, because
     * placement follows the name. A test written as a value range between two neighbouring fields
     * would therefore take in or leave out ids that have nothing to do with the names in between.
     */
    public static final int amigo_bg_decorator_adapter = 0x7f020033;
    /**
     * From here through amigo_btn_check_on_pressed_light the values rise by exactly one per line,
     * 0x7f020042 up to 0x7f020057, giving 22 names and 22 consecutive ids; the radio-button series
     * further down does the same from 0x7f020067 to 0x7f02007c. Nothing in the class ties these
     * runs together beyond the literals themselves, so any code that reaches an id by adding an
     * offset to the first one depends on every literal staying exactly as written.
     */
    public static final int amigo_btn_check_dark = 0x7f020042;
    public static final int amigo_btn_check_light = 0x7f020043;
    public static final int amigo_btn_check_off_dark = 0x7f020044;
    public static final int amigo_btn_check_off_disabled_dark = 0x7f020045;
    public static final int amigo_btn_check_off_disabled_focused_dark = 0x7f020046;
    public static final int amigo_btn_check_off_disabled_focused_light = 0x7f020047;
    public static final int amigo_btn_check_off_disabled_light = 0x7f020048;
    public static final int amigo_btn_check_off_focused_dark = 0x7f020049;
    public static final int amigo_btn_check_off_focused_light = 0x7f02004a;
    public static final int amigo_btn_check_off_light = 0x7f02004b;
    public static final int amigo_btn_check_off_pressed_dark = 0x7f02004c;
    public static final int amigo_btn_check_off_pressed_light = 0x7f02004d;
    public static final int amigo_btn_check_on_dark = 0x7f02004e;
    public static final int amigo_btn_check_on_disabled_dark = 0x7f02004f;
    public static final int amigo_btn_check_on_disabled_focused_dark = 0x7f020050;
    public static final int amigo_btn_check_on_disabled_focused_light = 0x7f020051;
    public static final int amigo_btn_check_on_disabled_light = 0x7f020052;
    public static final int amigo_btn_check_on_focused_dark = 0x7f020053;
    public static final int amigo_btn_check_on_focused_light = 0x7f020054;
    public static final int amigo_btn_check_on_light = 0x7f020055;
    public static final int amigo_btn_check_on_pressed_dark = 0x7f020056;
    public static final int amigo_btn_check_on_pressed_light = 0x7f020057;
    /**
     * The amigo_btn_default_ series carries on the check-box run without a gap, from 0x7f020058
     * through 0x7f020065, and amigo_btn_magic_bar_light takes 0x7f020066, directly before the
     * first radio-button id at 0x7f020067.
     */
    public static final int amigo_btn_default_bg_ripple = 0x7f020058;
    public static final int amigo_btn_default_dark = 0x7f020059;
    public static final int amigo_btn_default_disable_mtrl_shape = 0x7f02005a;
    public static final int amigo_btn_default_light = 0x7f02005b;
    public static final int amigo_btn_default_mtrl_shape = 0x7f02005c;
    public static final int amigo_btn_default_pressed_mtrl_shape = 0x7f02005d;
    public static final int amigo_btn_default_small_dark = 0x7f02005e;
    public static final int amigo_btn_default_small_light = 0x7f02005f;
    public static final int amigo_btn_default_small_normal = 0x7f020060;
    public static final int amigo_btn_default_small_normal_dark = 0x7f020061;
    public static final int amigo_btn_default_small_normal_disable = 0x7f020062;
    public static final int amigo_btn_default_small_normal_disable_dark = 0x7f020063;
    public static final int amigo_btn_default_small_pressed = 0x7f020064;
    public static final int amigo_btn_default_small_pressed_dark = 0x7f020065;
    public static final int amigo_btn_magic_bar_light = 0x7f020066;
    public static final int amigo_btn_radio_dark = 0x7f020067;
    public static final int amigo_btn_radio_light = 0x7f020068;
    public static final int amigo_btn_radio_off_dark = 0x7f020069;
    public static final int amigo_btn_radio_off_disabled_dark = 0x7f02006a;
    public static final int amigo_btn_radio_off_disabled_focused_dark = 0x7f02006b;
    public static final int amigo_btn_radio_off_disabled_focused_light = 0x7f02006c;
    public static final int amigo_btn_radio_off_disabled_light = 0x7f02006d;
    public static final int amigo_btn_radio_off_focused_dark = 0x7f02006e;
    public static final int amigo_btn_radio_off_focused_light = 0x7f02006f;
    public static final int amigo_btn_radio_off_light = 0x7f020070;
    public static final int amigo_btn_radio_off_pressed_dark = 0x7f020071;
    public static final int amigo_btn_radio_off_pressed_light = 0x7f020072;
    public static final int amigo_btn_radio_on_dark = 0x7f020073;
    public static final int amigo_btn_radio_on_disabled_dark = 0x7f020074;
    public static final int amigo_btn_radio_on_disabled_focused_dark = 0x7f020075;
    public static final int amigo_btn_radio_on_disabled_focused_light = 0x7f020076;
    public static final int amigo_btn_radio_on_disabled_light = 0x7f020077;
    public static final int amigo_btn_radio_on_focused_dark = 0x7f020078;
    public static final int amigo_btn_radio_on_focused_light = 0x7f020079;
    public static final int amigo_btn_radio_on_light = 0x7f02007a;
    public static final int amigo_btn_radio_on_pressed_dark = 0x7f02007b;
    public static final int amigo_btn_radio_on_pressed_light = 0x7f02007c;
    /**
     * The ids jump from 0x7f02007c on the line before to 0x7f02007e here. The skipped 0x7f02007d
     * is held by drawableResId_2130837629 in the second group of fields, one example of the two
     * naming groups filling each other's gaps.
     */
    public static final int amigo_button_default = 0x7f02007e;
    public static final int amigo_button_default_dark = 0x7f02007f;
    public static final int amigo_button_disabled = 0x7f020080;
    public static final int amigo_button_disabled_dark = 0x7f020081;
    public static final int amigo_button_pressed = 0x7f020082;
    public static final int amigo_button_pressed_dark = 0x7f020083;
    public static final int amigo_cab_background_bottom_dark = 0x7f020084;
    /**
     * This light variant is 0x7f020016 while amigo_cab_background_bottom_dark is 0x7f020084.
     * Several _light ids, such as the four dialog pieces below, lie under 0x7f020040, far from
     * their dark counterparts.
     */
    public static final int amigo_cab_background_bottom_light = 0x7f020016;
    public static final int amigo_cab_background_top_dark = 0x7f020085;
    public static final int amigo_cab_background_top_light = 0x7f020086;
    public static final int amigo_cancel = 0x7f020087;
    public static final int amigo_cancel_light = 0x7f020088;
    public static final int amigo_detail_pressed = 0x7f020089;
    public static final int amigo_detail_unpress = 0x7f02008a;
    /**
     * The four dialog pieces show how far the two sets diverge. The dark ones take 0x7f02008b to
     * 0x7f02008e in the name order bottom, full, middle, top, whereas the light ones take
     * 0x7f020012 to 0x7f020015 in the order full, top, middle, bottom. Code that picks a piece by
     * theme therefore has to map every name on its own.
     */
    public static final int amigo_dialog_bottom_dark = 0x7f02008b;
    public static final int amigo_dialog_bottom_light = 0x7f020015;
    public static final int amigo_dialog_full_dark = 0x7f02008c;
    public static final int amigo_dialog_full_light = 0x7f020012;
    public static final int amigo_dialog_middle_dark = 0x7f02008d;
    public static final int amigo_dialog_middle_light = 0x7f020014;
    public static final int amigo_dialog_top_dark = 0x7f02008e;
    public static final int amigo_dialog_top_light = 0x7f020013;
    public static final int amigo_edit_text = 0x7f02008f;
    public static final int amigo_expander_close_dark = 0x7f020090;
    public static final int amigo_expander_close_light = 0x7f020091;
    public static final int amigo_expander_group_dark = 0x7f020092;
    public static final int amigo_expander_group_light = 0x7f020093;
    /**
     * amigo_expander_open_dark is 0x7f020029, far below the other expander ids: close and group
     * take 0x7f020090 to 0x7f020093, and amigo_expander_open_light follows them at 0x7f020094.
     */
    public static final int amigo_expander_open_dark = 0x7f020029;
    public static final int amigo_expander_open_light = 0x7f020094;
    /**
     * Both expandable-list background ids are in the low range, 0x7f020017 and 0x7f020027, and
     * they are not adjacent to each other.
     */
    public static final int amigo_expandlist_group_bg_light = 0x7f020017;
    public static final int amigo_expandlist_group_normal_bg = 0x7f020027;
    public static final int amigo_fastscroll_thumb = 0x7f020095;
    public static final int amigo_fastscroll_thumb_default = 0x7f020096;
    public static final int amigo_fastscroll_thumb_pressed = 0x7f020097;
    public static final int amigo_fastscroll_track_default_light = 0x7f020098;
    public static final int amigo_fastscroll_track_light = 0x7f020099;
    public static final int amigo_fastscroll_track_pressed_light = 0x7f02009a;
    /**
     * The frame-list series starts at 0x7f0200a1, six ids after the last fastscroll id 0x7f02009a.
     * The six values between, 0x7f02009b to 0x7f0200a0, belong to drawableResId_2130837659 through
     * drawableResId_2130837664 near the end of the file.
     */
    public static final int amigo_frame_list_background_dark = 0x7f0200a1;
    public static final int amigo_frame_list_background_light = 0x7f0200a2;
    public static final int amigo_frame_list_bg_dark = 0x7f0200a3;
    public static final int amigo_frame_list_bg_light = 0x7f0200a4;
    public static final int amigo_frame_list_bg_middle_dark = 0x7f0200a5;
    public static final int amigo_frame_list_bg_middle_light = 0x7f0200a6;
    public static final int amigo_frame_list_bg_middle_pre_dark = 0x7f0200a7;
    public static final int amigo_frame_list_bg_middle_pre_light = 0x7f0200a8;
    public static final int amigo_frame_list_bg_pre_dark = 0x7f0200a9;
    public static final int amigo_frame_list_bg_pre_light = 0x7f0200aa;
    public static final int amigo_frame_list_bg_top_dark = 0x7f0200ab;
    public static final int amigo_frame_list_bg_top_light = 0x7f0200ac;
    public static final int amigo_frame_list_bg_top_pre_dark = 0x7f0200ad;
    public static final int amigo_frame_list_bg_top_pre_light = 0x7f0200ae;
    public static final int amigo_frame_list_bottom_background_dark = 0x7f0200af;
    public static final int amigo_frame_list_bottom_background_light = 0x7f0200b0;
    public static final int amigo_frame_list_bottom_dark = 0x7f0200b1;
    public static final int amigo_frame_list_bottom_light = 0x7f0200b2;
    public static final int amigo_frame_list_bottom_pre_dark = 0x7f0200b3;
    public static final int amigo_frame_list_bottom_pre_light = 0x7f0200b4;
    public static final int amigo_frame_list_middle_background_dark = 0x7f0200b5;
    public static final int amigo_frame_list_middle_background_light = 0x7f0200b6;
    public static final int amigo_frame_list_top_background_dark = 0x7f0200b7;
    public static final int amigo_frame_list_top_background_light = 0x7f0200b8;
    /**
     * The ids jump from 0x7f0200b8 on the line before to 0x7f0200e3 here. The 42 values between,
     * 0x7f0200b9 to 0x7f0200e2, are held in one unbroken run by drawableResId_2130837689 through
     * drawableResId_2130837730 further down.
     */
    public static final int amigo_ic_ab_back_dark = 0x7f0200e3;
    public static final int amigo_ic_ab_back_light = 0x7f0200e4;
    /**
     * amigo_ic_clear_dark is 0x7f02003e, while the three light clear-icon ids beside it are
     * consecutive at 0x7f0200e5, 0x7f0200e6 and 0x7f0200e7; the commit-search pair goes on at
     * 0x7f0200e8 and 0x7f0200e9.
     */
    public static final int amigo_ic_clear_dark = 0x7f02003e;
    public static final int amigo_ic_clear_light = 0x7f0200e5;
    public static final int amigo_ic_clear_light_dis = 0x7f0200e6;
    public static final int amigo_ic_clear_light_pre = 0x7f0200e7;
    public static final int amigo_ic_commit_search_api_holo_dark = 0x7f0200e8;
    public static final int amigo_ic_commit_search_api_holo_light = 0x7f0200e9;
    public static final int amigo_item_background_dark = 0x7f0200ea;
    public static final int amigo_item_background_light = 0x7f0200eb;
    public static final int amigo_item_select_dark = 0x7f0200ec;
    public static final int amigo_item_select_light = 0x7f0200ed;
    public static final int amigo_list_divider_dark = 0x7f0200ee;
    public static final int amigo_list_divider_light = 0x7f0200ef;
    public static final int amigo_list_focused = 0x7f0200f0;
    public static final int amigo_list_longpressed = 0x7f0200f1;
    public static final int amigo_list_pressed_light = 0x7f0200f2;
    public static final int amigo_list_selector_background_transition_dark = 0x7f0200f3;
    public static final int amigo_list_selector_background_transition_light = 0x7f0200f4;
    /**
     * In the list-selector group, amigo_list_selector_light is the one that stands apart: the
     * other five take 0x7f0200f3 to 0x7f0200f8 in order, while the light one is 0x7f020028, so it
     * cannot be reached by stepping from amigo_list_selector_dark at 0x7f0200f5.
     */
    public static final int amigo_list_selector_dark = 0x7f0200f5;
    public static final int amigo_list_selector_disabled_dark = 0x7f0200f6;
    public static final int amigo_list_selector_disabled_holo_dark = 0x7f0200f7;
    public static final int amigo_list_selector_disabled_light = 0x7f0200f8;
    public static final int amigo_list_selector_light = 0x7f020028;
    /**
     * The two listview delete ids are adjacent low values, 0x7f020030 and 0x7f020031. The
     * magic-menu and menu ids that follow pick up again at 0x7f0200f9 and climb by one up to
     * 0x7f020106.
     */
    public static final int amigo_listview_delete_bg = 0x7f020030;
    public static final int amigo_listview_delete_top_bg = 0x7f020031;
    public static final int amigo_magic_menu_close_icon = 0x7f0200f9;
    public static final int amigo_magic_menu_more_dark = 0x7f0200fa;
    public static final int amigo_magic_menu_more_dark_bg = 0x7f0200fb;
    public static final int amigo_magic_menu_more_icon = 0x7f0200fc;
    public static final int amigo_magic_menu_more_light_bg = 0x7f0200fd;
    public static final int amigo_magicbar_gradient = 0x7f0200fe;
    public static final int amigo_menu_dropdown_panel_dark = 0x7f0200ff;
    public static final int amigo_menu_dropdown_panel_light = 0x7f020100;
    public static final int amigo_menu_hardkey_panel_dark = 0x7f020101;
    public static final int amigo_menu_hardkey_panel_light = 0x7f020102;
    public static final int amigo_menu_item_background_dark = 0x7f020103;
    public static final int amigo_menu_item_background_light = 0x7f020104;
    public static final int amigo_menu_item_select_dark = 0x7f020105;
    public static final int amigo_menu_item_select_light = 0x7f020106;
    public static final int amigo_numberpicker = 0x7f020107;
    /**
     * The six number-picker pieces hold the smallest values in the class. The selection_ trio is
     * left 0x7f020000, center 0x7f020001, right 0x7f020002, and the plain trio is left 0x7f020003,
     * center 0x7f020004, right 0x7f020005. Within each trio the values therefore go left, center,
     * right, even though the alphabetical listing shows center first. amigo_numberpicker and
     * amigo_numberpicker_selection themselves sit at 0x7f020107 and 0x7f020108, far from their
     * pieces.
     */
    public static final int amigo_numberpicker_center = 0x7f020004;
    public static final int amigo_numberpicker_divider_down = 0x7f02003c;
    public static final int amigo_numberpicker_divider_top = 0x7f02003b;
    public static final int amigo_numberpicker_left = 0x7f020003;
    public static final int amigo_numberpicker_right = 0x7f020005;
    public static final int amigo_numberpicker_selection = 0x7f020108;
    public static final int amigo_numberpicker_selection_center = 0x7f020001;
    public static final int amigo_numberpicker_selection_left = 0x7f020000;
    public static final int amigo_numberpicker_selection_right = 0x7f020002;
    public static final int amigo_optionsmenu_transparaent = 0x7f020109;
    /**
     * amigo_preference_detail is 0x7f02010b. The skipped 0x7f02010a between it and the transparent
     * entry above belongs to drawableResId_2130837770.
     */
    public static final int amigo_preference_detail = 0x7f02010b;
    public static final int amigo_progress_bg_dark = 0x7f02010c;
    public static final int amigo_progress_bg_light = 0x7f02010d;
    public static final int amigo_progress_horizontal_dark = 0x7f02010e;
    public static final int amigo_progress_horizontal_light = 0x7f02010f;
    public static final int amigo_progress_indeterminate_horizontal = 0x7f020110;
    public static final int amigo_progress_large = 0x7f020111;
    public static final int amigo_progress_large_dark = 0x7f020112;
    public static final int amigo_progress_medium = 0x7f020113;
    public static final int amigo_progress_medium_dark = 0x7f020114;
    public static final int amigo_progress_primary_dark = 0x7f020115;
    public static final int amigo_progress_primary_light = 0x7f020116;
    public static final int amigo_progress_secondary_dark = 0x7f020117;
    public static final int amigo_progress_secondary_light = 0x7f020118;
    public static final int amigo_progress_small = 0x7f020119;
    public static final int amigo_progress_small_dark = 0x7f02011a;
    /**
     * The 23 progress-bar frame ids are ordered by the text of the name: 1, then 10 to 19, then 2,
     * then 20 to 23, then 3 to 9. Their values follow that same text order. Frame n is therefore
     * not the value of _1 plus n minus 1: _1 is 0x7f02011b, _10 is 0x7f02011c, and _2 is
     * 0x7f020126, eleven past _1. Code that steps through the frames in numeric order has to name
     * each field explicitly.
     */
    public static final int amigo_progressbar_indeterminate_1 = 0x7f02011b;
    public static final int amigo_progressbar_indeterminate_10 = 0x7f02011c;
    public static final int amigo_progressbar_indeterminate_11 = 0x7f02011d;
    public static final int amigo_progressbar_indeterminate_12 = 0x7f02011e;
    public static final int amigo_progressbar_indeterminate_13 = 0x7f02011f;
    public static final int amigo_progressbar_indeterminate_14 = 0x7f020120;
    public static final int amigo_progressbar_indeterminate_15 = 0x7f020121;
    public static final int amigo_progressbar_indeterminate_16 = 0x7f020122;
    public static final int amigo_progressbar_indeterminate_17 = 0x7f020123;
    public static final int amigo_progressbar_indeterminate_18 = 0x7f020124;
    public static final int amigo_progressbar_indeterminate_19 = 0x7f020125;
    public static final int amigo_progressbar_indeterminate_2 = 0x7f020126;
    public static final int amigo_progressbar_indeterminate_20 = 0x7f020127;
    public static final int amigo_progressbar_indeterminate_21 = 0x7f020128;
    public static final int amigo_progressbar_indeterminate_22 = 0x7f020129;
    public static final int amigo_progressbar_indeterminate_23 = 0x7f02012a;
    public static final int amigo_progressbar_indeterminate_3 = 0x7f02012b;
    public static final int amigo_progressbar_indeterminate_4 = 0x7f02012c;
    public static final int amigo_progressbar_indeterminate_5 = 0x7f02012d;
    public static final int amigo_progressbar_indeterminate_6 = 0x7f02012e;
    public static final int amigo_progressbar_indeterminate_7 = 0x7f02012f;
    public static final int amigo_progressbar_indeterminate_8 = 0x7f020130;
    public static final int amigo_progressbar_indeterminate_9 = 0x7f020131;
    /**
     * The screen-background pair is 0x7f020134 and 0x7f020135. The ids on either side belong to
     * the drawableResId_ group: 0x7f020132 and 0x7f020133 to drawableResId_2130837810 and
     * drawableResId_2130837811, and 0x7f020136 and 0x7f020137 to drawableResId_2130837814 and
     * drawableResId_2130837815. That is why the scrubber series starts at 0x7f020138.
     */
    public static final int amigo_screen_background_selector_dark = 0x7f020134;
    public static final int amigo_screen_background_selector_light = 0x7f020135;
    public static final int amigo_scrollbar_handle_holo_light = 0x7f020036;
    /**
     * The scrubber ids climb by one from 0x7f020138 to 0x7f020149 in name order, and
     * amigo_searchview_close_button carries on at 0x7f02014a.
     */
    public static final int amigo_scrubber_control_disabled_dark = 0x7f020138;
    public static final int amigo_scrubber_control_disabled_light = 0x7f020139;
    public static final int amigo_scrubber_control_focused_dark = 0x7f02013a;
    public static final int amigo_scrubber_control_focused_light = 0x7f02013b;
    public static final int amigo_scrubber_control_normal_dark = 0x7f02013c;
    public static final int amigo_scrubber_control_normal_light = 0x7f02013d;
    public static final int amigo_scrubber_control_pressed_dark = 0x7f02013e;
    public static final int amigo_scrubber_control_pressed_light = 0x7f02013f;
    public static final int amigo_scrubber_control_selector_dark = 0x7f020140;
    public static final int amigo_scrubber_control_selector_light = 0x7f020141;
    public static final int amigo_scrubber_primary_dark = 0x7f020142;
    public static final int amigo_scrubber_primary_light = 0x7f020143;
    public static final int amigo_scrubber_progress_horizontal_dark = 0x7f020144;
    public static final int amigo_scrubber_progress_horizontal_light = 0x7f020145;
    public static final int amigo_scrubber_secondary_dark = 0x7f020146;
    public static final int amigo_scrubber_secondary_light = 0x7f020147;
    public static final int amigo_scrubber_track_dark = 0x7f020148;
    public static final int amigo_scrubber_track_light = 0x7f020149;
    /**
     * The search-view icons 1, 2 and 3 are consecutive, 0x7f02001c to 0x7f02001e, directly after
     * amigo_searchview_background at 0x7f02001b. amigo_searchview_background_submit, though listed
     * beside them, is 0x7f020032.
     */
    public static final int amigo_search_icon = 0x7f02002a;
    public static final int amigo_searchview_background = 0x7f02001b;
    public static final int amigo_searchview_background_submit = 0x7f020032;
    public static final int amigo_searchview_close_button = 0x7f02014a;
    public static final int amigo_searchview_icon_1 = 0x7f02001c;
    public static final int amigo_searchview_icon_2 = 0x7f02001d;
    public static final int amigo_searchview_icon_3 = 0x7f02001e;
    /**
     * The spinner ids form one rising run, from 0x7f02014b for amigo_spinner_ab_default_light up
     * to 0x7f02015f for amigo_spinner_small_light.
     */
    public static final int amigo_spinner_ab_default_light = 0x7f02014b;
    public static final int amigo_spinner_ab_disabled_light = 0x7f02014c;
    public static final int amigo_spinner_ab_focused_light = 0x7f02014d;
    public static final int amigo_spinner_ab_light = 0x7f02014e;
    public static final int amigo_spinner_ab_pressed_light = 0x7f02014f;
    public static final int amigo_spinner_background_dark = 0x7f020150;
    public static final int amigo_spinner_background_light = 0x7f020151;
    public static final int amigo_spinner_default_dark = 0x7f020152;
    public static final int amigo_spinner_default_light = 0x7f020153;
    public static final int amigo_spinner_disabled_dark = 0x7f020154;
    public static final int amigo_spinner_disabled_light = 0x7f020155;
    public static final int amigo_spinner_focused_dark = 0x7f020156;
    public static final int amigo_spinner_focused_light = 0x7f020157;
    public static final int amigo_spinner_large_dark = 0x7f020158;
    public static final int amigo_spinner_large_light = 0x7f020159;
    public static final int amigo_spinner_medium_dark = 0x7f02015a;
    public static final int amigo_spinner_medium_light = 0x7f02015b;
    public static final int amigo_spinner_pressed_dark = 0x7f02015c;
    public static final int amigo_spinner_pressed_light = 0x7f02015d;
    public static final int amigo_spinner_small_dark = 0x7f02015e;
    public static final int amigo_spinner_small_light = 0x7f02015f;
    public static final int amigo_strong_hint_dialog_info = 0x7f02003d;
    public static final int amigo_switch_bg_disabled_light = 0x7f020160;
    public static final int amigo_switch_bg_focused_light = 0x7f020161;
    public static final int amigo_switch_bg_light = 0x7f020162;
    public static final int amigo_switch_inner_light = 0x7f020163;
    /**
     * For the three plain switch on/off pairs, the on id is one below the off id: amigo_switch_on
     * 0x7f020007 and amigo_switch_off 0x7f020008, amigo_switch_thumb_dot_on 0x7f020025 and
     * amigo_switch_thumb_dot_off 0x7f020026, amigo_switch_track_on 0x7f020021 and
     * amigo_switch_track_off 0x7f020022. The _enable and _disabled variants do not keep this
     * spacing: amigo_switch_thumb_dot_off_enable is 0x7f020168 and
     * amigo_switch_thumb_dot_on_enable is 0x7f02016a.
     */
    public static final int amigo_switch_off = 0x7f020008;
    public static final int amigo_switch_on = 0x7f020007;
    public static final int amigo_switch_select = 0x7f020006;
    public static final int amigo_switch_thumb = 0x7f020164;
    public static final int amigo_switch_thumb_disabled = 0x7f020165;
    public static final int amigo_switch_thumb_disabled_light = 0x7f020166;
    public static final int amigo_switch_thumb_dot_off = 0x7f020026;
    public static final int amigo_switch_thumb_dot_off_disabled = 0x7f020167;
    public static final int amigo_switch_thumb_dot_off_enable = 0x7f020168;
    public static final int amigo_switch_thumb_dot_on = 0x7f020025;
    public static final int amigo_switch_thumb_dot_on_disabled = 0x7f020169;
    public static final int amigo_switch_thumb_dot_on_enable = 0x7f02016a;
    public static final int amigo_switch_thumb_light = 0x7f02016b;
    public static final int amigo_switch_thumb_pressed_light = 0x7f02016c;
    /**
     * The four track-background ids run off_disabled, off_enable, on_disabled, on_enable at
     * 0x7f02016d to 0x7f020170. The sign ids below take 0x7f020172 to 0x7f020177, with a plain off
     * and a plain on placed ahead of their disabled and enable variants.
     */
    public static final int amigo_switch_track_bg_off_disabled = 0x7f02016d;
    public static final int amigo_switch_track_bg_off_enable = 0x7f02016e;
    public static final int amigo_switch_track_bg_on_disabled = 0x7f02016f;
    public static final int amigo_switch_track_bg_on_enable = 0x7f020170;
    public static final int amigo_switch_track_light = 0x7f020171;
    public static final int amigo_switch_track_off = 0x7f020022;
    public static final int amigo_switch_track_on = 0x7f020021;
    public static final int amigo_switch_track_sign_off = 0x7f020172;
    public static final int amigo_switch_track_sign_off_disabled = 0x7f020173;
    public static final int amigo_switch_track_sign_off_enable = 0x7f020174;
    public static final int amigo_switch_track_sign_on = 0x7f020175;
    public static final int amigo_switch_track_sign_on_disabled = 0x7f020176;
    public static final int amigo_switch_track_sign_on_enable = 0x7f020177;
    public static final int amigo_tabbar_divider = 0x7f020178;
    public static final int amigo_text_cursor_light = 0x7f020179;
    /**
     * The three lower text-selection handles are consecutive at 0x7f02017a to 0x7f02017c, while
     * the two top handles sit in the low range at 0x7f020009 and 0x7f02000a.
     */
    public static final int amigo_text_select_handle_left = 0x7f02017a;
    public static final int amigo_text_select_handle_middle = 0x7f02017b;
    public static final int amigo_text_select_handle_right = 0x7f02017c;
    public static final int amigo_text_select_handle_top_left = 0x7f020009;
    public static final int amigo_text_select_handle_top_right = 0x7f02000a;
    /**
     * Each text-toolbar piece has a plain id in the low range and a _nor and _pre pair in the high
     * range. Center is 0x7f02000b with 0x7f02017d and 0x7f02017e, left 0x7f02000c with 0x7f02017f
     * and 0x7f020180, right 0x7f02000d with 0x7f020181 and 0x7f020182, and single 0x7f02000e with
     * 0x7f020183 and 0x7f020184. The two arrow ids have no such pair and sit at 0x7f02000f and
     * 0x7f020010.
     */
    public static final int amigo_text_toolbar_center = 0x7f02000b;
    public static final int amigo_text_toolbar_center_nor = 0x7f02017d;
    public static final int amigo_text_toolbar_center_pre = 0x7f02017e;
    public static final int amigo_text_toolbar_left = 0x7f02000c;
    public static final int amigo_text_toolbar_left_nor = 0x7f02017f;
    public static final int amigo_text_toolbar_left_pre = 0x7f020180;
    public static final int amigo_text_toolbar_position_arrow_above = 0x7f02000f;
    public static final int amigo_text_toolbar_position_arrow_below = 0x7f020010;
    public static final int amigo_text_toolbar_right = 0x7f02000d;
    public static final int amigo_text_toolbar_right_nor = 0x7f020181;
    public static final int amigo_text_toolbar_right_pre = 0x7f020182;
    public static final int amigo_text_toolbar_single = 0x7f02000e;
    public static final int amigo_text_toolbar_single_nor = 0x7f020183;
    public static final int amigo_text_toolbar_single_pre = 0x7f020184;
    public static final int amigo_textfield_default = 0x7f020185;
    public static final int amigo_textfield_disabled = 0x7f020186;
    public static final int amigo_textfield_searchview_light = 0x7f020187;
    public static final int amigo_textfield_selected = 0x7f020188;
    /**
     * At 0x7f020189 this is the highest amigo_ value. The drawableResId_ list at the end of the
     * file continues from the next value, 0x7f02018a.
     */
    public static final int amigo_toast_frame_light = 0x7f020189;
    /**
     * amigo_transparent is 0x7f020011, between the arrow id at 0x7f020010 and the light dialog id
     * at 0x7f020012.
     */
    public static final int amigo_transparent = 0x7f020011;
    public static final int amigo_voice_icon = 0x7f02002b;
    /**
     * The window-background pair runs against the name order: dark is 0x7f020038 and light is
     * 0x7f020037.
     */
    public static final int amigo_window_background_dark = 0x7f020038;
    public static final int amigo_window_background_light = 0x7f020037;
    /**
     * The drawableResId_ fields begin here, and the digits after the underscore give the field's
     * own value in decimal. For example, 0x7f020233 is 2130706432 plus 131072 plus 563, which is
     * 2130838067. The compiler does not link the name to the value, so if a value were changed the
     * name would still show the old number.
     */
    public static final int drawableResId_2130838067 = 0x7f020233;
    public static final int drawableResId_2130838064 = 0x7f020230;
    public static final int drawableResId_2130838105 = 0x7f020259;
    public static final int drawableResId_2130837964 = 0x7f0201cc;
    /**
     * This first part of the drawableResId_ list, up to the field just before
     * drawableResId_2130837528, is in no numeric order, and its values fill holes in the ascending
     * list that follows it. drawableResId_2130837910, at 0x7f020196, belongs between 0x7f020195
     * and 0x7f020197 there, and drawableResId_2130837916, at 0x7f02019c, between 0x7f02019b and
     * 0x7f02019d. A search for a given value has to cover both parts.
     */
    public static final int drawableResId_2130837910 = 0x7f020196;
    public static final int drawableResId_2130837916 = 0x7f02019c;
    public static final int drawableResId_2130838110 = 0x7f02025e;
    public static final int drawableResId_2130838071 = 0x7f020237;
    public static final int drawableResId_2130838062 = 0x7f02022e;
    public static final int drawableResId_2130838059 = 0x7f02022b;
    public static final int drawableResId_2130838068 = 0x7f020234;
    public static final int drawableResId_2130838060 = 0x7f02022c;
    public static final int drawableResId_2130837963 = 0x7f0201cb;
    public static final int drawableResId_2130838061 = 0x7f02022d;
    public static final int drawableResId_2130838098 = 0x7f020252;
    /**
     * drawableResId_2130838016 holds 0x7f020200, which the ascending list below skips between
     * 0x7f0201ff and 0x7f020201.
     */
    public static final int drawableResId_2130838016 = 0x7f020200;
    public static final int drawableResId_2130837966 = 0x7f0201ce;
    public static final int drawableResId_2130837965 = 0x7f0201cd;
    /**
     * These eleven fields hold 0x7f020210 to 0x7f020213, 0x7f020216 to 0x7f020218, 0x7f02021b,
     * 0x7f02021c, 0x7f02021f and 0x7f020220. Those are exactly the values the ascending list
     * leaves out between 0x7f02020f and 0x7f020221, so the two parts together cover that stretch
     * of 17 ids.
     */
    public static final int drawableResId_2130838038 = 0x7f020216;
    public static final int drawableResId_2130838043 = 0x7f02021b;
    public static final int drawableResId_2130838040 = 0x7f020218;
    public static final int drawableResId_2130838047 = 0x7f02021f;
    public static final int drawableResId_2130838032 = 0x7f020210;
    public static final int drawableResId_2130838035 = 0x7f020213;
    public static final int drawableResId_2130838039 = 0x7f020217;
    public static final int drawableResId_2130838033 = 0x7f020211;
    public static final int drawableResId_2130838034 = 0x7f020212;
    public static final int drawableResId_2130838048 = 0x7f020220;
    public static final int drawableResId_2130838044 = 0x7f02021c;
    /**
     * These six fields, together with drawableResId_2130838098 above and the ten fields starting
     * at drawableResId_2130838091 below, hold all 17 values from 0x7f020244 to 0x7f020254. The
     * ascending list skips that whole range, going from 0x7f020243 straight to 0x7f020255.
     */
    public static final int drawableResId_2130838097 = 0x7f020251;
    public static final int drawableResId_2130838096 = 0x7f020250;
    public static final int drawableResId_2130838100 = 0x7f020254;
    public static final int drawableResId_2130838095 = 0x7f02024f;
    public static final int drawableResId_2130838099 = 0x7f020253;
    public static final int drawableResId_2130838093 = 0x7f02024d;
    /**
     * These 38 fields hold every value from 0x7f02019e to 0x7f0201c3, once each, in no numeric
     * order. The ascending list below jumps from 0x7f02019d straight to 0x7f0201c4 across exactly
     * this range.
     */
    public static final int drawableResId_2130837929 = 0x7f0201a9;
    public static final int drawableResId_2130837949 = 0x7f0201bd;
    public static final int drawableResId_2130837926 = 0x7f0201a6;
    public static final int drawableResId_2130837955 = 0x7f0201c3;
    public static final int drawableResId_2130837923 = 0x7f0201a3;
    public static final int drawableResId_2130837946 = 0x7f0201ba;
    public static final int drawableResId_2130837941 = 0x7f0201b5;
    public static final int drawableResId_2130837952 = 0x7f0201c0;
    public static final int drawableResId_2130837935 = 0x7f0201af;
    public static final int drawableResId_2130837920 = 0x7f0201a0;
    public static final int drawableResId_2130837932 = 0x7f0201ac;
    public static final int drawableResId_2130837938 = 0x7f0201b2;
    public static final int drawableResId_2130837943 = 0x7f0201b7;
    public static final int drawableResId_2130837927 = 0x7f0201a7;
    public static final int drawableResId_2130837947 = 0x7f0201bb;
    public static final int drawableResId_2130837924 = 0x7f0201a4;
    public static final int drawableResId_2130837954 = 0x7f0201c2;
    public static final int drawableResId_2130837922 = 0x7f0201a2;
    public static final int drawableResId_2130837945 = 0x7f0201b9;
    public static final int drawableResId_2130837939 = 0x7f0201b3;
    public static final int drawableResId_2130837950 = 0x7f0201be;
    public static final int drawableResId_2130837933 = 0x7f0201ad;
    public static final int drawableResId_2130837918 = 0x7f02019e;
    public static final int drawableResId_2130837930 = 0x7f0201aa;
    public static final int drawableResId_2130837936 = 0x7f0201b0;
    public static final int drawableResId_2130837942 = 0x7f0201b6;
    public static final int drawableResId_2130837928 = 0x7f0201a8;
    public static final int drawableResId_2130837948 = 0x7f0201bc;
    public static final int drawableResId_2130837925 = 0x7f0201a5;
    public static final int drawableResId_2130837953 = 0x7f0201c1;
    public static final int drawableResId_2130837921 = 0x7f0201a1;
    public static final int drawableResId_2130837944 = 0x7f0201b8;
    public static final int drawableResId_2130837940 = 0x7f0201b4;
    public static final int drawableResId_2130837951 = 0x7f0201bf;
    public static final int drawableResId_2130837934 = 0x7f0201ae;
    public static final int drawableResId_2130837919 = 0x7f02019f;
    public static final int drawableResId_2130837931 = 0x7f0201ab;
    public static final int drawableResId_2130837937 = 0x7f0201b1;
    /**
     * These three fields, together with drawableResId_2130837975 and drawableResId_2130837978 a
     * little further down, hold 0x7f0201d5, 0x7f0201d7, 0x7f0201d8, 0x7f0201da and 0x7f0201db.
     * Those are the values the ascending list leaves out between 0x7f0201d4 and 0x7f0201dc.
     */
    public static final int drawableResId_2130837976 = 0x7f0201d8;
    public static final int drawableResId_2130837979 = 0x7f0201db;
    public static final int drawableResId_2130837973 = 0x7f0201d5;
    /**
     * drawableResId_2130838027 holds 0x7f02020b, the value the ascending list skips between
     * 0x7f02020a and 0x7f02020c.
     */
    public static final int drawableResId_2130838027 = 0x7f02020b;
    /**
     * drawableResId_2130837539 holds 0x7f020023, inside the low range used mostly by amigo_
     * fields, right after amigo_switch_track_off at 0x7f020022 and right before
     * amigo_actionbar_item_background_light at 0x7f020024.
     */
    public static final int drawableResId_2130837539 = 0x7f020023;
    public static final int drawableResId_2130838091 = 0x7f02024b;
    public static final int drawableResId_2130838090 = 0x7f02024a;
    public static final int drawableResId_2130838088 = 0x7f020248;
    public static final int drawableResId_2130838089 = 0x7f020249;
    public static final int drawableResId_2130838087 = 0x7f020247;
    public static final int drawableResId_2130838086 = 0x7f020246;
    public static final int drawableResId_2130838094 = 0x7f02024e;
    public static final int drawableResId_2130838085 = 0x7f020245;
    public static final int drawableResId_2130838092 = 0x7f02024c;
    public static final int drawableResId_2130838084 = 0x7f020244;
    public static final int drawableResId_2130837975 = 0x7f0201d7;
    public static final int drawableResId_2130837978 = 0x7f0201da;
    /**
     * drawableResId_2130837905 holds 0x7f020191, which the ascending list skips between
     * drawableResId_2130837904 at 0x7f020190 and drawableResId_2130837906 at 0x7f020192.
     */
    public static final int drawableResId_2130837905 = 0x7f020191;
    public static final int drawableResId_2130838063 = 0x7f02022f;
    public static final int drawableResId_2130838065 = 0x7f020231;
    /**
     * These two hold 0x7f020240 and 0x7f020241, the pair of values the ascending list skips
     * between 0x7f02023f and 0x7f020242.
     */
    public static final int drawableResId_2130838080 = 0x7f020240;
    public static final int drawableResId_2130838081 = 0x7f020241;
    public static final int drawableResId_2130837912 = 0x7f020198;
    public static final int drawableResId_2130838066 = 0x7f020232;
    /**
     * These two hold 0x7f02027b and 0x7f02027c, the largest values in the class, even though the
     * file ends with drawableResId_2130838138 at the smaller 0x7f02027a. The highest id in use
     * therefore cannot be read off the last line.
     */
    public static final int drawableResId_2130838139 = 0x7f02027b;
    public static final int drawableResId_2130838140 = 0x7f02027c;
    /**
     * From here to the end the drawableResId_ values only rise, starting at 0x7f020018. The first
     * of them are scattered through the low range that the amigo_ fields mostly occupy: 0x7f020018
     * to 0x7f02001a come after amigo_expandlist_group_bg_light at 0x7f020017 and before
     * amigo_searchview_background at 0x7f02001b.
     */
    public static final int drawableResId_2130837528 = 0x7f020018;
    public static final int drawableResId_2130837529 = 0x7f020019;
    public static final int drawableResId_2130837530 = 0x7f02001a;
    /**
     * 0x7f02001f and 0x7f020020 sit just below amigo_switch_track_on at 0x7f020021. Each of the
     * next three, 0x7f02002c, 0x7f02003a and 0x7f02003f, fills a single hole between amigo_ ids;
     * for example, 0x7f02002c lies between amigo_voice_icon at 0x7f02002b and
     * amigo_actionbar_item_select_light at 0x7f02002d.
     */
    public static final int drawableResId_2130837535 = 0x7f02001f;
    public static final int drawableResId_2130837536 = 0x7f020020;
    public static final int drawableResId_2130837548 = 0x7f02002c;
    public static final int drawableResId_2130837562 = 0x7f02003a;
    public static final int drawableResId_2130837567 = 0x7f02003f;
    public static final int drawableResId_2130837629 = 0x7f02007d;
    public static final int drawableResId_2130837659 = 0x7f02009b;
    public static final int drawableResId_2130837660 = 0x7f02009c;
    public static final int drawableResId_2130837661 = 0x7f02009d;
    public static final int drawableResId_2130837662 = 0x7f02009e;
    public static final int drawableResId_2130837663 = 0x7f02009f;
    public static final int drawableResId_2130837664 = 0x7f0200a0;
    public static final int drawableResId_2130837689 = 0x7f0200b9;
    public static final int drawableResId_2130837690 = 0x7f0200ba;
    public static final int drawableResId_2130837691 = 0x7f0200bb;
    public static final int drawableResId_2130837692 = 0x7f0200bc;
    public static final int drawableResId_2130837693 = 0x7f0200bd;
    public static final int drawableResId_2130837694 = 0x7f0200be;
    public static final int drawableResId_2130837695 = 0x7f0200bf;
    public static final int drawableResId_2130837696 = 0x7f0200c0;
    public static final int drawableResId_2130837697 = 0x7f0200c1;
    public static final int drawableResId_2130837698 = 0x7f0200c2;
    public static final int drawableResId_2130837699 = 0x7f0200c3;
    public static final int drawableResId_2130837700 = 0x7f0200c4;
    public static final int drawableResId_2130837701 = 0x7f0200c5;
    public static final int drawableResId_2130837702 = 0x7f0200c6;
    public static final int drawableResId_2130837703 = 0x7f0200c7;
    public static final int drawableResId_2130837704 = 0x7f0200c8;
    public static final int drawableResId_2130837705 = 0x7f0200c9;
    public static final int drawableResId_2130837706 = 0x7f0200ca;
    public static final int drawableResId_2130837707 = 0x7f0200cb;
    public static final int drawableResId_2130837708 = 0x7f0200cc;
    public static final int drawableResId_2130837709 = 0x7f0200cd;
    public static final int drawableResId_2130837710 = 0x7f0200ce;
    public static final int drawableResId_2130837711 = 0x7f0200cf;
    public static final int drawableResId_2130837712 = 0x7f0200d0;
    public static final int drawableResId_2130837713 = 0x7f0200d1;
    public static final int drawableResId_2130837714 = 0x7f0200d2;
    public static final int drawableResId_2130837715 = 0x7f0200d3;
    public static final int drawableResId_2130837716 = 0x7f0200d4;
    public static final int drawableResId_2130837717 = 0x7f0200d5;
    public static final int drawableResId_2130837718 = 0x7f0200d6;
    public static final int drawableResId_2130837719 = 0x7f0200d7;
    public static final int drawableResId_2130837720 = 0x7f0200d8;
    public static final int drawableResId_2130837721 = 0x7f0200d9;
    public static final int drawableResId_2130837722 = 0x7f0200da;
    public static final int drawableResId_2130837723 = 0x7f0200db;
    public static final int drawableResId_2130837724 = 0x7f0200dc;
    public static final int drawableResId_2130837725 = 0x7f0200dd;
    public static final int drawableResId_2130837726 = 0x7f0200de;
    public static final int drawableResId_2130837727 = 0x7f0200df;
    public static final int drawableResId_2130837728 = 0x7f0200e0;
    public static final int drawableResId_2130837729 = 0x7f0200e1;
    public static final int drawableResId_2130837730 = 0x7f0200e2;
    public static final int drawableResId_2130837770 = 0x7f02010a;
    public static final int drawableResId_2130837810 = 0x7f020132;
    public static final int drawableResId_2130837811 = 0x7f020133;
    public static final int drawableResId_2130837814 = 0x7f020136;
    public static final int drawableResId_2130837815 = 0x7f020137;
    /**
     * From drawableResId_2130837898 at 0x7f02018a upward, every id comes from a drawableResId_
     * field, split between this ascending list and the unordered part above it, because no amigo_
     * field goes beyond 0x7f020189.
     */
    public static final int drawableResId_2130837898 = 0x7f02018a;
    public static final int drawableResId_2130837899 = 0x7f02018b;
    public static final int drawableResId_2130837900 = 0x7f02018c;
    public static final int drawableResId_2130837901 = 0x7f02018d;
    public static final int drawableResId_2130837902 = 0x7f02018e;
    public static final int drawableResId_2130837903 = 0x7f02018f;
    public static final int drawableResId_2130837904 = 0x7f020190;
    public static final int drawableResId_2130837906 = 0x7f020192;
    public static final int drawableResId_2130837907 = 0x7f020193;
    public static final int drawableResId_2130837908 = 0x7f020194;
    public static final int drawableResId_2130837909 = 0x7f020195;
    public static final int drawableResId_2130837911 = 0x7f020197;
    public static final int drawableResId_2130837913 = 0x7f020199;
    public static final int drawableResId_2130837914 = 0x7f02019a;
    public static final int drawableResId_2130837915 = 0x7f02019b;
    public static final int drawableResId_2130837917 = 0x7f02019d;
    public static final int drawableResId_2130837956 = 0x7f0201c4;
    public static final int drawableResId_2130837957 = 0x7f0201c5;
    public static final int drawableResId_2130837958 = 0x7f0201c6;
    public static final int drawableResId_2130837959 = 0x7f0201c7;
    public static final int drawableResId_2130837960 = 0x7f0201c8;
    public static final int drawableResId_2130837961 = 0x7f0201c9;
    public static final int drawableResId_2130837962 = 0x7f0201ca;
    /**
     * The list jumps here from 0x7f0201ca to 0x7f0201cf. The four values between them are held by
     * drawableResId_2130837963 through drawableResId_2130837966 in the unordered part.
     */
    public static final int drawableResId_2130837967 = 0x7f0201cf;
    public static final int drawableResId_2130837968 = 0x7f0201d0;
    public static final int drawableResId_2130837969 = 0x7f0201d1;
    public static final int drawableResId_2130837970 = 0x7f0201d2;
    public static final int drawableResId_2130837971 = 0x7f0201d3;
    public static final int drawableResId_2130837972 = 0x7f0201d4;
    public static final int drawableResId_2130837974 = 0x7f0201d6;
    public static final int drawableResId_2130837977 = 0x7f0201d9;
    public static final int drawableResId_2130837980 = 0x7f0201dc;
    public static final int drawableResId_2130837981 = 0x7f0201dd;
    public static final int drawableResId_2130837982 = 0x7f0201de;
    public static final int drawableResId_2130837983 = 0x7f0201df;
    public static final int drawableResId_2130837984 = 0x7f0201e0;
    public static final int drawableResId_2130837985 = 0x7f0201e1;
    public static final int drawableResId_2130837986 = 0x7f0201e2;
    public static final int drawableResId_2130837987 = 0x7f0201e3;
    public static final int drawableResId_2130837988 = 0x7f0201e4;
    public static final int drawableResId_2130837989 = 0x7f0201e5;
    public static final int drawableResId_2130837990 = 0x7f0201e6;
    public static final int drawableResId_2130837991 = 0x7f0201e7;
    public static final int drawableResId_2130837992 = 0x7f0201e8;
    public static final int drawableResId_2130837993 = 0x7f0201e9;
    public static final int drawableResId_2130837994 = 0x7f0201ea;
    public static final int drawableResId_2130837995 = 0x7f0201eb;
    public static final int drawableResId_2130837996 = 0x7f0201ec;
    public static final int drawableResId_2130837997 = 0x7f0201ed;
    public static final int drawableResId_2130837998 = 0x7f0201ee;
    public static final int drawableResId_2130837999 = 0x7f0201ef;
    public static final int drawableResId_2130838000 = 0x7f0201f0;
    public static final int drawableResId_2130838001 = 0x7f0201f1;
    public static final int drawableResId_2130838002 = 0x7f0201f2;
    public static final int drawableResId_2130838003 = 0x7f0201f3;
    public static final int drawableResId_2130838004 = 0x7f0201f4;
    public static final int drawableResId_2130838005 = 0x7f0201f5;
    public static final int drawableResId_2130838006 = 0x7f0201f6;
    public static final int drawableResId_2130838007 = 0x7f0201f7;
    public static final int drawableResId_2130838008 = 0x7f0201f8;
    public static final int drawableResId_2130838009 = 0x7f0201f9;
    public static final int drawableResId_2130838010 = 0x7f0201fa;
    public static final int drawableResId_2130838011 = 0x7f0201fb;
    public static final int drawableResId_2130838012 = 0x7f0201fc;
    public static final int drawableResId_2130838013 = 0x7f0201fd;
    public static final int drawableResId_2130838014 = 0x7f0201fe;
    public static final int drawableResId_2130838015 = 0x7f0201ff;
    public static final int drawableResId_2130838017 = 0x7f020201;
    public static final int drawableResId_2130838018 = 0x7f020202;
    public static final int drawableResId_2130838019 = 0x7f020203;
    public static final int drawableResId_2130838020 = 0x7f020204;
    public static final int drawableResId_2130838021 = 0x7f020205;
    public static final int drawableResId_2130838022 = 0x7f020206;
    public static final int drawableResId_2130838023 = 0x7f020207;
    public static final int drawableResId_2130838024 = 0x7f020208;
    public static final int drawableResId_2130838025 = 0x7f020209;
    public static final int drawableResId_2130838026 = 0x7f02020a;
    public static final int drawableResId_2130838028 = 0x7f02020c;
    public static final int drawableResId_2130838029 = 0x7f02020d;
    public static final int drawableResId_2130838030 = 0x7f02020e;
    public static final int drawableResId_2130838031 = 0x7f02020f;
    public static final int drawableResId_2130838036 = 0x7f020214;
    public static final int drawableResId_2130838037 = 0x7f020215;
    public static final int drawableResId_2130838041 = 0x7f020219;
    public static final int drawableResId_2130838042 = 0x7f02021a;
    public static final int drawableResId_2130838045 = 0x7f02021d;
    public static final int drawableResId_2130838046 = 0x7f02021e;
    public static final int drawableResId_2130838049 = 0x7f020221;
    public static final int drawableResId_2130838050 = 0x7f020222;
    public static final int drawableResId_2130838051 = 0x7f020223;
    public static final int drawableResId_2130838052 = 0x7f020224;
    public static final int drawableResId_2130838053 = 0x7f020225;
    public static final int drawableResId_2130838054 = 0x7f020226;
    public static final int drawableResId_2130838055 = 0x7f020227;
    public static final int drawableResId_2130838056 = 0x7f020228;
    public static final int drawableResId_2130838057 = 0x7f020229;
    public static final int drawableResId_2130838058 = 0x7f02022a;
    /**
     * After 0x7f02022a the list resumes at 0x7f020235. All ten values from 0x7f02022b to
     * 0x7f020234 are in the unordered part, held by drawableResId_2130838059 through
     * drawableResId_2130838068.
     */
    public static final int drawableResId_2130838069 = 0x7f020235;
    public static final int drawableResId_2130838070 = 0x7f020236;
    public static final int drawableResId_2130838072 = 0x7f020238;
    public static final int drawableResId_2130838073 = 0x7f020239;
    public static final int drawableResId_2130838074 = 0x7f02023a;
    public static final int drawableResId_2130838075 = 0x7f02023b;
    public static final int drawableResId_2130838076 = 0x7f02023c;
    public static final int drawableResId_2130838077 = 0x7f02023d;
    public static final int drawableResId_2130838078 = 0x7f02023e;
    public static final int drawableResId_2130838079 = 0x7f02023f;
    public static final int drawableResId_2130838082 = 0x7f020242;
    public static final int drawableResId_2130838083 = 0x7f020243;
    public static final int drawableResId_2130838101 = 0x7f020255;
    public static final int drawableResId_2130838102 = 0x7f020256;
    public static final int drawableResId_2130838103 = 0x7f020257;
    public static final int drawableResId_2130838104 = 0x7f020258;
    /**
     * 0x7f02025a follows 0x7f020258 here because 0x7f020259 is drawableResId_2130838105 in the
     * unordered part. In the same way, 0x7f02025e, skipped a few fields later, is
     * drawableResId_2130838110.
     */
    public static final int drawableResId_2130838106 = 0x7f02025a;
    public static final int drawableResId_2130838107 = 0x7f02025b;
    public static final int drawableResId_2130838108 = 0x7f02025c;
    public static final int drawableResId_2130838109 = 0x7f02025d;
    public static final int drawableResId_2130838111 = 0x7f02025f;
    public static final int drawableResId_2130838112 = 0x7f020260;
    public static final int drawableResId_2130838113 = 0x7f020261;
    public static final int drawableResId_2130838114 = 0x7f020262;
    public static final int drawableResId_2130838115 = 0x7f020263;
    public static final int drawableResId_2130838116 = 0x7f020264;
    public static final int drawableResId_2130838117 = 0x7f020265;
    public static final int drawableResId_2130838118 = 0x7f020266;
    public static final int drawableResId_2130838119 = 0x7f020267;
    public static final int drawableResId_2130838120 = 0x7f020268;
    public static final int drawableResId_2130838121 = 0x7f020269;
    public static final int drawableResId_2130838122 = 0x7f02026a;
    public static final int drawableResId_2130838123 = 0x7f02026b;
    public static final int drawableResId_2130838124 = 0x7f02026c;
    public static final int drawableResId_2130838125 = 0x7f02026d;
    public static final int drawableResId_2130838126 = 0x7f02026e;
    public static final int drawableResId_2130838127 = 0x7f02026f;
    public static final int drawableResId_2130838128 = 0x7f020270;
    public static final int drawableResId_2130838129 = 0x7f020271;
    public static final int drawableResId_2130838130 = 0x7f020272;
    public static final int drawableResId_2130838131 = 0x7f020273;
    public static final int drawableResId_2130838132 = 0x7f020274;
    public static final int drawableResId_2130838133 = 0x7f020275;
    public static final int drawableResId_2130838134 = 0x7f020276;
    public static final int drawableResId_2130838135 = 0x7f020277;
    public static final int drawableResId_2130838136 = 0x7f020278;
    public static final int drawableResId_2130838137 = 0x7f020279;
    /**
     * This last field holds 0x7f02027a, ending an unbroken run of 28 ids that starts at
     * 0x7f02025f. Java does not compare one constant's literal with another's, so a new field that
     * reused a value already taken in either drawableResId_ part or among the amigo_ fields would
     * compile without any error.
     */
    public static final int drawableResId_2130838138 = 0x7f02027a;
}
