/*
 * Holds the style resource ids as int constants, so callers can refer to a style by name instead
 * of by its number. Every value shares the high half 0x7f08 and differs only in the low 16 bits.
 * The class has no methods and no state. Each field is a constant variable, so Java copies its
 * value into the classes that use it when they are compiled. A changed value therefore reaches
 * those classes only after they are recompiled too.
 */
package com.obtatec.dataghost;

/**
 * @Description: AUTO GENERATED FILE
 */

final public class StyleResourceIds {

    /**
     * The Light themes take the six lowest values, but not in the order they are declared. Light
     * is 0x7f080000, NoActionBar 0x01, its Fullscreen 0x02, Dialog 0x03, Dialog_Alert 0x04 and
     * Dialog_Alert_FullScreen 0x05, so reading down the lines does not give ascending ids.
     */
    public static final int Theme_Amigo_Light = 0x7f080000;
    public static final int Theme_Amigo_Light_Dialog_Alert = 0x7f080004;
    public static final int Theme_Amigo_Light_Dialog = 0x7f080003;
    public static final int Theme_Amigo_Dialog_Alert_FullScreen = 0x7f080005;
    public static final int Theme_Amigo_Light_NoActionBar = 0x7f080001;
    public static final int Theme_Amigo_Light_NoActionBar_Fullscreen = 0x7f080002;
    /**
     * The three action bar widget styles sit at 0x06 to 0x08, right after the themes. The tab text
     * style below jumps to 0x51, so neighbouring lines here do not hold neighbouring ids.
     */
    public static final int Widget_Amigo_Light_ActionBar = 0x7f080006;
    public static final int Widget_Amigo_Light_ActionBar_Solid = 0x7f080007;
    public static final int Widget_Amigo_Light_ActionBar_Solid_Inverse = 0x7f080008;
    public static final int Widget_Amigo_Light_ActionBar_TabText = 0x7f080051;
    public static final int Widget_Amigo_ActionBar_TabBar = 0x7f080021;
    public static final int Widget_Amigo_ActionButton_CloseMode= 0x7f080023;
    /**
     * StrongHint 0x24 and SplashLight 0x25 follow CloseMode 0x23. The gap before the title
     * appearances at 0x28 is filled by PopupMenu_Large 0x26 and the SpinnerItem appearance 0x27,
     * both declared further down.
     */
    public static final int Theme_Amigo_Light_Dialog_StrongHint = 0x7f080024;
    public static final int Theme_Amigo_Light_SplashLight = 0x7f080025;
    /**
     * Title, Title_Inverse, Subtitle and Subtitle_Inverse are 0x28, 0x29, 0x2a and 0x2b, so each
     * Inverse id is its base id plus one.
     */
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Title = 0x7f080028;
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Title_Inverse = 0x7f080029;
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Subtitle = 0x7f08002a;
    public static final int TextAppearance_Amigo_Light_Widget_ActionBar_Subtitle_Inverse = 0x7f08002b;

    public static final int TextAppearance_Amigo_Light_DialogWindowTitle = 0x7f08002d;
    /**
     * This Light title style is 0x54, far from the appearance above it at 0x2d; its Dark
     * counterpart further down is 0x85.
     */
    public static final int DialogWindowTitle_Amigo_Light = 0x7f080054;

    /**
     * The switch widget is 0x56 and the switch preference style is 0x55, so the lower id is
     * declared second.
     */
    public static final int AmigoWidgetSwitch = 0x7f080056;
    public static final int AmigoSwitchPreferenceStyle = 0x7f080055;

    /**
     * The progress bar run 0x39 to 0x43 is split across two groups of lines. Horizontal 0x3b and
     * Inverse 0x3f, declared below, interleave with the Light progress bars at 0x3a and 0x3c to
     * 0x43.
     */
    public static final int Widget_Amigo_ProgressBar = 0x7f080039;

    // TextView&EditText
    public static final int Widget_Amigo_TextView_ListSeparator = 0x7f08004e;
    /**
     * The text view ids run AutoComplete 0x4c, Light_AutoComplete 0x4d, ListSeparator 0x4e,
     * Light_ListSeparator 0x4f, while EditText sits apart at 0x38.
     */
    public static final int Widget_Amigo_AutoCompleteTextView = 0x7f08004c;
    public static final int Widget_Amigo_Light_TextView_ListSeparator = 0x7f08004f;
    public static final int Widget_Amigo_Light_AutoCompleteTextView = 0x7f08004d;
    public static final int Widget_Amigo_EditText = 0x7f080038;

