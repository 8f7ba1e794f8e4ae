/*
 * Holds int constants that name view ids, so other code can read a number by field name instead of
 * writing it out. Each field gets its value in one of two ways: a fixed number written here, or a
 * copy of the field with the same name in R.id. There are no imports, so R resolves to the R class
 * in this same package. Nothing is computed, the class has no methods, and no field can change
 * after initialization, so callers only read fields. Going down the list, the fixed numbers rise
 * as the names go in character-code order; the R.id copies sit outside that order.
 */
package unnamed;

/**
 * The class is final and has no methods or instance fields, so it serves only as a namespace of
 * static constants. A field written with a number is a compile-time constant, so javac copies that
 * number into each class that reads it; changing a number here only reaches callers that are
 * recompiled. A field set from R.id is a constant only if that R.id field is one itself. Otherwise
 * its value is read when ViewIds is initialized, and it cannot be used as a switch case label.
 */
public final class ViewIds {
  /**
   * Names that start with capitals come first because the order is by character code, in which
   * every uppercase letter sorts before every lowercase one. This field, 2131230724, holds the
   * smallest number in the list.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131230724;

  /**
   * The four BaseQuickAdapter_ fields hold 2131230724 through 2131230727, one apart, so a new
   * fixed number cannot go between them without renumbering its neighbours.
   */
  public static final int BaseQuickAdapter_dragging_support = 2131230725;

  public static final int BaseQuickAdapter_swiping_support = 2131230726;

  public static final int BaseQuickAdapter_viewholder_support = 2131230727;

  /**
   * The numbers are not consecutive across the whole list: NO_DEBUG is 2131230746 and the next
   * field, SHOW_ALL, is 2131230748. A field's number therefore cannot be found by counting its
   * position from the top.
   */
  public static final int NO_DEBUG = 2131230746;

  public static final int SHOW_ALL = 2131230748;

  public static final int SHOW_PATH = 2131230749;

  public static final int SHOW_PROGRESS = 2131230750;

  /**
   * accelerate sorts after SHOW_PROGRESS because lowercase 'a' has a higher character code than
   * uppercase 'S', and its value 2131230760 continues the rise.
   */
  public static final int accelerate = 2131230760;

  public static final int accessibility_action_clickable_span = 2131230761;

  /**
   * The 32 accessibility_custom_action_ fields take the consecutive numbers 2131230762 to
   * 2131230793. The numbers follow the text order of the names, not the numeric order of the
   * suffix.
   */
  public static final int accessibility_custom_action_0 = 2131230762;

  public static final int accessibility_custom_action_1 = 2131230763;

  /**
   * Worked example of that text order: _1 is 2131230763, and _10 is 2131230764 because '1'
   * followed by '0' sorts before '2'. Code that builds an id by adding n to the _0 value would get
   * _10 when n is 2.
   */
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
   * _2 comes after _19 and before _20, so its value 2131230774 is twelve above the 2131230762 of
   * _0, not two.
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

  public static final int accessibility_custom_action_4 = 2131230788;

  public static final int accessibility_custom_action_5 = 2131230789;

  public static final int accessibility_custom_action_6 = 2131230790;

  public static final int accessibility_custom_action_7 = 2131230791;

  public static final int accessibility_custom_action_8 = 2131230792;

  public static final int accessibility_custom_action_9 = 2131230793;

  /**
   * account, 2131230794, follows accessibility_custom_action_9 because 'accou' sorts after
   * 'acces'. It is one above the last custom action, which shows that the custom-action block has
   * no gaps.
   */
  public static final int account = 2131230794;

  /**
   * action0 sorts before action_bar because the digit '0' has a lower character code than '_'. Its
   * value is 2131230796, and no field written with a number here holds 2131230795.
   */
  public static final int action0 = 2131230796;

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

  /**
   * actions follows every action_ name because '_' sorts before 's'. The action_ group runs from
   * 2131230798 to 2131230814, and actions is 2131230815.
   */
  public static final int actions = 2131230815;

  public static final int activity_chooser_view_content = 2131230816;

  public static final int add = 2131230817;

  public static final int add_fi = 2131230818;

  public static final int add_fo = 2131230819;

  public static final int add_se = 2131230820;

  public static final int add_th = 2131230821;

  public static final int alertTitle = 2131230822;

  public static final int aligned = 2131230823;

  public static final int all = 2131230824;

  public static final int always = 2131230825;

  public static final int animateToEnd = 2131230826;

  public static final int animateToStart = 2131230827;

  /**
   * asConfigured (2131230838) comes before ascending (2131230839) because uppercase 'C' sorts
   * before lowercase 'c'. The same rule puts camel-case names ahead of their lowercase relatives
   * throughout the class.
   */
  public static final int asConfigured = 2131230838;

  public static final int ascending = 2131230839;

  public static final int async = 2131230840;

  /**
   * The 17 atta_ fields are consecutive, 2131230841 through 2131230857, in the text order of their
   * suffixes. Because left_ and right_ entries are ordered by name, each left/right pair sits four
   * apart: atta_left_crus_cloth is 2131230849 and atta_right_crus_cloth is 2131230853.
   */
  public static final int atta_background = 2131230841;

  public static final int atta_behind_body_cloth = 2131230842;

  public static final int atta_crotch_cloth = 2131230843;

  public static final int atta_front_body_cloth = 2131230844;

  public static final int atta_hair_back = 2131230845;

  public static final int atta_hair_front = 2131230846;

  public static final int atta_headwear_cloth = 2131230847;

  public static final int atta_headwear_double_cloth = 2131230848;

  public static final int atta_left_crus_cloth = 2131230849;

  public static final int atta_left_foot_cloth = 2131230850;

  public static final int atta_left_lower_arm_cloth = 2131230851;

