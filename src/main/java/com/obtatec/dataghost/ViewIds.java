/*
 * Holds int ids written in decimal, with no logic or state, so the number under each name is its
 * whole contract. Every value begins with 213162 and so exceeds 2131558400 (0x7f0d0000), while all
 * IntegerIds values stay below 0x7f0c000e, so the two classes share no number. Hex helps when
 * comparing neighbours: 2131623936 is 0x7f0e0000, so 2131624077 reads as 0x7f0e008d. Declaration
 * order is not numeric order, and the number in a name like viewId7 says nothing about its value.
 * The values are constant variables compiled into each reading class, which must be rebuilt to see
 * a change.
 */
package com.obtatec.dataghost;

/** Resource ids of views. */
public final class ViewIds {
    /**
     * disableHome is declared first, but its value 2131624077 (offset 141 from 0x7f0e0000) falls
     * between tabMode at 2131624076 and homeAsUp at 2131624078. The names from listMode to useLogo
     * therefore cover 2131624074 through 2131624083 without a gap.
     */
    public static final int disableHome = 2131624077;
    /**
     * notification through all are eight ids that together fill 2131624066 to 2131624073, but not
     * in declaration order: alarm holds the lowest, 2131624066, all comes next at 2131624067, and
     * voice holds the highest, 2131624073.
     */
    public final static int notification = 2131624068;
    public final static int alarm = 2131624066;
    public final static int ringtone = 2131624069;
    public final static int music = 2131624070;
    public final static int voice = 2131624073;
    public final static int system = 2131624072;
    public final static int ring = 2131624071;
    public final static int all = 2131624067;
    public final static int listMode = 2131624074;
    public final static int normal = 2131624075;
    public final static int tabMode = 2131624076;
    public final static int homeAsUp = 2131624078;
    public final static int none = 2131624079;
    public final static int showCustom = 2131624080;
    public final static int showHome = 2131624081;
    public final static int showTitle = 2131624082;
    public final static int useLogo = 2131624083;
    /**
     * fill_parent (2131624084) and match_parent (2131624085) are distinct ids one apart, so a
     * comparison against one never matches the other. wrap_content, dialog and dropdown continue
     * the run up to 2131624088.
     */
    public final static int fill_parent = 2131624084;
    public final static int match_parent = 2131624085;
    public final static int wrap_content = 2131624086;
    public final static int dialog = 2131624087;
    public final static int dropdown = 2131624088;
    /**
     * selectall, at 2131624165, is a different number from amigo_multichoice_selectall at
     * 2131624041 despite the shared word, so a lookup by one never yields the view registered
     * under the other.
     */
    public final static int selectall = 2131624165;
    /**
     * amigo_amPm, 2131623960, is offset 24 (0x18) from 0x7f0e0000. With the ten names after it, up
     * to amigo_prefs, it fills 2131623960 through 2131623970.
     */
    public final static int amigo_amPm = 2131623960;
    public final static int amigo_toolbar_group = 2131623961;
    public final static int amigo_toolbar_position_arrow = 2131623962;
    public final static int amigo_title = 2131623963;
    public final static int amigo_checkbox = 2131623965;
    public final static int amigo_edittext_container = 2131623966;
    /**
     * amigo_icon holds 2131623964, one below amigo_checkbox declared just above it.
     * amigo_list_footer (2131623967) and amigo_prefs_frame (2131623968) are swapped the same way,
     * so line position does not show numeric position.
     */
    public final static int amigo_icon = 2131623964;
    public final static int amigo_prefs_frame = 2131623968;
    public final static int amigo_list_footer = 2131623967;
    public final static int amigo_headers = 2131623969;
    public final static int amigo_prefs = 2131623970;
    public final static int amigo_button_bar = 2131623971;
    public final static int amigo_back_button = 2131623972;
    public final static int amigo_skip_button = 2131623973;
    public final static int amigo_next_button = 2131623974;
    public final static int amigo_seekbar = 2131623975;
    public final static int amigo_switchWidget = 2131623976;
    public final static int amigo_contentPanel = 2131623977;
    public final static int amigo_topPanel = 2131623978;
    public final static int amigo_buttonPanel = 2131623979;
    public final static int amigo_customPanel = 2131623980;
    public final static int amigo_custom = 2131623981;
    public final static int amigo_titleDivider = 2131623982;
    public final static int amigo_titleDividerTop = 2131623983;
    public final static int amigo_cancel = 2131623984;
    public final static int amigo_title_template = 2131623985;
    public final static int amigo_alertTitle = 2131623986;
    public final static int amigo_scrollView = 2131623987;
    /**
     * amigo_button1, amigo_button2 and amigo_button3 take 2131623988, 2131623989 and 2131623990, a
     * run where suffix and value rise together.
     */
    public final static int amigo_button1 = 2131623988;
    public final static int amigo_button2 = 2131623989;
    public final static int amigo_button3 = 2131623990;
    /**
     * These five ids, amigo_magic_bar_bg through amigo_overlap, fill 2131623991 to 2131623995 in
     * shuffled order: amigo_text1 is lowest at 2131623991, amigo_magic_bar_bg is 2131623992, and
     * amigo_magicbar_shadow is highest at 2131623995.
     */
    public final static int amigo_magic_bar_bg = 2131623992;
    public final static int amigo_text1 = 2131623991;
    public final static int amigo_magicbar_shadow = 2131623995;
    public final static int amigo_magic_bar = 2131623994;
    public final static int amigo_overlap = 2131623993;
    /**
     * amigo_icon0 to amigo_icon4 rise by one from 2131623997 to 2131624001. viewId160, declared
     * much later, holds 2131623996, directly below amigo_icon0.
     */
    public final static int amigo_icon0 = 2131623997;
    public final static int amigo_icon1 = 2131623998;
    public final static int amigo_icon2 = 2131623999;
    public final static int amigo_icon3 = 2131624000;
    public final static int amigo_icon4 = 2131624001;
    /**
     * amigo_magicbar_backgroud is 2131624036. Together with amigo_time_picker, amigo_search_bar
     * and amigo_substance_bar, declared after it, the four fill 2131624033 to 2131624036, with
     * this one on top and amigo_substance_bar at the bottom.
     */
    public final static int amigo_magicbar_backgroud = 2131624036;
    public final static int amigo_time_picker = 2131624034;
    public final static int amigo_search_bar = 2131624035;
    public final static int amigo_substance_bar = 2131624033;
    public final static int amigo_preference_title_layout = 2131624038;
    public final static int amigo_right_button = 2131624039;
    public final static int amigo_multichoice_selectedCount = 2131624040;
    public final static int amigo_multichoice_selectall = 2131624041;
    public final static int tabHost = 2131624042;
    public final static int title_tv = 2131624043;
    /**
     * amigo_pickers, 2131623944, opens a span up to amigo_minute at 2131623959 in which every
     * number has a name. 2131623945 belongs to viewId246 and 2131623949 to amigo_month, both
     * declared far below.
     */
    public final static int amigo_pickers = 2131623944;
    public final static int amigo_calendar_view = 2131623946;
    public final static int amigo_day = 2131623947;
    public final static int amigo_numberpicker_input = 2131623948;
    public final static int amigo_year = 2131623950;
    public final static int amigo_datePicker = 2131623951;
    public final static int amigo_timePicker = 2131623952;
    public final static int amigo_increment = 2131623953;
    public final static int amigo_decrement = 2131623954;
    public final static int amigo_progress = 2131623955;
    public final static int amigo_progress_number = 2131623956;
    /**
     * amigo_progress_percent (2131623957) is a different id from amigo_progress_percent_num
     * (2131624161) and amigo_progress_percent_layout (2131624160), so the three similar names
     * refer to three different numbers.
     */
    public final static int amigo_progress_percent = 2131623957;
    public final static int amigo_hour = 2131623958;
    public final static int amigo_minute = 2131623959;
    /**
     * The four names from amigo_alert_dialog_title to amigo_message take 2131623940 to 2131623943.
     * This is directly above the four amigo_action_bar ids at 2131623936 to 2131623939, which are
     * declared later.
     */
    public final static int amigo_alert_dialog_title = 2131623940;
    public final static int amigo_dialog_cancel_icon = 2131623941;
    public final static int amigo_alert_dialog_icon = 2131623942;
    public final static int amigo_message = 2131623943;
    public final static int amigo_magic_listitem_textview = 2131624004;
    public final static int amigo_magic_listitem_checkbox = 2131624005;
    public final static int amigo_divider = 2131624002;
    public final static int amigo_listview = 2131624003;
    public final static int amigo_expandable_list_group_divider = 2131624037;
    /**
     * amigo_up, amigo_content, amigo_shortcut, amigo_action_bar_intellgent_container,
     * amigo_action_bar_container and amigo_action_bar fill 2131624006 to 2131624011. The container
     * holds 2131624006, the bar 2131624007, amigo_up 2131624008, the intellgent container
     * 2131624009, amigo_content 2131624010 and amigo_shortcut 2131624011.
     */
    public final static int amigo_up = 2131624008;
    public final static int amigo_content = 2131624010;
    public final static int amigo_shortcut = 2131624011;
    public final static int amigo_action_bar_intellgent_container = 2131624009;
    public final static int amigo_action_bar_container = 2131624006;
    public final static int amigo_action_bar = 2131624007;
    /**
     * amigo_action_bar_title holds 2131623936, exactly 0x7f0e0000 or offset zero. The subtitle,
     * back and icon ids follow at offsets 1 to 3.
     */
    public final static int amigo_action_bar_title = 2131623936;
    public final static int amigo_action_bar_subtitle = 2131623937;
    public final static int amigo_action_bar_back = 2131623938;
    public final static int amigo_action_bar_icon = 2131623939;
    /**
     * amigo_action_bar_overlay_layout, 2131624012, starts a run in which every following name up
     * to amigo_actionbar_container_stub at 2131624032 is one higher than the name before it.
     */
    public final static int amigo_action_bar_overlay_layout = 2131624012;
    public final static int amigo_action_context_bar = 2131624013;
    public final static int amigo_split_action_bar = 2131624014;
    public final static int amigo_action_mode_close_button = 2131624015;
    public final static int amigo_home = 2131624016;
    public final static int amigo_empty_view = 2131624017;
    public final static int amigo_action_menu_presenter = 2131624018;
    public final static int amigo_search_button = 2131624019;
    public final static int amigo_search_src_text = 2131624020;
    public final static int amigo_search_edit_frame = 2131624021;
    public final static int amigo_search_plate = 2131624022;
    public final static int amigo_search_background = 2131624023;
    public final static int amigo_search_go_btn = 2131624024;
    public final static int amigo_search_close_btn = 2131624025;
    public final static int amigo_search_voice_btn = 2131624026;
    public final static int amigo_search_mag_icon = 2131624027;
    public final static int amigo_edit_query = 2131624028;
    public final static int amigo_resolver_grid = 2131624029;
    public final static int amigo_button_always = 2131624030;
    public final static int amigo_button_once = 2131624031;
    public final static int amigo_actionbar_container_stub = 2131624032;
    /**
     * amigo_lunar_mode_cb (2131624056) is declared before amigo_lunar_mode_rl but sits one above
     * it. viewId165 at 2131624054 and viewId153 at 2131624057 bracket the pair.
     */
    public final static int amigo_lunar_mode_cb = 2131624056;
    public final static int amigo_lunar_mode_rl = 2131624055;
    public final static int amigo_month_day_layout = 2131624044;
    public final static int amigo_parentPanel = 2131624058;
    /**
     * amigo_action_mode_close_imageview (2131624159) and amigo_action_mode_close_button
     * (2131624015) are separate ids. The imageview value sits directly after viewId252 at
     * 2131624158.
     */
    public final static int amigo_action_mode_close_imageview = 2131624159;
    public final static int amigo_progress_percent_num = 2131624161;
    public final static int amigo_progress_percent_layout = 2131624160;
    public final static int amigo_left_btn = 2131624162;
    public final static int amigo_expanded_menu = 2131624163;
    public final static int amigo_radio = 2131624164;
    public final static int amigo_body = 2131624166;
    public final static int amigo_search_badge = 2131624167;
    /**
     * count, 2131624193, is offset 257 (0x101) from 0x7f0e0000. viewId41 at 2131624192 and
     * viewId108 at 2131624194 sit on either side, with popup_view next at 2131624195.
     */
    public final static int count = 2131624193;
    /**
     * amigo_month, 2131623949, is declared after every other amigo name but belongs numerically
     * between amigo_numberpicker_input (2131623948) and amigo_year (2131623950).
     */
    public final static int amigo_month = 2131623949;
    /**
     * viewId1 to viewId4 share 2131624312 to 2131624315 in the rising order viewId2, viewId3,
     * viewId1, viewId4. viewId1 is 0x7f0e017a (offset 378), so the suffix is a label, not a rank.
     */
    public static final int viewId1 = 2131624314;
    public static final int viewId2 = 2131624312;
    public static final int viewId3 = 2131624313;
    public static final int viewId4 = 2131624315;
    public static final int viewId5 = 2131624318;
    public static final int viewId6 = 2131624309;
    public static final int viewId7 = 2131624322;
    public static final int viewId8 = 2131624310;
    public static final int viewId9 = 2131624323;
    public static final int viewId10 = 2131624308;
    public static final int viewId11 = 2131624317;
    public static final int viewId12 = 2131624316;
    public static final int viewId13 = 2131624305;
    public static final int viewId14 = 2131624325;
    public static final int viewId15 = 2131624270;
    public static final int viewId16 = 2131624240;
    public static final int viewId17 = 2131624245;
    public static final int viewId18 = 2131624246;
    public static final int viewId19 = 2131624242;
    public static final int viewId20 = 2131624243;
    public static final int viewId21 = 2131624114;
    public static final int viewId22 = 2131624244;
    public static final int viewId23 = 2131624177;
    public static final int viewId24 = 2131624172;
    public static final int viewId25 = 2131624173;
    public static final int viewId26 = 2131624168;
    public static final int viewId27 = 2131624174;
    public static final int viewId28 = 2131624175;
    public static final int viewId29 = 2131624171;
    public static final int viewId30 = 2131624176;
    /**
     * viewId31 to viewId35 rise in step from 2131624140 to 2131624144. viewId105 at 2131624145 and
     * bg2 at 2131624146 extend the same run.
     */
    public static final int viewId31 = 2131624140;
    public static final int viewId32 = 2131624141;
    public static final int viewId33 = 2131624142;
    public static final int viewId34 = 2131624143;
    public static final int viewId35 = 2131624144;
    /**
     * viewId36 to viewId40 cover 2131624352 to 2131624356, but viewId38 (2131624355) and viewId39
     * (2131624354) are swapped relative to their suffixes.
     */
    public static final int viewId36 = 2131624352;
    public static final int viewId37 = 2131624353;
    public static final int viewId38 = 2131624355;
    public static final int viewId39 = 2131624354;
    public static final int viewId40 = 2131624356;
    public static final int viewId41 = 2131624192;
    public static final int viewId42 = 2131624292;
    public static final int viewId43 = 2131624293;
    public static final int viewId44 = 2131624282;
    public static final int viewId45 = 2131624298;
    public static final int viewId46 = 2131624294;
    public static final int viewId47 = 2131624295;
    public static final int viewId48 = 2131624296;
    public static final int viewId49 = 2131624297;
    public static final int viewId50 = 2131624300;
    public static final int viewId51 = 2131624299;
    public static final int viewId52 = 2131624281;
    /**
     * viewId53 to viewId56 fill 2131624249 to 2131624252, with viewId56 (2131624250) falling
     * between viewId53 and viewId54.
     */
    public static final int viewId53 = 2131624249;
    public static final int viewId54 = 2131624251;
    public static final int viewId55 = 2131624252;
    public static final int viewId56 = 2131624250;
    public static final int viewId57 = 2131624331;
    public static final int viewId58 = 2131624231;
    public static final int viewId59 = 2131624117;
    public static final int viewId60 = 2131624191;
    public static final int viewId61 = 2131624327;
    public static final int viewId62 = 2131624328;
    public static final int viewId63 = 2131624232;
    public static final int viewId64 = 2131624234;
    public static final int viewId65 = 2131624233;
    public static final int viewId66 = 2131624332;
    public static final int viewId67 = 2131624333;
    public static final int viewId68 = 2131624254;
    public static final int viewId69 = 2131624334;
    public static final int viewId70 = 2131624235;
    public static final int viewId71 = 2131624236;
    public static final int viewId72 = 2131624303;
    public static final int viewId73 = 2131624116;
    public static final int viewId74 = 2131624115;
    public static final int viewId75 = 2131624119;
    public static final int viewId76 = 2131624120;
    /**
     * viewId77 (2131624359) and viewId79 (2131624358) run opposite to their suffixes, and
     * viewId248 at 2131624357 sits directly below both.
     */
    public static final int viewId77 = 2131624359;
    public static final int viewId78 = 2131624279;
    public static final int viewId79 = 2131624358;
    public static final int viewId80 = 2131624064;
    public static final int viewId81 = 2131624248;
    public static final int viewId82 = 2131624301;
    public static final int viewId83 = 2131624302;
    public static final int viewId84 = 2131624321;
    public static final int viewId85 = 2131624099;
    public static final int viewId86 = 2131624101;
    public static final int viewId87 = 2131624104;
    public static final int viewId88 = 2131624100;
    public static final int viewId89 = 2131624107;
    public static final int viewId90 = 2131624271;
    public static final int viewId91 = 2131624272;
    public static final int viewId92 = 2131624268;
    public static final int viewId93 = 2131624284;
    public static final int viewId94 = 2131624285;
    public static final int viewId95 = 2131624362;
    public static final int viewId96 = 2131624230;
    public static final int viewId97 = 2131624180;
    public static final int viewId98 = 2131624181;
    /**
     * drawable, like layout, color, colorPool and content below, is an int of this class in the
     * same 0x7f0e range as its neighbours (2131624330 is 0x7f0e018a). Its number sits among the
     * view ids, so the word in the name does not make it a drawable, layout or color resource.
     */
    public static final int drawable = 2131624330;
    public static final int viewId100 = 2131624256;
    public static final int moveLayout = 2131624247;
    public static final int viewId102 = 2131624188;
    public static final int viewId103 = 2131624189;
    public static final int layout = 2131624265;
    public static final int viewId105 = 2131624145;
    public static final int viewId106 = 2131624351;
    public static final int popup_view = 2131624195;
    public static final int viewId108 = 2131624194;
    public static final int viewId109 = 2131624344;
    public static final int viewId110 = 2131624342;
    /**
     * The url names are scattered. url3 (2131624095) and url2 (2131624096) sit low and url5 is at
     * 2131624255, while url0 2131624345, url4 2131624346, url7 2131624349 and url1 2131624350
     * cluster high, so url suffixes carry no order.
     */
    public static final int url0 = 2131624345;
    public static final int url1 = 2131624350;
    public static final int viewId113 = 2131624091;
    public static final int viewId114 = 2131624094;
    public static final int viewId115 = 2131624093;
    public static final int viewId116 = 2131624228;
    public static final int viewId117 = 2131624229;
    public static final int viewId118 = 2131624337;
    public static final int viewId119 = 2131624338;
    public static final int viewId120 = 2131624335;
    public static final int url3 = 2131624095;
    public static final int url2 = 2131624096;
    public static final int url5 = 2131624255;
    /**
     * button_progress_bar, 2131624263, is part of a dense run that starts at alpha (2131624258),
     * continues with seekBar3 (2131624259), seekBar4 (2131624260), viewId198 and viewId276, and
     * goes past this id to viewId192 and layout (2131624265).
     */
    public static final int button_progress_bar = 2131624263;
    public static final int seekBar3 = 2131624259;
    public static final int seekBar4 = 2131624260;
    /**
     * seekBar5, 2131624319, is far from seekBar3 and seekBar4 and sits next to viewId128 at
     * 2131624320.
     */
    public static final int seekBar5 = 2131624319;
    public static final int viewId128 = 2131624320;
    public static final int url4 = 2131624346;
    public static final int colorPool = 2131624348;
    public static final int url7 = 2131624349;
    public static final int viewId132 = 2131624288;
    public static final int viewId133 = 2131624289;
    public static final int viewId134 = 2131624283;
    public static final int color = 2131624287;
    public static final int viewId136 = 2131624361;
    public static final int viewId137 = 2131624339;
    public static final int viewId138 = 2131624324;
    public static final int viewId139 = 2131624253;
    public static final int viewId140 = 2131624257;
    public static final int viewId141 = 2131624371;
    /**
     * bg0 (2131624372) and bg2 (2131624146) are 226 apart, so a shared prefix implies no
     * closeness. bg0 lies between viewId141 at 2131624371 and content at 2131624373.
     */
    public static final int bg0 = 2131624372;
    public static final int viewId143 = 2131624148;
    public static final int viewId144 = 2131624150;
    public static final int bg2 = 2131624146;
    public static final int alpha = 2131624258;
    /**
     * content, 2131624373 (0x7f0e01b5), is a different id from amigo_content (2131624010) and
     * content_view (2131624237), so the three names are not interchangeable.
     */
    public static final int content = 2131624373;
    public static final int viewId148 = 2131624278;
    public static final int viewId149 = 2131624227;
    public static final int list_view = 2131624370;
    public static final int scrollview = 2131624098;
    public static final int viewId152 = 2131624097;
    public static final int viewId153 = 2131624057;
    /**
     * image, grid_view and line take 2131624059, 2131624060 and 2131624061. They sit right after
     * amigo_parentPanel at 2131624058, which itself follows viewId153 at 2131624057.
     */
    public static final int image = 2131624059;
    /**
     * viewId155 to viewId165, leaving out viewId160, fill 2131624045 to 2131624054 in shuffled
     * order, with viewId159 lowest and viewId165 highest. The block sits directly above
     * amigo_month_day_layout at 2131624044, while viewId160 is 2131623996, just below amigo_icon0.
     */
    public static final int viewId155 = 2131624047;
    public static final int viewId156 = 2131624050;
    public static final int viewId157 = 2131624051;
    public static final int viewId158 = 2131624046;
    public static final int viewId159 = 2131624045;
    public static final int viewId160 = 2131623996;
    public static final int viewId161 = 2131624048;
    public static final int viewId162 = 2131624053;
    public static final int viewId163 = 2131624049;
    public static final int viewId164 = 2131624052;
    public static final int viewId165 = 2131624054;
    public static final int viewId166 = 2131624089;
    public static final int viewId167 = 2131624360;
    public static final int viewId168 = 2131624290;
    public static final int viewId169 = 2131624306;
    /**
     * cupcake, 2131624269, falls in a run that starts with viewId247 (2131624266), viewId171
     * (2131624267) and viewId92 (2131624268), then continues after it with viewId15 (2131624270),
     * viewId90 (2131624271) and viewId91 (2131624272).
     */
    public static final int cupcake = 2131624269;
    public static final int viewId171 = 2131624267;
    public static final int viewId172 = 2131624121;
    public static final int viewId173 = 2131624122;
    public static final int viewId174 = 2131624170;
    public static final int viewId175 = 2131624178;
    public static final int viewId176 = 2131624179;
    public static final int viewId177 = 2131624136;
    public static final int viewId178 = 2131624118;
    public static final int viewId179 = 2131624186;
    public static final int viewId180 = 2131624366;
    public static final int viewId181 = 2131624127;
    public static final int viewId182 = 2131624128;
    public static final int viewId183 = 2131624341;
    public static final int viewId184 = 2131624185;
    public static final int viewId185 = 2131624184;
    public static final int viewId186 = 2131624311;
    public static final int viewId187 = 2131624307;
    public static final int viewId188 = 2131624125;
    public static final int viewId189 = 2131624126;
    public static final int viewId190 = 2131624304;
    public static final int viewId191 = 2131624062;
    public static final int viewId192 = 2131624264;
    public static final int viewId193 = 2131624139;
    public static final int viewId194 = 2131624105;
    public static final int viewId195 = 2131624106;
    public static final int viewId196 = 2131624092;
    public static final int viewId197 = 2131624241;
    public static final int viewId198 = 2131624261;
    public static final int viewId199 = 2131624137;
    public static final int viewId200 = 2131624138;
    public static final int viewId201 = 2131624102;
    public static final int viewId202 = 2131624103;
    public static final int viewId203 = 2131624286;
    public static final int viewId204 = 2131624363;
    /**
     * bgFrameLayout (2131624329) sits right below drawable (2131624330). content_view (2131624237)
     * and time_wheel (2131624187) are far apart even though they are declared together.
     */
    public static final int bgFrameLayout = 2131624329;
    public static final int content_view = 2131624237;
    public static final int time_wheel = 2131624187;
    public static final int viewId208 = 2131624223;
    public static final int viewId209 = 2131624209;
    public static final int viewId210 = 2131624207;
    public static final int viewId211 = 2131624224;
    public static final int viewId212 = 2131624202;
    /**
     * viewId212 (2131624202), is_jumping (2131624203) and viewId214 (2131624204) line up, but the
     * block up to viewId233 at 2131624226 is otherwise shuffled: viewId216 is 2131624205 while
     * viewId215 is 2131624206.
     */
    public static final int is_jumping = 2131624203;
    public static final int viewId214 = 2131624204;
    public static final int viewId215 = 2131624206;
    public static final int viewId216 = 2131624205;
    public static final int img = 2131624201;
    public static final int grid_view = 2131624060;
    public static final int img2 = 2131624222;
    public static final int viewId220 = 2131624208;
    public static final int viewId221 = 2131624213;
    public static final int viewId222 = 2131624212;
    public static final int viewId223 = 2131624221;
    public static final int line = 2131624061;
    /**
     * new_feature_cancel_container, declared second, holds 2131624215, one below
     * new_feature_click_container at 2131624216.
     */
    public static final int new_feature_click_container = 2131624216;
    public static final int new_feature_cancel_container = 2131624215;
    public static final int viewId227 = 2131624218;
    public static final int viewId228 = 2131624220;
    public static final int viewId229 = 2131624219;
    public static final int viewId230 = 2131624211;
    public static final int viewId231 = 2131624217;
    public static final int viewId232 = 2131624225;
    public static final int viewId233 = 2131624226;
    public static final int viewId234 = 2131624210;
    public static final int viewId235 = 2131624214;
    /**
     * viewId236 at 2131624369 and list_view at 2131624370 join viewId141, bg0 and content to form
     * the run 2131624369 to 2131624373. viewId286 (2131624367) and viewId285 (2131624368) sit just
     * below it.
     */
    public static final int viewId236 = 2131624369;
    public static final int viewId237 = 2131624090;
    public static final int viewId238 = 2131624239;
    public static final int viewId239 = 2131624149;
    public static final int viewId240 = 2131624326;
    public static final int viewId241 = 2131624365;
    public static final int viewId242 = 2131624151;
    public static final int viewId243 = 2131624152;
    public static final int viewId244 = 2131624153;
    public static final int viewId245 = 2131624065;
    /**
     * viewId246, 2131623945, falls between amigo_pickers (2131623944) and amigo_calendar_view
     * (2131623946), far from the other high-numbered viewId names around it.
     */
    public static final int viewId246 = 2131623945;
    public static final int viewId247 = 2131624266;
    public static final int viewId248 = 2131624357;
    public static final int viewId249 = 2131624155;
    public static final int viewId250 = 2131624156;
    public static final int viewId251 = 2131624157;
    public static final int viewId252 = 2131624158;
    public static final int viewId253 = 2131624336;
    public static final int viewId254 = 2131624131;
    public static final int viewId255 = 2131624132;
    public static final int viewId256 = 2131624343;
    public static final int viewId257 = 2131624347;
    public static final int viewId258 = 2131624364;
    public static final int viewId259 = 2131624291;
    /**
     * viewId260 (2131624200) and viewId261 (2131624199) run downward, while viewId262 to viewId264
     * run upward from 2131624196 to 2131624198. Together they fill 2131624196 to 2131624200, just
     * below img at 2131624201.
     */
    public static final int viewId260 = 2131624200;
    public static final int viewId261 = 2131624199;
    public static final int viewId262 = 2131624196;
    public static final int viewId263 = 2131624197;
    public static final int viewId264 = 2131624198;
    public static final int viewId265 = 2131624280;
    public static final int viewId266 = 2131624135;
    public static final int viewId267 = 2131624063;
    public static final int viewId268 = 2131624169;
    /**
     * viewId274 (2131624109), viewId270 (2131624110), viewId269 (2131624111), viewId271
     * (2131624112) and viewId275 (2131624113) form a consecutive run whose rising values do not
     * follow the suffixes.
     */
    public static final int viewId269 = 2131624111;
    public static final int viewId270 = 2131624110;
    public static final int viewId271 = 2131624112;
    public static final int viewId272 = 2131624129;
    public static final int viewId273 = 2131624130;
    public static final int viewId274 = 2131624109;
    public static final int viewId275 = 2131624113;
    public static final int viewId276 = 2131624262;
    public static final int viewId277 = 2131624340;
    /**
     * viewId278 to viewId281 fill 2131624274 to 2131624277; in rising value the order is
     * viewId278, viewId281, viewId280, viewId279. viewId283 at 2131624273 sits just under them,
     * while viewId282 lies far lower at 2131624154.
     */
    public static final int viewId278 = 2131624274;
    public static final int viewId279 = 2131624277;
    public static final int viewId280 = 2131624276;
    public static final int viewId281 = 2131624275;
    public static final int viewId282 = 2131624154;
    public static final int viewId283 = 2131624273;
    public static final int viewId284 = 2131624238;
    public static final int viewId285 = 2131624368;
    public static final int viewId286 = 2131624367;
    /**
     * viewId287 and viewId288 take 2131624123 and 2131624124. viewId188, viewId189, viewId181,
     * viewId182, viewId272, viewId273, viewId254 and viewId255 follow in pairs up to 2131624132.
     */
    public static final int viewId287 = 2131624123;
    public static final int viewId288 = 2131624124;
    public static final int viewId289 = 2131624147;
    public static final int viewId290 = 2131624190;
    public static final int viewId291 = 2131624108;
    /**
     * viewId292 (2131624183) is one above viewId293 (2131624182). viewId185 and viewId184 are
     * swapped the same way at 2131624184 and 2131624185, so suffix order cannot be used to guess
     * which ids are adjacent.
     */
    public static final int viewId292 = 2131624183;
    public static final int viewId293 = 2131624182;
    /**
     * viewId294 (2131624133) and viewId295 (2131624134) end the list in step. They sit directly
     * below viewId266 at 2131624135, which is declared much earlier.
     */
    public static final int viewId294 = 2131624133;
    public static final int viewId295 = 2131624134;
}
