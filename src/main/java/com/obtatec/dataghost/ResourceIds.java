/*
 * Holds int constants whose values all share the upper 16 bits 0x7f05 and differ only in the low
 * 16 bits, grouped into a named block, a block whose names repeat their own hex value, and a
 * second named block. The class has no state or methods, so callers only read these fields.
 * Because each field is a static final int with a literal initializer, it is a compile-time
 * constant: the compiler copies the number into every class that uses it, so after changing a
 * value here every class that reads it must be recompiled.
 */
package com.obtatec.dataghost;

/**
 * dimen资源id常量类
 */
public final class ResourceIds {

	/**
	 * Declaration order carries no meaning, since each value is written out in full; this first
	 * entry has low bits 0x0000, so in decimal it is 0x7f050000 = 127 * 16777216 + 5 * 65536 =
	 * 2131034112.
	 */
	public static final int amigo_action_bar_stacked_tab_max_width = 0x7f050000;
	/**
	 * To turn any entry here into decimal, add its low 16 bits to 2131034112; for example
	 * 0x7f05001a gives 2131034112 + 26 = 2131034138, which helps when a value shows up in a log as
	 * a plain number.
	 */
	public static final int amigo_actionbar_elevation = 0x7f05001a;
	public static final int amigo_action_bar_title_text_size = 0x7f05001b;
	public static final int amigo_actionbar_sub_title_text_size = 0x7f05001c;
	/**
	 * The values in this block are not sorted: this entry's low bits 0x0015 come just before
	 * 0x0014 on the next line, so a search by value has to scan the whole class.
	 */
	public static final int amigo_expandablelistview_item_padding = 0x7f050015;
	public static final int amigo_expandablelistview_child_item = 0x7f050014;
	/**
	 * These two entries are likewise listed out of order, 0x0012 before 0x0013.
	 */
	public static final int amigo_datepicker_vertical = 0x7f050012;
	public static final int amigo_datepicker_horizontal = 0x7f050013;
	/**
	 * Being compile-time constants, these fields can serve as case labels in a switch statement
	 * over an int.
	 */
	public static final int amigo_recyclelistview_maxheight = 0x7f050023;
	public static final int amigo_alert_dialog_panel_margin = 0x7f050022;
	/**
	 * With low bits 0x0086 this is the largest value in the first block, just below the smallest
	 * value of the block that follows.
	 */
	public static final int alphabetindex_max_touchble_width = 0x7f050086;
	public static final int amigo_button_height = 0x7f05007d;
	public static final int amigo_button_default_text_size = 0x7f05007c;
	/**
	 * With low bits 0x001d this closes the first block, whose values run from 0x7f050000 to
	 * 0x7f050086.
	 */
	public static final int amigo_disabled_alpha_material_light = 0x7f05001d;