  public static final int atta_left_upper_arm_cloth = 2131230852;

  public static final int atta_right_crus_cloth = 2131230853;

  public static final int atta_right_foot_cloth = 2131230854;

  public static final int atta_right_lower_arm_cloth = 2131230855;

  public static final int atta_right_upper_arm_cloth = 2131230856;

  public static final int atta_wing = 2131230857;

  public static final int auto = 2131230858;

  public static final int autoComplete = 2131230859;

  public static final int autoCompleteToEnd = 2131230860;

  public static final int autoCompleteToStart = 2131230861;

  public static final int automatic = 2131230862;

  /**
   * bButtonsTop sorts ahead of baseline because capital 'B' comes before lowercase 'a'.
   */
  public static final int bButtonsTop = 2131230872;

  public static final int baseline = 2131230897;

  public static final int battleGradeFragmentzzq = 2131230898;

  public static final int beginning = 2131230900;

  public static final int bevel = 2131230901;

  public static final int blocking = 2131230903;

  public static final int bottom = 2131230905;

  public static final int bottomAnimSpacer = 2131230906;

  public static final int bottomSpacer = 2131230911;

  public static final int bounce = 2131230912;

  public static final int bt_cancel_share = 2131230915;

  /**
   * btnPrintRedDot (2131230940) comes before btn_change_account (2131230958) because 'P' sorts
   * before '_'. bt_cancel_share (2131230915) comes earlier still because '_' sorts before 'n'.
   */
  public static final int btnPrintRedDot = 2131230940;

  public static final int btn_change_account = 2131230958;

  public static final int btn_confirm = 2131230960;

  public static final int btn_content = 2131230961;

  public static final int btn_get_award = 2131230965;

  public static final int btn_left = 2131230966;

  /**
   * btn_left_grade, 2131230967, is the last fixed number before a run of R.id copies. The next
   * fixed number, btn_pull, is 2131230968, so the rising order carries straight across that run.
   */
  public static final int btn_left_grade = 2131230967;

  /**
   * From here the fields copy R.id instead of holding a number, so each takes whatever value its
   * same-named R.id field has and follows R rather than this file. The names in this run are not
   * in character order: btn_navigation comes before bottomButton.
   */
  public static final int btn_navigation = R.id.btn_navigation;

  public static final int bottomButton = R.id.bottomButton;

  public static final int btn_full = R.id.btn_full;

  public static final int clClothNum = R.id.clClothNum;

  public static final int clVisitClickArea = R.id.clVisitClickArea;

  public static final int cl_pull = R.id.cl_pull;

  public static final int fakeGetAward = R.id.fakeGetAward;

  public static final int ib_nextPage = R.id.ib_nextPage;

  public static final int ivBackToTop = R.id.ivBackToTop;

  public static final int ivBoard = R.id.ivBoard;

  public static final int ivCar = R.id.ivCar;

  public static final int ivDimensionDoor = R.id.ivDimensionDoor;

  public static final int ivEgg = R.id.ivEgg;

  public static final int ivEggPlaceholer = R.id.ivEggPlaceholer;

  public static final int ivFooterEntrance = R.id.ivFooterEntrance;

  public static final int ivFooterPlaceholder = R.id.ivFooterPlaceholder;

  public static final int ivLeftPerson = R.id.ivLeftPerson;

  public static final int ivMe = R.id.ivMe;

  public static final int ivPlate = R.id.ivPlate;

  public static final int ivRankBoard = R.id.ivRankBoard;

  public static final int ivRightPerson = R.id.ivRightPerson;

  public static final int ivSwitchBtn = R.id.ivSwitchBtn;

  public static final int iv_progress = R.id.iv_progress;

  public static final int mtvMyRank = R.id.mtvMyRank;

  /**
   * recycleView and recyclerView are two separate fields that copy two separate R.id fields.
   * Nothing here makes them equal, so swapping one for the other can change the number a caller
   * reads.
   */
  public static final int recycleView = R.id.recycleView;

  public static final int recyclerView = R.id.recyclerView;

  public static final int redDot = R.id.redDot;

  public static final int redDotVisit = R.id.redDotVisit;

  public static final int rl_progress = R.id.rl_progress;

  public static final int rvGiftList = R.id.rvGiftList;

  public static final int rvRecyclerView = R.id.rvRecyclerView;

  /**
   * sStart copies R.id, while sBackBtnTop and sBottom further down hold fixed numbers, so the
   * value of sStart need not fall between theirs.
   */
  public static final int sStart = R.id.sStart;

  public static final int sbActionBtn = R.id.sbActionBtn;

  public static final int sbBackToTop = R.id.sbBackToTop;

  public static final int sbClear = R.id.sbClear;

  public static final int sbCopyId = R.id.sbCopyId;

  public static final int sbFollow = R.id.sbFollow;

  public static final int sbJumpToActivity = R.id.sbJumpToActivity;

  public static final int sbLeftGetAward = R.id.sbLeftGetAward;

  public static final int sbRightGetAward = R.id.sbRightGetAward;

  public static final int sbSendPostcard = R.id.sbSendPostcard;

  public static final int skeletonView = R.id.skeletonView;

  public static final int srlRefresh = R.id.srlRefresh;

  public static final int tabView = R.id.tabView;

  public static final int tvBoardTitle = R.id.tvBoardTitle;

  public static final int tvCategory = R.id.tvCategory;

  public static final int tvPlaceholderNotice = R.id.tvPlaceholderNotice;

  public static final int tvPostcardCount = R.id.tvPostcardCount;

  public static final int tvVisitNum = R.id.tvVisitNum;

  public static final int userNameView = R.id.userNameView;

  public static final int vBg = R.id.vBg;

  /**
   * znsvScroller ends the run of R.id copies, and the fixed-number sequence resumes on the next
   * line.
   */
  public static final int znsvScroller = R.id.znsvScroller;

