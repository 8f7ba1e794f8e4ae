/*
 * Defines a fixed table of named int constants and nothing else: no methods, no mutable state and
 * no required call order. Other code reads the values by name. Every value lies between 2131230721
 * and 2131232908, and the values rise with the case-sensitive ASCII order of the names. In that
 * order uppercase letters sort before the underscore, and the underscore sorts before lowercase
 * letters. The values are not contiguous, so a constant's position in the list does not give its
 * value.
 */
package unnamed;

/**
 * Each field is static, final and set from an int literal, which makes it a compile-time constant.
 * Java copies such values into the bytecode of any class that uses them, so after changing a value
 * here, every user must be recompiled or it keeps the old number. Because the fields are
 * constants, they can also serve as switch case labels. If two labels in one switch held the same
 * value, that switch would not compile.
 */
public final class ViewIds2 {
  /**
   * This is the smallest value in the class. The uppercase-led names come first because uppercase
   * letters sort before lowercase in ASCII, and their values grow in the same order.
   */
  public static final int BOTTOM_END = 2131230721;

  public static final int BOTTOM_START = 2131230722;

  public static final int BalloonLoadingRenderer = 2131230723;

  public static final int BaseQuickAdapter_databinding_support = 2131230724;

  public static final int BaseQuickAdapter_dragging_support = 2131230725;

  public static final int BaseQuickAdapter_swiping_support = 2131230726;

  public static final int BaseQuickAdapter_viewholder_support = 2131230727;

  /**
   * The values skip 2131230728 between BaseQuickAdapter_viewholder_support (2131230727) and this
   * constant (2131230729). Subtracting two values therefore does not count the constants between
   * them.
   */
  public static final int CircleBroodLoadingRenderer = 2131230729;

  public static final int CollisionLoadingRenderer = 2131230730;

  public static final int CoolWaitLoadingRenderer = 2131230731;

  public static final int DanceLoadingRenderer = 2131230732;

  public static final int DayNightLoadingRenderer = 2131230733;

  public static final int ElectricFanLoadingRenderer = 2131230734;

  public static final int FishLoadingRenderer = 2131230736;

  public static final int FixedBehind = 2131230737;

  public static final int FixedFront = 2131230738;

  public static final int GearLoadingRenderer = 2131230739;

  public static final int GhostsEyeLoadingRenderer = 2131230740;

  public static final int GuardLoadingRenderer = 2131230741;

  public static final int LevelLoadingRenderer = 2131230742;

  /**
   * In name order, MatchLayout comes before MaterialLoadingRenderer because "Matc" sorts before
   * "Mate". Its value, 2131230744, is one less than the next constant's value.
   */
  public static final int MatchLayout = 2131230744;

  public static final int MaterialLoadingRenderer = 2131230745;

  public static final int NO_DEBUG = 2131230746;

  /**
   * SHOW_ALL sorts before Scale because uppercase 'H' (72) comes before lowercase 'c' (99). The
   * values follow that order: 2131230748 here and 2131230752 for Scale.
   */
  public static final int SHOW_ALL = 2131230748;

  public static final int SHOW_PATH = 2131230749;

  public static final int SHOW_PROGRESS = 2131230750;

  public static final int Scale = 2131230752;

  public static final int SwapLoadingRenderer = 2131230753;

  public static final int TOP_END = 2131230754;

  public static final int TOP_START = 2131230755;

  public static final int Translate = 2131230756;

  public static final int WaterBottleLoadingRenderer = 2131230757;

  public static final int WhorlLoadingRenderer = 2131230758;

  /**
   * The lowercase-led names start here. The value jumps from 2131230758 (WhorlLoadingRenderer) to
   * 2131230760, leaving 2131230759 unused in this class.
   */
  public static final int accelerate = 2131230760;

  /**
   * This value (2131230761) sits just before the accessibility_custom_action_ run that begins at
   * 2131230762.
   */
  public static final int accessibility_action_clickable_span = 2131230761;

  /**
   * The numbered accessibility_custom_action_ constants are ordered by string, not by number: 0,
   * 1, 10 through 19, 2, 20 through 29, 3, 30, 31, 4 through 9. Their values rise in that string
   * order, so the value for action N cannot be computed as action_0 + N. For example, action_0 + 2
   * gives 2131230764, which is action_10, while action_2 is 2131230774.
   */
  public static final int accessibility_custom_action_0 = 2131230762;

  public static final int accessibility_custom_action_1 = 2131230763;

  public static final int accessibility_custom_action_10 = 2131230764;

  public static final int accessibility_custom_action_11 = 2131230765;

  public static final int accessibility_custom_action_12 = 2131230766;

  public static final int accessibility_custom_action_13 = 2131230767;

  public static final int accessibility_custom_action_14 = 2131230768;

  public static final int accessibility_custom_action_15 = 2131230769;

  public static final int accessibility_custom_action_16 = 2131230770;

  public static final int accessibility_custom_action_17 = 2131230771;

  public static final int accessibility_custom_action_18 = 2131230772;

  public static final int accessibility_custom_action_19 = 2131230773;

  /**
   * The value 2131230774 comes right after accessibility_custom_action_19 (2131230773) and before
   * accessibility_custom_action_20 (2131230775). This confirms the string ordering of the
   * suffixes.
   */
  public static final int accessibility_custom_action_2 = 2131230774;

  public static final int accessibility_custom_action_20 = 2131230775;

  public static final int accessibility_custom_action_21 = 2131230776;

  public static final int accessibility_custom_action_22 = 2131230777;

  public static final int accessibility_custom_action_23 = 2131230778;

  public static final int accessibility_custom_action_24 = 2131230779;

  public static final int accessibility_custom_action_25 = 2131230780;

  public static final int accessibility_custom_action_26 = 2131230781;

  public static final int accessibility_custom_action_27 = 2131230782;

  public static final int accessibility_custom_action_28 = 2131230783;

  public static final int accessibility_custom_action_29 = 2131230784;

  public static final int accessibility_custom_action_3 = 2131230785;

  public static final int accessibility_custom_action_30 = 2131230786;

  public static final int accessibility_custom_action_31 = 2131230787;

  /**
   * accessibility_custom_action_4 through accessibility_custom_action_9 run consecutively from
   * 2131230788 to 2131230793. This stretch is the only part of the series where value minus a
   * fixed base equals the suffix.
   */
  public static final int accessibility_custom_action_4 = 2131230788;

  public static final int accessibility_custom_action_5 = 2131230789;

  public static final int accessibility_custom_action_6 = 2131230790;

  public static final int accessibility_custom_action_7 = 2131230791;

  public static final int accessibility_custom_action_8 = 2131230792;

  public static final int accessibility_custom_action_9 = 2131230793;

  public static final int account = 2131230794;

  public static final int accountButton = 2131230795;

  public static final int action0 = 2131230796;

  public static final int actionPopChangeCloth = 2131230797;

  public static final int action_bar = 2131230798;

  public static final int action_bar_activity_content = 2131230799;

  public static final int action_bar_container = 2131230800;

  public static final int action_bar_root = 2131230801;

  public static final int action_bar_spinner = 2131230802;

  public static final int action_bar_subtitle = 2131230803;

  public static final int action_bar_title = 2131230804;

  public static final int action_container = 2131230805;

  public static final int action_context_bar = 2131230806;

  public static final int action_divider = 2131230807;

  public static final int action_image = 2131230808;

  public static final int action_menu_divider = 2131230809;

  public static final int action_menu_presenter = 2131230810;

  public static final int action_mode_bar = 2131230811;

  public static final int action_mode_bar_stub = 2131230812;

  public static final int action_mode_close_button = 2131230813;

  public static final int action_text = 2131230814;

  public static final int actions = 2131230815;

  public static final int activity_chooser_view_content = 2131230816;

  public static final int add = 2131230817;

  /**
   * The four add_ suffixes sort alphabetically as fi, fo, se, th, and take the consecutive values
   * 2131230818 to 2131230821.
   */
  public static final int add_fi = 2131230818;

  public static final int add_fo = 2131230819;

  public static final int add_se = 2131230820;

  public static final int add_th = 2131230821;