    // Spinner
    public static final int TextAppearance_Amigo_Widget_TextView_SpinnerItem = 0x7f080027;
    public static final int Widget_Amigo_TextView_SpinnerItem  = 0x7f080045;

    /**
     * The Light spinner family fills 0x46 to 0x4b: Spinner 0x46, Spinner_DropDown 0x47 (declared
     * further down), DropDownItem 0x48, DropDownItem_Spinner 0x49, Spinner_DropDown_ActionBar 0x4a
     * and TabWidget 0x4b.
     */
    public static final int Widget_Amigo_Light_Spinner = 0x7f080046;
    public static final int Widget_Amigo_Light_Spinner_DropDown_ActionBar = 0x7f08004a;

    public static final int Widget_Amigo_Light_TabWidget = 0x7f08004b;
    public static final int Widget_Amigo_Light_DropDownItem = 0x7f080048;
    public static final int Widget_Amigo_Light_DropDownItem_Spinner = 0x7f080049;
    public static final int Widget_Amigo_ProgressBar_Horizontal = 0x7f08003b ;
    public static final int Widget_Amigo_ProgressBar_Inverse = 0x7f08003f;

    public static final int Widget_Amigo_Light_SeekBar = 0x7f080044 ;

    // TextAppearance（包括TextView(SpinnerItem部分)）
    public static final int TextAppearance_Amigo_Large = 0x7f080009;
    /**
     * The base appearances 0x09 to 0x10 follow the order Large, Medium, MediumSecond, Small, then
     * the same four as Inverse. Only Large and Medium are here; the other six come later.
     */
    public static final int TextAppearance_Amigo_Medium = 0x7f08000a;

    public static final int TextAppearance_Amigo_Widget_ActionBar_Menu = 0x7f08002c;
    public static final int Animation_Amigo_Activity = 0x7f080032;
    public static final int Animation_Amigo_Dialog = 0x7f080033;

    /**
     * The Light buttons are Button 0x34, Small 0x35 and Borderless 0x36, but Borderless is
     * declared before Small.
     */
    public static final int Widget_Amigo_Light_Button = 0x7f080034;
    public static final int Widget_Amigo_Light_Button_Borderless = 0x7f080036 ;
    public static final int Widget_Amigo_Light_Button_Small = 0x7f080035;

    public static final int Widget_Amigo_Light_ListView = 0x7f080031;

    public static final int Widget_Amigo_Light_Spinner_DropDown = 0x7f080047 ;

    public static final int Widget_Amigo_Light_ListPopupWindow =0x7f080052;
    public static final int Widget_Amigo_Light_ExpandableListView =0x7f080053;
    /**
     * The pickers take 0x57 to 0x59, and the preference entries then run 0x5a to 0x65. The one
     * exception is 0x5f, which belongs to AmigoActionModeStyle, so CheckBoxPreference jumps from
     * Information 0x5e to 0x60.
     */
    public static final int AmigoWidgetNumberPicker = 0x7f080057;
    public static final int AmigoWidgetDatePicker = 0x7f080058;
    public static final int AmigoWidgetTimePicker = 0x7f080059;
    public static final int AmigoPreferenceFragment = 0x7f08005a;
    public static final int AmigoPreference = 0x7f08005b;
    public static final int AmigoPreference_PreferenceScreen = 0x7f08005c;
    public static final int AmigoPreference_Category = 0x7f08005d;
    public static final int AmigoPreference_Information = 0x7f08005e;
    public static final int AmigoPreference_CheckBoxPreference = 0x7f080060;
    public static final int AmigoPreference_SwitchPreference = 0x7f080061;
    public static final int AmigoPreference_DialogPreference = 0x7f080062;
    public static final int AmigoPreference_DialogPreference_YesNoPreference = 0x7f080063;
    public static final int AmigoPreference_DialogPreference_EditTextPreference = 0x7f080064;
    public static final int AmigoPreference_RingtonePreference = 0x7f080065;

