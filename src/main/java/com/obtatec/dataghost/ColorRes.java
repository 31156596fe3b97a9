/*
 * Holds 164 named int constants and no behaviour. Their values fill every integer from 2130968576
 * to 2130968739 exactly once, so each name has its own number, though the declaration order mostly
 * ignores numeric order. Each field is a static final int set from a literal, so javac copies the
 * number into every referring class, and an edited value reaches callers only after they are
 * recompiled.
 */
package com.obtatec.dataghost;

/**
 * Because these are plain ints, a value from another table can be passed where one of these is
 * expected without a compile error. The five tables use ranges that do not overlap: this one
 * covers 2130968576 to 2130968739, the AttrRes range lies below it, and the BoolRes, AnimRes and
 * RawRes ranges lie above it.
 */
public final class ColorRes {
	/**
	 * The constants whose names start with color_ fill 2130968639 to 2130968726, except
	 * 2130968720, 2130968721 and 2130968724, which belong to amigo_action_menu_text,
	 * amigo_actionbar_tab_text_color_light and amigo_edit_text.
	 */
	public static final int color_7f04003f = 2130968639;
	public static final int color_7f040050 = 2130968656;
	public static final int amigo_accent_color_g1 = 2130968590;
	public static final int amigo_alert_dialog_title = 2130968617;
	public static final int amigo_alert_dialog_title_divider = 2130968618;
	public static final int amigo_alert_dialog_title_light = 2130968619;
	public static final int amigo_alert_dialog_title_divider_light = 2130968620;
	public static final int amigo_btn_default_pressed_color = 2130968637;
	/**
	 * The seven content-colour constants hold 2130968583 to 2130968589 in declaration order, and
	 * amigo_accent_color_g1 above continues the run at 2130968590.
	 */
	public static final int amigo_content_color_primary_on_backgroud_c1 = 2130968583;
	public static final int amigo_content_color_secondary_on_backgroud_c2 = 2130968584;
	public static final int amigo_content_color_thirdly_on_backgroud_c3 = 2130968585;
	public static final int amigo_content_color_primary_on_appbar_t1 = 2130968586;
	public static final int amigo_content_color_secondary_on_appbar_t2 = 2130968587;
	public static final int amigo_content_color_thirdly_on_appbar_t3 = 2130968588;
	public static final int amigo_content_olor_forthly_on_appbar_t4 = 2130968589;
	/**
	 * These three are declared in descending order of value: 2130968594, 2130968593, 2130968592.
	 */
	public static final int amigo_window_background_color = 2130968594;
	public static final int amigo_dialog_bg_color = 2130968593;
	public static final int amigo_expandablelist_group_divider = 2130968592;
	public static final int amigo_adaptive_color = 2130968636;
    