  /**
   * btn_pull, 2131230968, is exactly one above btn_left_grade, the last fixed number before the
   * R.id run, so the rising order continues.
   */
  public static final int btn_pull = 2131230968;

  public static final int btn_right = 2131230969;

  public static final int btn_right_grade = 2131230970;

  public static final int btn_share = 2131230972;

  public static final int btn_to_top = 2131230974;

  public static final int buttonPanel = 2131230976;

  public static final int cancel_action = 2131230980;

  public static final int cbReceive = 2131230991;

  public static final int center = 2131230994;

  public static final int centerCrop = 2131230995;

  public static final int centerImage = 2131230996;

  public static final int centerImageClick = 2131230997;

  public static final int centerInside = 2131230998;

  public static final int chain = 2131231002;

  public static final int checkbox = 2131231009;

  public static final int checked = 2131231010;

  public static final int chronometer = 2131231016;

  /**
   * clFrameContainer through clTopLight come before cl_battle_grade because every capital letter
   * sorts before '_'. The cl_ group that follows runs from 2131231068 to 2131231088.
   */
  public static final int clFrameContainer = 2131231033;

  public static final int clMagicMine = 2131231041;

  public static final int clMagicOther = 2131231042;

  public static final int clOpponentInfo = 2131231045;

  public static final int clRoot = 2131231049;

  public static final int clRootContainer = 2131231050;

  public static final int clTopLight = 2131231059;

  public static final int cl_battle_grade = 2131231068;

  public static final int cl_bg_container = 2131231069;

  public static final int cl_code = 2131231072;

  public static final int cl_container = 2131231073;

  public static final int cl_content = 2131231074;

  public static final int cl_footer = 2131231075;

  public static final int cl_header_container = 2131231076;

  public static final int cl_item_container = 2131231077;

  public static final int cl_list_container = 2131231078;

  public static final int cl_other_step = 2131231080;

  public static final int cl_pk_shop = 2131231081;

  public static final int cl_postcard_container = 2131231082;

  public static final int cl_question_library = 2131231084;

  public static final int cl_root = 2131231085;

  public static final int cl_vip = 2131231086;

  public static final int cl_vip_valid_date_container = 2131231087;

  public static final int cl_zzq_vip = 2131231088;

  /**
   * clamp comes after cl_zzq_vip because '_' sorts before 'a'.
   */
  public static final int clamp = 2131231089;

  public static final int collapseActionView = 2131231096;

  public static final int confirmButton = 2131231100;

  public static final int container = 2131231102;

  public static final int content = 2131231103;

  public static final int contentPanel = 2131231104;

  public static final int coordinator = 2131231108;

  public static final int cos = 2131231109;

  public static final int custom = 2131231115;

  public static final int customPanel = 2131231116;

  public static final int danmaku_view = 2131231119;

  public static final int dataBinding = 2131231121;

  public static final int decelerate = 2131231124;

  public static final int decelerateAndComplete = 2131231125;

  public static final int decor_content_parent = 2131231126;

  public static final int default_activity_button = 2131231127;

  public static final int deltaRelative = 2131231128;

  public static final int descending = 2131231129;

  public static final int design_bottom_sheet = 2131231130;

  public static final int design_menu_item_action_area = 2131231131;

  public static final int design_menu_item_action_area_stub = 2131231132;

  public static final int design_menu_item_text = 2131231133;

  public static final int design_navigation_view = 2131231134;

  public static final int dialog_button = 2131231135;

  public static final int diff_fi = 2131231136;

  public static final int diff_fo = 2131231137;

  public static final int diff_se = 2131231138;

  public static final int diff_th = 2131231139;

  public static final int disableHome = 2131231142;

  public static final int dragDown = 2131231148;

  public static final int dragEnd = 2131231149;

  public static final int dragLeft = 2131231150;

  public static final int dragRight = 2131231151;

  public static final int dragStart = 2131231152;

  public static final int dragUp = 2131231153;

  public static final int easeIn = 2131231155;

  public static final int easeInOut = 2131231156;

  public static final int easeOut = 2131231157;

  public static final int edit_query = 2131231158;

  public static final int end = 2131231162;

  public static final int end_padder = 2131231163;

  public static final int errorContent = 2131231166;

  /**
   * expand_activities_button (2131231180) comes before expanded_menu (2131231181) because '_'
   * sorts before 'e'.
   */
  public static final int expand_activities_button = 2131231180;

  public static final int expanded_menu = 2131231181;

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

  public static final int forever = 2131231208;

  public static final int fourth = 2131231209;

  public static final int fragment_container_view_tag = 2131231210;

  public static final int fragment_inject_id = 2131231211;

  public static final int ghost_view = 2131231238;

  public static final int ghost_view_holder = 2131231239;

  public static final int gifView = 2131231240;

  public static final int glide_custom_view_target_tag = 2131231248;

  public static final int gone = 2131231249;

  public static final int gravity = 2131231255;

  public static final int group_divider = 2131231291;

  public static final int group_score = 2131231292;

  public static final int hardware = 2131231296;

  public static final int has_changed = 2131231297;

  public static final int header = 2131231298;

  /**
   * home, homeAsUp, honorRequest, horizontal and hostFragment take the consecutive numbers
   * 2131231302 to 2131231306, in name order.
   */
  public static final int home = 2131231302;

  public static final int homeAsUp = 2131231303;

  public static final int honorRequest = 2131231304;

  public static final int horizontal = 2131231305;

  public static final int hostFragment = 2131231306;

  public static final int ibBottomSwitch = 2131231308;

  public static final int ib_bottom = 2131231309;

  public static final int ib_bottom_helper_button = 2131231310;

  public static final int ib_cancel = 2131231311;

  public static final int ib_cancel_single = 2131231312;

