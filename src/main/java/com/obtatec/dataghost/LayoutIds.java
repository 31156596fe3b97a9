/*
 * Holds 179 int constants for layout ids. Each one is named either with a readable amigo_ prefix
 * or with layout_ followed by its value in hexadecimal. Together the values fill 2130903040
 * (0x7f030000) to 2130903218 (0x7f0300b2) with no gaps and no repeats, so every value is the base
 * plus an offset from 0 to 178. The two naming styles interleave inside that range, and the order
 * of the declarations does not follow the numbers. These are static final ints with constant
 * initializers, so the compiler copies each value into any class that reads it, and a change here
 * needs those classes recompiled.
 */
package com.obtatec.dataghost;

/**
 * 存放layout资源id的类
 */
public final class LayoutIds {

	/**
	 * Named without its number: 2130903077 minus the base 2130903040 is 37, so this is 0x7f030025,
	 * the same value a layout_7f030025 name would carry.
	 */
	public static final int amigo_action_bar_home                        = 2130903077;
	public static final int amigo_action_bar_title_item                  = 2130903067;
	public static final int amigo_action_bar_up_container                = 2130903091;
	/**
	 * Base of the range and the lowest value in the class: 2130903040 is exactly 0x7f030000,
	 * offset 0, and every other value here is this base plus 1 to 178.
	 */
	public static final int amigo_action_bar_view                        = 2130903040;
	public static final int amigo_action_mode_close_item                 = 2130903076;
	/**
	 * Offset 64 (0x40). It starts the amigo_ run 64 to 71, which ends at amigo_divider and sits
	 * right after the layout_7f03003a to layout_7f03003f run of 58 to 63.
	 */
	public static final int amigo_actionbar_container                    = 2130903104;
	public static final int amigo_actionbar_menu_item                    = 2130903096;
	/**
	 * Offset 17, while the fullscreen variant on the next line is 65. Names that read as a pair
	 * are not numbered next to each other, so no id should be worked out from a neighbour's value.
	 */
	public static final int amigo_alert_dialog_light                           = 2130903057;
	public static final int amigo_alert_dialog_light_fullscreen                = 2130903105;
	public static final int amigo_alert_dialog_progress                        = 2130903047;
	/**
	 * Offset 1 (0x7f030001), the value just above the base. Offsets 0 to 21 all belong to amigo_
	 * names, declared across this block in no numeric order.
	 */
	public static final int amigo_alert_dialog_title                           = 2130903041;
	public static final int amigo_breadcrumbs_in_fragment                      = 2130903106;
	public static final int amigo_date_picker                                  = 2130903042;
	public static final int amigo_date_picker_dialog                           = 2130903043;
	public static final int amigo_date_time_picker_layout                      = 2130903107;
	public static final int amigo_datepicker_dialog_light                      = 2130903108;
	public static final int amigo_datetime_picker                              = 2130903109;
	public static final int amigo_dialog_button_panel                          = 2130903110;
	public static final int amigo_divider                                      = 2130903111;
	/**
	 * 2130903090 is offset 50, or 0x7f030032. It lies in the amigo_ run 26 to 57, which begins
	 * after the layout_7f030016 to layout_7f030019 slots of 22 to 25.
	 */
	public static final int amigo_edit_mode_btn                                = 2130903090;
	public static final int amigo_expandable_list_content                      = 2130903075;
	public static final int amigo_expandable_list_group_wrapper                = 2130903092;
	public static final int amigo_expanded_menu_layout                         = 2130903070;
	public static final int amigo_list_content_simple                          = 2130903074;
	public static final int amigo_list_menu_item_checkbox                      = 2130903073;
	public static final int amigo_list_menu_item_icon                          = 2130903071;
	public static final int amigo_list_menu_item_layout                        = 2130903069;
	public static final int amigo_list_menu_item_radio                         = 2130903072;
	public static final int amigo_magicbar_listview_item                       = 2130903079;
	public static final int amigo_magicbar_menu_item                           = 2130903089;
	/**
	 * Offset 78, and amigo_multichoice_select_action_mode_layout just below is 80. The single
	 * value 79 between them is layout_7f03004f, so here the two naming styles alternate value by
	 * value.
	 */
	public static final int amigo_multichoice_checkbox                         = 2130903118;
	public static final int amigo_multichoice_select_action_mode_layout        = 2130903120;
	public static final int amigo_number_picker                                = 2130903044;
	public static final int amigo_preference                                   = 2130903050;
	public static final int amigo_preference_category                          = 2130903121;
	public static final int amigo_preference_checkbox_and_click                = 2130903082;
	/**
	 * Offset 57 (0x7f030039), the top of the amigo_ run that started at 26; the next value, 58, is
	 * layout_7f03003a.
	 */
	public static final int amigo_preference_checkbox_and_click_right_btn      = 2130903097;
	public static final int amigo_preference_child                             = 2130903122;
	public static final int amigo_preference_detail                            = 2130903123;
	public static final int amigo_preference_dialog_edittext                   = 2130903086;
	public static final int amigo_preference_header_item                       = 2130903052;
	public static final int amigo_preference_information                       = 2130903124;
	public static final int amigo_preference_list_content                      = 2130903053;
	public static final int amigo_preference_list_content_single               = 2130903054;
	public static final int amigo_preference_list_fragment                     = 2130903051;
	public static final int amigo_preference_widget_checkbox                   = 2130903083;
	public static final int amigo_preference_widget_seekbar                    = 2130903056;
	public static final int amigo_preference_widget_switch                     = 2130903085;
	public static final int amigo_progress_dialog                              = 2130903048;
	public static final int amigo_resolve_list_item_dark                       = 2130903087;
	public static final int amigo_resolve_list_item_light                      = 2130903088;
	/**
	 * Offset 85 (0x7f030055), the highest amigo_ value; every value from 86 (layout_7f030056) up
	 * to 178 carries a layout_ name.
	 */
	public static final int amigo_resolver_grid                                = 2130903125;
	public static final int amigo_screen_action_bar                            = 2130903066;
	public static final int amigo_screen_action_bar_overlay                    = 2130903078;
	public static final int amigo_screen_dialog                                = 2130903084;
	public static final int amigo_search_dropdown_item_icons_2line             = 2130903081;
	public static final int amigo_search_view                                  = 2130903080;
	public static final int amigo_seekbar_dialog                               = 2130903055;
	public static final int amigo_select_dialog                                = 2130903058;
	public static final int amigo_select_dialog_item                           = 2130903061;
	public static final int amigo_select_dialog_multichoice                    = 2130903059;
	public static final int amigo_select_dialog_singlechoice                   = 2130903060;
	public static final int amigo_simple_dropdown_hint                         = 2130903068;
	public static final int amigo_simple_spinner_dropdown_item                 = 2130903094;
	public static final int amigo_simple_spinner_item                          = 2130903093;
	public static final int amigo_strong_hint_dialog                           = 2130903095;
	public static final int amigo_text_toolbar                                 = 2130903049;
	public static final int amigo_time_picker                                  = 2130903045;
	/**
	 * Offset 6, the last amigo_ declaration. Of the 179 offsets, the 69 amigo_ constants leave 22
	 * to 25, 58 to 63, 72 to 77, 79 and 86 to 178 to layout_ names.
	 */
	public static final int amigo_time_picker_dialog                           = 2130903046;
	/**
	 * From here each name ends in its value written in hexadecimal: 0xaa is 170, and 2130903040 +
	 * 170 = 2130903210. A constant added in this style must keep that match, or its name would
	 * show a different number than the code holds.
	 */
	public static final int layout_7f0300aa                                    = 2130903210;
	public static final int layout_7f0300a1                                    = 2130903201;
	public static final int layout_7f03008c                                    = 2130903180;
	public static final int layout_7f030073                                    = 2130903155;
	public static final int layout_7f030084                                    = 2130903172;
	public static final int layout_7f030083                                    = 2130903171;
	public static final int layout_7f03003c                                    = 2130903100;
	public static final int layout_7f0300ae                                    = 2130903214;
	/**
	 * 0x5f is 95, giving 2130903135; it falls in the long layout_ stretch that begins at 86.
	 */
	public static final int layout_7f03005f                                    = 2130903135;
	public static final int layout_7f030089                                    = 2130903177;
	public static final int layout_7f030085                                    = 2130903173;
	public static final int layout_7f030098                                    = 2130903192;
	public static final int layout_7f0300ac                                    = 2130903212;
	public static final int layout_7f03006f                                    = 2130903151;
	public static final int layout_7f03008f                                    = 2130903183;
	public static final int layout_7f030070                                    = 2130903152;
	public static final int layout_7f030099                                    = 2130903193;
	public static final int layout_7f030071                                    = 2130903153;
	public static final int layout_7f03008d                                    = 2130903181;
	public static final int layout_7f030095                                    = 2130903189;
	public static final int layout_7f03008b                                    = 2130903179;
	public static final int layout_7f030058                                    = 2130903128;
	public static final int layout_7f030057                                    = 2130903127;
	/**
	 * 0xb0 is 176, giving 2130903216; only 0xb1 and 0xb2 lie above it.
	 */
	public static final int layout_7f0300b0                                    = 2130903216;
	public static final int layout_7f030097                                    = 2130903191;
	public static final int layout_7f030075                                    = 2130903157;
	public static final int layout_7f03008a                                    = 2130903178;
	/**
	 * 0x19 is 25, the top of the 22 to 25 slots between amigo_ values 21 and 26. Its siblings
	 * layout_7f030016 to layout_7f030018 are declared elsewhere in this block, not next to it.
	 */
	public static final int layout_7f030019                                    = 2130903065;
	public static final int layout_7f03007f                                    = 2130903167;
	public static final int layout_7f03007e                                    = 2130903166;
	public static final int layout_7f03007d                                    = 2130903165;
	public static final int layout_7f0300a6                                    = 2130903206;
	public static final int layout_7f0300a4                                    = 2130903204;
	public static final int layout_7f0300ab                                    = 2130903211;
	public static final int layout_7f030074                                    = 2130903156;
	public static final int layout_7f03005e                                    = 2130903134;
	public static final int layout_7f03007c                                    = 2130903164;
	public static final int layout_7f03003d                                    = 2130903101;
	public static final int layout_7f0300ad                                    = 2130903213;
	public static final int layout_7f030093                                    = 2130903187;
	public static final int layout_7f030064                                    = 2130903140;
	public static final int layout_7f030063                                    = 2130903139;
	public static final int layout_7f03009c                                    = 2130903196;
	public static final int layout_7f030082                                    = 2130903170;
	public static final int layout_7f030092                                    = 2130903186;
	public static final int layout_7f030091                                    = 2130903185;
	public static final int layout_7f030096                                    = 2130903190;
	/**
	 * 0x16 is 22, the lowest layout_ value: 2130903040 + 22 = 2130903062.
	 */
	public static final int layout_7f030016                                    = 2130903062;
	public static final int layout_7f03009e                                    = 2130903198;
	public static final int layout_7f030061                                    = 2130903137;
	public static final int layout_7f03009a                                    = 2130903194;
	public static final int layout_7f030078                                    = 2130903160;
	public static final int layout_7f0300a7                                    = 2130903207;
	public static final int layout_7f030077                                    = 2130903159;
	public static final int layout_7f0300a2                                    = 2130903202;
	public static final int layout_7f030090                                    = 2130903184;
	public static final int layout_7f03009d                                    = 2130903197;
	public static final int layout_7f030081                                    = 2130903169;
	public static final int layout_7f030088                                    = 2130903176;
	public static final int layout_7f030086                                    = 2130903174;
	public static final int layout_7f030076                                    = 2130903158;
	public static final int layout_7f0300a9                                    = 2130903209;
	public static final int layout_7f030079                                    = 2130903161;
	public static final int layout_7f03003e                                    = 2130903102;
	public static final int layout_7f030017                                    = 2130903063;
	public static final int layout_7f030018                                    = 2130903064;
	/**
	 * From layout_7f03003a to the end of the class the declarations run in ascending order, unlike
	 * the unsorted layout_ entries above. 0x3a is 58, giving 2130903098.
	 */
	public static final int layout_7f03003a                                    = 2130903098;
	public static final int layout_7f03003b                                    = 2130903099;
	public static final int layout_7f03003f                                    = 2130903103;
	/**
	 * 0x48 is 72, which starts the run 72 to 77 that fills the space between amigo_divider (71)
	 * and amigo_multichoice_checkbox (78).
	 */
	public static final int layout_7f030048                                    = 2130903112;
	public static final int layout_7f030049                                    = 2130903113;
	public static final int layout_7f03004a                                    = 2130903114;
	public static final int layout_7f03004b                                    = 2130903115;
	public static final int layout_7f03004c                                    = 2130903116;
	public static final int layout_7f03004d                                    = 2130903117;
	/**
	 * 0x4f is 79, the lone slot between amigo_multichoice_checkbox (78) and
	 * amigo_multichoice_select_action_mode_layout (80).
	 */
	public static final int layout_7f03004f                                    = 2130903119;
	/**
	 * 0x56 is 86, the first value above amigo_resolver_grid (85); from here to the top of the
	 * range every value belongs to a layout_ name.
	 */
	public static final int layout_7f030056                                    = 2130903126;
	public static final int layout_7f030059                                    = 2130903129;
	public static final int layout_7f03005a                                    = 2130903130;
	public static final int layout_7f03005b                                    = 2130903131;
	public static final int layout_7f03005c                                    = 2130903132;
	public static final int layout_7f03005d                                    = 2130903133;
	public static final int layout_7f030060                                    = 2130903136;
	public static final int layout_7f030062                                    = 2130903138;
	public static final int layout_7f030065                                    = 2130903141;
	/**
	 * 0x66 through 0x6e are 102 to 110, nine consecutive values from 2130903142 to 2130903150,
	 * declared here in order.
	 */
	public static final int layout_7f030066                                    = 2130903142;
	public static final int layout_7f030067                                    = 2130903143;
	public static final int layout_7f030068                                    = 2130903144;
	public static final int layout_7f030069                                    = 2130903145;
	public static final int layout_7f03006a                                    = 2130903146;
	public static final int layout_7f03006b                                    = 2130903147;
	public static final int layout_7f03006c                                    = 2130903148;
	public static final int layout_7f03006d                                    = 2130903149;
	public static final int layout_7f03006e                                    = 2130903150;
	public static final int layout_7f030072                                    = 2130903154;
	/**
	 * 0x7a is 122, giving 2130903162. The values 115 to 121 between this and layout_7f030072 (114)
	 * are declared in the unsorted part above.
	 */
	public static final int layout_7f03007a                                    = 2130903162;
	public static final int layout_7f03007b                                    = 2130903163;
	public static final int layout_7f030080                                    = 2130903168;
	public static final int layout_7f030087                                    = 2130903175;
	public static final int layout_7f03008e                                    = 2130903182;
	public static final int layout_7f030094                                    = 2130903188;
	public static final int layout_7f03009b                                    = 2130903195;
	public static final int layout_7f03009f                                    = 2130903199;
	public static final int layout_7f0300a0                                    = 2130903200;
	public static final int layout_7f0300a3                                    = 2130903203;
	public static final int layout_7f0300a5                                    = 2130903205;
	public static final int layout_7f0300a8                                    = 2130903208;
	public static final int layout_7f0300af                                    = 2130903215;
	public static final int layout_7f0300b1                                    = 2130903217;
	/**
	 * Highest value in the class: 0xb2 is 178, and 2130903040 + 178 = 2130903218. Offsets 0 to 178
	 * are each taken once, so the next unused value is 2130903219 (0x7f0300b3). Reusing an
	 * existing value would make two names compare equal as ints.
	 */
	public static final int layout_7f0300b2                                    = 2130903218;
}