  public static final int alertTitle = 2131230822;

  public static final int aligned = 2131230823;

  /**
   * The value skips 2131230825 between all (2131230824) and animateToEnd (2131230826).
   */
  public static final int all = 2131230824;

  public static final int animateToEnd = 2131230826;

  public static final int animateToStart = 2131230827;

  public static final int areaSummary = 2131230829;

  public static final int area_hat = 2131230830;

  public static final int articleContainer = 2131230831;

  public static final int articleContent = 2131230832;

  public static final int articleContentImage = 2131230833;

  public static final int articleDetail = 2131230834;

  public static final int articleDetailFragment = 2131230835;

  public static final int articleListFragment = 2131230836;

  public static final int articleTitle = 2131230837;

  public static final int asConfigured = 2131230838;

  public static final int async = 2131230840;

  /**
   * The value jumps from async (2131230840) to auto (2131230858). The 17 numbers in between are
   * not used by any constant in this class.
   */
  public static final int auto = 2131230858;

  public static final int autoComplete = 2131230859;

  public static final int autoCompleteToEnd = 2131230860;

  public static final int autoCompleteToStart = 2131230861;

  public static final int automatic = 2131230862;

  public static final int awardBg = 2131230864;

  public static final int awardButton = 2131230865;

  public static final int awardImage = 2131230866;

  public static final int awardName = 2131230867;

  public static final int awardNum = 2131230868;

  public static final int awardTitle = 2131230869;

  /**
   * bBottom sorts after awardTitle because lowercase 'b' follows lowercase 'a'. Its second letter
   * is uppercase, so bBottom and bButtonsTop would sort before any name that starts "ba". The
   * following backgroundImage (2131230877) confirms this.
   */
  public static final int bBottom = 2131230871;

  public static final int bButtonsTop = 2131230872;

  public static final int backgroundImage = 2131230877;

  public static final int backgroundImageBottom = 2131230878;

  /**
   * badge0 to badge3 take the consecutive values 2131230879 to 2131230882, so badge2 equals badge0
   * + 2. badgeContainer0 to badgeContainer3 (2131230884 to 2131230887) and badgeName0 to
   * badgeName3 (2131230890 to 2131230893) follow the same pattern.
   */
  public static final int badge0 = 2131230879;

  public static final int badge1 = 2131230880;

  public static final int badge2 = 2131230881;

  public static final int badge3 = 2131230882;

  public static final int badgeButton = 2131230883;

  /**
   * badgeContainer0 is 2131230884, one more than badgeButton (2131230883), because "badgeB" sorts
   * before "badgeC".
   */
  public static final int badgeContainer0 = 2131230884;

  public static final int badgeContainer1 = 2131230885;

  public static final int badgeContainer2 = 2131230886;

  public static final int badgeContainer3 = 2131230887;

  public static final int badgeListFragment = 2131230888;

  public static final int badgeListView = 2131230889;

  /**
   * The badgeName run is separated from the badgeContainer run by badgeListFragment and
   * badgeListView (2131230888 and 2131230889). That is why badgeName0 minus badgeContainer0 is 6,
   * not 4.
   */
  public static final int badgeName0 = 2131230890;

  public static final int badgeName1 = 2131230891;

  public static final int badgeName2 = 2131230892;

  public static final int badgeName3 = 2131230893;

  public static final int barrier = 2131230894;

  public static final int base_popup_content_root = 2131230896;

  public static final int baseline = 2131230897;

  public static final int bevel = 2131230901;

  public static final int bidirectional = 2131230902;

  public static final int blocking = 2131230903;

  public static final int bottom = 2131230905;

  public static final int bottomButton = 2131230907;

  public static final int bottomImage = 2131230908;

  public static final int bounce = 2131230912;

  public static final int btConfirm = 2131230914;

  public static final int bt_cancel_share = 2131230915;

  public static final int btnBottom = 2131230919;

  public static final int btnChangeEnv = 2131230922;

  public static final int btnClose = 2131230924;

  public static final int btnPay = 2131230939;

  public static final int btnPrintRedDot = 2131230940;

  public static final int btnRedDot = 2131230943;

  public static final int btn_change_account = 2131230958;

  public static final int btn_click_area = 2131230959;

  public static final int btn_confirm = 2131230960;

  public static final int btn_content = 2131230961;

  public static final int btn_full = 2131230963;

  public static final int btn_full_close = 2131230964;

  public static final int btn_speed_up_stone = 2131230973;

  public static final int btn_vote = 2131230975;

  public static final int buttonPanel = 2131230976;

  public static final int cancel_action = 2131230980;

  public static final int cancel_button = 2131230981;

  public static final int cbCancel = 2131230985;

  public static final int cbConfirm = 2131230986;

  public static final int cbFakePay = 2131230987;

  public static final int cbNext = 2131230988;

  public static final int cbPay = 2131230989;

  public static final int cbPre = 2131230990;

  public static final int cbReceive = 2131230991;

  public static final int cbSingle = 2131230993;

  public static final int center = 2131230994;

  public static final int centerCrop = 2131230995;

  public static final int centerInside = 2131230998;

  public static final int centerLine = 2131230999;

  public static final int chain = 2131231002;

  public static final int changeAvatarFragment = 2131231004;

  public static final int changeClothFragment = 2131231005;

  public static final int changeNameFragment = 2131231006;

  public static final int checkbox = 2131231009;

  public static final int checked = 2131231010;

  public static final int chip = 2131231011;

  /**
   * chip1 to chip3 are consecutive (2131231012 to 2131231014) and directly follow chip
   * (2131231011). In this series, chip plus the suffix gives the value.
   */
  public static final int chip1 = 2131231012;

  public static final int chip2 = 2131231013;

  public static final int chip3 = 2131231014;

  public static final int chip_group = 2131231015;

  public static final int chronometer = 2131231016;

  public static final int circle_center = 2131231017;

  public static final int circular = 2131231018;

  public static final int cityName = 2131231019;

  /**
   * In the cl-prefixed names, an uppercase third letter sorts these before cl_bg_container
   * (2131231069) and clamp (2131231089). '_' falls between uppercase and lowercase letters in
   * ASCII.
   */
  public static final int clBottom = 2131231022;

  public static final int clBtnTitle = 2131231024;

  public static final int clChoose = 2131231026;

  public static final int clClothNum = 2131231027;

  public static final int clContent = 2131231029;

  public static final int clDivider = 2131231032;

  public static final int clHint = 2131231034;

  public static final int clHollowView = 2131231035;

  public static final int clIcon = 2131231036;

  public static final int clIcons = 2131231037;

  public static final int clImage = 2131231038;

  public static final int clLock = 2131231040;

  public static final int clOccupationName = 2131231044;

  public static final int clPay = 2131231046;

  public static final int clPrice = 2131231047;

  public static final int clRoot = 2131231049;

  public static final int clRootView = 2131231051;

  public static final int clTab = 2131231055;

  public static final int clTextContainer = 2131231056;

  public static final int clTipList = 2131231057;

  public static final int clVisitClickArea = 2131231064;

  /**
   * The cl_ names follow clVisitClickArea (2131231064) because '_' (95) sorts after any uppercase
   * letter and before lowercase 'a' (97). clamp, which comes next, confirms the second half of
   * that rule.
   */
  public static final int cl_bg_container = 2131231069;

  public static final int cl_bottom_container = 2131231070;

  public static final int cl_change_account = 2131231071;

  public static final int cl_content = 2131231074;

  public static final int cl_pull = 2131231083;

  public static final int cl_root = 2131231085;

  public static final int clamp = 2131231089;

  public static final int clear_text = 2131231090;

  public static final int cloth_button = 2131231093;

  public static final int cloth_red_dot = 2131231094;

  public static final int clothesContainer = 2131231095;

  public static final int completeButton = 2131231097;

  public static final int completeContainer = 2131231098;

  public static final int completeSpacer = 2131231099;

  public static final int confirmButton = 2131231100;

  public static final int confirm_button = 2131231101;

  public static final int container = 2131231102;

  public static final int content = 2131231103;

  public static final int contentPanel = 2131231104;

  public static final int coordinator = 2131231108;