  public static final int ib_close = 2131231313;

  public static final int ib_confirm = 2131231314;

  public static final int ib_fold = 2131231315;

  public static final int ib_occupation = 2131231319;

  public static final int ib_postcard = 2131231320;

  public static final int ib_step = 2131231321;

  public static final int icon = 2131231323;

  public static final int icon_group = 2131231324;

  public static final int ifRoom = 2131231325;

  public static final int ignore = 2131231326;

  public static final int ignoreRequest = 2131231327;

  public static final int image = 2131231328;

  public static final int immersion_fits_layout_overlap = 2131231339;

  public static final int immersion_navigation_bar_view = 2131231340;

  public static final int immersion_status_bar_view = 2131231341;

  public static final int info = 2131231344;

  public static final int inherit = 2131231345;

  public static final int invisible = 2131231346;

  public static final int is_active = 2131231347;

  public static final int italic = 2131231348;

  public static final int item_touch_helper_previous_elevation = 2131231350;

  /**
   * The ivAwardBg fields hold 2131231358 to 2131231361: first the name without a suffix, then 1, 2
   * and 3, one apart.
   */
  public static final int ivAwardBg = 2131231358;

  public static final int ivAwardBg1 = 2131231359;

  public static final int ivAwardBg2 = 2131231360;

  public static final int ivAwardBg3 = 2131231361;

  public static final int ivAwardImage = 2131231362;

  public static final int ivBack = 2131231363;

  public static final int ivBackground = 2131231365;

  public static final int ivBg = 2131231370;

  public static final int ivBgMine = 2131231372;

  public static final int ivBgOpponent = 2131231373;

  public static final int ivBgTop = 2131231375;

  public static final int ivBottomStage = 2131231383;

  public static final int ivBottomView = 2131231385;

  public static final int ivClose = 2131231396;

  public static final int ivContent = 2131231401;

  /**
   * ivDiamond1 to ivDiamond5 are consecutive, 2131231407 to 2131231411. Their suffixes are single
   * digits, so text order matches numeric order, and the value is 2131231406 + n for n from 1 to
   * 5.
   */
  public static final int ivDiamond1 = 2131231407;

  public static final int ivDiamond2 = 2131231408;

  public static final int ivDiamond3 = 2131231409;

  public static final int ivDiamond4 = 2131231410;

  public static final int ivDiamond5 = 2131231411;

  public static final int ivGold = 2131231429;

  public static final int ivIcon = 2131231435;

  public static final int ivImage = 2131231438;

  public static final int ivImageFirst = 2131231442;

  public static final int ivImageSecond = 2131231444;

  public static final int ivLightning = 2131231459;

  public static final int ivLoading = 2131231461;

  public static final int ivMagic = 2131231464;

  public static final int ivMagicMine = 2131231465;

  public static final int ivMainQrCode = 2131231466;

  public static final int ivMineProgress = 2131231470;

  public static final int ivOtherProgress = 2131231480;

  /**
   * ivPhOMine comes before ivPhOpponent because capital 'M' sorts before lowercase 'p'.
   */
  public static final int ivPhOMine = 2131231483;

  public static final int ivPhOpponent = 2131231484;

  public static final int ivPlaceholder = 2131231486;

  public static final int ivQrCode = 2131231500;

  public static final int ivQrCodeWhiteBorder = 2131231501;

  public static final int ivSoundButtonBackground = 2131231535;

  public static final int ivSplash = 2131231536;

  public static final int ivStart = 2131231538;

  public static final int ivTopFuncBook = 2131231556;

  public static final int ivTopLight = 2131231558;

  /**
   * iv_ad_first starts the iv_ names that use underscores, since every camel-case iv name sorts
   * before '_'. The numbers jump from 2131231558 for ivTopLight to 2131231564 here.
   */
  public static final int iv_ad_first = 2131231564;

  public static final int iv_arrow = 2131231565;

  public static final int iv_arrow_mine = 2131231566;

  public static final int iv_avatar = 2131231567;

  public static final int iv_avatar_border = 2131231568;

  public static final int iv_avatar_mine = 2131231569;

  public static final int iv_avatar_other = 2131231570;

  public static final int iv_award = 2131231571;

  public static final int iv_back = 2131231572;

  public static final int iv_background = 2131231573;

  public static final int iv_bg = 2131231575;

  public static final int iv_bg_bottom = 2131231576;

  public static final int iv_bg_middle = 2131231577;

  public static final int iv_bg_top = 2131231578;

  public static final int iv_bottom = 2131231579;

  public static final int iv_chat_scene = 2131231582;

  public static final int iv_colon = 2131231584;

  public static final int iv_common_model = 2131231585;

  public static final int iv_content = 2131231586;

  public static final int iv_content_bg = 2131231587;

  public static final int iv_fill = 2131231589;

  public static final int iv_flag = 2131231590;

  public static final int iv_fm_logo = 2131231591;

  public static final int iv_footer = 2131231592;

  public static final int iv_front = 2131231594;

  public static final int iv_image = 2131231596;

  public static final int iv_index_bg = 2131231597;

  public static final int iv_left = 2131231599;

  public static final int iv_mine_score = 2131231601;

  public static final int iv_mine_surrender = 2131231602;

  public static final int iv_moment_scene = 2131231603;

  public static final int iv_niupizhi_mao = 2131231604;

  public static final int iv_other_score = 2131231608;

  public static final int iv_other_surrender = 2131231609;

  public static final int iv_postcard = 2131231614;

  public static final int iv_qr_code = 2131231617;

  public static final int iv_qr_code_bg = 2131231618;

  public static final int iv_qr_code_icon = 2131231619;