	/**
	 * Declaration order ignores value here: the first two below hold 2130968688 and 2130968672,
	 * and the block ends with 2130968655 and 2130968664.
	 */
	public static final int color_7f040070 = 2130968688;
	public static final int color_7f040060 = 2130968672;
	public static final int color_7f040066 = 2130968678;
	public static final int color_7f040089 = 2130968713;
	public static final int color_7f040083 = 2130968707;
	public static final int color_7f040084 = 2130968708;
	public static final int color_7f04008b = 2130968715;
	public static final int color_7f040085 = 2130968709;
	public static final int color_7f04008f = 2130968719;
	public static final int color_7f040059 = 2130968665;
	public static final int color_7f040092 = 2130968722;
	public static final int color_7f040040 = 2130968640;
	public static final int color_7f040093 = 2130968723;
	public static final int color_7f040041 = 2130968641;
	public static final int color_7f040042 = 2130968642;
	public static final int color_7f040043 = 2130968643;
	public static final int color_7f04004d = 2130968653;
	public static final int color_7f04004c = 2130968652;
	public static final int color_7f040047 = 2130968647;
	public static final int color_7f040045 = 2130968645;
	public static final int color_7f040046 = 2130968646;
	public static final int color_7f040044 = 2130968644;
	public static final int color_7f040095 = 2130968725;
	public static final int color_7f04004b = 2130968651;
	public static final int color_7f04004a = 2130968650;
	public static final int color_7f040049 = 2130968649;
	public static final int color_7f040048 = 2130968648;
	public static final int color_7f040096 = 2130968726;
	public static final int color_7f04004e = 2130968654;
	public static final int color_7f040075 = 2130968693;
	public static final int color_7f040056 = 2130968662;
	public static final int color_7f040053 = 2130968659;
	public static final int color_7f040054 = 2130968660;
	public static final int color_7f040063 = 2130968675;
	public static final int color_7f040065 = 2130968677;
	public static final int color_7f040067 = 2130968679;
	public static final int color_7f04006f = 2130968687;
	public static final int color_7f04005a = 2130968666;
	public static final int color_7f04005b = 2130968667;
	public static final int color_7f04006c = 2130968684;
	public static final int color_7f04006e = 2130968686;
	public static final int color_7f04006a = 2130968682;
	public static final int color_7f040072 = 2130968690;
	public static final int color_7f04006d = 2130968685;
	public static final int color_7f040069 = 2130968681;
	public static final int color_7f040071 = 2130968689;
	public static final int color_7f040073 = 2130968691;
	public static final int color_7f040064 = 2130968676;
	public static final int color_7f040068 = 2130968680;
	public static final int color_7f040051 = 2130968657;
	public static final int color_7f040079 = 2130968697;
	public static final int color_7f040080 = 2130968704;
	public static final int color_7f04007d = 2130968701;
	public static final int color_7f040082 = 2130968706;
	public static final int color_7f04007f = 2130968703;
	public static final int color_7f04007b = 2130968699;
	public static final int color_7f04007c = 2130968700;
	public static final int color_7f040077 = 2130968695;
	public static final int color_7f040078 = 2130968696;
	public static final int color_7f040076 = 2130968694;
	public static final int color_7f04007e = 2130968702;
	public static final int color_7f04007a = 2130968698;
	public static final int color_7f040081 = 2130968705;
	public static final int color_7f040057 = 2130968663;
	public static final int color_7f040062 = 2130968674;
	public static final int color_7f040055 = 2130968661;
	public static final int color_7f04008c = 2130968716;
	public static final int color_7f040088 = 2130968712;
	public static final int color_7f040086 = 2130968710;
	public static final int color_7f04008d = 2130968717;
	public static final int color_7f040087 = 2130968711;
	public static final int color_7f04008a = 2130968714;
	public static final int color_7f04008e = 2130968718;
	public static final int color_7f040052 = 2130968658;
	public static final int color_7f040061 = 2130968673;
	public static final int color_7f04006b = 2130968683;
	public static final int color_7f040074 = 2130968692;
	public static final int color_7f04005d = 2130968669;
	public static final int color_7f04005f = 2130968671;
	public static final int color_7f04005c = 2130968668;
	public static final int color_7f04005e = 2130968670;
	public static final int color_7f04004f = 2130968655;
	public static final int color_7f040058 = 2130968664;

	/**
	 * amigo_alert_dialog_text_light holds 2130968580; the three after it take 2130968595 to
	 * 2130968597, and amigo_white below continues at 2130968598.
	 */
	public static final int amigo_alert_dialog_text_light = 2130968580;
	public static final int amigo_magicbar_bg_color = 2130968595;
	public static final int amigo_actionbar_sub_title_color_dark = 2130968596;
	public static final int amigo_actionbar_title_color_dark = 2130968597;

	/**
	 * public final static and public static final mean the same in Java, so the mixed modifier
	 * order in this class changes nothing about these constants.
	 */
	public final static int amigo_white = 2130968598;

	/**
	 * Each bright constant is one below the dim constant with the same suffix in the next group,
	 * e.g. amigo_bright_foreground_primary_dark is 2130968599 and
	 * amigo_dim_foreground_primary_dark is 2130968600. Together the two groups fill 2130968599 to
	 * 2130968612, alternating bright and dim.
	 */
	public static final int amigo_bright_foreground_primary_dark = 2130968599;
	public static final int amigo_bright_foreground_primary_light = 2130968601;
	public static final int amigo_bright_foreground_secondary_dark = 2130968603;
	public static final int amigo_bright_foreground_secondary_light = 2130968605;
	public static final int amigo_bright_foreground_tertiary_dark = 2130968607;
	public static final int amigo_bright_foreground_tertiary_light = 2130968609;
	public static final int amigo_bright_foreground_yellow = 2130968611;

	public static final int amigo_dim_foreground_primary_dark = 2130968600;
	public static final int amigo_dim_foreground_primary_light = 2130968602;
	public static final int amigo_dim_foreground_secondary_dark = 2130968604;
	public static final int amigo_dim_foreground_secondary_light = 2130968606;
	public static final int amigo_dim_foreground_tertiary_dark = 2130968608;
	public static final int amigo_dim_foreground_tertiary_light = 2130968610;
	public static final int amigo_dim_foreground_yellow = 2130968612;