  public static final int cos = 2131231109;

  public static final int countDownContainer = 2131231110;

  public static final int countdownTopSpacer = 2131231111;

  public static final int countrySign = 2131231112;

  public static final int cpvProgress = 2131231114;

  public static final int custom = 2131231115;

  public static final int customPanel = 2131231116;

  public static final int cut = 2131231117;

  public static final int dataBinding = 2131231121;

  public static final int date_picker_actions = 2131231122;

  public static final int decelerate = 2131231124;

  public static final int decelerateAndComplete = 2131231125;

  public static final int decor_content_parent = 2131231126;

  public static final int default_activity_button = 2131231127;

  public static final int deltaRelative = 2131231128;

  public static final int design_bottom_sheet = 2131231130;

  public static final int design_menu_item_action_area = 2131231131;

  public static final int design_menu_item_action_area_stub = 2131231132;

  public static final int design_menu_item_text = 2131231133;

  public static final int design_navigation_view = 2131231134;

  public static final int dialog_button = 2131231135;

  /**
   * diff_fi, diff_fo, diff_se and diff_th take the consecutive values 2131231136 to 2131231139, in
   * the same alphabetical suffix order as the add_ group.
   */
  public static final int diff_fi = 2131231136;

  public static final int diff_fo = 2131231137;

  public static final int diff_se = 2131231138;

  public static final int diff_th = 2131231139;

  /**
   * The six drag names are ordered Down, End, Left, Right, Start, Up by their first differing
   * letter. They take the consecutive values 2131231148 to 2131231153.
   */
  public static final int dragDown = 2131231148;

  public static final int dragEnd = 2131231149;

  public static final int dragLeft = 2131231150;

  public static final int dragRight = 2131231151;

  public static final int dragStart = 2131231152;

  public static final int dragUp = 2131231153;

  public static final int dropdown_menu = 2131231154;

  public static final int easeIn = 2131231155;

  public static final int easeInOut = 2131231156;

  public static final int easeOut = 2131231157;

  public static final int edit_query = 2131231158;

  public static final int emoticonFragment = 2131231159;

  public static final int end = 2131231162;

  public static final int end_padder = 2131231163;

  public static final int errorContent = 2131231166;

  public static final int errorView = 2131231167;

  public static final int evScore = 2131231178;

  public static final int expand_activities_button = 2131231180;

  public static final int expanded_menu = 2131231181;

  public static final int fade = 2131231182;

  public static final int fakeGetAward = 2131231183;

  public static final int familyListFragment = 2131231186;

  public static final int fill = 2131231187;

  public static final int filled = 2131231190;

  public static final int first = 2131231191;

  public static final int fitCenter = 2131231192;

  public static final int fitEnd = 2131231193;

  public static final int fitStart = 2131231194;

  public static final int fitXY = 2131231196;

  public static final int fixed = 2131231197;

  public static final int flContainer = 2131231201;

  public static final int flip = 2131231205;

  public static final int floating = 2131231206;

  public static final int fmPostFragment = 2131231207;

  public static final int forever = 2131231208;

  public static final int fourth = 2131231209;

  public static final int fragment_container_view_tag = 2131231210;

  public static final int fragment_inject_id = 2131231211;

  public static final int friendPhotosFragment = 2131231212;

  public static final int friendRedPoint = 2131231213;

  /**
   * The gX-prefixed names sort by their uppercase second letter: F, L, P, R. The values jump in
   * that order, for example from 2131231218 (gLoadMoreViews) to 2131231221 (gPlateBottom).
   */
  public static final int gFMViews = 2131231216;

  public static final int gLoadMoreViews = 2131231218;

  public static final int gPlateBottom = 2131231221;

  public static final int gPostViews = 2131231222;

  public static final int gPostcardNum = 2131231223;

  /**
   * gRank1 to gRank3 are consecutive, from 2131231224 to 2131231226.
   */
  public static final int gRank1 = 2131231224;

  public static final int gRank2 = 2131231225;

  public static final int gRank3 = 2131231226;

  public static final int gRecordViews = 2131231227;

  public static final int ghost_view = 2131231238;

  public static final int ghost_view_holder = 2131231239;

  public static final int gifView = 2131231240;

  public static final int glLeft = 2131231244;

  public static final int glRight = 2131231245;

  public static final int gl_avatar = 2131231247;

  public static final int glide_custom_view_target_tag = 2131231248;

  public static final int gone = 2131231249;

  public static final int gravity = 2131231255;

  public static final int group = 2131231256;

  public static final int groupDivider = 2131231268;

  public static final int groupSummary = 2131231286;

  public static final int group_divider = 2131231291;

  public static final int guideline = 2131231294;

  public static final int gv_select_occupation = 2131231295;

  public static final int hardware = 2131231296;

  public static final int header = 2131231298;

  public static final int header_title = 2131231299;

  public static final int home = 2131231302;

  public static final int honorRequest = 2131231304;

  public static final int hostFragment = 2131231306;

  /**
   * This line appears after hostFragment, but its value (2131231301) falls between header_title
   * (2131231299) and home (2131231302), which matches where "hoclRoot" sorts by name. Code that
   * walks these fields in source order would see values going down at this point.
   */
  public static final int hoclRoot = 2131231301;

  public static final int ib_cancel = 2131231311;

  public static final int ib_cancel_single = 2131231312;

  public static final int ib_close = 2131231313;

  public static final int ib_confirm = 2131231314;

  public static final int ib_hand = 2131231317;

  /**
   * This value (2131231316) is one less than ib_hand (2131231317), even though ib_hand appears
   * first in the source. The values follow name order, where "ib_f" sorts before "ib_h".
   */
  public static final int ib_full_screen = 2131231316;

  public static final int ib_nextPage = 2131231318;

  public static final int ib_voice = 2131231322;

  public static final int icon = 2131231323;

  public static final int icon_group = 2131231324;

  public static final int ignore = 2131231326;

  public static final int ignoreRequest = 2131231327;

  public static final int image = 2131231328;

  public static final int imageView = 2131231329;

  public static final int imageViewBackground = 2131231330;

  public static final int imageViewSwitch = 2131231331;

  public static final int immersion_fits_layout_overlap = 2131231339;

  public static final int immersion_navigation_bar_view = 2131231340;

  public static final int immersion_status_bar_view = 2131231341;

  public static final int incoming = 2131231342;

  public static final int info = 2131231344;

  public static final int inherit = 2131231345;

  public static final int invisible = 2131231346;

  public static final int italic = 2131231348;

  public static final int item_touch_helper_previous_elevation = 2131231350;

  public static final int ivAddVolume = 2131231352;

  public static final int ivArrow = 2131231354;

  public static final int ivArrowTop = 2131231355;

  public static final int ivAward = 2131231357;

  public static final int ivAwardBg = 2131231358;

  /**
   * ivAwardBg1 to ivAwardBg3 (2131231359 to 2131231361) directly follow ivAwardBg (2131231358).
   */
  public static final int ivAwardBg1 = 2131231359;

  public static final int ivAwardBg2 = 2131231360;

  public static final int ivAwardBg3 = 2131231361;

  public static final int ivAwardImage = 2131231362;

  public static final int ivBack = 2131231363;

  public static final int ivBackToTop = 2131231364;

  public static final int ivBackground = 2131231365;

  public static final int ivBg = 2131231370;

  public static final int ivBgBottom = 2131231371;

  public static final int ivBgSpace = 2131231374;

  public static final int ivBgTop = 2131231375;

  public static final int ivBoard = 2131231376;

  public static final int ivBottomDecoration = 2131231379;

  public static final int ivBottomIcon = 2131231380;

  public static final int ivBottomLeft = 2131231381;

  public static final int ivBottomRight = 2131231382;

  public static final int ivBottomSugar = 2131231384;

  public static final int ivBtnImageLeft = 2131231387;

  public static final int ivBtnImageRight = 2131231388;

  public static final int ivCar = 2131231389;

  public static final int ivChangeLeft = 2131231393;

  public static final int ivChangeRight = 2131231394;

  public static final int ivClickHint = 2131231395;

  public static final int ivClose = 2131231396;