  /**
   * iv_rank_change1 to iv_rank_change3 hold the fixed numbers 2131231620 to 2131231622. The
   * similarly named iv_rank_change_1 to iv_rank_change_3 at the end of the class copy R.id, so the
   * two spellings are separate fields whose values need not match.
   */
  public static final int iv_rank_change1 = 2131231620;

  public static final int iv_rank_change2 = 2131231621;

  public static final int iv_rank_change3 = 2131231622;

  public static final int iv_rank_level = 2131231623;

  public static final int iv_rare = 2131231624;

  /**
   * iv_red_dot_navigation copies R.id even though it sits among fixed numbers. iv_rare
   * (2131231624) and iv_red_dot_personal (2131231625) are one apart, so the rising order leaves no
   * number between them for this field.
   */
  public static final int iv_red_dot_navigation = R.id.iv_red_dot_navigation;

  public static final int iv_red_dot_personal = 2131231625;

  public static final int iv_red_dot_vip = 2131231626;

  public static final int iv_result = 2131231627;

  public static final int iv_right = 2131231628;

  public static final int iv_screenShot = 2131231633;

  /**
   * iv_splash copies R.id and is a different field from ivSplash, which holds the fixed number
   * 2131231536, so the two names are not interchangeable.
   */
  public static final int iv_splash = R.id.iv_splash;

  public static final int iv_temp_result_control = 2131231639;

  public static final int iv_title = 2131231640;

  public static final int iv_top = 2131231641;

  public static final int iv_user_head = 2131231642;

  public static final int iv_vip_left = 2131231648;

  public static final int iv_vip_right = 2131231649;

  public static final int iv_vip_sign = 2131231650;

  public static final int iv_wheel_bg = 2131231651;

  public static final int jumpToEnd = 2131231653;

  public static final int jumpToStart = 2131231654;

  public static final int labeled = 2131231655;

  public static final int large = 2131231656;

  public static final int largeLabel = 2131231657;

  /**
   * large_cancel follows largeLabel because capital 'L' sorts before '_'. The run large,
   * largeLabel, large_cancel, large_confirm is consecutive, from 2131231656 to 2131231659.
   */
  public static final int large_cancel = 2131231658;

  public static final int large_confirm = 2131231659;

  /**
   * The camel-case lav fields come first, from lavHammer at 2131231662 to lavStart at 2131231679,
   * and the lav_ fields follow from 2131231681. lav_win here is a fixed number, separate from the
   * lavWin field near the end, which copies R.id.
   */
  public static final int lavHammer = 2131231662;

  public static final int lavInsertCoin = 2131231663;

  public static final int lavMatchAnim = 2131231666;

  public static final int lavMineIncrease = 2131231667;

  public static final int lavOtherIncrease = 2131231668;

  public static final int lavStart = 2131231679;

  public static final int lav_avatar_default = 2131231681;

  public static final int lav_chocolate_rain = 2131231682;

  public static final int lav_loss = 2131231683;

  public static final int lav_win = 2131231684;

  public static final int layout = 2131231685;

  public static final int left = 2131231691;

  public static final int leftSpacer = 2131231692;

  public static final int line1 = 2131231695;

  public static final int line3 = 2131231696;

  public static final int linear = 2131231697;

  public static final int listMode = 2131231698;

  public static final int listView = 2131231699;

  public static final int list_item = 2131231700;

  public static final int livLevelInfo = 2131231703;

  public static final int llContainer = 2131231706;

  public static final int ll_Container = 2131231712;

  public static final int ll_chat_scene = 2131231714;

  public static final int ll_container = 2131231715;

  public static final int ll_moment_scene = 2131231717;

  /**
   * The four load_more_ fields are consecutive, 2131231719 to 2131231722. load_more_loading_view
   * comes last because '_' sorts before 'i'.
   */
  public static final int load_more_load_complete_view = 2131231719;

  public static final int load_more_load_end_view = 2131231720;

  public static final int load_more_load_fail_view = 2131231721;

  public static final int load_more_loading_view = 2131231722;

  public static final int loading_image_view = 2131231724;

  public static final int loading_progress = 2131231725;

  public static final int loading_text = 2131231726;

  public static final int lottieGuide = 2131231743;

  public static final int lottie_layer_name = 2131231751;

  public static final int lt_avatar_animation = 2131231752;

  public static final int mainFragmentzzq = 2131231754;

  public static final int masked = 2131231755;

  public static final int matrix = 2131231775;

  public static final int media_actions = 2131231780;

  public static final int medium = 2131231781;

  public static final int message = 2131231784;

  public static final int middle = 2131231794;

  public static final int mini = 2131231795;

  public static final int mirror = 2131231796;

  public static final int miter = 2131231797;

  public static final int motion_base = 2131231806;

  public static final int mtrl_child_content_container = 2131231817;

  public static final int mtrl_internal_children_alpha_tag = 2131231818;

  public static final int mtvAwardName = 2131231830;

  public static final int mtvAwardNum = 2131231831;

  public static final int mtvTitle = 2131231839;

  public static final int multiply = 2131231841;

  public static final int nav_controller_view_tag = 2131231848;

  public static final int nav_graph = 2131231849;

  public static final int nav_host_fragment_container = 2131231850;

  public static final int navigation_header_container = 2131231853;

  public static final int never = 2131231854;

  public static final int none = 2131231857;

  public static final int normal = 2131231858;

  public static final int notification_background = 2131231859;

  public static final int notification_main_column = 2131231860;

  public static final int notification_main_column_container = 2131231861;

  public static final int np__numberpicker_input = 2131231862;

  /**
   * number_rank1 to number_rank3 hold 2131231864 to 2131231866, so a rank n from 1 to 3 maps to
   * 2131231863 + n. No field exists for any other n.
   */
  public static final int number_rank1 = 2131231864;

  public static final int number_rank2 = 2131231865;

  public static final int number_rank3 = 2131231866;