	/**
	 * Each name in this block is its prefix followed by its own value in hex, so the name shows
	 * the number it holds but nothing about how it is used.
	 */
	public static final int dimen_7f050089 = 0x7f050089;
	public static final int dimen_7f050087 = 0x7f050087;
	public static final int dimen_7f050088 = 0x7f050088;
	/**
	 * Values in this block lie between 0x7f050087 and 0x7f0500d2 but appear in no particular
	 * order; this entry, 0x7f0500b5, follows 0x7f050088 directly.
	 */
	public static final int dimen_7f0500b5 = 0x7f0500b5;
	public static final int dimen_7f0500aa = 0x7f0500aa;
	public static final int dimen_7f0500a3 = 0x7f0500a3;
	public static final int dimen_7f0500a4 = 0x7f0500a4;
	public static final int dimen_7f0500a5 = 0x7f0500a5;
	public static final int dimen_7f0500a6 = 0x7f0500a6;
	public static final int dimen_7f0500a2 = 0x7f0500a2;
	public static final int dimen_7f0500b0 = 0x7f0500b0;
	public static final int dimen_7f0500ba = 0x7f0500ba;
	public static final int dimen_7f0500a9 = 0x7f0500a9;
	public static final int dimen_7f0500b2 = 0x7f0500b2;
	public static final int dimen_7f0500b6 = 0x7f0500b6;
	public static final int dimen_7f0500b9 = 0x7f0500b9;
	public static final int dimen_7f0500b8 = 0x7f0500b8;
	public static final int dimen_7f0500b7 = 0x7f0500b7;
	/**
	 * A worked decimal value: 0x7f0500cf is 2131034112 + 207 = 2131034319.
	 */
	public static final int dimen_7f0500cf = 0x7f0500cf;
	public static final int dimen_7f0500d0 = 0x7f0500d0;
	public static final int dimen_7f0500c8 = 0x7f0500c8;
	public static final int dimen_7f0500c9 = 0x7f0500c9;
	/**
	 * This holds the block's highest value; 0x7f0500d2 is 2131034112 + 210 = 2131034322 in
	 * decimal.
	 */
	public static final int dimen_7f0500d2 = 0x7f0500d2;
	public static final int dimen_7f0500c6 = 0x7f0500c6;
	public static final int dimen_7f0500c7 = 0x7f0500c7;
	public static final int dimen_7f0500bb = 0x7f0500bb;
	public static final int dimen_7f0500bc = 0x7f0500bc;
	public static final int dimen_7f0500cd = 0x7f0500cd;
	public static final int dimen_7f0500ce = 0x7f0500ce;
	public static final int dimen_7f0500cc = 0x7f0500cc;
	public static final int dimen_7f0500c0 = 0x7f0500c0;
	public static final int dimen_7f0500c1 = 0x7f0500c1;
	public static final int dimen_7f0500c5 = 0x7f0500c5;
	public static final int dimen_7f0500bf = 0x7f0500bf;
	public static final int dimen_7f0500c2 = 0x7f0500c2;
	public static final int dimen_7f0500c3 = 0x7f0500c3;
	public static final int dimen_7f0500c4 = 0x7f0500c4;
	public static final int dimen_7f0500be = 0x7f0500be;
	public static final int dimen_7f0500ca = 0x7f0500ca;
	public static final int dimen_7f0500cb = 0x7f0500cb;
	public static final int dimen_7f0500bd = 0x7f0500bd;
	public static final int dimen_7f0500d1 = 0x7f0500d1;
	/**
	 * From here the block returns to the low end of its range, starting near 0x7f05008c.
	 */
	public static final int dimen_7f05008c = 0x7f05008c;
	public static final int dimen_7f05008d = 0x7f05008d;
	public static final int dimen_7f0500ac = 0x7f0500ac;
	public static final int dimen_7f0500a0 = 0x7f0500a0;
	public static final int dimen_7f05008f = 0x7f05008f;
	public static final int dimen_7f05008b = 0x7f05008b;
	public static final int dimen_7f0500a7 = 0x7f0500a7;
	public static final int dimen_7f050091 = 0x7f050091;
	public static final int dimen_7f0500a1 = 0x7f0500a1;
	public static final int dimen_7f0500ad = 0x7f0500ad;
	public static final int dimen_7f0500af = 0x7f0500af;
	public static final int dimen_7f0500ae = 0x7f0500ae;
	public static final int dimen_7f050090 = 0x7f050090;
	public static final int dimen_7f05008e = 0x7f05008e;
	public static final int dimen_7f050092 = 0x7f050092;
	public static final int dimen_7f0500b3 = 0x7f0500b3;
	public static final int dimen_7f0500b4 = 0x7f0500b4;
	public static final int dimen_7f0500ab = 0x7f0500ab;
	/**
	 * Entries from 0x7f05009a to 0x7f05009f are split across two runs, 0x9d to 0x9f and then 0x9a
	 * to 0x9c.
	 */
	public static final int dimen_7f05009d = 0x7f05009d;
	public static final int dimen_7f05009e = 0x7f05009e;
	public static final int dimen_7f05009f = 0x7f05009f;
	public static final int dimen_7f05009a = 0x7f05009a;
	public static final int dimen_7f05009b = 0x7f05009b;
	public static final int dimen_7f05009c = 0x7f05009c;
	public static final int dimen_7f050095 = 0x7f050095;
	public static final int dimen_7f050096 = 0x7f050096;
	public static final int dimen_7f050097 = 0x7f050097;
	public static final int dimen_7f050099 = 0x7f050099;
	public static final int dimen_7f050098 = 0x7f050098;
	public static final int dimen_7f0500b1 = 0x7f0500b1;
	public static final int dimen_7f0500a8 = 0x7f0500a8;
	public static final int dimen_7f050094 = 0x7f050094;
	/**
	 * This value, 0x7f050093, ends the block and sits near its lowest value, 0x7f050087.
	 */
	public static final int dimen_7f050093 = 0x7f050093;