  public static final int ivCloth = 2131231397;

  public static final int ivCompleteLeft = 2131231398;

  public static final int ivCompleteRight = 2131231399;

  public static final int ivContent = 2131231401;

  public static final int ivContentImage = 2131231402;

  public static final int ivCountdownTopBg = 2131231404;

  public static final int ivDecoration = 2131231406;

  /**
   * ivDiamond1 to ivDiamond5 take the consecutive values 2131231407 to 2131231411, so ivDiamond1 +
   * (n - 1) gives ivDiamondN for n from 1 to 5.
   */
  public static final int ivDiamond1 = 2131231407;

  public static final int ivDiamond2 = 2131231408;

  public static final int ivDiamond3 = 2131231409;

  public static final int ivDiamond4 = 2131231410;

  public static final int ivDiamond5 = 2131231411;

  public static final int ivDivider = 2131231412;

  public static final int ivEgg = 2131231417;

  /**
   * ivEggPlaceholder (2131231418) and ivEggPlaceholer (2131231419) are two separate constants with
   * different values. Using one where code expects the other yields a different int.
   */
  public static final int ivEggPlaceholder = 2131231418;

  /**
   * This name sorts right after ivEggPlaceholder, because "ivEggPlaceholder" is a prefix-sharing
   * string whose seventeenth character 'd' sorts before 'e'. Hence the adjacent value 2131231419.
   */
  public static final int ivEggPlaceholer = 2131231419;

  public static final int ivFMVoiceBox = 2131231420;

  public static final int ivFace = 2131231421;

  public static final int ivFangDaJing = 2131231425;

  public static final int ivForeground = 2131231426;

  public static final int ivGif = 2131231427;

  /**
   * ivGoods1 and ivGoods2 are consecutive, at 2131231430 and 2131231431.
   */
  public static final int ivGoods1 = 2131231430;

  public static final int ivGoods2 = 2131231431;

  public static final int ivHouse = 2131231434;

  public static final int ivIcon = 2131231435;

  public static final int ivIcon1 = 2131231436;

  public static final int ivIconBg1 = 2131231437;

  public static final int ivImage = 2131231438;

  public static final int ivImageArticleAddVolume = 2131231439;

  public static final int ivImageArticleReduceVolume = 2131231440;

  public static final int ivImageBorder = 2131231441;

  public static final int ivImageFirst = 2131231442;

  public static final int ivImagePlaceholder = 2131231443;

  public static final int ivImageSecond = 2131231444;

  public static final int ivImageTop = 2131231445;

  public static final int ivInUse = 2131231446;

  public static final int ivLearnedHint = 2131231452;

  public static final int ivLeftAward = 2131231453;

  public static final int ivLeftPerson = 2131231454;

  public static final int ivLessonDong = 2131231456;

  public static final int ivLoadMoreIcon = 2131231460;

  public static final int ivLoading = 2131231461;

  public static final int ivLuckyDraw = 2131231463;

  public static final int ivNPC = 2131231472;

  public static final int ivNameIcon = 2131231473;

  public static final int ivNotVip = 2131231475;

  public static final int ivOccupationBg = 2131231478;

  public static final int ivPlaceholder = 2131231486;

  public static final int ivPlate = 2131231488;

  public static final int ivPlay = 2131231489;

  public static final int ivPlus = 2131231490;

  public static final int ivPointer = 2131231492;

  public static final int ivPostcardNumBg = 2131231494;

  public static final int ivPriceIcon = 2131231499;

  public static final int ivQrCode = 2131231500;

  public static final int ivQrCodeWhiteBorder = 2131231501;

  public static final int ivQuestionBg = 2131231503;

  public static final int ivQuestionMark = 2131231504;

  public static final int ivRare = 2131231506;

  public static final int ivRead = 2131231507;

  public static final int ivReceived = 2131231509;

  public static final int ivRecordBg = 2131231510;

  public static final int ivRecordDecoration = 2131231511;

  public static final int ivRedDot = 2131231512;

  public static final int ivRedDotAvatar = 2131231513;

  public static final int ivRedDotMysteryShop = 2131231514;

  public static final int ivRedDotNickname = 2131231515;

  public static final int ivRedDotRight = 2131231516;

  public static final int ivRedDotZZXF = 2131231517;

  public static final int ivReduceVolume = 2131231518;

  public static final int ivRefresh = 2131231519;

  public static final int ivRightAward = 2131231520;

  public static final int ivRightPerson = 2131231521;

  public static final int ivSelectedSign = 2131231528;

  public static final int ivSendPost = 2131231530;

  public static final int ivSign = 2131231532;

  public static final int ivSignNew = 2131231533;

  public static final int ivSoundButtonBackground = 2131231535;

  public static final int ivSummary = 2131231540;

  public static final int ivSwitchBtn = 2131231541;

  public static final int ivTitleImage = 2131231547;

  public static final int ivTopDecoration = 2131231550;

  /**
   * ivTopDecoration1 to ivTopDecoration3 (2131231551 to 2131231553) directly follow
   * ivTopDecoration (2131231550).
   */
  public static final int ivTopDecoration1 = 2131231551;

  public static final int ivTopDecoration2 = 2131231552;

  public static final int ivTopDecoration3 = 2131231553;

  public static final int ivTopLeft = 2131231557;

  public static final int ivTopRight = 2131231559;

  public static final int ivVipBg = 2131231560;

  public static final int ivVipLogo = 2131231561;

  public static final int ivVoice = 2131231562;

  /**
   * The iv_ names come after ivVoice (2131231562). '_' sorts after uppercase 'V', and the value
   * skips from 2131231562 to 2131231564.
   */
  public static final int iv_ad_first = 2131231564;

  public static final int iv_avatar = 2131231567;

  public static final int iv_back = 2131231572;

  public static final int iv_background = 2131231573;

  public static final int iv_badge_icon = 2131231574;

  public static final int iv_bg = 2131231575;

  public static final int iv_bottom_image = 2131231580;

  public static final int iv_buy_vip = 2131231581;

  public static final int iv_chat_scene = 2131231582;

  public static final int iv_collection_title_bg = 2131231583;

  public static final int iv_content = 2131231586;

  public static final int iv_content_bg = 2131231587;

  public static final int iv_friend_list = 2131231593;

  public static final int iv_front = 2131231594;

  public static final int iv_header_collectionimg = 2131231595;

  public static final int iv_image = 2131231596;

  public static final int iv_loading_animation = 2131231600;

  public static final int iv_moment_scene = 2131231603;

  public static final int iv_occupation_bg = 2131231605;

  public static final int iv_occupation_image = 2131231606;

  public static final int iv_other_list = 2131231607;

  public static final int iv_pattern_left = 2131231610;

  public static final int iv_pattern_right = 2131231611;

  public static final int iv_pattern_top = 2131231612;

  public static final int iv_pointer = 2131231613;

  public static final int iv_progress = 2131231615;

  public static final int iv_progress_bg = 2131231616;

  public static final int iv_rare = 2131231624;

  public static final int iv_right_arrow = 2131231629;

  public static final int iv_right_image = 2131231630;

  public static final int iv_right_sign = 2131231631;

  public static final int iv_rotary_bg = 2131231632;

  public static final int iv_screenShot = 2131231633;

  public static final int iv_seperator = 2131231634;

  public static final int iv_speed_up_stone = 2131231635;

  public static final int iv_splash = 2131231636;

  public static final int iv_sugar = 2131231637;

  public static final int iv_sugar_bg = 2131231638;

  public static final int iv_title = 2131231640;

  public static final int iv_vip = 2131231643;

  /**
   * iv_vip0 to iv_vip3 take the consecutive values 2131231644 to 2131231647, directly after iv_vip
   * (2131231643). So iv_vip0 equals iv_vip + 1.
   */
  public static final int iv_vip0 = 2131231644;

  public static final int iv_vip1 = 2131231645;

  public static final int iv_vip2 = 2131231646;

  public static final int iv_vip3 = 2131231647;

  public static final int iv_vip_sign = 2131231650;

  public static final int iv_xdp = 2131231652;

  public static final int jumpToEnd = 2131231653;