  public static final int off = 2131231874;

  public static final int on = 2131231876;

  public static final int onAttachStateChangeListener = 2131231877;

  public static final int onDateChanged = 2131231878;

  public static final int outline = 2131231882;

  public static final int packed = 2131231883;

  public static final int parallax = 2131231884;

  public static final int parent = 2131231885;

  public static final int parentPanel = 2131231886;

  public static final int parentRelative = 2131231887;

  public static final int parent_matrix = 2131231888;

  public static final int path = 2131231890;

  public static final int pathRelative = 2131231891;

  public static final int percent = 2131231899;

  public static final int pin = 2131231908;

  /**
   * pkFragmentzzq, pkResultSharezzq and pkShopFragmentzzq are consecutive, 2131231911 to
   * 2131231913. Names ending in zzq sort by the same character rule as any other name.
   */
  public static final int pkFragmentzzq = 2131231911;

  public static final int pkResultSharezzq = 2131231912;

  public static final int pkShopFragmentzzq = 2131231913;

  public static final int position = 2131231915;

  public static final int postLayout = 2131231917;

  public static final int progressSpacer = 2131231921;

  public static final int progress_circular = 2131231925;

  public static final int progress_horizontal = 2131231926;

  public static final int qcvQrCode = 2131231935;

  public static final int questionLibraryFragmentzzq = 2131231937;

  public static final int radio = 2131231938;

  /**
   * rb_hcx to rb_test_cloud are consecutive, 2131231941 to 2131231945, and rb_test comes before
   * rb_test_cloud because it is a prefix of it.
   */
  public static final int rb_hcx = 2131231941;

  public static final int rb_online = 2131231942;

  public static final int rb_pay = 2131231943;

  public static final int rb_test = 2131231944;

  public static final int rb_test_cloud = 2131231945;

  /**
   * rdvLeft, rdvNavigation and rdvRight are not consecutive (2131231955, 2131231957 and
   * 2131231965), so none of these numbers can be worked out from its neighbours.
   */
  public static final int rdvLeft = 2131231955;

  public static final int rdvNavigation = 2131231957;

  public static final int rdvRight = 2131231965;

  public static final int rdv_battle_grade = 2131231969;

  public static final int rdv_pk_shop = 2131231970;

  public static final int rdv_question_library = 2131231971;

  public static final int rdv_vip = 2131231972;

  public static final int rdv_zzq_vip = 2131231973;

  public static final int rectangles = 2131231974;

  public static final int repeat = 2131231995;

  public static final int restart = 2131231997;

  public static final int result = 2131231998;

  /**
   * result (2131231998) comes before resultDetailFragmentzzq (2131231999) because a name sorts
   * before any longer name that begins with it.
   */
  public static final int resultDetailFragmentzzq = 2131231999;

  public static final int resultFragmentzzq = 2131232000;

  public static final int resultRankFragmentzzq = 2131232001;

  public static final int reverse = 2131232002;

  public static final int reverseSawtooth = 2131232003;

  public static final int right = 2131232004;

  public static final int rightSpacer = 2131232005;

  public static final int right_icon = 2131232006;

  public static final int right_side = 2131232007;

  public static final int rivMineAvatar = 2131232009;

  public static final int rivOtherAvatar = 2131232010;

  public static final int rl_container = 2131232013;

  public static final int rl_list = 2131232015;

  public static final int rl_qrcode_bg = 2131232017;

  public static final int rl_scene = 2131232018;

  public static final int rl_skeleton = 2131232019;

  public static final int rl_tips = 2131232020;

  public static final int rootContainer = 2131232021;

  public static final int round = 2131232025;

  public static final int rvImages = 2131232043;

  public static final int rv_list = 2131232071;

  public static final int rv_question_list = 2131232074;

  public static final int rv_rank = 2131232075;

  public static final int rv_share = 2131232076;

  public static final int sBackBtnTop = 2131232077;

  public static final int sBottom = 2131232081;

  public static final int save_non_transition_alpha = 2131232107;

  public static final int save_overlay_view = 2131232108;

  public static final int sawtooth = 2131232109;

  /**
   * sbUnderstand (2131232205) and sb_add_friend (2131232218) hold fixed numbers. The other sb
   * names in this class, such as sbActionBtn and sbFollow, copy R.id and stand outside this order.
   */
  public static final int sbUnderstand = 2131232205;

  public static final int sb_add_friend = 2131232218;

  public static final int sb_input = 2131232222;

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

  public static final int select_dialog_listview = 2131232246;

  public static final int selected = 2131232247;

  public static final int selectedTextAlignCenter = 2131232248;

  public static final int selectedTextAlignLeft = 2131232249;

  public static final int selectedTextAlignRight = 2131232250;

  public static final int shortcut = 2131232253;

  public static final int showCustom = 2131232254;

  public static final int showHome = 2131232255;

  public static final int showTitle = 2131232256;

  public static final int sin = 2131232259;

  public static final int small = 2131232267;

  public static final int smallLabel = 2131232268;

  public static final int small_cancel = 2131232269;

  public static final int small_confirm = 2131232270;

  public static final int snackbar_action = 2131232271;

  public static final int snackbar_text = 2131232272;

  public static final int software = 2131232275;

  public static final int spHolder = 2131232281;

  /**
   * The space_ fields run from 2131232315 to 2131232322, and the spacer fields follow from
   * 2131232323 because '_' sorts before 'r'.
   */
  public static final int space_bottom = 2131232315;

  public static final int space_bottom1 = 2131232316;

  public static final int space_harmer_top = 2131232317;

  public static final int space_margin = 2131232318;

  public static final int space_name_bg_left = 2131232319;

  public static final int space_name_bg_right = 2131232320;

  public static final int space_result_top = 2131232321;

  public static final int space_view_bg_bottom = 2131232322;

