/*
 * Holds 195 named int constants and no behaviour. Their values fill every integer from 2130771968
 * to 2130772162 exactly once, so no two names share a number. The declaration order has little to
 * do with numeric order, and fields that are neighbours by value often lie far apart in the file.
 * Each field is a static final int set from a literal, so javac copies the number into every
 * referring class, and an edited value reaches callers only after they are recompiled.
 */
package com.obtatec.dataghost;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance holds
 * nothing, since every member is static.
 */
public final class AttrRes {
	/**
	 * Values are unsorted from the start: 2130772006 here is followed by 2130772011 and
	 * 2130772013, while amigokey, four fields on, holds 2130772002.
	 */
	public static final int amigofragment = 2130772006;
	public static final int amigodependency = 2130772011;
	public static final int amigodefaultValue = 2130772013;
	public static final int amigodisableDependentsState = 2130772019;
	public static final int amigokey = 2130772002;
	public static final int amigolayout = 2130772007;
	public static final int amigoorder = 2130772005;
	public static final int amigopersistent = 2130772012;
	public static final int amigoselectable = 2130772010;
	public static final int amigosingleChoiceItemLayout = 2130772048;
	public static final int amigosummary = 2130772004;
	public static final int amigowidgetLayout = 2130772008;
	/**
	 * amigoicon holds 2130772001, and amigokey, amigotitle, amigosummary, amigoorder and
	 * amigofragment take 2130772002 to 2130772006 in that order, though the file declares them in
	 * another order.
	 */
	public static final int amigoicon = 2130772001;
	public static final int amigoentries = 2130772030;
	public static final int amigoentryValues = 2130772031;
	public static final int amigoInputType = 2130772133;
	public static final int amigotitle = 2130772003;
	public static final int amigoprompt = 2130772083;
	/**
	 * Names are case-sensitive, so amigoactionBarStyle (2130772070) and amigoActionBarStyle
	 * further down (2130772156) are two constants with different values, and using the wrong
	 * capitalisation still compiles.
	 */
	public static final int amigoactionBarStyle = 2130772070;
	public static final int amigoalertDialogStyle = 2130772080;
	/**
	 * Likewise amigobackground (2130771990) and amigoBackground (2130772106) are different
	 * constants whose names differ only in the case of one letter.
	 */
	public static final int amigobackground = 2130771990;
	public static final int amigobackgroundSplit = 2130772062;
	public static final int amigobackgroundStacked = 2130772061;
	public static final int amigocustomNavigationLayout = 2130772063;
	public static final int amigoorderingFromXml = 2130772023;
	public static final int amigobreadCrumbShortTitle = 2130772022;
	/**
	 * amigostartYear, amigoendYear, amigospinnersShown, amigocalendarViewShown, amigominDate and
	 * amigomaxDate hold 2130771991 to 2130771996 in that order, while the file declares them in a
	 * different order.
	 */
	public static final int amigocalendarViewShown = 2130771994;
	public static final int amigodatePickerStyle = 2130771970;
	public static final int amigomaxDate = 2130771996;
	public static final int amigominDate = 2130771995;
	public static final int amigonumberPickerStyle = 2130771969;
	public static final int amigoendYear = 2130771992;
	public static final int amigospinnersShown = 2130771993;
	public static final int amigostartYear = 2130771991;
	/**
	 * amigotextOn (2130771974) is one below amigotextOff (2130771975) even though it is declared
	 * after it; amigoswitchTextOn/Off and amigosummaryOn/Off near the end are separate constants
	 * at 2130772017/2130772018 and 2130772015/2130772016.
	 */
	public static final int amigotextOff = 2130771975;
	public static final int amigotextOn = 2130771974;
	public static final int amigothumb = 2130771972;
	public static final int amigotimePickerStyle = 2130771971;
	public static final int amigotrack = 2130771973;
	public static final int amigosolidColor = 2130771979;
	/**
	 * 2130771968 is the smallest value in the class; amigonumberPickerStyle, amigodatePickerStyle
	 * and amigotimePickerStyle follow at 2130771969, 2130771970 and 2130771971.
	 */
	public static final int amigoswitchStyle = 2130771968;
	public static final int amigoselectionDivider = 2130771980;
	public static final int amigoselectionDividerHeight = 2130771981;
	public static final int amigothumbTextPadding = 2130771976;
	public static final int amigoswitchPadding = 2130771978;
	public static final int amigodialogLayout = 2130772029;
	public static final int amigodialogMessage = 2130772025;
	public static final int amigodialogTitle = 2130772024;
	public static final int amigodialogIcon = 2130772026;
	public static final int amigonegativeButtonText = 2130772028;
	public static final int amigopositiveButtonText = 2130772027;
	public static final int amigoswitchMinWidth = 2130771977;
	/**
	 * The frame-list constants hold 2130771997 for the plain background, then 2130771998,
	 * 2130771999 and 2130772000 for Top, Middle and Bottom, which is the reverse of the Bottom,
	 * Middle, Top order in which they are declared here.
	 */
	public static final int amigoframeListBackground = 2130771997;
	public static final int amigoframeListBottomBackground = 2130772000;
	public static final int amigoframeListMiddleBackground = 2130771999;
	public static final int amigoframeListTopBackground = 2130771998;
	public static final int amigoselectionSrc = 2130771989;
	public static final int amigovirtualButtonPressedDrawable = 2130771988;
	public static final int amigoprogressBarPadding = 2130772068;
	public static final  int amigotitleTextStyle = 2130772057;
	public static final  int amigosubtitleTextStyle = 2130772058;
	public static final  int amigologo = 2130772059;
	public static final  int amigohorizontalProgressLayout = 2130772051;
	public static final  int amigospinnerMode = 2130772081;
	public static final  int amigomultiChoiceItemLayout = 2130772047;
	public static final int amigospinnerStyle = 2130772082;
	public static final  int amigoselectionDividersDistance = 2130771982;
	public static final  int amigoselectiontopDivider = 2130772100;
	public static final  int amigoshowDefault = 2130772033;
	public static final  int amigoselectionbottomDivider = 2130772101;
	public static final  int amigoshowSilent = 2130772034;
	public static final  int amigoSearchViewStyle = 2130772103;
	public static final  int amigoStrongHintDialogLayout = 2130772102;
	public static final  int amigoTextColor = 2130772104;
	/**
	 * amigointernalMinHeight, amigointernalMaxHeight, amigointernalMinWidth, amigointernalMaxWidth
	 * and amigointernalLayout hold 2130771983 to 2130771987 in that order; two of them are
	 * declared here and three near the end of the class.
	 */
	public static final  int amigointernalLayout = 2130771987;
	public static final  int amigoHintColor = 2130772105;
	public static final  int amigoprogressBarStyle = 2130772066;
	public static final  int amigoBackground = 2130772106;
	public static final  int amigohomeLayout = 2130772065;
	public static final  int amigoprogressLayout = 2130772050;
	public static final  int amigoVoiceIcon = 2130772107;
	public static final  int amigointernalMaxWidth = 2130771986;
	public static final  int amigoDialogBackground = 2130772108;
	public static final  int amigolistLayout = 2130772046;
	public static final  int amigostreamType = 2130772035;
	public static final  int amigoTouchingLetterFontSize = 2130772109;
	public static final  int amigoEnableSectionColor = 2130772110;
	public static final  int amigoDisableSectionColor = 2130772111;
	public static final  int amigoindeterminateProgressStyle = 2130772067;
	public static final  int amigoShowingLetterColor = 2130772112;
	public static final  int amigosubtitle = 2130772056;
	public static final  int amigoTouchingLeftOffset = 2130772113;
	public static final  int amigobreadCrumbTitle = 2130772021;
	public static final  int amigoSectionFontSize = 2130772114;
	public static final  int amigoDialogOtherBtnTxtColor = 2130772115;
	public static final  int amigodatePickerDialogStyle = 2130772116;
	public static final  int amigoDialogWindowBackground = 2130772117;
	public static final  int amigoListSeparatorTextColor = 2130772118;
	public static final  int amigoitemIconDisabledAlpha = 2130772149;
	public static final  int amigo_dialog_content_text_color = 2130772119;
	public static final  int amigotabheight = 2130772097;
	public static final  int amigooptionMenuBg = 2130772094;
	public static final  int amigooptionMenuListBackground = 2130772092;
	/**
	 * From here to amigoSelectableItemBackgroundBorderTab the values run 2130772121 to 2130772129
	 * in declaration order, one of the few stretches where file order and numeric order agree.
	 */
	public static final  int amigosearchResultListItemHeight = 2130772121;
	public static final  int amigosearchViewEditQuery = 2130772122;
	public static final  int amigosearchViewEditQueryBackground = 2130772123;
	public static final  int amigoSelectableItemBackground = 2130772124;
	public static final  int amigoSelectableItemBackgroundBorderless = 2130772125;
	public static final  int amigoSelectableItemBackgroundBorder = 2130772126;
	public static final  int amigoSelectableItemBackgroundOval = 2130772127;
	public static final  int amigoSelectableItemBackgroundTab = 2130772128;
	public static final  int amigoSelectableItemBackgroundBorderTab = 2130772129;
	/**
	 * amigoPopBarStyle takes 2130772120, the value just below the run that starts at
	 * amigosearchResultListItemHeight.
	 */
	public static final  int amigoPopBarStyle  = 2130772120;	
	/**
	 * amigoactionBarTabText (2130772161), amigoactionBarTabStyle (2130772159) and
	 * amigoActionBarTabTextStyle (2130772162) have overlapping names but distinct values, so case
	 * and suffix decide which number a caller gets.
	 */
	public static final  int amigoactionBarTabText			= 2130772161;
	public static final  int amigowindowBackgroundColor = 2130772155;
	public static final  int amigoActionBarStyle = 2130772156;
	public static final  int amigoActionModeBackgroundColor = 2130772157;
	public static final  int amigo_select_mode_left_btn_text = 2130772158;
	public static final  int amigoButtonHeight		= 2130772098;
	public static final  int amigoactionBarTabStyle		= 2130772159;
	public static final  int amigoactionBarTabBarStyle	= 2130772160;
	public static final  int amigoMaxWidth = 2130772130;
	public static final  int amigoQueryHint = 2130772131;
	public static final  int amigoImeOptions = 2130772132;
	public static final  int amigoDialogPostiveBtnColorValue = 2130772134;
	/**
	 * 2130772162 is the largest value in the class, so the first integer above the whole block is
	 * 2130772163.
	 */
	public static final  int amigoActionBarTabTextStyle  = 2130772162;
	
