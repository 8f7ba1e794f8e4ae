/*
 * Republishes resource ids from R.id as public static final int fields, each holding exactly the
 * R.id value of the same name, so other code can refer to them through IdRes. The class has no
 * methods and no logic, only these field copies.
 */
package unnamed;

public final class IdRes
{
    /**
     * Every field below follows one pattern: the field name equals the R.id entry it copies.
     * Adding an id means declaring the matching R.id entry first, or this line will not compile.
     */
    public static final int view_inject_id = R.id.view_inject_id;
    public static final int fragment_inject_id = R.id.fragment_inject_id;
    public static final int avatar = R.id.avatar;
    public static final int badgeButton = R.id.badgeButton;
    public static final int badgeCount = R.id.badgeCount;
    public static final int badgeCountButton = R.id.badgeCountButton;
    public static final int badgeIcon = R.id.badgeIcon;
    public static final int bgView = R.id.bgView;
    public static final int bought = R.id.bought;
    /**
     * btnMessageCenter and btn_message_center copy two separately named R.id entries, so each
     * lookup must use the spelling that the layout declares.
     */
    public static final int btnMessageCenter = R.id.btnMessageCenter;
    public static final int btn_message_center = R.id.btn_message_center;
    public static final int centerBgView = R.id.centerBgView;
    public static final int chooseOccupation = R.id.chooseOccupation;
    public static final int cityName = R.id.cityName;
    public static final int clIcon = R.id.clIcon;
    public static final int cl_list_container = R.id.cl_list_container;
    public static final int cl_other_step = R.id.cl_other_step;
    public static final int cl_postcard_container = R.id.cl_postcard_container;
    public static final int cl_progress_container = R.id.cl_progress_container;
    public static final int contentImage = R.id.contentImage;
    public static final int countryCount = R.id.countryCount;
    public static final int ib_fold = R.id.ib_fold;
    public static final int ib_occupation = R.id.ib_occupation;
    public static final int ib_placeholder = R.id.ib_placeholder;
    public static final int ib_postcard = R.id.ib_postcard;
    public static final int ib_step = R.id.ib_step;
    public static final int ib_voice = R.id.ib_voice;
    public static final int ivCover = R.id.ivCover;
    public static final int ivFooterEntrance = R.id.ivFooterEntrance;
    public static final int ivFooterPlaceholder = R.id.ivFooterPlaceholder;
    public static final int ivImageBorder = R.id.ivImageBorder;
    public static final int ivItemBg = R.id.ivItemBg;
    public static final int ivMe = R.id.ivMe;
    public static final int ivOccupationBg = R.id.ivOccupationBg;
    public static final int ivPostcardNumBg = R.id.ivPostcardNumBg;
    public static final int ivRank = R.id.ivRank;
    public static final int ivRankBoard = R.id.ivRankBoard;
    public static final int ivRedDot = R.id.ivRedDot;
    /**
     * ivRedDotMessageCenter and iv_red_dot_message_center, further down, are likewise two
     * separately named R.id entries and are not interchangeable.
     */
    public static final int ivRedDotMessageCenter = R.id.ivRedDotMessageCenter;
    public static final int ivRedDotTitle = R.id.ivRedDotTitle;
    public static final int ivVipLogo = R.id.ivVipLogo;
    public static final int iv_badge = R.id.iv_badge;
    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_bottom = R.id.iv_bottom;
    public static final int iv_left = R.id.iv_left;
    public static final int iv_postcard = R.id.iv_postcard;
    public static final int iv_progress = R.id.iv_progress;
    public static final int iv_progress_bg = R.id.iv_progress_bg;
    public static final int iv_rare = R.id.iv_rare;
    public static final int iv_red_dot = R.id.iv_red_dot;
    public static final int iv_red_dot_message_center = R.id.iv_red_dot_message_center;
    public static final int iv_right = R.id.iv_right;
    public static final int iv_vip_left = R.id.iv_vip_left;
    public static final int iv_vip_right = R.id.iv_vip_right;
    public static final int leftBgView = R.id.leftBgView;
    public static final int leftButton = R.id.leftButton;
    public static final int leftButtonImage = R.id.leftButtonImage;
    public static final int leftTime = R.id.leftTime;
    public static final int locationCount = R.id.locationCount;
    public static final int locationDesc = R.id.locationDesc;
    public static final int locationName = R.id.locationName;
    public static final int mtvMyRank = R.id.mtvMyRank;
    public static final int occupationContainer = R.id.occupationContainer;
    public static final int occupationImage = R.id.occupationImage;
    public static final int occupationTitle = R.id.occupationTitle;
    public static final int pivPostcard = R.id.pivPostcard;
    public static final int placeholderImage = R.id.placeholderImage;
    public static final int postcardImage = R.id.postcardImage;
    public static final int price = R.id.price;
    public static final int progressTitle = R.id.progressTitle;
    public static final int rightBgView = R.id.rightBgView;
    public static final int rightButton = R.id.rightButton;
    public static final int rightButtonImage = R.id.rightButtonImage;
    public static final int rivImage = R.id.rivImage;
    public static final int rl_bottom_part = R.id.rl_bottom_part;
    public static final int rl_cover = R.id.rl_cover;
    public static final int rl_list = R.id.rl_list;
    public static final int rl_placeholder_notice = R.id.rl_placeholder_notice;
    public static final int rl_progress = R.id.rl_progress;
    public static final int rl_top_part = R.id.rl_top_part;
    public static final int rv_list = R.id.rv_list;
    public static final int rv_postcard = R.id.rv_postcard;
    public static final int sBottomSpace = R.id.sBottomSpace;
    public static final int selectedSign = R.id.selectedSign;
    public static final int shrinkButton = R.id.shrinkButton;
    public static final int slContainer = R.id.slContainer;
    public static final int spacer_progress = R.id.spacer_progress;
    public static final int sugar = R.id.sugar;
    public static final int titleView = R.id.titleView;
    public static final int tvNoOccupationAvailable = R.id.tvNoOccupationAvailable;
    public static final int tvOccupation = R.id.tvOccupation;
    public static final int tvPostcardNum = R.id.tvPostcardNum;
    public static final int tv_badge_name = R.id.tv_badge_name;
    public static final int tv_count = R.id.tv_count;
    public static final int tv_left = R.id.tv_left;
    public static final int tv_notice = R.id.tv_notice;
    public static final int tv_placeholder_notice = R.id.tv_placeholder_notice;
    public static final int tv_right = R.id.tv_right;
    public static final int tv_step = R.id.tv_step;