    public static final int Amigo_ActionBar_MagicBar_Item_Button = 0x7f08006a;
    // actionbar搜索视图
    public static final int AmigoWidgetSearchView = 0x7f08006b;
    public static final int AmigoAlphabetIndexViewStyle = 0x7f08006c;
    // actionbar tab
    public static final int Widget_Amigo_Holo_ActionBar_TabView = 0x7f080069;
    public static final int AmigoActionBar = 0x7f080050;
    public static final int AmigoActionModeStyle = 0x7f08005f;
    public static final int AmigoEditModeStyle = 0x7f08006f;
    /**
     * Level1 0x6d and Level2 0x6e fill the space between the alphabet index 0x6c and
     * AmigoEditModeStyle 0x6f, which is declared above them.
     */
    public static final int AmigoListItemLevel1 = 0x7f08006d;
    public static final int AmigoListItemLevel2 = 0x7f08006e;

    public static final int AmigoSpinner = 0x7f080066;
    public static final int AmigoExpandableListView = 0x7f080067;
    public static final int AmigoDatePickerDialog = 0x7f080068;

    // DialogWindowTitle
    public static final int DialogWindowTitle = 0x7f08002e;

    /**
     * These six finish the base appearance block, declared out of order: 0x0e, 0x0b, 0x0c, 0x0d,
     * 0x10, 0x0f.
     */
    public static final int TextAppearance_Amigo_Medium_Inverse = 0x7f08000e;
    public static final int TextAppearance_Amigo_MediumSecond = 0x7f08000b ;
    public static final int TextAppearance_Amigo_Small = 0x7f08000c ;
    public static final int TextAppearance_Amigo_Large_Inverse = 0x7f08000d ;
    public static final int TextAppearance_Amigo_Small_Inverse = 0x7f080010 ;
    public static final int TextAppearance_Amigo_MediumSecond_Inverse = 0x7f08000f ;

    /**
     * These follow the base pattern exactly and are declared in ascending order, so each Light id
     * is its base id plus 8. For example, Large 0x09 gives Light_Large 0x11, and Small_Inverse
     * 0x10 gives 0x18.
     */
    public static final int TextAppearance_Amigo_Light_Large = 0x7f080011;
    public static final int TextAppearance_Amigo_Light_Medium = 0x7f080012;
    public static final int TextAppearance_Amigo_Light_MediumSecond = 0x7f080013;
    public static final int TextAppearance_Amigo_Light_Small = 0x7f080014;
    public static final int TextAppearance_Amigo_Light_Large_Inverse = 0x7f080015;
    public static final int TextAppearance_Amigo_Light_Medium_Inverse = 0x7f080016;
    public static final int TextAppearance_Amigo_Light_MediumSecond_Inverse = 0x7f080017;
    public static final int TextAppearance_Amigo_Light_Small_Inverse = 0x7f080018;
    public static final int TextAppearance_Amigo_Widget_PopupMenu_Large = 0x7f080026;

    /**
     * The button bar at 0x37 sits between the Light buttons 0x34 to 0x36 and EditText 0x38.
     */
    public static final int Amgio_Holo_ButtonBar = 0x7f080037;

    public static final int Widget_Amigo_Light_ProgressBar = 0x7f08003a;
    public static final int Widget_Amigo_Light_ProgressBar_Horizontal = 0x7f08003c;
    public static final int Widget_Amigo_Light_ProgressBar_Small = 0x7f08003d;
    public static final int Widget_Amigo_Light_ProgressBar_Large = 0x7f08003e;
    public static final int Widget_Amigo_Light_ProgressBar_Small_Title = 0x7f080040;
    public static final int Widget_Amigo_Light_ProgressBar_Inverse = 0x7f080041;
    public static final int Widget_Amigo_Light_ProgressBar_Small_Inverse = 0x7f080042;
    public static final int Widget_Amigo_Light_ProgressBar_Large_Inverse = 0x7f080043;