	/**
	 * The four padding constants run 2130772135 to 2130772138 in declaration order.
	 */
	public static final  int amigopaddingLeft			= 2130772135;
	public static final  int amigopaddingTop			= 2130772136;
	public static final  int amigopaddingRight			= 2130772137;
	public static final  int amigopaddingBottom			= 2130772138;
	/**
	 * amigopanelMenuListWidth skips to 2130772140 because 2130772139 belongs to
	 * amigotextAppearance, which is declared near the end; the next seven values run on in order
	 * to amigoitemBackground at 2130772147.
	 */
	public static final  int amigopanelMenuListWidth = 2130772140;
	public static final  int amigolistPreferredItemPaddingStart = 2130772141;
	public static final  int amigolistPreferredItemPaddingEnd = 2130772142;
	
	public static final  int amigoitemTextAppearance		= 2130772143;
	public static final  int amigohorizontalDivider			= 2130772144;
	public static final  int amigoverticalDivider						= 2130772145;
	public static final  int amigoheaderBackground				= 2130772146;
	
	public static final  int amigoitemBackground				= 2130772147; 
	
	/**
	 * The four edit-mode constants run 2130772151 to 2130772154 in order; 2130772148 to 2130772150
	 * belong to amigowindowAnimationStyle, amigoitemIconDisabledAlpha and
	 * amigopreserveIconSpacing.
	 */
	public static final int amigoEditModeLeftBtnTxt		= 2130772151;
	public static final int amigoEditModeRightBtnTxt	= 2130772152;
	public static final int amigoEditModeBtnTxtColor	= 2130772153;
	public static final int amigoEditModeBackground		= 2130772154;
	/**
	 * amigoDialogPostiveBtnColor (2130772096) and amigoDialogPostiveBtnColorValue (2130772134)
	 * share a prefix but are separate constants whose values lie 38 apart.
	 */
	public static final int amigoDialogPostiveBtnColor = 2130772096;
	public static final int amigoExpandableListViewStyle = 2130772091;
	public static final int amigoOptionsMenuAsUp = 2130772099;
	/**
	 * amigofullDark, amigotopDark, amigocenterDark, amigobottomDark, amigofullBright,
	 * amigotopBright, amigocenterBright, amigobottomBright, amigobottomMedium and
	 * amigocenterMedium hold 2130772036 to 2130772045 in exactly that order, but the file splits
	 * them over three places.
	 */
	public static final int amigobottomBright = 2130772043;
	public static final int amigobottomDark = 2130772039;
	public static final int amigobottomMedium = 2130772044;
	public static final int amigocenterBright = 2130772042;
	public static final int amigocenterDark = 2130772038;
	public static final int amigocenterMedium = 2130772045;
	/**
	 * amigogroupIndicator, amigochildIndicator, amigoindicatorLeft, amigoindicatorRight,
	 * amigochildIndicatorLeft, amigochildIndicatorRight, amigochildDivider and
	 * amigoExpandableListViewStyle hold 2130772084 to 2130772091 in that order.
	 */
	public static final int amigochildDivider = 2130772090;
	public static final int amigochildIndicator = 2130772085;
	public static final int amigochildIndicatorLeft = 2130772088;
	public static final int amigochildIndicatorRight = 2130772089;
	/**
	 * The three completion constants hold 2130772071 to 2130772073. The dropDown ones, declared
	 * alphabetically below, continue the run: Selector is 2130772074, VerticalOffset 2130772075,
	 * HorizontalOffset 2130772076, Anchor 2130772077, Width 2130772078 and Height 2130772079.
	 */
	public static final int amigocompletionHint = 2130772071;
	public static final int amigocompletionHintView = 2130772072;
	public static final int amigocompletionThreshold = 2130772073;
	public static final int amigodisplayOptions = 2130772055;
	public static final int amigodivider = 2130772060;
	public static final int amigodropDownAnchor = 2130772077;
	public static final int amigodropDownHeight = 2130772079;
	public static final int amigodropDownHorizontalOffset = 2130772076;
	public static final int amigodropDownSelector = 2130772074;
	public static final int amigodropDownVerticalOffset = 2130772075;
	public static final int amigodropDownWidth = 2130772078;
	public static final int amigoenabled = 2130772009;
	public static final int amigofullBright = 2130772040;
	public static final int amigofullDark = 2130772036;
	public static final int amigogroupIndicator = 2130772084;
	public static final int amigoheight = 2130772064;
	public static final int amigoid = 2130772020;
	public static final int amigoindicatorLeft = 2130772086;
	public static final int amigoindicatorRight = 2130772087;
	public static final int amigointernalMaxHeight = 2130771984;
	public static final int amigointernalMinHeight = 2130771983;
	public static final int amigointernalMinWidth = 2130771985;
	public static final int amigoitemPadding = 2130772069;
	public static final int amigolistItemLayout = 2130772049;
	public static final int amigonavigationMode = 2130772054;
	public static final int amigooptionMenuMoreBg = 2130772093;
	public static final int amigopreserveIconSpacing = 2130772150;
	public static final int amigoringtoneType = 2130772032;
	public static final int amigoshouldDisableView = 2130772014;
	public static final int amigosummaryOff = 2130772016;
	public static final int amigosummaryOn = 2130772015;
	public static final int amigoswitchTextOff = 2130772018;
	public static final int amigoswitchTextOn = 2130772017;
	public static final int amigotextAppearance = 2130772139;
	public static final int amigotextAppearanceMediumSecond = 2130772052;
	public static final int amigotextAppearanceMediumSecondInverse = 2130772053;
	public static final int amigotopBright = 2130772041;
	public static final int amigotopDark = 2130772037;
	public static final int amigowindowAnimationStyle = 2130772148;
	/**
	 * This is the only constant here without the amigo prefix; its value 2130772095 sits between
	 * amigooptionMenuBg at 2130772094 and amigoDialogPostiveBtnColor at 2130772096.
	 */
	public static final int selectableMenuItemBackground = 2130772095;
}