    public static final int tv_prompt = R.id.tv_prompt;

    /**
     * From here each field is followed by a blank line, but the pattern is unchanged: each name
     * maps one-to-one to the R.id entry of that name.
     */
    public static final int account = R.id.account;
    
    public static final int add_fi = R.id.add_fi;
    
    public static final int add_fo = R.id.add_fo;
    
    public static final int add_se = R.id.add_se;
    
    public static final int add_th = R.id.add_th;
    
    public static final int btnPrintRedDot = R.id.btnPrintRedDot;
    
    public static final int btn_confirm = R.id.btn_confirm;
    
    public static final int cbReceive = R.id.cbReceive;
    
    /**
     * clRoot and cl_root copy different R.id names, so the two spellings are not interchangeable.
     */
    public static final int clRoot = R.id.clRoot;
    
    public static final int cl_root = R.id.cl_root;
    
    public static final int confirmButton = R.id.confirmButton;
    
    public static final int diff_fi = R.id.diff_fi;
    
    public static final int diff_fo = R.id.diff_fo;
    
    public static final int diff_se = R.id.diff_se;
    
    public static final int diff_th = R.id.diff_th;
    
    public static final int errorContent = R.id.errorContent;
    
    public static final int first = R.id.first;
    
    public static final int flContainer = R.id.flContainer;
    