  public static final int jumpToStart = 2131231654;

  public static final int labeled = 2131231655;

  public static final int large = 2131231656;

  public static final int largeLabel = 2131231657;

  public static final int large_cancel = 2131231658;

  public static final int large_confirm = 2131231659;

  public static final int lavCoin = 2131231660;

  public static final int lavComplete = 2131231661;

  public static final int lavRecord = 2131231672;

  public static final int lavRefreshing = 2131231673;

  public static final int lavWaiting = 2131231680;

  public static final int layout = 2131231685;

  public static final int left = 2131231691;

  /**
   * line1 (2131231695) and line3 (2131231696) are adjacent values with no line2 between them. An
   * index cannot be mapped to a value by adding it to line1.
   */
  public static final int line1 = 2131231695;

  public static final int line3 = 2131231696;

  public static final int linear = 2131231697;

  public static final int listMode = 2131231698;

  public static final int listView = 2131231699;

  public static final int list_item = 2131231700;

  public static final int livLevelInfo = 2131231703;

  public static final int llContent = 2131231707;

  public static final int llImageContainer = 2131231708;

  public static final int ll_actions = 2131231713;

  public static final int ll_chat_scene = 2131231714;

  public static final int ll_container = 2131231715;

  public static final int ll_image_container = 2131231716;

  public static final int ll_moment_scene = 2131231717;

  public static final int ll_more_image = 2131231718;

  public static final int load_more_load_complete_view = 2131231719;

  public static final int load_more_load_end_view = 2131231720;

  public static final int load_more_load_fail_view = 2131231721;

  public static final int load_more_loading_view = 2131231722;

  public static final int loadingInfo = 2131231723;

  public static final int loading_image_view = 2131231724;

  public static final int loading_progress = 2131231725;

  public static final int loading_text = 2131231726;

  public static final int locationDesc = 2131231727;

  public static final int locationName = 2131231728;

  public static final int lottieAnimationView = 2131231739;

  public static final int lottieGuide = 2131231743;

  public static final int lottie_layer_name = 2131231751;

  public static final int mainFragment = 2131231753;

  public static final int masked = 2131231755;

  public static final int material_clock_display = 2131231756;

  public static final int material_clock_face = 2131231757;

  public static final int material_clock_hand = 2131231758;

  public static final int material_clock_period_am_button = 2131231759;

  public static final int material_clock_period_pm_button = 2131231760;

  public static final int material_clock_period_toggle = 2131231761;

  public static final int material_hour_text_input = 2131231762;

  public static final int material_hour_tv = 2131231763;

  public static final int material_label = 2131231764;

  public static final int material_minute_text_input = 2131231765;

  public static final int material_minute_tv = 2131231766;

  public static final int material_textinput_timepicker = 2131231767;

  public static final int material_timepicker_cancel_button = 2131231768;

  public static final int material_timepicker_container = 2131231769;

  public static final int material_timepicker_edit_text = 2131231770;

  public static final int material_timepicker_mode_button = 2131231771;

  public static final int material_timepicker_ok_button = 2131231772;

  public static final int material_timepicker_view = 2131231773;

  public static final int material_value_index = 2131231774;

  public static final int matrix = 2131231775;

  /**
   * mcpvPack0 to mcpvPack3 are consecutive, from 2131231776 to 2131231779, so mcpvPack0 + n gives
   * mcpvPackN for n from 0 to 3.
   */
  public static final int mcpvPack0 = 2131231776;

  public static final int mcpvPack1 = 2131231777;

  public static final int mcpvPack2 = 2131231778;

  public static final int mcpvPack3 = 2131231779;

  public static final int media_actions = 2131231780;

  public static final int medium = 2131231781;

  public static final int message = 2131231784;

  public static final int messageCenter = 2131231785;

  public static final int messageCenterFragment = 2131231786;

  public static final int middle = 2131231794;

  public static final int mini = 2131231795;

  public static final int mirror = 2131231796;

  public static final int miter = 2131231797;

  public static final int month_grid = 2131231800;

  public static final int month_navigation_bar = 2131231801;

  public static final int month_navigation_fragment_toggle = 2131231802;

  public static final int month_navigation_next = 2131231803;

  public static final int month_navigation_previous = 2131231804;

  public static final int month_title = 2131231805;

  public static final int motion_base = 2131231806;

  public static final int mtrl_calendar_day_selector_frame = 2131231808;

  public static final int mtrl_calendar_days_of_week = 2131231809;

  public static final int mtrl_calendar_frame = 2131231810;

  public static final int mtrl_calendar_main_pane = 2131231811;

  public static final int mtrl_calendar_months = 2131231812;

  public static final int mtrl_calendar_selection_frame = 2131231813;

  public static final int mtrl_calendar_text_input_frame = 2131231814;

  public static final int mtrl_calendar_year_selector_frame = 2131231815;

  public static final int mtrl_card_checked_layer_id = 2131231816;

  public static final int mtrl_child_content_container = 2131231817;

  public static final int mtrl_internal_children_alpha_tag = 2131231818;

  public static final int mtrl_motion_snapshot_view = 2131231819;

  public static final int mtrl_picker_fullscreen = 2131231820;

  public static final int mtrl_picker_header = 2131231821;

  public static final int mtrl_picker_header_selection_text = 2131231822;

  public static final int mtrl_picker_header_title_and_selection = 2131231823;

  public static final int mtrl_picker_header_toggle = 2131231824;

  public static final int mtrl_picker_text_input_date = 2131231825;

  public static final int mtrl_picker_text_input_range_end = 2131231826;

  public static final int mtrl_picker_text_input_range_start = 2131231827;

  public static final int mtrl_picker_title_text = 2131231828;

  public static final int mtvAwardName = 2131231830;

  public static final int mtvAwardNum = 2131231831;

  public static final int mtvCount = 2131231832;

  public static final int mtvLeftNum = 2131231833;

  public static final int mtvLevel = 2131231835;

  public static final int mtvRightCount = 2131231837;

  public static final int mtvRightNum = 2131231838;

  public static final int mtvTitle = 2131231839;

  public static final int multiply = 2131231841;

  public static final int nav_controller_view_tag = 2131231848;

  public static final int nav_graph = 2131231849;

  public static final int nav_host_fragment_container = 2131231850;

  public static final int navigationBtn = 2131231851;

  public static final int navigationRedDot = 2131231852;

  public static final int navigation_header_container = 2131231853;

  public static final int none = 2131231857;

  public static final int normal = 2131231858;

  public static final int notification_background = 2131231859;

  public static final int notification_main_column = 2131231860;

  public static final int notification_main_column_container = 2131231861;

  public static final int occupationDesc = 2131231867;

  public static final int occupationDetailFragment = 2131231868;

  public static final int occupationDetailImage = 2131231869;

  public static final int occupationName = 2131231870;

  public static final int occupationProcessTitle = 2131231871;

  public static final int occupationProgress = 2131231872;

  public static final int occupationTitle = 2131231873;

  public static final int off = 2131231874;

  public static final int officialHomepageFragment = 2131231875;

  public static final int on = 2131231876;

  public static final int onAttachStateChangeListener = 2131231877;

  public static final int onDateChanged = 2131231878;

  public static final int outgoing = 2131231881;

  public static final int outline = 2131231882;

  public static final int packed = 2131231883;

  public static final int parallax = 2131231884;

  public static final int parent = 2131231885;

  public static final int parentPanel = 2131231886;

  public static final int parentRelative = 2131231887;

  public static final int parent_matrix = 2131231888;

  public static final int password_toggle = 2131231889;

  public static final int path = 2131231890;

  public static final int pathRelative = 2131231891;

  public static final int pbLeftWelfareItemProgress = 2131231896;

  public static final int pbRightWelfareItemProgress = 2131231897;

  public static final int percent = 2131231899;

  public static final int personalHomepageFragment = 2131231900;

  public static final int personalSummaryFragment = 2131231901;

  public static final int photoAnonymousFragment = 2131231903;

  public static final int photoDetailFragment = 2131231904;

  public static final int photoMineFragment = 2131231905;

  public static final int photoTipListFragment = 2131231906;

  public static final int pin = 2131231908;