  public static final int spacer = 2131232323;

  public static final int spacer2 = 2131232324;

  public static final int spacer_bottom = 2131232328;

  public static final int spacer_index = 2131232332;

  public static final int spline = 2131232335;

  public static final int split_action_bar = 2131232336;

  public static final int spread = 2131232338;

  public static final int spread_inside = 2131232340;

  public static final int square = 2131232341;

  public static final int src_atop = 2131232342;

  public static final int src_in = 2131232343;

  public static final int src_over = 2131232344;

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

  public static final int svContainer = 2131232370;

  public static final int svSkeletonMine = 2131232372;

  public static final int svSkeletonOpponent = 2131232373;

  public static final int sv_container = 2131232375;

  public static final int swipe = 2131232376;

  public static final int tabMode = 2131232378;

  /**
   * The eight tag_ fields are consecutive, 2131232380 to 2131232387.
   */
  public static final int tag_accessibility_actions = 2131232380;

  public static final int tag_accessibility_clickable_spans = 2131232381;

  public static final int tag_accessibility_heading = 2131232382;

  public static final int tag_accessibility_pane_title = 2131232383;

  public static final int tag_screen_reader_focusable = 2131232384;

  public static final int tag_transition_group = 2131232385;

  public static final int tag_unhandled_key_event_manager = 2131232386;

  public static final int tag_unhandled_key_listeners = 2131232387;

  /**
   * text and text2 (2131232392 and 2131232393) come before textAlignCenter because a shorter
   * prefix sorts first and '2' sorts before 'A'.
   */
  public static final int text = 2131232392;

  public static final int text2 = 2131232393;

  public static final int textAlignCenter = 2131232394;

  public static final int textAlignLeft = 2131232395;

  public static final int textAlignRight = 2131232396;

  public static final int textEnd = 2131232397;

  public static final int textSpacerNoButtons = 2131232398;

  public static final int textSpacerNoTitle = 2131232399;

  public static final int textStart = 2131232400;

  public static final int textWatcher = 2131232403;

  /**
   * text_blue, text_gray, text_pink and text_yellow are not consecutive: they are 2131232404,
   * 2131232405, 2131232408 and 2131232415.
   */
  public static final int text_blue = 2131232404;

  public static final int text_gray = 2131232405;

  public static final int text_pink = 2131232408;

  public static final int text_yellow = 2131232415;

  /**
   * The textinput_ names follow text_yellow because '_' sorts before 'i'.
   */
  public static final int textinput_counter = 2131232416;

  public static final int textinput_error = 2131232417;

  public static final int textinput_helper_text = 2131232418;

  public static final int third = 2131232422;

  public static final int time = 2131232425;

  public static final int title = 2131232426;

  public static final int titleDividerNoCustom = 2131232427;

  public static final int title_template = 2131232431;

  public static final int top = 2131232436;

  public static final int topAvatarSpacer = 2131232437;

  public static final int topInnerSpacer = 2131232439;

  public static final int topLayout = 2131232440;

  public static final int topPanel = 2131232442;

  public static final int topSpacer = 2131232444;

  public static final int touchShield = 2131232445;

  public static final int touch_outside = 2131232446;

  /**
   * The five transition_ fields run from 2131232449 to 2131232453 with no gaps.
   */
  public static final int transition_current_scene = 2131232449;

  public static final int transition_layout_save = 2131232450;

  public static final int transition_position = 2131232451;

  public static final int transition_scene_layoutid_cache = 2131232452;

  public static final int transition_transform = 2131232453;

  public static final int triangle = 2131232454;

  /**
   * tvAccount through tvUsername (2131232455 to 2131232643) come before every tv_ name, again
   * because capitals sort before '_'.
   */
  public static final int tvAccount = 2131232455;

  public static final int tvBottomCount = 2131232467;

  public static final int tvContent = 2131232480;

  public static final int tvCountdown = 2131232484;

  public static final int tvDescription = 2131232491;

  public static final int tvGoldCount = 2131232510;

  public static final int tvItemCount = 2131232517;

  public static final int tvItemCountMine = 2131232518;

  public static final int tvItemCountOther = 2131232519;

  public static final int tvName = 2131232541;

  public static final int tvOpponentCity = 2131232548;

  public static final int tvOpponentCityRank = 2131232549;

  public static final int tvOpponentName = 2131232550;

  public static final int tvOpponentProvince = 2131232551;

  public static final int tvOpponentProvinceRank = 2131232552;

  public static final int tvQuestionTitle = 2131232571;

  public static final int tvSoundButtonContent = 2131232601;

  public static final int tvUsername = 2131232643;

  public static final int tv_account_number = 2131232658;

  public static final int tv_battle_grade = 2131232659;

  public static final int tv_content = 2131232664;

  public static final int tv_count = 2131232665;

  public static final int tv_date = 2131232668;

  public static final int tv_desc = 2131232669;

  public static final int tv_fifty_notice = 2131232670;

  public static final int tv_grade_title = 2131232671;

  public static final int tv_index = 2131232672;

  public static final int tv_left = 2131232673;

  public static final int tv_left_reigion = 2131232674;

  public static final int tv_month_title = 2131232682;

  public static final int tv_name = 2131232683;

  public static final int tv_nodata_notice = 2131232684;

  public static final int tv_notice = 2131232685;

  public static final int tv_pk_shop = 2131232686;

  public static final int tv_player_name = 2131232687;

  public static final int tv_prompt = 2131232690;

  public static final int tv_question_answer = 2131232691;

  public static final int tv_question_from = 2131232692;

  public static final int tv_question_library = 2131232693;

  public static final int tv_question_title = 2131232694;

  /**
   * tv_range_name1 to tv_range_name3 are fixed at 2131232695 to 2131232697. tv_range_name_1 to
   * tv_range_name_3 at the end copy R.id and are different fields.
   */
  public static final int tv_range_name1 = 2131232695;