    /**
     * The Dark themes run 0x19 to 0x1d in the same order as the Light themes at 0x00 to 0x04, so
     * each Dark theme id is its Light id plus 0x19. The Dark action bar styles follow at 0x1e and
     * 0x1f.
     */
    public static final int Theme_Amigo_Dark = 0x7f080019;
    public static final int Theme_Amigo_Dark_NoActionBar = 0x7f08001a;
    public static final int Theme_Amigo_Dark_NoActionBar_Fullscreen = 0x7f08001b;
    public static final int Theme_Amigo_Dark_Dialog = 0x7f08001c;
    public static final int Theme_Amigo_Dark_Dialog_Alert = 0x7f08001d;

    /**
     * The alert dialog styles are Light 0x22, base 0x2f, FullScreen 0x30 and Dark 0x84; the Dark
     * one lies in the dark widget range, not next to the others.
     */
    public static final int AmigoAlertDialog_FullScreen = 0x7f080030;// fulldialog
    public static final int AmigoAlertDialog_Light = 0x7f080022;// dialog
    public static final int AmigoAlertDialog = 0x7f08002f;// dialog
    public static final int AmigoAlertDialog_Dark = 0x7f080084;// dialog

    /**
     * Apart from the action bar pair, the Dark widgets fill 0x70 to 0x85. Their first three
     * values, 0x70 to 0x72, belong to the text appearances declared after the buttons.
     */
    public static final int Widget_Amigo_Dark_ActionBar = 0x7f08001e;
    public static final int Widget_Amigo_Dark_ActionBar_Solid = 0x7f08001f;
    public static final int Widget_Amigo_Dark_Button = 0x7f080073;
    public static final int Widget_Amigo_Dark_Button_Small = 0x7f080074;
    public static final int Widget_Amigo_Dark_Button_Borderless = 0x7f080075;
    public static final int Widget_Amigo_Dark_DropDownItem = 0x7f08007f;
    public static final int Widget_Amigo_Dark_DropDownItem_Spinner = 0x7f080080;
    public static final int Widget_Amigo_Dark_TabWidget = 0x7f080081;
    public static final int Widget_Amigo_Dark_ExpandableListView = 0x7f080083;
    public static final int DialogWindowTitle_Amigo_Dark = 0x7f080085;
    public static final int TextAppearance_Amigo_Dark_Widget_ActionBar_Title = 0x7f080070;
    public static final int TextAppearance_Amigo_Dark_Widget_ActionBar_Subtitle = 0x7f080071;
    public static final int TextAppearance_Amigo_Dark_DialogWindowTitle = 0x7f080072;
    
    public static final int Widget_Amigo_Dark_Spinner = 0x7f08007c;
    public static final int Widget_Amigo_Dark_Spinner_DropDown = 0x7f08007d;
    public static final int Widget_Amigo_Dark_Spinner_DropDown_ActionBar = 0x7f08007e;
    public static final int Widget_Amigo_Dark_SeekBar = 0x7f08007b;
    public static final int Widget_Amigo_Dark_ListPopupWindow = 0x7f080082;

    /**
     * The Dark progress bars take 0x76 to 0x7a; Small_Title 0x78 is declared after Small_Inverse
     * 0x79.
     */
    public static final int Widget_Amigo_Dark_ProgressBar_Small = 0x7f080076;
    public static final int Widget_Amigo_Dark_ProgressBar_Large = 0x7f080077;
    public static final int Widget_Amigo_Dark_ProgressBar_Small_Inverse = 0x7f080079;
    public static final int Widget_Amigo_Dark_ProgressBar_Small_Title = 0x7f080078;
    public static final int Widget_Amigo_Dark_ProgressBar_Large_Inverse = 0x7f08007a;
    /**
     * With this entry, the named styles fill every value from 0x7f080000 to 0x7f080085, with none
     * skipped or repeated. The numbered entries below start at the next value, 0x7f080086.
     */
    public static final int Theme_Amigo_Dialog_Date_Picker = 0x7f080020;