    public static final int fourth = R.id.fourth;
    
    public static final int ib_cancel = R.id.ib_cancel;
    
    public static final int ib_cancel_single = R.id.ib_cancel_single;
    
    public static final int ib_close = R.id.ib_close;
    
    public static final int ib_confirm = R.id.ib_confirm;
    
    public static final int ivAwardBg = R.id.ivAwardBg;
    
    public static final int ivAwardBg1 = R.id.ivAwardBg1;
    
    public static final int ivAwardBg2 = R.id.ivAwardBg2;
    
    public static final int ivAwardImage = R.id.ivAwardImage;
    
    /**
     * ivBack here and iv_back below are separate R.id names, as are ivBg and iv_bg and ivImage and
     * iv_image.
     */
    public static final int ivBack = R.id.ivBack;
    
    public static final int ivBackground = R.id.ivBackground;
    
    public static final int ivBg = R.id.ivBg;
    
    public static final int ivClose = R.id.ivClose;
    
    public static final int ivContent = R.id.ivContent;
    
    public static final int ivDiamond1 = R.id.ivDiamond1;
    
    public static final int ivDiamond2 = R.id.ivDiamond2;
    
    public static final int ivDiamond3 = R.id.ivDiamond3;
    
    public static final int ivDiamond4 = R.id.ivDiamond4;
    
    public static final int ivDiamond5 = R.id.ivDiamond5;
    
    public static final int ivIcon = R.id.ivIcon;
    
    public static final int ivImage = R.id.ivImage;
    
    public static final int ivImageFirst = R.id.ivImageFirst;
    
    public static final int ivImageSecond = R.id.ivImageSecond;
    
    public static final int ivQrCode = R.id.ivQrCode;
    
    public static final int ivSoundButtonBackground = R.id.ivSoundButtonBackground;
    
    public static final int iv_back = R.id.iv_back;
    
    public static final int iv_front = R.id.iv_front;
    
    public static final int iv_image = R.id.iv_image;
    
    public static final int iv_screenShot = R.id.iv_screenShot;
    
    public static final int listView = R.id.listView;
    
    public static final int lottieGuide = R.id.lottieGuide;
    
    public static final int mtvAwardName = R.id.mtvAwardName;
    
    public static final int mtvAwardNum = R.id.mtvAwardNum;
    
    public static final int mtvTitle = R.id.mtvTitle;
    
    public static final int qcvQrCode = R.id.qcvQrCode;
    
    public static final int rb_hcx = R.id.rb_hcx;
    
    public static final int rb_online = R.id.rb_online;
    
    public static final int rb_pay = R.id.rb_pay;
    
    public static final int rb_test = R.id.rb_test;
    
    public static final int rb_test_cloud = R.id.rb_test_cloud;
    
    public static final int result = R.id.result;
    
    public static final int rl_container = R.id.rl_container;
    
    public static final int rootContainer = R.id.rootContainer;
    
    public static final int rvImages = R.id.rvImages;
    
    public static final int rv_share = R.id.rv_share;
    
    public static final int sBottom = R.id.sBottom;
    
    public static final int sbUnderstand = R.id.sbUnderstand;
    
    public static final int second = R.id.second;
    
    public static final int status = R.id.status;
    
    public static final int third = R.id.third;
    
    public static final int topLayout = R.id.topLayout;
    
    public static final int topSpacer = R.id.topSpacer;
    
    public static final int tvDescription = R.id.tvDescription;
    
    public static final int tvName = R.id.tvName;
    
    public static final int tvSoundButtonContent = R.id.tvSoundButtonContent;
    
    public static final int tvUsername = R.id.tvUsername;
    
    public static final int tv_content = R.id.tv_content;
    
    public static final int tv_name = R.id.tv_name;
    
    public static final int tv_title = R.id.tv_title;
    
    public static final int viewGuideClick = R.id.viewGuideClick;
    
    public static final int vl_hcx = R.id.vl_hcx;
    