	/**
	 * These four run 2130968613 to 2130968616 in declaration order.
	 */
	public static final int amigo_hint_foreground_light = 2130968613;
	public static final int amigo_hint_foreground_dark = 2130968614;
	public static final int amigo_highlighted_text_light = 2130968615;
	public static final int amigo_highlighted_text_dark = 2130968616;

	/**
	 * Values here are out of order: 2130968622, then 2130968627, then 2130968621, and so on.
	 * amigo_actionbar_tabtext_color_light (2130968627) and amigo_actionbar_tab_text_color_light
	 * further down (2130968721) differ only by one underscore, yet they are separate constants.
	 */
	public static final int amigo_actionbar_title_color_light = 2130968622;
	public static final int amigo_actionbar_tabtext_color_light = 2130968627;
	public static final int amigo_searchview_text_color = 2130968621;
	public static final int amigo_actionbar_tabtext_color_dark = 2130968628;
	public static final int amigo_actionbar_background_color_light_normal = 2130968629;
	/**
	 * The dark actionbar background holds 2130968638, nine above its light counterpart at
	 * 2130968629.
	 */
	public static final int amigo_actionbar_background_color_dark_normal = 2130968638;
	public static final int amigo_primary_text_default_material_light = 2130968630;
	
	/**
	 * These four hold 2130968579, 2130968626, 2130968625 and 2130968624, with the last three in
	 * descending order.
	 */
	public final static int amigo_datepicker_bg_light = 2130968579;
	public final static int amigo_alert_dialog_button_text_color = 2130968626;
	public final static int amigo_numberpicker_enable = 2130968625;
	public static final int amigo_transparent = 2130968624;

	public final static int amigo_loading_button_text_color = 2130968577;
	public final static int amigo_button_text_color = 2130968578;
	public final static int amigo_multiple_bg_color = 2130968631;

	/**
	 * amigo_editor_toolbar_text_color holds 2130968576, the smallest value in the class;
	 * amigo_edit_text_background_color_dark (2130968582) is one above the plain variant declared
	 * after it.
	 */
	public final static int amigo_editor_toolbar_text_color = 2130968576;
	public final static int amigo_edit_text_background_color_dark = 2130968582;
	public final static int amigo_edit_text_background_color = 2130968581;

	/**
	 * amigo_switch_thumb (2130968591) is far in value from amigo_switch_thumb_normal and
	 * amigo_switch_thumb_disabled (2130968634 and 2130968635), despite the shared prefix.
	 */
	public static final int amigo_switch_text_color = 2130968623;
	public static final int amigo_switch_thumb = 2130968591;

	/**
	 * The two button background constants and the two thumb constants run 2130968632 to 2130968635
	 * in declaration order.
	 */
	public final static int amigo_button_disabled_bg_color = 2130968632;
	public final static int amigo_button_enable_bg_color = 2130968633;
	public static final int amigo_switch_thumb_normal = 2130968634;
	public static final int amigo_switch_thumb_disabled = 2130968635;

	/**
	 * These two, 2130968720 and 2130968721, fill gaps in the run held by the color_ constants.
	 */
	public static final int amigo_action_menu_text = 2130968720;
	public final static int amigo_actionbar_tab_text_color_light = 2130968721;
	/**
	 * From here to amigo_tertiary_text_light the values run 2130968727 to 2130968739 in
	 * declaration order, ending at the largest value in the class.
	 */
	public final static int amigo_primary_text_dark = 2130968727;
	public final static int amigo_primary_text_disable_only_dark = 2130968728;
	public final static int amigo_primary_text_disable_only_light = 2130968729;
	public final static int amigo_primary_text_light = 2130968730;
	public final static int amigo_primary_text_material_light = 2130968731;
	public final static int amigo_primary_text_nodisable_dark = 2130968732;
	public final static int amigo_primary_text_nodisable_light = 2130968733;
	public final static int amigo_secondary_text_dark = 2130968734;
	public final static int amigo_secondary_text_light = 2130968735;
	public final static int amigo_secondary_text_nodisable_dark = 2130968736;
	public final static int amigo_secondary_text_nodisable_light = 2130968737;
	public final static int amigo_tertiary_text_dark = 2130968738;
	public final static int amigo_tertiary_text_light = 2130968739;
	/**
	 * amigo_edit_text holds 2130968724, another gap in the color_ run; it is a separate constant
	 * from amigo_edit_text_background_color at 2130968581.
	 */
	public final static int amigo_edit_text = 2130968724;
}