  public static final int pivPostcard = 2131231909;

  public static final int pkChangeClothFragment = 2131231910;

  public static final int placeholderImage = 2131231914;

  public static final int position = 2131231915;

  public static final int postFragment = 2131231916;

  public static final int postLayout = 2131231917;

  public static final int postcardImage = 2131231919;

  public static final int progressTitle = 2131231922;

  public static final int progressView = 2131231923;

  public static final int progress_circular = 2131231925;

  public static final int progress_horizontal = 2131231926;

  public static final int qcvQrCode = 2131231935;

  public static final int radio = 2131231938;

  /**
   * rb_test (2131231944) sorts just before rb_test_cloud (2131231945) because it is a prefix of
   * it. A shorter string that is a prefix sorts first.
   */
  public static final int rb_hcx = 2131231941;

  public static final int rb_online = 2131231942;

  public static final int rb_pay = 2131231943;

  public static final int rb_test = 2131231944;

  public static final int rb_test_cloud = 2131231945;

  public static final int rdvNicknameRedDot = 2131231958;

  public static final int rdvRedDot = 2131231963;

  public static final int rectangles = 2131231974;

  public static final int recycleView = 2131231975;

  public static final int recyclerView = 2131231976;

  /**
   * redDot through redDot3 run from 2131231977 to 2131231981. So redDot0 + n gives redDotN for n
   * from 0 to 3.
   */
  public static final int redDot = 2131231977;

  public static final int redDot0 = 2131231978;

  public static final int redDot1 = 2131231979;

  public static final int redDot2 = 2131231980;

  public static final int redDot3 = 2131231981;

  /**
   * The value jumps from redDot3 (2131231981) to redDotPersonalSummary (2131231989). No constant
   * in this class uses the seven numbers in between.
   */
  public static final int redDotPersonalSummary = 2131231989;

  public static final int redDotPost = 2131231990;

  public static final int redDotSearchFriend = 2131231991;

  public static final int redDotVisit = 2131231993;

  public static final int repeat = 2131231995;

  public static final int replyFragment = 2131231996;

  public static final int restart = 2131231997;

  public static final int result = 2131231998;

  public static final int reverse = 2131232002;

  public static final int reverseSawtooth = 2131232003;

  public static final int right = 2131232004;

  public static final int right_icon = 2131232006;

  public static final int right_side = 2131232007;

  public static final int rivImage = 2131232008;

  public static final int rl_container = 2131232013;

  public static final int rl_list = 2131232015;

  public static final int rl_progress = 2131232016;

  public static final int rl_qrcode_bg = 2131232017;

  public static final int rl_scene = 2131232018;

  public static final int rl_tips = 2131232020;

  public static final int rootContainer = 2131232021;

  public static final int rootView = 2131232022;

  public static final int rotaryTable = 2131232023;

  public static final int round = 2131232025;

  public static final int rounded = 2131232026;

  public static final int row_index_key = 2131232027;

  public static final int rtv_rotary = 2131232028;

  public static final int rvBg = 2131232029;

  public static final int rvCategory = 2131232031;

  public static final int rvConfirmButton = 2131232033;

  public static final int rvContent = 2131232034;

  public static final int rvFloatGiftBag = 2131232038;

  public static final int rvFriendList = 2131232039;

  public static final int rvGiftList = 2131232041;

  public static final int rvImageArticle = 2131232042;

  public static final int rvImages = 2131232043;

  public static final int rvList = 2131232046;

  public static final int rvPackList = 2131232050;

  public static final int rvPersonList = 2131232053;

  public static final int rvPersonalSummary = 2131232054;

  public static final int rvPrimaryTab = 2131232058;

  public static final int rvRecyclerView = 2131232061;

  public static final int rvSecondaryTab = 2131232064;

  public static final int rvShopList = 2131232066;

  public static final int rvWelfareCenter = 2131232070;

  public static final int rv_list = 2131232071;

  public static final int rv_share = 2131232076;

  /**
   * The s-plus-uppercase names (sBackBtnTop to sTopSpace) all sort before
   * save_non_transition_alpha (2131232107) because every uppercase letter precedes lowercase 'a'.
   */
  public static final int sBackBtnTop = 2131232077;

  public static final int sBgBottom = 2131232078;

  public static final int sBgCenter = 2131232079;

  public static final int sBgEnd = 2131232080;

  public static final int sBottom = 2131232081;

  public static final int sBottomSpace = 2131232082;

  public static final int sButtonBottom = 2131232083;

  public static final int sEmpty = 2131232085;

  public static final int sFMVoiceBoxBottom = 2131232087;

  public static final int sImageBorderEnd = 2131232088;

  public static final int sImageBottom = 2131232089;

  public static final int sLeft = 2131232092;

  public static final int sNavigationEnd = 2131232093;

  public static final int sPostcardNumTop = 2131232094;

  public static final int sRight = 2131232097;

  public static final int sSpace = 2131232099;

  public static final int sStart = 2131232100;

  public static final int sTitleBottom = 2131232101;

  public static final int sTopCenter = 2131232102;

  /**
   * sTopDecorationBottom1 to sTopDecorationBottom3 are consecutive, from 2131232103 to 2131232105.
   */
  public static final int sTopDecorationBottom1 = 2131232103;

  public static final int sTopDecorationBottom2 = 2131232104;

  public static final int sTopDecorationBottom3 = 2131232105;

  public static final int sTopSpace = 2131232106;

  public static final int save_non_transition_alpha = 2131232107;

  public static final int save_overlay_view = 2131232108;

  public static final int sawtooth = 2131232109;

  public static final int sbActionBtn = 2131232111;

  public static final int sbBackToTop = 2131232114;

  public static final int sbButton = 2131232116;

  /**
   * sbButton1 and sbButton2 (2131232117 and 2131232118) follow sbButton (2131232116) without a
   * gap.
   */
  public static final int sbButton1 = 2131232117;

  public static final int sbButton2 = 2131232118;

  public static final int sbCancel = 2131232120;

  public static final int sbChangeToDefault = 2131232122;

  public static final int sbClear = 2131232123;

  public static final int sbComment = 2131232127;

  public static final int sbConfirm = 2131232128;

  public static final int sbContent = 2131232129;

  public static final int sbCopyId = 2131232133;

  public static final int sbCorner = 2131232134;

  public static final int sbDraw = 2131232139;

  public static final int sbFollow = 2131232145;

  public static final int sbGetAward = 2131232147;

  public static final int sbHistory = 2131232149;

  public static final int sbJumpToActivity = 2131232153;

  public static final int sbLeftGetAward = 2131232159;

  public static final int sbNext = 2131232164;

  public static final int sbOpenZZQ = 2131232172;

  public static final int sbPay = 2131232173;

  public static final int sbPlay = 2131232176;

  public static final int sbQuestionMark = 2131232181;

  public static final int sbRightGetAward = 2131232191;

  public static final int sbSearchFriend = 2131232193;

  public static final int sbSendPostcard = 2131232195;

  public static final int sbShare = 2131232198;

  public static final int sbSpeedUpStone = 2131232201;

  public static final int sbTopButton = 2131232204;

  public static final int sbUnderstand = 2131232205;

  public static final int sbVolumeDown = 2131232210;

  public static final int sbVolumeUp = 2131232211;

  /**
   * sb_action (2131232217) comes after sbVolumeUp (2131232211) because '_' sorts after uppercase
   * 'V'. It comes before scale (2131232223) because '_' sorts before lowercase 'c'.
   */
  public static final int sb_action = 2131232217;

  public static final int sb_bottom = 2131232219;

  public static final int sb_cancel = 2131232220;

  public static final int sb_confirm = 2131232221;

  public static final int scale = 2131232223;

  public static final int screen = 2131232225;

  public static final int scrollIndicatorDown = 2131232227;

  public static final int scrollIndicatorUp = 2131232228;

  public static final int scrollView = 2131232229;

  public static final int scroll_content = 2131232230;

  public static final int scrollable = 2131232232;

  public static final int search_badge = 2131232233;

  public static final int search_bar = 2131232234;

  public static final int search_button = 2131232235;