    public static final int vl_onTest = R.id.vl_onTest;
    
    public static final int vl_online = R.id.vl_online;
    
    public static final int vl_pay = R.id.vl_pay;
    
    public static final int vl_test_cloud = R.id.vl_test_cloud;
    //region BaseQuickAdapter
    public static final int BaseQuickAdapter_databinding_support=R.id.BaseQuickAdapter_databinding_support;
    /**
     * The four BaseQuickAdapter_ fields keep the R.id names exactly, capital letters included, so
     * they resolve against those same-named entries.
     */
    public static final int BaseQuickAdapter_dragging_support=R.id.BaseQuickAdapter_dragging_support;
    public static final int BaseQuickAdapter_swiping_support=R.id.BaseQuickAdapter_swiping_support;
    public static final int BaseQuickAdapter_viewholder_support=R.id.BaseQuickAdapter_viewholder_support;
    //endregion
    public static final int NO_DEBUG = R.id.NO_DEBUG;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS keep their upper-case R.id names unchanged, like
     * NO_DEBUG above.
     */
    public static final int SHOW_ALL = R.id.SHOW_ALL;

    public static final int SHOW_PATH = R.id.SHOW_PATH;

    public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;

    public static final int accelerate = R.id.accelerate;

    /**
     * The thirty-two accessibility_custom_action ids, 0 through 31, are listed in string order (0,
     * 1, 10 … 19, 2, 20 … 29, 3, 30, 31, 4 … 9). Checking for a missing index is easier by
     * counting than by reading the list in sequence.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

    public static final int action0 = R.id.action0;

    
    public static final int action_bar = R.id.action_bar;

    public static final int action_bar_activity_content = R.id.action_bar_activity_content;

    public static final int action_bar_container = R.id.action_bar_container;

    public static final int action_bar_root = R.id.action_bar_root;

    public static final int action_bar_spinner = R.id.action_bar_spinner;

    public static final int action_bar_subtitle = R.id.action_bar_subtitle;

    public static final int action_bar_title = R.id.action_bar_title;

    public static final int action_container = R.id.action_container;

    public static final int action_context_bar = R.id.action_context_bar;

    public static final int action_divider = R.id.action_divider;

    public static final int action_image = R.id.action_image;

    public static final int action_menu_divider = R.id.action_menu_divider;

    public static final int action_menu_presenter = R.id.action_menu_presenter;

    public static final int action_mode_bar = R.id.action_mode_bar;

    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

    public static final int action_mode_close_button = R.id.action_mode_close_button;

    public static final int action_text = R.id.action_text;

    public static final int actions = R.id.actions;

    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

    
    public static final int add = R.id.add;

    
    public static final int alertTitle = R.id.alertTitle;

    public static final int aligned = R.id.aligned;

    public static final int all = R.id.all;

    public static final int animateToEnd = R.id.animateToEnd;

    public static final int animateToStart = R.id.animateToStart;

    public static final int asConfigured = R.id.asConfigured;

    public static final int async = R.id.async;

    public static final int auto = R.id.auto;

    public static final int autoComplete = R.id.autoComplete;

    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;

    public static final int autoCompleteToStart = R.id.autoCompleteToStart;

    public static final int automatic = R.id.automatic;

    public static final int bButtonsTop = R.id.bButtonsTop;

    
    public static final int baseline = R.id.baseline;

    
    public static final int bevel = R.id.bevel;

    
    public static final int blocking = R.id.blocking;

    
    public static final int bottom = R.id.bottom;

    
    public static final int bounce = R.id.bounce;

    
    public static final int bt_cancel_share = R.id.bt_cancel_share;

    
    public static final int btn_content = R.id.btn_content;

    
    public static final int buttonPanel = R.id.buttonPanel;

    public static final int cancel_action = R.id.cancel_action;

    
    public static final int center = R.id.center;

    
    public static final int centerCrop = R.id.centerCrop;

    public static final int centerInside = R.id.centerInside;

    
    public static final int chain = R.id.chain;

    
    public static final int checkbox = R.id.checkbox;

    
    public static final int checked = R.id.checked;

    
    public static final int chronometer = R.id.chronometer;

    public static final int clamp = R.id.clamp;

    
    public static final int container = R.id.container;

    
    public static final int content = R.id.content;

    
    public static final int contentPanel = R.id.contentPanel;

    
    public static final int coordinator = R.id.coordinator;

    
    public static final int cos = R.id.cos;

    
    public static final int custom = R.id.custom;

    public static final int customPanel = R.id.customPanel;

    
    public static final int dataBinding = R.id.dataBinding;

    
    public static final int decelerate = R.id.decelerate;

    public static final int decelerateAndComplete = R.id.decelerateAndComplete;

    public static final int decor_content_parent = R.id.decor_content_parent;

    public static final int default_activity_button = R.id.default_activity_button;

    public static final int deltaRelative = R.id.deltaRelative;

    
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;

    public static final int design_menu_item_text = R.id.design_menu_item_text;

    public static final int design_navigation_view = R.id.design_navigation_view;

    public static final int dialog_button = R.id.dialog_button;

    public static final int dragDown = R.id.dragDown;

    public static final int dragEnd = R.id.dragEnd;

    public static final int dragLeft = R.id.dragLeft;

    public static final int dragRight = R.id.dragRight;

    public static final int dragStart = R.id.dragStart;

    public static final int dragUp = R.id.dragUp;

    
    public static final int easeIn = R.id.easeIn;

    public static final int easeInOut = R.id.easeInOut;

    public static final int easeOut = R.id.easeOut;

    
    public static final int edit_query = R.id.edit_query;

    
    public static final int end = R.id.end;

    public static final int end_padder = R.id.end_padder;

    public static final int expand_activities_button = R.id.expand_activities_button;

    public static final int expanded_menu = R.id.expanded_menu;

    
    public static final int fill = R.id.fill;

    
    public static final int filled = R.id.filled;

    public static final int fitCenter = R.id.fitCenter;

    public static final int fitEnd = R.id.fitEnd;

    public static final int fitStart = R.id.fitStart;

    public static final int fitXY = R.id.fitXY;

    public static final int fixed = R.id.fixed;

    public static final int flip = R.id.flip;

    
    public static final int forever = R.id.forever;

    
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

    
    public static final int ghost_view = R.id.ghost_view;

    public static final int ghost_view_holder = R.id.ghost_view_holder;

    
    public static final int gifView = R.id.gifView;

    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;

    public static final int gone = R.id.gone;

    public static final int gravity = R.id.gravity;

    
    public static final int group_divider = R.id.group_divider;

    public static final int hardware = R.id.hardware;

    
    public static final int header = R.id.header;

    
    public static final int home = R.id.home;

    
    public static final int honorRequest = R.id.honorRequest;

    
    public static final int icon = R.id.icon;

    public static final int icon_group = R.id.icon_group;

    
    public static final int ignore = R.id.ignore;

    
    public static final int ignoreRequest = R.id.ignoreRequest;

    
    public static final int image = R.id.image;

    public static final int immersion_fits_layout_overlap = R.id.immersion_fits_layout_overlap;

    public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;

    public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;

    public static final int info = R.id.info;

    public static final int inherit = R.id.inherit;

    
    public static final int invisible = R.id.invisible;

    
    public static final int italic = R.id.italic;

    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;

    public static final int ivAwardBg3 = R.id.ivAwardBg3;

    public static final int ivLoading = R.id.ivLoading;

    public static final int ivQrCodeWhiteBorder = R.id.ivQrCodeWhiteBorder;

    public static final int iv_chat_scene = R.id.iv_chat_scene;

    public static final int iv_content_bg = R.id.iv_content_bg;

    public static final int iv_moment_scene = R.id.iv_moment_scene;

    public static final int jumpToEnd = R.id.jumpToEnd;

    public static final int jumpToStart = R.id.jumpToStart;

    
    public static final int labeled = R.id.labeled;

    
    public static final int large = R.id.large;

    public static final int largeLabel = R.id.largeLabel;

    public static final int large_cancel = R.id.large_cancel;

    public static final int large_confirm = R.id.large_confirm;

    public static final int layout = R.id.layout;

    
    public static final int left = R.id.left;

    
    public static final int line1 = R.id.line1;

    
    public static final int line3 = R.id.line3;

    
    public static final int linear = R.id.linear;

    
    public static final int listMode = R.id.listMode;

    public static final int list_item = R.id.list_item;

    
    public static final int ll_chat_scene = R.id.ll_chat_scene;

    public static final int ll_moment_scene = R.id.ll_moment_scene;

    public static final int load_more_load_complete_view = R.id.load_more_load_complete_view;

    public static final int load_more_load_end_view = R.id.load_more_load_end_view;

    public static final int load_more_load_fail_view = R.id.load_more_load_fail_view;

    public static final int load_more_loading_view = R.id.load_more_loading_view;

    public static final int loading_image_view = R.id.loading_image_view;

    public static final int loading_progress = R.id.loading_progress;

    public static final int loading_text = R.id.loading_text;

    public static final int lottie_layer_name = R.id.lottie_layer_name;

    public static final int masked = R.id.masked;

    public static final int matrix = R.id.matrix;

    public static final int media_actions = R.id.media_actions;

    
    public static final int medium = R.id.medium;

    public static final int message = R.id.message;

    public static final int middle = R.id.middle;

    
    public static final int mini = R.id.mini;

    public static final int mirror = R.id.mirror;

    public static final int miter = R.id.miter;

    public static final int motion_base = R.id.motion_base;

    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;

    public static final int multiply = R.id.multiply;

    
    public static final int nav_controller_view_tag = R.id.nav_controller_view_tag;

    
    public static final int nav_host_fragment_container = R.id.nav_host_fragment_container;

    public static final int navigation_header_container = R.id.navigation_header_container;

    
    public static final int none = R.id.none;

    
    public static final int normal = R.id.normal;

    
    public static final int notification_background = R.id.notification_background;

    
    public static final int notification_main_column = R.id.notification_main_column;

    public static final int notification_main_column_container = R.id.notification_main_column_container;

    public static final int off = R.id.off;

    
    public static final int on = R.id.on;

    public static final int onAttachStateChangeListener = R.id.onAttachStateChangeListener;

    public static final int onDateChanged = R.id.onDateChanged;

    public static final int outline = R.id.outline;

    public static final int packed = R.id.packed;

    public static final int parallax = R.id.parallax;

    public static final int parent = R.id.parent;

    public static final int parentPanel = R.id.parentPanel;

    
    public static final int parentRelative = R.id.parentRelative;

    
    public static final int parent_matrix = R.id.parent_matrix;

    
    public static final int path = R.id.path;

    
    public static final int pathRelative = R.id.pathRelative;

    
    public static final int percent = R.id.percent;

    public static final int pin = R.id.pin;

    public static final int position = R.id.position;

    public static final int postLayout = R.id.postLayout;

    public static final int progress_circular = R.id.progress_circular;

    public static final int progress_horizontal = R.id.progress_horizontal;

    public static final int radio = R.id.radio;

    public static final int rectangles = R.id.rectangles;

    public static final int repeat = R.id.repeat;

    public static final int restart = R.id.restart;

    public static final int reverse = R.id.reverse;

    public static final int reverseSawtooth = R.id.reverseSawtooth;

    public static final int right = R.id.right;

    
    public static final int right_icon = R.id.right_icon;

    public static final int right_side = R.id.right_side;

    public static final int rl_scene = R.id.rl_scene;

    public static final int round = R.id.round;

    public static final int sBackBtnTop = R.id.sBackBtnTop;

    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

    public static final int save_overlay_view = R.id.save_overlay_view;

    public static final int sawtooth = R.id.sawtooth;

    
    public static final int screen = R.id.screen;

    
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

    
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

    
    public static final int scrollView = R.id.scrollView;

    
    public static final int scroll_content = R.id.scroll_content;

    
    public static final int scrollable = R.id.scrollable;

    
    public static final int search_badge = R.id.search_badge;

    
    public static final int search_bar = R.id.search_bar;

    
    public static final int search_button = R.id.search_button;

    
    public static final int search_close_btn = R.id.search_close_btn;

    
    public static final int search_edit_frame = R.id.search_edit_frame;

    
    public static final int search_go_btn = R.id.search_go_btn;

    
    public static final int search_mag_icon = R.id.search_mag_icon;

    
    public static final int search_plate = R.id.search_plate;

    
    public static final int search_src_text = R.id.search_src_text;

    
    public static final int search_voice_btn = R.id.search_voice_btn;

    
    public static final int select_dialog_listview = R.id.select_dialog_listview;

    
    public static final int selected = R.id.selected;

    public static final int shortcut = R.id.shortcut;

    
    public static final int sin = R.id.sin;

    
    public static final int small = R.id.small;

    
    public static final int smallLabel = R.id.smallLabel;

    
    public static final int small_cancel = R.id.small_cancel;

    public static final int small_confirm = R.id.small_confirm;

    
    public static final int snackbar_action = R.id.snackbar_action;

    public static final int snackbar_text = R.id.snackbar_text;

    
    public static final int software = R.id.software;

    
    public static final int spHolder = R.id.spHolder;

    public static final int space_bottom1 = R.id.space_bottom1;

    
    public static final int spacer = R.id.spacer;

    public static final int spline = R.id.spline;

    public static final int split_action_bar = R.id.split_action_bar;

    public static final int spread = R.id.spread;

    public static final int spread_inside = R.id.spread_inside;

    
    public static final int square = R.id.square;

    public static final int src_atop = R.id.src_atop;

    public static final int src_in = R.id.src_in;

    public static final int src_over = R.id.src_over;

    
    public static final int standard = R.id.standard;

    
    public static final int start = R.id.start;

    
    public static final int startHorizontal = R.id.startHorizontal;

    public static final int startVertical = R.id.startVertical;

    
    public static final int staticLayout = R.id.staticLayout;

    
    public static final int staticPostLayout = R.id.staticPostLayout;

    
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

    
    public static final int stop = R.id.stop;

    
    public static final int stretch = R.id.stretch;

    public static final int submenuarrow = R.id.submenuarrow;

    public static final int submit_area = R.id.submit_area;

    public static final int swipe = R.id.swipe;
    public static final int tabMode = R.id.tabMode;

    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;

    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

    public static final int tag_transition_group = R.id.tag_transition_group;

    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

    
    public static final int text = R.id.text;

    public static final int text2 = R.id.text2;

    public static final int textEnd = R.id.textEnd;

    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

    
    public static final int textStart = R.id.textStart;

    public static final int textWatcher = R.id.textWatcher;

    public static final int text_blue = R.id.text_blue;

    public static final int text_gray = R.id.text_gray;

    public static final int text_pink = R.id.text_pink;

    public static final int text_yellow = R.id.text_yellow;

    public static final int textinput_counter = R.id.textinput_counter;

    public static final int textinput_error = R.id.textinput_error;

    public static final int textinput_helper_text = R.id.textinput_helper_text;

    
    public static final int time = R.id.time;

    
    public static final int title = R.id.title;

    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

    public static final int title_template = R.id.title_template;

    
    public static final int top = R.id.top;

    
    public static final int topPanel = R.id.topPanel;

    
    public static final int touch_outside = R.id.touch_outside;

    public static final int transition_current_scene = R.id.transition_current_scene;

    public static final int transition_layout_save = R.id.transition_layout_save;

    
    public static final int transition_position = R.id.transition_position;

    
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;

    
    public static final int transition_transform = R.id.transition_transform;

    
    public static final int triangle = R.id.triangle;

    public static final int tvContent = R.id.tvContent;

    
    public static final int unchecked = R.id.unchecked;

    
    public static final int uniform = R.id.uniform;

    
    public static final int unlabeled = R.id.unlabeled;

    
    public static final int up = R.id.up;

    public static final int viewBg = R.id.viewBg;

    
    public static final int viewEnd = R.id.viewEnd;

    public static final int viewStart = R.id.viewStart;

    public static final int view_offset_helper = R.id.view_offset_helper;

    public static final int visible = R.id.visible;

    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;

    
    public static final int wrap = R.id.wrap;

    
    public static final int wrap_content = R.id.wrap_content;

    // The skeleton view's slots (SkeletonView_ViewBinding).
    public static final int rl_skeleton = R.id.rl_skeleton;
    /**
     * The 22 atta_ fields, from atta_headwear_cloth through atta_decor, are each copied
     * independently. Their order here has no effect on the values.
     */
    public static final int atta_headwear_cloth = R.id.atta_headwear_cloth;
    public static final int atta_headwear_double_cloth = R.id.atta_headwear_double_cloth;
    public static final int atta_hair_front = R.id.atta_hair_front;
    public static final int atta_front_body_cloth = R.id.atta_front_body_cloth;
    public static final int atta_right_upper_arm_cloth = R.id.atta_right_upper_arm_cloth;
    public static final int atta_right_lower_arm_cloth = R.id.atta_right_lower_arm_cloth;
    public static final int atta_left_upper_arm_cloth = R.id.atta_left_upper_arm_cloth;
    public static final int atta_left_lower_arm_cloth = R.id.atta_left_lower_arm_cloth;
    public static final int atta_crotch_cloth = R.id.atta_crotch_cloth;
    public static final int atta_right_crus_cloth = R.id.atta_right_crus_cloth;
    public static final int atta_left_crus_cloth = R.id.atta_left_crus_cloth;
    public static final int atta_right_foot_cloth = R.id.atta_right_foot_cloth;
    public static final int atta_left_foot_cloth = R.id.atta_left_foot_cloth;
    public static final int atta_behind_body_cloth = R.id.atta_behind_body_cloth;
    public static final int atta_hair_back = R.id.atta_hair_back;
    public static final int atta_wing = R.id.atta_wing;
    public static final int atta_background = R.id.atta_background;
    public static final int atta_bag_front = R.id.atta_bag_front;
    public static final int atta_bag_back = R.id.atta_bag_back;
    public static final int atta_right_hand = R.id.atta_right_hand;
    public static final int atta_head = R.id.atta_head;
    public static final int atta_decor = R.id.atta_decor;
    /**
     * The fields from here to the end follow the same one-to-one copying and are not grouped by
     * any rule the code enforces.
     */
    public static final int tvText = R.id.tvText;
    public static final int clTextContainer = R.id.clTextContainer;
    public static final int vBg = R.id.vBg;
    public static final int rdvRedDot = R.id.rdvRedDot;
    public static final int badgeActivityId = R.id.badgeActivityId;
    public static final int cl_shop_container = R.id.cl_shop_container;
    public static final int ib_bottom_helper_button = R.id.ib_bottom_helper_button;
    public static final int iv_red_dot_shop = R.id.iv_red_dot_shop;
    public static final int iv_red_dot_vip = R.id.iv_red_dot_vip;
    public static final int mainActivityId = R.id.mainActivityId;
    public static final int mainShopId = R.id.mainShopId;
    public static final int occupationActivityId = R.id.occupationActivityId;
    public static final int tv_account_number = R.id.tv_account_number;
    public static final int vipActivityId = R.id.vipActivityId;
    public static final int vipContainer = R.id.vipContainer;
    public static final int llImageContainer = R.id.llImageContainer;
    public static final int sbOpenZZQ = R.id.sbOpenZZQ;
    public static final int clLock = R.id.clLock;
    public static final int tvLevel = R.id.tvLevel;
}