    // Styles of the application itself, named after their resource ids
    public static final int style_7f0800ca = 0x7f0800ca;
    /**
     * The numbered entries are listed out of order but cover 0x7f080086 to 0x7f0800cb exactly once
     * each, so no value in the class appears twice. A new constant that reused a value would refer
     * to the same style as an existing name.
     */
    public static final int style_7f0800c9 = 0x7f0800c9;
    public static final int style_7f0800af = 0x7f0800af;
    public static final int style_7f080091 = 0x7f080091;
    public static final int style_7f0800b1 = 0x7f0800b1;
    public static final int style_7f08008d = 0x7f08008d;
    public static final int style_7f0800b5 = 0x7f0800b5;
    public static final int style_7f0800b6 = 0x7f0800b6;
    public static final int style_7f080087 = 0x7f080087;
    public static final int style_7f080089 = 0x7f080089;
    public static final int style_7f08008f = 0x7f08008f;
    public static final int style_7f0800ae = 0x7f0800ae;
    public static final int style_7f0800b0 = 0x7f0800b0;
    public static final int style_7f08008c = 0x7f08008c;
    public static final int style_7f080086 = 0x7f080086;
    public static final int style_7f08008a = 0x7f08008a;
    public static final int style_7f08008b = 0x7f08008b;
    public static final int style_7f080088 = 0x7f080088;
    public static final int style_7f0800b7 = 0x7f0800b7;
    public static final int style_7f0800c5 = 0x7f0800c5;
    public static final int style_7f0800c6 = 0x7f0800c6;
    public static final int style_7f0800bb = 0x7f0800bb;
    public static final int style_7f0800c7 = 0x7f0800c7;
    public static final int style_7f0800c8 = 0x7f0800c8;
    public static final int style_7f0800ba = 0x7f0800ba;
    public static final int style_7f0800b9 = 0x7f0800b9;
    public static final int style_7f0800b8 = 0x7f0800b8;
    public static final int style_7f0800a3 = 0x7f0800a3;
    public static final int style_7f0800a4 = 0x7f0800a4;
    public static final int style_7f0800a0 = 0x7f0800a0;
    public static final int style_7f08009b = 0x7f08009b;
    public static final int style_7f08008e = 0x7f08008e;
    public static final int style_7f0800ac = 0x7f0800ac;
    public static final int style_7f0800ab = 0x7f0800ab;
    public static final int style_7f0800aa = 0x7f0800aa;
    public static final int style_7f0800a8 = 0x7f0800a8;
    public static final int style_7f0800a9 = 0x7f0800a9;
    public static final int style_7f0800a2 = 0x7f0800a2;
    public static final int style_7f08009d = 0x7f08009d;
    public static final int style_7f0800a1 = 0x7f0800a1;
    public static final int style_7f08009f = 0x7f08009f;
    public static final int style_7f0800a6 = 0x7f0800a6;
    public static final int style_7f0800a7 = 0x7f0800a7;
    public static final int style_7f0800ad = 0x7f0800ad;
    public static final int style_7f08009c = 0x7f08009c;
    public static final int style_7f08009e = 0x7f08009e;
    public static final int style_7f080095 = 0x7f080095;
    public static final int style_7f080093 = 0x7f080093;
    public static final int style_7f080099 = 0x7f080099;
    public static final int style_7f08009a = 0x7f08009a;
    public static final int style_7f080094 = 0x7f080094;
    public static final int style_7f080098 = 0x7f080098;
    public static final int style_7f080096 = 0x7f080096;
    public static final int style_7f080097 = 0x7f080097;
    public static final int style_7f080092 = 0x7f080092;
    public static final int style_7f0800a5 = 0x7f0800a5;
    public static final int style_7f080090 = 0x7f080090;
    public static final int style_7f0800b3 = 0x7f0800b3;
    public static final int style_7f0800b2 = 0x7f0800b2;
    public static final int style_7f0800b4 = 0x7f0800b4;
    public static final int style_7f0800cb = 0x7f0800cb;
    public static final int style_7f0800bc = 0x7f0800bc;
    public static final int style_7f0800c2 = 0x7f0800c2;
    public static final int style_7f0800c0 = 0x7f0800c0;
    public static final int style_7f0800c4 = 0x7f0800c4;
    public static final int style_7f0800c3 = 0x7f0800c3;
    public static final int style_7f0800c1 = 0x7f0800c1;
    public static final int style_7f0800bf = 0x7f0800bf;
    public static final int style_7f0800be = 0x7f0800be;
    /**
     * The last line is not the highest id; the maximum in the class is 0x7f0800cb, declared a few
     * entries above.
     */
    public static final int style_7f0800bd = 0x7f0800bd;
}