  public static final int search_close_btn = 2131232236;

  public static final int search_edit_frame = 2131232237;

  public static final int search_go_btn = 2131232238;

  public static final int search_mag_icon = 2131232239;

  public static final int search_plate = 2131232240;

  public static final int search_src_text = 2131232241;

  public static final int search_voice_btn = 2131232242;

  public static final int second = 2131232243;

  public static final int selectBoyBtn = 2131232244;

  public static final int selectGirlBtn = 2131232245;

  public static final int select_dialog_listview = 2131232246;

  public static final int selected = 2131232247;

  public static final int selection_type = 2131232251;

  public static final int shopDetailFragment = 2131232252;

  public static final int shortcut = 2131232253;

  public static final int shrinkButton = 2131232257;

  public static final int shrink_button = 2131232258;

  public static final int sin = 2131232259;

  public static final int skeletonButton = 2131232261;

  public static final int skeletonContainer = 2131232262;

  public static final int skeletonView = 2131232263;

  public static final int slContainer = 2131232265;

  public static final int slide = 2131232266;

  public static final int small = 2131232267;

  public static final int smallLabel = 2131232268;

  public static final int small_cancel = 2131232269;

  public static final int small_confirm = 2131232270;

  public static final int snackbar_action = 2131232271;

  public static final int snackbar_text = 2131232272;

  public static final int software = 2131232275;

  public static final int spBottom = 2131232280;

  public static final int spHolder = 2131232281;

  public static final int spTip = 2131232293;

  public static final int spTitleCenter = 2131232295;

  public static final int spTop = 2131232296;

  public static final int sp_left = 2131232298;

  public static final int sp_right = 2131232299;

  public static final int spaceAward = 2131232301;

  public static final int spaceBottom = 2131232302;

  public static final int spaceFMVoiceBox = 2131232303;

  public static final int spaceLastItem = 2131232304;

  public static final int spaceLeft = 2131232305;

  public static final int spaceNumberCenter = 2131232307;

  public static final int spaceRight = 2131232309;

  public static final int spaceTextBottom = 2131232311;

  public static final int spaceTitleRedDot = 2131232312;

  public static final int spaceTop = 2131232313;

  public static final int spaceVisitRedDot = 2131232314;

  public static final int space_bottom1 = 2131232316;

  public static final int spacer = 2131232323;

  public static final int spacer_bottom_image = 2131232329;

  public static final int spacer_bottom_view = 2131232330;

  public static final int spacer_house = 2131232331;

  public static final int spacer_progress = 2131232333;

  public static final int specificPhotos = 2131232334;

  public static final int spline = 2131232335;

  public static final int split_action_bar = 2131232336;

  public static final int spread = 2131232338;

  public static final int spread_button = 2131232339;

  public static final int spread_inside = 2131232340;

  public static final int square = 2131232341;

  public static final int src_atop = 2131232342;

  public static final int src_in = 2131232343;

  public static final int src_over = 2131232344;

  public static final int srlRefresh = 2131232345;

  public static final int srl_classics_arrow = 2131232346;

  public static final int srl_classics_center = 2131232347;

  public static final int srl_classics_progress = 2131232348;

  public static final int srl_classics_title = 2131232349;

  public static final int srl_classics_update = 2131232350;

  public static final int standard = 2131232352;

  public static final int start = 2131232353;

  public static final int startHorizontal = 2131232354;

  public static final int startVertical = 2131232355;

  public static final int staticLayout = 2131232359;

  public static final int staticPostLayout = 2131232360;

  public static final int status = 2131232361;

  public static final int status_bar_latest_event_content = 2131232362;

  public static final int stop = 2131232363;

  public static final int stretch = 2131232364;

  public static final int submenuarrow = 2131232365;

  public static final int submit_area = 2131232366;

  public static final int suit = 2131232367;

  public static final int suitContainer = 2131232368;

  public static final int svSkeleton = 2131232371;

  public static final int swipe = 2131232376;

  public static final int tabMode = 2131232378;

  public static final int tabView = 2131232379;

  public static final int tag_accessibility_actions = 2131232380;

  public static final int tag_accessibility_clickable_spans = 2131232381;

  public static final int tag_accessibility_heading = 2131232382;

  public static final int tag_accessibility_pane_title = 2131232383;

  public static final int tag_screen_reader_focusable = 2131232384;

  public static final int tag_transition_group = 2131232385;

  public static final int tag_unhandled_key_event_manager = 2131232386;

  public static final int tag_unhandled_key_listeners = 2131232387;

  public static final int test_checkbox_android_button_tint = 2131232388;

  public static final int test_checkbox_app_button_tint = 2131232389;

  /**
   * The four test_ tint constants take the consecutive values 2131232388 to 2131232391, with the
   * checkbox pair before the radiobutton pair by name.
   */
  public static final int test_radiobutton_android_button_tint = 2131232390;

  public static final int test_radiobutton_app_button_tint = 2131232391;

  public static final int text = 2131232392;

  public static final int text2 = 2131232393;

  public static final int textEnd = 2131232397;

  public static final int textSpacerNoButtons = 2131232398;

  public static final int textSpacerNoTitle = 2131232399;

  public static final int textStart = 2131232400;

  public static final int textView = 2131232402;

  public static final int textWatcher = 2131232403;

  public static final int text_blue = 2131232404;

  public static final int text_gray = 2131232405;

  public static final int text_input_end_icon = 2131232406;

  public static final int text_input_start_icon = 2131232407;

  public static final int text_pink = 2131232408;

  public static final int text_yellow = 2131232415;

  public static final int textinput_counter = 2131232416;

  public static final int textinput_error = 2131232417;

  public static final int textinput_helper_text = 2131232418;

  public static final int textinput_placeholder = 2131232419;

  public static final int textinput_prefix_text = 2131232420;

  public static final int textinput_suffix_text = 2131232421;

  public static final int third = 2131232422;

  public static final int time = 2131232425;

  public static final int title = 2131232426;

  public static final int titleDividerNoCustom = 2131232427;

  public static final int titleView = 2131232428;

  public static final int title_template = 2131232431;

  public static final int top = 2131232436;

  public static final int topImage = 2131232438;

  public static final int topLayout = 2131232440;

  public static final int topPanel = 2131232442;

  public static final int topSpacer = 2131232444;

  public static final int touch_outside = 2131232446;

  public static final int transition_current_scene = 2131232449;

  public static final int transition_layout_save = 2131232450;

  public static final int transition_position = 2131232451;

  public static final int transition_scene_layoutid_cache = 2131232452;

  public static final int transition_transform = 2131232453;

  public static final int triangle = 2131232454;

  public static final int tvAnswer = 2131232460;

  public static final int tvAnswerTitle = 2131232461;

  public static final int tvArrow = 2131232463;

  public static final int tvBoardTitle = 2131232465;

  public static final int tvBottomMessage = 2131232468;

  public static final int tvBtnText = 2131232469;

  public static final int tvCancel = 2131232470;

  public static final int tvCategory = 2131232474;

  public static final int tvComment = 2131232477;

  public static final int tvContent = 2131232480;

  public static final int tvDate = 2131232487;

  public static final int tvDay = 2131232488;

  public static final int tvDec = 2131232489;

  public static final int tvDescription = 2131232491;

  public static final int tvDiscount = 2131232494;

  public static final int tvEmpty = 2131232495;

  public static final int tvEndDate = 2131232496;

  public static final int tvExpirationDate = 2131232498;

  public static final int tvExpireTime = 2131232499;

  /**
   * tvFMAuthorNickname, tvFMRecord and tvFMTitle (2131232500 to 2131232502) sort before
   * tvForbiddenHint (2131232505) because uppercase 'M' precedes lowercase 'o'.
   */
  public static final int tvFMAuthorNickname = 2131232500;

  public static final int tvFMRecord = 2131232501;

  public static final int tvFMTitle = 2131232502;

  public static final int tvForbiddenHint = 2131232505;

  public static final int tvHint = 2131232512;

  public static final int tvItemTitle = 2131232521;

  /**
   * tvLabel0 and tvLabel1 are consecutive, at 2131232522 and 2131232523.
   */
  public static final int tvLabel0 = 2131232522;

