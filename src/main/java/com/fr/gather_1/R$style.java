/*
 * Holds a flat table of 583 named int constants and nothing else. There are no methods, no mutable
 * state and no required call order. Other code reads a value by its field name, and because each
 * field is a static final int with a literal initializer, the compiler copies the number into the
 * reading class instead of looking it up at run time. All values lie between 0x7f100000 and
 * 0x7f100246 and share the upper bits 0x7f10, so they differ only in their low 16 bits. Source
 * order follows the names, not the values, so neighbouring lines can hold numbers out of sequence.
 */
package com.fr.gather_1;

/**
 * Declared final and given only static members, so there is nothing to subclass and no reason to
 * create an instance; the implicit public no-argument constructor still exists, but it yields an
 * object with no state. Reading a field here never triggers this class's initialization, because
 * Java treats access to a constant variable as a plain value, not a field load. As a result,
 * changing a number here without recompiling every class that reads it leaves those classes
 * holding the old number.
 */
public final class R$style {
    /**
     * Lowest value in the table. In decimal, 0x7f100000 is 127 × 16777216 + 1048576 = 2130706432 +
     * 1048576 = 2131755008, which is what a log or debugger prints when this field is shown as a
     * plain int. Every other value here is this base plus an offset no larger than 0x246, so the
     * table spans the 583 numbers from 2131755008 to 2131755590.
     */
    public static final int AddCustTabDialogContent = 0x7f100000;
    /**
     * One above the base: 2131755008 + 1 = 2131755009. Every value starts with 0x7f, so the sign
     * bit is clear and each constant is a positive int. Signed comparisons, sorting and hashing
     * therefore treat them as ordinary positive numbers with no unsigned handling.
     */
    public static final int AlertDialog_AppCompat = 0x7f100001;
    public static final int AlertDialog_AppCompat_Light = 0x7f100002;
    public static final int Animation_AppCompat_Dialog = 0x7f100003;
    public static final int Animation_AppCompat_DropDownUp = 0x7f100004;
    public static final int Animation_AppCompat_Tooltip = 0x7f100005;
    public static final int Animation_Design_BottomSheetDialog = 0x7f100006;
    /**
     * Offset 7 from the base, so this prints as 2131755015. The two fields that follow take
     * offsets 8 and 9, so in this run source order and numeric order agree, and a difference of 1
     * between lines means adjacent offsets.
     */
    public static final int AppTheme = 0x7f100007;
    public static final int AppTheme_Dark = 0x7f100008;
    public static final int AppTheme_Fullscreen = 0x7f100009;
    public static final int BadgedTabPageIndicatorBadge = 0x7f10000a;
    public static final int BadgedTabPageIndicatorLayout = 0x7f10000b;
    public static final int BadgedTabPageIndicatorLayout_Main = 0x7f10000c;
    public static final int BadgedTabPageIndicatorTitle = 0x7f10000d;
    public static final int BadgedTabPageIndicatorTitle_Main = 0x7f10000e;
    /**
     * Fields whose names begin with Base_ start here at offset 0x0f and run through offset 0xca at
     * the Base_Widget_MaterialComponents_TextInputLayout line: 0xca − 0x0f + 1 = 188 numbers for
     * the 188 lines of the group. Inside the group the values are not in source order, so code
     * that walks these names cannot assume that a later line carries a larger number.
     */
    public static final int Base_AlertDialog_AppCompat = 0x7f10000f;
    public static final int Base_AlertDialog_AppCompat_Light = 0x7f100010;
    public static final int Base_Animation_AppCompat_Dialog = 0x7f100011;
    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f100012;
    public static final int Base_Animation_AppCompat_Tooltip = 0x7f100013;
    public static final int Base_CardView = 0x7f100014;
    /**
     * Listed before the next field yet holding the larger number: this line has offset 0x16, while
     * Base_DialogWindowTitle_AppCompat below has 0x15. The numbering puts the shorter stem
     * Base_DialogWindowTitle ahead of the longer stem Base_DialogWindowTitleBackground, while the
     * source lists the longer one first, so the two orders part ways at this pair.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f100016;
    public static final int Base_DialogWindowTitle_AppCompat = 0x7f100015;
    /**
     * Base_TextAppearance_ fields take offsets 0x17 through 0x46 in unbroken source order: 0x46 −
     * 0x17 + 1 = 48 values for the 48 lines from here to
     * Base_TextAppearance_Widget_AppCompat_Toolbar_Title. Here one line down always means one
     * higher.
     */
    public static final int Base_TextAppearance_AppCompat = 0x7f100017;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f100018;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f100019;
    public static final int Base_TextAppearance_AppCompat_Button = 0x7f10001a;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f10001b;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f10001c;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f10001d;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f10001e;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f10001f;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f100020;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f100021;
    public static final int Base_TextAppearance_AppCompat_Large = 0x7f100022;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f100023;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f100024;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f100025;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f100026;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f100027;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f100028;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f100029;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f10002a;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f10002b;
    public static final int Base_TextAppearance_AppCompat_Small = 0x7f10002c;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f10002d;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f10002e;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f10002f;
    public static final int Base_TextAppearance_AppCompat_Title = 0x7f100030;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f100031;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f100032;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f100033;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f100034;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f100035;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f100036;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f100037;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f100038;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f100039;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f10003a;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f10003b;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f10003c;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f10003d;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f10003e;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f10003f;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f100040;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f100041;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f100042;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f100043;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f100044;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f100045;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f100046;
    /**
     * Base_ThemeOverlay_ entries are listed ahead of the Base_Theme_ entries but sit higher, at
     * offsets 0x66 through 0x6e, because the Base_Theme_ block below holds 0x47 through 0x65. So
     * the line above does not give the next free number, and any new value must avoid the
     * Base_Theme_ range as well.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f100066;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f100067;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f100068;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f100069;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f10006a;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f10006b;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f10006c;
    /**
     * The last two Base_ThemeOverlay_ offsets, 0x6d and 0x6e, are followed numerically by
     * Base_V14_Theme_MaterialComponents at 0x6f further down, not by the Base_Theme_ lines that
     * come next in the source.
     */
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f10006d;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f10006e;
    /**
     * Base_Theme_ fields start at offset 0x47, directly after the 0x46 of the last
     * Base_TextAppearance_ field, and end at 0x65 with
     * Base_Theme_MaterialComponents_Light_Dialog_MinWidth: 31 offsets over 31 lines. Within this
     * block, the DialogWhenLarge entries appear before the _Dialog_ variants in the source but
     * after them in value, for example 0x4d listed above 0x4a.
     */
    public static final int Base_Theme_AppCompat = 0x7f100047;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f100048;
    public static final int Base_Theme_AppCompat_Dialog = 0x7f100049;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f10004d;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f10004a;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f10004b;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f10004c;
    public static final int Base_Theme_AppCompat_Light = 0x7f10004e;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f10004f;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f100050;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f100054;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f100051;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f100052;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f100053;
    /**
     * Base_Theme_MaterialComponents starts at 0x55, so the 14 Base_Theme_AppCompat fields above
     * use 0x47 through 0x54. Bridge at 0x56 and CompactMenu at 0x57 then follow in source order,
     * and the DialogWhenLarge pattern recurs at 0x5c and 0x65.
     */
    public static final int Base_Theme_MaterialComponents = 0x7f100055;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x7f100056;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f100057;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x7f100058;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f10005c;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f100059;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f10005a;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f10005b;
    public static final int Base_Theme_MaterialComponents_Light = 0x7f10005d;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f10005e;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f10005f;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f100060;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f100061;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f100065;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f100062;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f100063;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f100064;
    /**
     * In the Base_V14_ group, the seven Base_V14_Theme_ fields below take 0x6f through 0x75, and
     * the two ThemeOverlay fields listed first take 0x76 and 0x77. This is the same split seen
     * between Base_ThemeOverlay_ and Base_Theme_.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f100076;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f100077;
    public static final int Base_V14_Theme_MaterialComponents = 0x7f10006f;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f100070;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f100071;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f100072;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f100073;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f100074;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f100075;
    /**
     * The same split repeats for Base_V21_: four Theme fields at 0x78 through 0x7b, and the one
     * ThemeOverlay field listed above them at 0x7c.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f10007c;
    public static final int Base_V21_Theme_AppCompat = 0x7f100078;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f100079;
    public static final int Base_V21_Theme_AppCompat_Light = 0x7f10007a;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f10007b;
    /**
     * From Base_V22_ through Base_V28_ the fields follow source order with no gaps: 0x7d and 0x7e
     * for V22, 0x7f and 0x80 for V23, 0x81 to 0x83 for V26 including its Toolbar entry, and 0x84
     * and 0x85 for V28.
     */
    public static final int Base_V22_Theme_AppCompat = 0x7f10007d;
    public static final int Base_V22_Theme_AppCompat_Light = 0x7f10007e;
    public static final int Base_V23_Theme_AppCompat = 0x7f10007f;
    public static final int Base_V23_Theme_AppCompat_Light = 0x7f100080;
    public static final int Base_V26_Theme_AppCompat = 0x7f100081;
    public static final int Base_V26_Theme_AppCompat_Light = 0x7f100082;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f100083;
    public static final int Base_V28_Theme_AppCompat = 0x7f100084;
    public static final int Base_V28_Theme_AppCompat_Light = 0x7f100085;
    /**
     * Base_V7_ mirrors Base_V21_: the ThemeOverlay line listed first holds 0x8a, after the four
     * Theme fields at 0x86 through 0x89. The three widget fields then continue at 0x8b through
     * 0x8d.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f10008a;
    public static final int Base_V7_Theme_AppCompat = 0x7f100086;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f100087;
    public static final int Base_V7_Theme_AppCompat_Light = 0x7f100088;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f100089;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f10008b;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x7f10008c;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f10008d;
    /**
     * Base_Widget_AppCompat_ fields begin at 0x8e, right after 0x8d, and reach 0xc6 at
     * Base_Widget_AppCompat_Toolbar_Button_Navigation. The remaining four Base_Widget_ lines for
     * Design and MaterialComponents take 0xc7 through 0xca.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f10008e;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f10008f;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f100090;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f100091;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f100092;
    public static final int Base_Widget_AppCompat_ActionButton = 0x7f100093;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f100094;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f100095;
    public static final int Base_Widget_AppCompat_ActionMode = 0x7f100096;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f100097;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f100098;
    public static final int Base_Widget_AppCompat_Button = 0x7f100099;
    /**
     * Value and source order part again here. Base_Widget_AppCompat_ButtonBar is listed before the
     * Button_ variants but holds 0x9f, after the five Button_ variants at 0x9a through 0x9e; the
     * plain Button field above holds 0x99.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x7f10009f;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1000a0;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f10009a;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f10009b;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f10009c;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x7f10009d;
    public static final int Base_Widget_AppCompat_Button_Small = 0x7f10009e;
    /**
     * Numbering resumes in source order here at 0xa1, directly after ButtonBar_AlertDialog's 0xa0,
     * and stays in step with the lines down to 0xc6.
     */
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1000a1;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1000a2;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1000a3;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1000a4;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1000a5;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1000a6;
    public static final int Base_Widget_AppCompat_EditText = 0x7f1000a7;
    public static final int Base_Widget_AppCompat_ImageButton = 0x7f1000a8;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1000a9;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1000aa;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1000ab;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1000ac;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1000ad;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1000ae;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1000af;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1000b0;
    public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1000b1;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1000b2;
    public static final int Base_Widget_AppCompat_ListView = 0x7f1000b3;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1000b4;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1000b5;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1000b6;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1000b7;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1000b8;
    public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1000b9;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1000ba;
    public static final int Base_Widget_AppCompat_RatingBar = 0x7f1000bb;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1000bc;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1000bd;
    public static final int Base_Widget_AppCompat_SearchView = 0x7f1000be;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1000bf;
    public static final int Base_Widget_AppCompat_SeekBar = 0x7f1000c0;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1000c1;
    public static final int Base_Widget_AppCompat_Spinner = 0x7f1000c2;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1000c3;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1000c4;
    public static final int Base_Widget_AppCompat_Toolbar = 0x7f1000c5;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1000c6;
    public static final int Base_Widget_Design_TabLayout = 0x7f1000c7;
    public static final int Base_Widget_MaterialComponents_Chip = 0x7f1000c8;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f1000c9;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f1000ca;
    /**
     * The run from Button through Page_Main keeps strict source order, one offset per line, from
     * 0xcb to 0xed: 35 values for 35 lines. So Button_Green, Button_Main and Button_Red are 0xcc,
     * 0xcd and 0xce.
     */
    public static final int Button = 0x7f1000cb;
    public static final int Button_Green = 0x7f1000cc;
    public static final int Button_Main = 0x7f1000cd;
    public static final int Button_Red = 0x7f1000ce;
    public static final int CardView = 0x7f1000cf;
    public static final int CardView_Dark = 0x7f1000d0;
    public static final int CardView_Light = 0x7f1000d1;
    public static final int CheckBox = 0x7f1000d2;
    public static final int CircularProgress = 0x7f1000d3;
    /**
     * This is base + 0xd4 = 2131755008 + 212 = 2131755220. Dialog_List, one line down, is one
     * higher at 2131755221.
     */
    public static final int Dialog = 0x7f1000d4;
    public static final int Dialog_List = 0x7f1000d5;
    public static final int Divider = 0x7f1000d6;
    public static final int Divider_BackTitle = 0x7f1000d7;
    public static final int Divider_BackTitle_Dark = 0x7f1000d8;
    public static final int Divider_Horizontal = 0x7f1000d9;
    public static final int Divider_Horizontal_WithMargin = 0x7f1000da;
    public static final int Divider_Vertical = 0x7f1000db;
    public static final int EditText = 0x7f1000dc;
    public static final int EditText_FormRow = 0x7f1000dd;
    public static final int EditText_FormRow2 = 0x7f1000de;
    public static final int FormRow = 0x7f1000df;
    public static final int GapLine = 0x7f1000e0;
    public static final int GatherTabPageIndicator = 0x7f1000e1;
    public static final int GlobalDialog = 0x7f1000e2;
    public static final int Icon = 0x7f1000e3;
    public static final int Icon_ReturnReasonToggle = 0x7f1000e4;
    public static final int Icon_TopBarBack = 0x7f1000e5;
    public static final int Icon_TopBarBack_Close = 0x7f1000e6;
    public static final int InlineButton = 0x7f1000e7;
    public static final int InlineButton_Main = 0x7f1000e8;
    public static final int InlineButton_White = 0x7f1000e9;
    public static final int Label_FormRow = 0x7f1000ea;
    public static final int Label_FormRow_Wider = 0x7f1000eb;
    public static final int Page_Gather = 0x7f1000ec;
    public static final int Page_Main = 0x7f1000ed;
    /**
     * Platform_ fields take 0xee through 0xfb over 14 lines in source order, continuing from
     * Page_Main's 0xed.
     */
    public static final int Platform_AppCompat = 0x7f1000ee;
    public static final int Platform_AppCompat_Light = 0x7f1000ef;
    public static final int Platform_MaterialComponents = 0x7f1000f0;
    public static final int Platform_MaterialComponents_Dialog = 0x7f1000f1;
    public static final int Platform_MaterialComponents_Light = 0x7f1000f2;
    public static final int Platform_MaterialComponents_Light_Dialog = 0x7f1000f3;
    public static final int Platform_ThemeOverlay_AppCompat = 0x7f1000f4;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1000f5;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1000f6;
    public static final int Platform_V21_AppCompat = 0x7f1000f7;
    public static final int Platform_V21_AppCompat_Light = 0x7f1000f8;
    public static final int Platform_V25_AppCompat = 0x7f1000f9;
    public static final int Platform_V25_AppCompat_Light = 0x7f1000fa;
    public static final int Platform_Widget_AppCompat_Spinner = 0x7f1000fb;
    /**
     * PopupAnim and its Scale variant sit at 0xfc and 0xfd. The three ReturnReason fields that
     * follow cross from 0xff to 0x100, which stays within the same low 16 bits and changes nothing
     * about how the value is compared or stored.
     */
    public static final int PopupAnim = 0x7f1000fc;
    public static final int PopupAnim_Scale = 0x7f1000fd;
    public static final int ReturnReasonRow = 0x7f1000fe;
    public static final int ReturnReasonTable = 0x7f1000ff;
    public static final int ReturnReasonWrapper = 0x7f100100;
    /**
     * RtlOverlay_ fields run 0x101 through 0x109 in source order. The SearchView_MagIcon line,
     * however, is listed before the five Search_DropDown lines yet holds 0x10f, after their 0x10a
     * through 0x10e, so the stem Search_ is numbered before SearchView_ even though the source
     * shows it second.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f100101;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f100102;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f100103;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f100104;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f100105;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f100106;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f100107;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f100108;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f100109;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f10010f;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f10010a;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f10010b;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f10010c;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f10010d;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f10010e;
    /**
     * Numbering returns to source order at 0x110 and climbs one per line through Spinner_FormRow2
     * at 0x118.
     */
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f100110;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f100111;
    public static final int SelectorTabText = 0x7f100112;
    public static final int SettingGroup = 0x7f100113;
    public static final int SettingRow = 0x7f100114;
    public static final int SettingRow_Clickable = 0x7f100115;
    public static final int Spinner = 0x7f100116;
    public static final int Spinner_FormRow = 0x7f100117;
    public static final int Spinner_FormRow2 = 0x7f100118;
    /**
     * Text holds 0x119, but the next line jumps to 0x129: the TextAppearance_ block listed here is
     * numbered after the fifteen Text_ fields that appear further down at 0x11a through 0x128. So
     * Text and Text_CustomToast are numeric neighbours even though they are far apart in the
     * source.
     */
    public static final int Text = 0x7f100119;
    /**
     * This is base + 0x129 = 2131755008 + 297 = 2131755305. The TextAppearance_ fields run in
     * source order from here to TextAppearance_Widget_AppCompat_Toolbar_Title at 0x17d: 0x17d −
     * 0x129 + 1 = 85 values for 85 lines.
     */
    public static final int TextAppearance_AppCompat = 0x7f100129;
    public static final int TextAppearance_AppCompat_Body1 = 0x7f10012a;
    public static final int TextAppearance_AppCompat_Body2 = 0x7f10012b;
    public static final int TextAppearance_AppCompat_Button = 0x7f10012c;
    public static final int TextAppearance_AppCompat_Caption = 0x7f10012d;
    public static final int TextAppearance_AppCompat_Display1 = 0x7f10012e;
    public static final int TextAppearance_AppCompat_Display2 = 0x7f10012f;
    public static final int TextAppearance_AppCompat_Display3 = 0x7f100130;
    public static final int TextAppearance_AppCompat_Display4 = 0x7f100131;
    public static final int TextAppearance_AppCompat_Headline = 0x7f100132;
    public static final int TextAppearance_AppCompat_Inverse = 0x7f100133;
    public static final int TextAppearance_AppCompat_Large = 0x7f100134;
    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f100135;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f100136;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f100137;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f100138;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f100139;
    public static final int TextAppearance_AppCompat_Medium = 0x7f10013a;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f10013b;
    public static final int TextAppearance_AppCompat_Menu = 0x7f10013c;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f10013d;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f10013e;
    public static final int TextAppearance_AppCompat_Small = 0x7f10013f;
    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f100140;
    public static final int TextAppearance_AppCompat_Subhead = 0x7f100141;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f100142;
    public static final int TextAppearance_AppCompat_Title = 0x7f100143;
    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f100144;
    public static final int TextAppearance_AppCompat_Tooltip = 0x7f100145;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f100146;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f100147;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f100148;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f100149;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f10014a;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f10014b;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f10014c;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f10014d;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f10014e;
    public static final int TextAppearance_AppCompat_Widget_Button = 0x7f10014f;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f100150;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f100151;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f100152;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f100153;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f100154;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f100155;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f100156;
    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f100157;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f100158;
    /**
     * TextAppearance_Compat_Notification_ fields keep the one-per-line step, 0x159 through 0x162,
     * with each _Media variant directly after the field it extends by name.
     */
    public static final int TextAppearance_Compat_Notification = 0x7f100159;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f10015a;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f10015b;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f10015c;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f10015d;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f10015e;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f10015f;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100160;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f100161;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f100162;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f100163;
    public static final int TextAppearance_Design_Counter = 0x7f100164;
    public static final int TextAppearance_Design_Counter_Overflow = 0x7f100165;
    public static final int TextAppearance_Design_Error = 0x7f100166;
    public static final int TextAppearance_Design_HelperText = 0x7f100167;
    public static final int TextAppearance_Design_Hint = 0x7f100168;
    public static final int TextAppearance_Design_Snackbar_Message = 0x7f100169;
    public static final int TextAppearance_Design_Tab = 0x7f10016a;
    /**
     * The fifteen TextAppearance_MaterialComponents_ fields take 0x16b through 0x179. Headline1 to
     * Headline6 are consecutive, so Headline6 − Headline1 = 5.
     */
    public static final int TextAppearance_MaterialComponents_Body1 = 0x7f10016b;
    public static final int TextAppearance_MaterialComponents_Body2 = 0x7f10016c;
    public static final int TextAppearance_MaterialComponents_Button = 0x7f10016d;
    public static final int TextAppearance_MaterialComponents_Caption = 0x7f10016e;
    public static final int TextAppearance_MaterialComponents_Chip = 0x7f10016f;
    public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f100170;
    public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f100171;
    public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f100172;
    public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f100173;
    public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f100174;
    public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f100175;
    public static final int TextAppearance_MaterialComponents_Overline = 0x7f100176;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f100177;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f100178;
    public static final int TextAppearance_MaterialComponents_Tab = 0x7f100179;
    public static final int TextAppearance_TabPageIndicator = 0x7f10017a;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f10017b;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f10017c;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f10017d;
    /**
     * Text_ fields resume the numbering right after Text's 0x119: Text_CustomToast is 0x11a, and
     * the block ends at Text_VideoTime with 0x128, one below TextAppearance_AppCompat's 0x129.
     */
    public static final int Text_CustomToast = 0x7f10011a;
    public static final int Text_FloatClick = 0x7f10011b;
    public static final int Text_FormRow = 0x7f10011c;
    public static final int Text_FormRow2 = 0x7f10011d;
    public static final int Text_InputError = 0x7f10011e;
    public static final int Text_Main = 0x7f10011f;
    public static final int Text_Minor = 0x7f100120;
    public static final int Text_ReturnReason = 0x7f100121;
    public static final int Text_ReturnReasonLabel = 0x7f100122;
    public static final int Text_ReturnReasonTitle = 0x7f100123;
    public static final int Text_Sub = 0x7f100124;
    public static final int Text_SubGapLine = 0x7f100125;
    public static final int Text_TopBarAction = 0x7f100126;
    public static final int Text_TopBarTitle = 0x7f100127;
    public static final int Text_VideoTime = 0x7f100128;
    /**
     * ThemeOverlay_ fields are listed before Theme_ but hold 0x1af through 0x1c1, above every
     * Theme_ value (0x17e through 0x1ae) that sits below them in the source. That is 19 values for
     * 19 lines, and the same split seen earlier between Base_ThemeOverlay_ and Base_Theme_.
     */
    public static final int ThemeOverlay_AppCompat = 0x7f1001af;
    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f1001b0;
    public static final int ThemeOverlay_AppCompat_Dark = 0x7f1001b1;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f1001b2;
    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f1001b3;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f1001b4;
    public static final int ThemeOverlay_AppCompat_Light = 0x7f1001b5;
    public static final int ThemeOverlay_MaterialComponents = 0x7f1001b6;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f1001b7;
    public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f1001b8;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f1001b9;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f1001ba;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f1001bb;
    public static final int ThemeOverlay_MaterialComponents_Light = 0x7f1001bc;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f1001bd;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f1001be;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f1001bf;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f1001c0;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f1001c1;
    /**
     * ThemeSplash is listed between the ThemeOverlay_ and Theme_ blocks, but its 0x1c2 is one
     * above the last ThemeOverlay_ field's 0x1c1. Numerically it ends the Theme family rather than
     * sitting where its line does.
     */
    public static final int ThemeSplash = 0x7f1001c2;
    /**
     * Theme_ fields start at 0x17e, one above TextAppearance_Widget_AppCompat_Toolbar_Title's
     * 0x17d, and end at Theme_PageIndicatorDefaults with 0x1ae: 49 values for 49 lines. The
     * DialogWhenLarge lines again come before the _Dialog_ variants in the source yet after them
     * in value, as with 0x185 listed above 0x183 and 0x184.
     */
    public static final int Theme_AppCompat = 0x7f10017e;
    public static final int Theme_AppCompat_CompactMenu = 0x7f10017f;
    public static final int Theme_AppCompat_DayNight = 0x7f100180;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f100181;
    public static final int Theme_AppCompat_DayNight_Dialog = 0x7f100182;
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f100185;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f100183;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f100184;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f100186;
    public static final int Theme_AppCompat_Dialog = 0x7f100187;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f10018a;
    public static final int Theme_AppCompat_Dialog_Alert = 0x7f100188;
    public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f100189;
    public static final int Theme_AppCompat_Light = 0x7f10018b;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f10018c;
    public static final int Theme_AppCompat_Light_Dialog = 0x7f10018d;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f100190;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f10018e;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f10018f;
    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f100191;
    public static final int Theme_AppCompat_NoActionBar = 0x7f100192;
    public static final int Theme_Design = 0x7f100193;
    public static final int Theme_Design_BottomSheetDialog = 0x7f100194;
    public static final int Theme_Design_Light = 0x7f100195;
    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f100196;
    public static final int Theme_Design_Light_NoActionBar = 0x7f100197;
    public static final int Theme_Design_NoActionBar = 0x7f100198;
    public static final int Theme_MaterialComponents = 0x7f100199;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f10019a;
    public static final int Theme_MaterialComponents_Bridge = 0x7f10019b;
    public static final int Theme_MaterialComponents_CompactMenu = 0x7f10019c;
    public static final int Theme_MaterialComponents_Dialog = 0x7f10019d;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f1001a0;
    public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f10019e;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f10019f;
    public static final int Theme_MaterialComponents_Light = 0x7f1001a1;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f1001a2;
    public static final int Theme_MaterialComponents_Light_Bridge = 0x7f1001a3;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f1001a4;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f1001a5;
    public static final int Theme_MaterialComponents_Light_Dialog = 0x7f1001a6;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f1001a9;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f1001a7;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f1001a8;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f1001aa;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f1001ab;
    public static final int Theme_MaterialComponents_NoActionBar = 0x7f1001ac;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f1001ad;
    public static final int Theme_PageIndicatorDefaults = 0x7f1001ae;
    /**
     * Widget is 0x1c3, one above ThemeSplash. The Widget_ fields run from here to
     * Widget_TabPageIndicator at 0x23e: 0x23e − 0x1c3 + 1 = 124 values for 124 lines.
     */
    public static final int Widget = 0x7f1001c3;
    public static final int Widget_AppCompat_ActionBar = 0x7f1001c4;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f1001c5;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f1001c6;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f1001c7;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f1001c8;
    public static final int Widget_AppCompat_ActionButton = 0x7f1001c9;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f1001ca;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f1001cb;
    public static final int Widget_AppCompat_ActionMode = 0x7f1001cc;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f1001cd;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f1001ce;
    public static final int Widget_AppCompat_Button = 0x7f1001cf;
    /**
     * Widget_AppCompat_ButtonBar is listed ahead of the Button_ variants but holds 0x1d5, after
     * their 0x1d0 through 0x1d4, matching Base_Widget_AppCompat_ButtonBar above. Offsets resume in
     * step at 0x1d7 with the CompoundButton fields.
     */
    public static final int Widget_AppCompat_ButtonBar = 0x7f1001d5;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1001d6;
    public static final int Widget_AppCompat_Button_Borderless = 0x7f1001d0;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f1001d1;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1001d2;
    public static final int Widget_AppCompat_Button_Colored = 0x7f1001d3;
    public static final int Widget_AppCompat_Button_Small = 0x7f1001d4;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f1001d7;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f1001d8;
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f1001d9;
    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f1001da;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f1001db;
    public static final int Widget_AppCompat_EditText = 0x7f1001dc;
    public static final int Widget_AppCompat_ImageButton = 0x7f1001dd;
    /**
     * The Widget_AppCompat_Light_ fields take 0x1de through 0x1f3 in source order: 22 values for
     * 22 lines, with each _Inverse variant one above the field it extends by name.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f1001de;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f1001df;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f1001e0;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1001e1;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f1001e2;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f1001e3;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1001e4;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f1001e5;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f1001e6;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f1001e7;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f1001e8;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f1001e9;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f1001ea;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f1001eb;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f1001ec;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f1001ed;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f1001ee;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f1001ef;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f1001f0;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1001f1;
    public static final int Widget_AppCompat_Light_SearchView = 0x7f1001f2;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f1001f3;
    public static final int Widget_AppCompat_ListMenuView = 0x7f1001f4;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f1001f5;
    public static final int Widget_AppCompat_ListView = 0x7f1001f6;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f1001f7;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f1001f8;
    public static final int Widget_AppCompat_PopupMenu = 0x7f1001f9;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f1001fa;
    public static final int Widget_AppCompat_PopupWindow = 0x7f1001fb;
    public static final int Widget_AppCompat_ProgressBar = 0x7f1001fc;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f1001fd;
    public static final int Widget_AppCompat_RatingBar = 0x7f1001fe;
    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f1001ff;
    public static final int Widget_AppCompat_RatingBar_Small = 0x7f100200;
    public static final int Widget_AppCompat_SearchView = 0x7f100201;
    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f100202;
    public static final int Widget_AppCompat_SeekBar = 0x7f100203;
    public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f100204;
    public static final int Widget_AppCompat_Spinner = 0x7f100205;
    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f100206;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f100207;
    public static final int Widget_AppCompat_Spinner_Underlined = 0x7f100208;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f100209;
    public static final int Widget_AppCompat_Toolbar = 0x7f10020a;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f10020b;
    /**
     * The two Widget_Compat_Notification fields sit at 0x20c and 0x20d, continuing straight from
     * Widget_AppCompat_Toolbar_Button_Navigation's 0x20b.
     */
    public static final int Widget_Compat_NotificationActionContainer = 0x7f10020c;
    public static final int Widget_Compat_NotificationActionText = 0x7f10020d;
    /**
     * Widget_Design_ fields take the ten offsets 0x20e through 0x217. Widget_IconPageIndicator
     * then takes 0x218 before the MaterialComponents widgets begin.
     */
    public static final int Widget_Design_AppBarLayout = 0x7f10020e;
    public static final int Widget_Design_BottomNavigationView = 0x7f10020f;
    public static final int Widget_Design_BottomSheet_Modal = 0x7f100210;
    public static final int Widget_Design_CollapsingToolbar = 0x7f100211;
    public static final int Widget_Design_FloatingActionButton = 0x7f100212;
    public static final int Widget_Design_NavigationView = 0x7f100213;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f100214;
    public static final int Widget_Design_Snackbar = 0x7f100215;
    public static final int Widget_Design_TabLayout = 0x7f100216;
    public static final int Widget_Design_TextInputLayout = 0x7f100217;
    public static final int Widget_IconPageIndicator = 0x7f100218;
    /**
     * Widget_MaterialComponents_ fields run 0x219 through 0x23c in source order, 36 values for 36
     * lines, so each _Colored, _Icon or _Dense variant is one above its line's predecessor.
     */
    public static final int Widget_MaterialComponents_BottomAppBar = 0x7f100219;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f10021a;
    public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f10021b;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f10021c;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f10021d;
    public static final int Widget_MaterialComponents_Button = 0x7f10021e;
    public static final int Widget_MaterialComponents_Button_Icon = 0x7f10021f;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f100220;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f100221;
    public static final int Widget_MaterialComponents_Button_TextButton = 0x7f100222;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f100223;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f100224;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f100225;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f100226;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f100227;
    public static final int Widget_MaterialComponents_CardView = 0x7f100228;
    public static final int Widget_MaterialComponents_Chip_Action = 0x7f100229;
    public static final int Widget_MaterialComponents_Chip_Choice = 0x7f10022a;
    public static final int Widget_MaterialComponents_Chip_Entry = 0x7f10022b;
    public static final int Widget_MaterialComponents_Chip_Filter = 0x7f10022c;
    /**
     * ChipGroup is listed after the four Chip_ fields and numbered after them too, at 0x22d, so
     * here listing and numbering agree.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 0x7f10022d;
    public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f10022e;
    public static final int Widget_MaterialComponents_NavigationView = 0x7f10022f;
    public static final int Widget_MaterialComponents_Snackbar = 0x7f100230;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f100231;
    public static final int Widget_MaterialComponents_TabLayout = 0x7f100232;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f100233;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f100234;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f100235;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f100236;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f100237;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f100238;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f100239;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f10023a;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f10023b;
    public static final int Widget_MaterialComponents_Toolbar = 0x7f10023c;
    public static final int Widget_Support_CoordinatorLayout = 0x7f10023d;
    public static final int Widget_TabPageIndicator = 0x7f10023e;
    /**
     * The eight fields whose names start with a lower-case letter come last both in the source and
     * in value, taking 0x23f through 0x246; 0x246 − 0x23f + 1 = 8.
     */
    public static final int bottomMenuAnimStyle = 0x7f10023f;
    public static final int bottom_menu = 0x7f100240;
    public static final int custom_toast_anim_view = 0x7f100241;
    public static final int darkMode = 0x7f100242;
    /**
     * This is base + 0x243 = 2131755008 + 579 = 2131755587, four below the table's highest value.
     */
    public static final int iOSAnimStyle = 0x7f100243;
    public static final int lightMode = 0x7f100244;
    public static final int materialDialogDark = 0x7f100245;
    /**
     * Highest value: base + 0x246 = 2131755008 + 582 = 2131755590. Each field is a constant
     * variable, so any of them can serve as a case label in a switch, but the compiler rejects two
     * labels in one switch that hold the same number.
     */
    public static final int materialDialogLight = 0x7f100246;
}