  public static final int tv_range_name2 = 2131232696;

  public static final int tv_range_name3 = 2131232697;

  public static final int tv_rank = 2131232698;

  public static final int tv_rank_level = 2131232699;

  public static final int tv_rank_modify = 2131232700;

  public static final int tv_right = 2131232701;

  public static final int tv_right_rank = 2131232702;

  public static final int tv_section_mine = 2131232704;

  public static final int tv_step = 2131232706;

  public static final int tv_text = 2131232708;

  public static final int tv_tips = 2131232709;

  /**
   * tv_title, then tv_title1 to tv_title3, hold 2131232710 to 2131232713. tv_title_qrcode comes
   * after them at 2131232714 because digits sort before '_'.
   */
  public static final int tv_title = 2131232710;

  public static final int tv_title1 = 2131232711;

  public static final int tv_title2 = 2131232712;

  public static final int tv_title3 = 2131232713;

  public static final int tv_title_qrcode = 2131232714;

  public static final int tv_username = 2131232717;

  public static final int tv_vip = 2131232718;

  public static final int tv_vip_date = 2131232719;

  public static final int tv_vip_valid_date = 2131232720;

  public static final int tv_zzq_vip = 2131232721;

  public static final int unchecked = 2131232725;

  public static final int uniform = 2131232726;

  public static final int unlabeled = 2131232727;

  public static final int up = 2131232728;

  public static final int useLogo = 2131232729;

  public static final int vertical = 2131232759;

  /**
   * viewBg (2131232767) and view_bg (2131232841) are two fields with two different numbers, and
   * all camel-case view names sort ahead of the view_ ones.
   */
  public static final int viewBg = 2131232767;

  public static final int viewCloseQLClick = 2131232780;

  public static final int viewEnd = 2131232786;

  public static final int viewGuideClick = 2131232790;

  public static final int viewPager = 2131232805;

  public static final int viewQLClick = 2131232810;

  public static final int viewStart = 2131232822;

  public static final int viewVipList = 2131232836;

  public static final int view_bg = 2131232841;

  public static final int view_brown_border = 2131232842;

  public static final int view_inject_id = 2131232846;

  public static final int view_left_switch = 2131232847;

  public static final int view_offset_helper = 2131232849;

  public static final int view_result_detail = 2131232855;

  public static final int view_right_switch = 2131232856;

  /**
   * view_slot_click holds the fixed number 2131232857, while viewSlotClick near the end copies
   * R.id, so the two are separate fields.
   */
  public static final int view_slot_click = 2131232857;

  public static final int view_white_border = 2131232859;

  public static final int virtual_skeleton = 2131232861;

  public static final int visible = 2131232862;

  public static final int visible_removing_fragment_view_tag = 2131232863;

  /**
   * vl_onTest sorts before vl_online because capital 'T' comes before lowercase 'l'. The five vl_
   * fields are consecutive, 2131232864 to 2131232868.
   */
  public static final int vl_hcx = 2131232864;

  public static final int vl_onTest = 2131232865;

  public static final int vl_online = 2131232866;

  public static final int vl_pay = 2131232867;

  public static final int vl_test_cloud = 2131232868;

  public static final int withText = 2131232884;

  public static final int wrap = 2131232886;

  /**
   * wrap_content, 2131232887, is the largest fixed number here. All fixed numbers are positive and
   * below Integer.MAX_VALUE (2147483647), so subtracting one from another cannot overflow an int.
   */
  public static final int wrap_content = 2131232887;

  // Ids zzq's result and battle-grade pages bind that had no number here: their layouts' own ids.
  public static final int iv_rank_change_1 = R.id.iv_rank_change_1;
  /**
   * Each field in this tail copies R.id. If the R.id field is not a constant variable, reading any
   * of these fields triggers initialization of ViewIds; if it is a constant, the number is inlined
   * into callers as with the fixed fields.
   */
  public static final int iv_rank_change_2 = R.id.iv_rank_change_2;
  public static final int iv_rank_change_3 = R.id.iv_rank_change_3;
  public static final int lavWin = R.id.lavWin;
  public static final int rv_battle_grade = R.id.rv_battle_grade;
  public static final int tv_range_name_1 = R.id.tv_range_name_1;
  public static final int tv_range_name_2 = R.id.tv_range_name_2;
  public static final int tv_range_name_3 = R.id.tv_range_name_3;
  public static final int tv_rank_name_1 = R.id.tv_rank_name_1;
  public static final int tv_rank_name_2 = R.id.tv_rank_name_2;
  public static final int tv_rank_name_3 = R.id.tv_rank_name_3;
  public static final int viewSlotClick = R.id.viewSlotClick;
  public static final int occupationTitle = R.id.occupationTitle;
  public static final int iv_occupation_image = R.id.iv_occupation_image;
  public static final int badgeButton = R.id.badgeButton;
  public static final int btn_speed_up_stone = R.id.btn_speed_up_stone;
  /**
   * spacer_progress copies R.id and is separate from the fixed spacer, spacer2, spacer_bottom and
   * spacer_index fields, whose numbers run from 2131232323 to 2131232332.
   */
  public static final int spacer_progress = R.id.spacer_progress;
  public static final int progressTitle = R.id.progressTitle;
  public static final int tv_speed_up_stone_number = R.id.tv_speed_up_stone_number;
  public static final int tvTodayFinish = R.id.tvTodayFinish;
  /**
   * ivRedDot copies R.id, as do redDot and redDotVisit. iv_red_dot_personal and iv_red_dot_vip, in
   * contrast, hold fixed numbers, so the red-dot names take their values from two different
   * sources.
   */
  public static final int ivRedDot = R.id.ivRedDot;
}