  public static final int tvLabel1 = 2131232523;

  public static final int tvLeftTitle = 2131232526;

  public static final int tvLevel = 2131232528;

  public static final int tvLoadMore = 2131232532;

  public static final int tvLoading = 2131232533;

  public static final int tvMessage = 2131232538;

  public static final int tvName = 2131232541;

  public static final int tvNickname = 2131232543;

  public static final int tvNoOccupationAvailable = 2131232544;

  public static final int tvNum = 2131232545;

  public static final int tvOccupation = 2131232546;

  public static final int tvOriginalPrice = 2131232554;

  public static final int tvPay = 2131232555;

  public static final int tvPlaceholder = 2131232560;

  public static final int tvPointerCount = 2131232562;

  public static final int tvPostcardCount = 2131232565;

  public static final int tvPostcardNum = 2131232566;

  public static final int tvPrice = 2131232567;

  public static final int tvProgress = 2131232568;

  public static final int tvQuestion = 2131232570;

  public static final int tvQuestioner = 2131232572;

  public static final int tvRecord = 2131232575;

  public static final int tvRefresh = 2131232576;

  public static final int tvRightTitle = 2131232581;

  public static final int tvScore = 2131232584;

  public static final int tvShopName = 2131232596;

  public static final int tvShopNameDesc = 2131232597;

  public static final int tvShopTListTitle = 2131232598;

  public static final int tvShopTabTitle = 2131232599;

  public static final int tvSoundButtonContent = 2131232601;

  public static final int tvStatus = 2131232604;

  public static final int tvSummaryContent = 2131232610;

  public static final int tvSummaryTitle = 2131232611;

  public static final int tvTab = 2131232612;

  public static final int tvText = 2131232617;

  public static final int tvTip = 2131232619;

  public static final int tvTipContent = 2131232620;

  public static final int tvTipNumber = 2131232621;

  public static final int tvTitle = 2131232623;

  public static final int tvTodayFinish = 2131232630;

  public static final int tvTopMessage = 2131232632;

  public static final int tvType = 2131232635;

  public static final int tvUnknown = 2131232638;

  public static final int tvUpdateNotification = 2131232641;

  public static final int tvUsername = 2131232643;

  public static final int tvVipExpireTime = 2131232644;

  public static final int tvVisitNum = 2131232645;

  /**
   * tvZzxy (2131232657) is directly followed by tv_account_number (2131232658). This pair shows
   * uppercase 'Z' sorting before '_', which the value order also follows.
   */
  public static final int tvZzxy = 2131232657;

  public static final int tv_account_number = 2131232658;

  public static final int tv_bottom_text = 2131232660;

  public static final int tv_cartoon_title = 2131232661;

  public static final int tv_collection_title = 2131232663;

  public static final int tv_content = 2131232664;

  public static final int tv_countdown_secondary_title = 2131232666;

  public static final int tv_countdown_title = 2131232667;

  public static final int tv_desc = 2131232669;

  public static final int tv_name = 2131232683;

  public static final int tv_pointer_count = 2131232688;

  public static final int tv_progress = 2131232689;

  public static final int tv_prompt = 2131232690;

  public static final int tv_right_text = 2131232703;

  public static final int tv_speed_up_stone_number = 2131232705;

  public static final int tv_sugar = 2131232707;

  public static final int tv_tips = 2131232709;

  public static final int tv_title = 2131232710;

  public static final int tv_title_qrcode = 2131232714;

  public static final int tv_title_text = 2131232715;

  public static final int tv_traveling_notice = 2131232716;

  public static final int tv_username = 2131232717;

  public static final int unchecked = 2131232725;

  public static final int uniform = 2131232726;

  public static final int unlabeled = 2131232727;

  public static final int up = 2131232728;

  public static final int userNameView = 2131232730;

  public static final int vBg = 2131232732;

  public static final int vBottom = 2131232734;

  public static final int vBrownDivider = 2131232735;

  public static final int vCover = 2131232736;

  public static final int vDivider = 2131232737;

  public static final int vDividerBottom = 2131232738;

  public static final int vDividerBrown = 2131232739;

  public static final int vHorizontalBorder = 2131232740;

  public static final int vHorizontalDivider = 2131232741;

  public static final int vIndicator = 2131232742;

  public static final int vItemTopBg = 2131232743;

  public static final int vLeftGiftBg = 2131232744;

  public static final int vProgressBg = 2131232747;

  public static final int vRecord = 2131232748;

  public static final int vRightGiftBg = 2131232749;

  public static final int vScoreBg = 2131232750;

  public static final int vTopBgCover = 2131232758;

  public static final int viewBg = 2131232767;

  public static final int viewBottom = 2131232769;

  public static final int viewBottomBg = 2131232770;

  public static final int viewBtnHolder = 2131232772;

  public static final int viewCancel = 2131232774;

  public static final int viewClick = 2131232778;

  public static final int viewCommentArea = 2131232781;

  public static final int viewEnd = 2131232786;

  public static final int viewGuideClick = 2131232790;

  public static final int viewHolder = 2131232791;

  public static final int viewIcon = 2131232792;

  public static final int viewIconSelectBg = 2131232793;

  public static final int viewLocal = 2131232799;

  public static final int viewMysteryShop = 2131232802;

  public static final int viewProgress = 2131232808;

  public static final int viewProgressBg = 2131232809;

  public static final int viewSendPostClickArea = 2131232819;

  public static final int viewStart = 2131232822;

  public static final int viewTop = 2131232832;

  public static final int viewVipList = 2131232836;

  public static final int viewZZXF = 2131232839;

  public static final int view_action = 2131232840;

  public static final int view_bg = 2131232841;

  public static final int view_friend_list_click_area = 2131232844;

  public static final int view_inject_id = 2131232846;

  public static final int view_not_get = 2131232848;

  public static final int view_offset_helper = 2131232849;

  public static final int view_other_list_click_area = 2131232850;

  public static final int virtualSkeletonView = 2131232860;

  public static final int virtual_skeleton = 2131232861;

  public static final int visible = 2131232862;

  public static final int visible_removing_fragment_view_tag = 2131232863;

  /**
   * vl_onTest (2131232865) sits between vl_hcx and vl_online because uppercase 'T' (84) sorts
   * before lowercase 'l' (108), even though both names share the prefix "vl_on".
   */
  public static final int vl_hcx = 2131232864;

  public static final int vl_onTest = 2131232865;

  public static final int vl_online = 2131232866;

  public static final int vl_pay = 2131232867;

  public static final int vl_test_cloud = 2131232868;

  public static final int voiceSpacer = 2131232870;

  public static final int welfareCenterFragment = 2131232882;

  public static final int welfareListFragment = 2131232883;

  public static final int withinBounds = 2131232885;

  public static final int wrap = 2131232886;

  public static final int wrap_content = 2131232887;

  public static final int zavAvatar = 2131232893;

  /**
   * zavAvatar1 to zavAvatar3 (2131232894 to 2131232896) directly follow zavAvatar (2131232893).
   * zavRewardPerson1 to zavRewardPerson4 run consecutively from 2131232901 to 2131232904.
   */
  public static final int zavAvatar1 = 2131232894;

  public static final int zavAvatar2 = 2131232895;

  public static final int zavAvatar3 = 2131232896;

  public static final int zavFMAuthorAvatar = 2131232897;

  /**
   * zavRewardPerson1 + (n - 1) gives zavRewardPersonN for n from 1 to 4. The run begins after a
   * gap of three numbers following zavFMAuthorAvatar (2131232897).
   */
  public static final int zavRewardPerson1 = 2131232901;

  public static final int zavRewardPerson2 = 2131232902;

  public static final int zavRewardPerson3 = 2131232903;

  public static final int zavRewardPerson4 = 2131232904;

  public static final int zav_avatar = 2131232905;

  public static final int znsvScroller = 2131232907;

  /**
   * This is the largest value in the class. It is 16250739 below Integer.MAX_VALUE (2147483647),
   * so every value here is a positive int, and int comparisons order the constants by name.
   */
  public static final int zzCollectionFragment = 2131232908;
}