	/**
	 * The second named block is sorted by name rather than by value, so neighbouring lines can be
	 * far apart in value, as 0x0068 here and 0x0041 two lines below show.
	 */
	public static final int amigo_AlertDialogButtonHeight = 0x7f050068;
	public static final int amigo_AlertDialogListItemHeight = 0x7f050067;
	public static final int amigo_action_bar_icon_vertical_padding = 0x7f050041;
	/**
	 * With low bits 0x008a this is the largest value in the second block, whose values range from
	 * 0x7f050001 to 0x7f05008a.
	 */
	public static final int amigo_action_bar_subtitle_bottom_margin = 0x7f05008a;
	public static final int amigo_action_bar_subtitle_top_margin = 0x7f050042;
	public static final int amigo_actionbar_height = 0x7f050045;
	public static final int amigo_actionbar_tabbar_height = 0x7f050044;
	public static final int amigo_actionbar_tabbar_padding = 0x7f050043;
	public static final int amigo_actionbar_tabtext_text_size = 0x7f05005e;
	/**
	 * Entries whose names share a prefix may still sit far apart in value; this one holds 0x001f
	 * while the title height a few lines down holds 0x001e.
	 */
	public static final int amigo_alert_dialog_button_bar_height = 0x7f05001f;
	public static final int amigo_alert_dialog_button_button_padding = 0x7f050021;
	public static final int amigo_alert_dialog_list_maxheight = 0x7f050011;
	public static final int amigo_alert_dialog_title_height = 0x7f05001e;
	public static final int amigo_alert_dialog_title_margin_left = 0x7f050020;
	/**
	 * These four button entries pair up in value as 0x7e/0x7f and 0x80/0x81, with the vertical
	 * entry holding the lower value of each pair.
	 */
	public static final int amigo_button_inset_horizontal_material = 0x7f05007f;
	public static final int amigo_button_inset_vertical_material = 0x7f05007e;
	public static final int amigo_button_padding_horizontal_material = 0x7f050081;
	public static final int amigo_button_padding_vertical_material = 0x7f050080;
	public static final int amigo_button_small_text_size = 0x7f05005b;
	/**
	 * A worked decimal value: 0x7f050019 is 2131034112 + 25 = 2131034137.
	 */
	public static final int amigo_context_menu_list_maxheight = 0x7f050019;
	public static final int amigo_control_corner_material = 0x7f050084;
	public static final int amigo_control_inset_material = 0x7f050082;
	public static final int amigo_control_padding_material = 0x7f050083;
	public static final int amigo_dialog_title_bottom_margin = 0x7f050072;
	public static final int amigo_dialogwindow_title_text_size = 0x7f05005a;
	public static final int amigo_dropDown_Vertical_Offset = 0x7f050070;
	public static final int amigo_dropdownitem_icon_width = 0x7f050008;
	public static final int amigo_dropdownitem_text_padding_left = 0x7f050009;
	public static final int amigo_dropdownitem_text_padding_right = 0x7f050035;
	/**
	 * Values close to each other here do not track the name order, for example 0x007b on this line
	 * against 0x0016 on the next.
	 */
	public static final int amigo_edit_mode_text_size = 0x7f05007b;
	public static final int amigo_edit_text_margin_bottom = 0x7f050016;
	public static final int amigo_edit_text_margin_left = 0x7f050017;
	public static final int amigo_edit_text_size = 0x7f050048;
	public static final int amigo_internal_Max_Height = 0x7f050071;
	public static final int amigo_item_Padding = 0x7f05006d;
	/**
	 * The text size entries span roughly 0x0049 to 0x0058 but are listed by name, so large, medium
	 * and small entries are mixed in value.
	 */
	public static final int amigo_large_inverse_text_size = 0x7f05004d;
	public static final int amigo_large_text_size = 0x7f050049;
	public static final int amigo_light_large_inverse_text_size = 0x7f050055;
	public static final int amigo_light_large_text_size = 0x7f050051;
	public static final int amigo_light_medium_inverse_text_size = 0x7f050056;
	public static final int amigo_light_medium_second_inverse_text_size = 0x7f050057;
	public static final int amigo_light_medium_second_text_size = 0x7f050053;
	public static final int amigo_light_medium_text_size = 0x7f050052;
	public static final int amigo_light_small_inverse_text_size = 0x7f050058;
	public static final int amigo_light_small_text_size = 0x7f050054;
	/**
	 * With low bits 0x0085 this sits just below the block's top value 0x008a.
	 */
	public static final int amigo_listPreferredItemHeight = 0x7f050085;
	public static final int amigo_list_item_level1_text_size = 0x7f050073;
	public static final int amigo_list_item_level2_min_text_width = 0x7f050075;
	public static final int amigo_list_item_level2_text_size = 0x7f050074;
	public static final int amigo_list_item_margin_left = 0x7f050076;
	public static final int amigo_list_item_margin_top_bottom = 0x7f050077;
	public static final int amigo_list_item_tailicon_margin_right = 0x7f050078;
	public static final int amigo_list_item_tailtext_margin_left = 0x7f05007a;
	public static final int amigo_list_item_tailtext_margin_right = 0x7f050079;
	/**
	 * This entry, 0x7f05000a, belongs to the low range that runs from 0x0001 to about 0x0010.
	 */
	public static final int amigo_loading_button_small_size = 0x7f05000a;
	/**
	 * Magicbar entries are spread across three value areas, near 0x0002–0x0010, near 0x0039–0x0040
	 * and near 0x0063–0x0064.
	 */
	public static final int amigo_magicbar_button_min_width = 0x7f050064;
	public static final int amigo_magicbar_icon_bg_height = 0x7f050063;
	public static final int amigo_magicbar_icon_height = 0x7f050039;
	public static final int amigo_magicbar_item1_padding = 0x7f05003c;
	public static final int amigo_magicbar_item2_padding = 0x7f05003d;
	public static final int amigo_magicbar_item2_text_padding = 0x7f05003e;
	public static final int amigo_magicbar_item3_padding = 0x7f05003f;
	/**
	 * Entries whose names end in _land hold smaller values, 0x0006 and 0x0005, than the entries
	 * without that ending, 0x003f and 0x003b.
	 */
	public static final int amigo_magicbar_item3_padding_land = 0x7f050006;
	public static final int amigo_magicbar_item_height = 0x7f050002;
	public static final int amigo_magicbar_item_padding = 0x7f05003b;
	public static final int amigo_magicbar_item_padding_land = 0x7f050005;
	public static final int amigo_magicbar_list_item_height = 0x7f050003;
	public static final int amigo_magicbar_listview_bottom_margin = 0x7f05000e;
	public static final int amigo_magicbar_listview_left_right_margin = 0x7f05000d;
	public static final int amigo_magicbar_listview_top_margin = 0x7f050010;
	public static final int amigo_magicbar_max_listview_height = 0x7f05000c;
	public static final int amigo_magicbar_text_width = 0x7f050040;
	public static final int amigo_magicbar_title_bottom_padding = 0x7f05000f;
	public static final int amigo_magicbar_title_mode_height = 0x7f050004;
	public static final int amigo_magicbar_title_size = 0x7f05003a;
	public static final int amigo_medium_inverse_text_size = 0x7f05004e;
	public static final int amigo_medium_second_inverse_text_size = 0x7f05004f;
	public static final int amigo_medium_second_text_size = 0x7f05004b;
	public static final int amigo_medium_text_size = 0x7f05004a;
	public static final int amigo_menu_margin_left = 0x7f05005f;
	public static final int amigo_menu_more_margin_left = 0x7f050060;
	public static final int amigo_menu_more_margin_right = 0x7f050061;
	public static final int amigo_menu_title_margin_right = 0x7f050062;
	public static final int amigo_menu_title_text_size = 0x7f050065;
	/**
	 * A worked decimal value: 0x7f05006b is 2131034112 + 107 = 2131034219.
	 */
	public static final int amigo_panel_Menu_List_Width = 0x7f05006b;
	public static final int amigo_popupmenu_large_text_size = 0x7f050059;
	/**
	 * The preference entries mostly fall between 0x0028 and 0x0038, while this one holds 0x0018.
	 */
	public static final int amigo_preferencePreferredItemHeight = 0x7f050018;
	public static final int amigo_preference_child_padding_side = 0x7f050028;
	public static final int amigo_preference_fragment_padding_bottom = 0x7f050030;
	public static final int amigo_preference_fragment_padding_left = 0x7f05002d;
	public static final int amigo_preference_fragment_padding_right = 0x7f05002e;
	public static final int amigo_preference_fragment_padding_side = 0x7f050037;
	public static final int amigo_preference_fragment_padding_top = 0x7f05002f;
	public static final int amigo_preference_icon_minWidth = 0x7f050029;
	public static final int amigo_preference_item_padding_side = 0x7f05002a;
	public static final int amigo_preference_item_title_padding_top = 0x7f05002b;
	public static final int amigo_preference_item_widget_frame_width = 0x7f05002c;
	public static final int amigo_preference_title_padding = 0x7f050031;
	public static final int amigo_preference_widget_width = 0x7f050038;
	public static final int amigo_progressBar_Padding = 0x7f05006e;
	public static final int amigo_progress_dialog_padding = 0x7f050046;
	public static final int amigo_progress_dialog_text_margin_top = 0x7f050047;
	/**
	 * The four quickcontact padding entries take 0x0024 to 0x0027 in the order left, right, top,
	 * bottom, while the lines list bottom first.
	 */
	public static final int amigo_quickcontact_padding_bottom = 0x7f050027;
	public static final int amigo_quickcontact_padding_left = 0x7f050024;
	public static final int amigo_quickcontact_padding_right = 0x7f050025;
	public static final int amigo_quickcontact_padding_top = 0x7f050026;
	public static final int amigo_search_Result_List_Item_Height = 0x7f05006c;
	public static final int amigo_search_view_preferred_width = 0x7f050007;
	public static final int amigo_search_view_text_min_width = 0x7f050036;
	public static final int amigo_small_inverse_text_size = 0x7f050050;
	public static final int amigo_small_text_size = 0x7f05004c;
	/**
	 * With low bits 0x0001 this is the smallest value in the second block.
	 */
	public static final int amigo_smart_full_btn_bottom_margin = 0x7f050001;
	public static final int amigo_spinneritem_text_size = 0x7f05005c;
	public static final int amigo_switch_minwidth = 0x7f050034;
	public static final int amigo_switch_thumb_Text_Padding = 0x7f050033;
	/**
	 * Names are kept exactly as written, since callers refer to them by these identifiers and
	 * renaming one would break every reference to it.
	 */
	public static final int amigo_temp_pading = 0x7f05000b;
	/**
	 * The three dialog text size entries take 0x0066, 0x0069 and 0x006a, values close to the
	 * dialog height entries at the top of this block.
	 */
	public static final int amigo_textSizeAlertDialogBtn = 0x7f050069;
	public static final int amigo_textSizeAlertDialogListItem = 0x7f050066;
	public static final int amigo_textSizeAlertDialogTitle = 0x7f05006a;
	public static final int amigo_textview_listseparator_text_size = 0x7f05005d;
	public static final int amigo_toast_y_offset = 0x7f050032;
	/**
	 * This last field holds 0x7f05006f, which falls in the middle of the block's range rather than
	 * at its end.
	 */
	public static final int no_space = 0x7f05006f;
}
