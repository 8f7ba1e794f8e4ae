/*
 * Gives callers one place to reach view ids: each public static final int copies an R.id value,
 * and code passes it wherever a view id is expected. There are no methods and no state beyond
 * these copies, so call order never matters. A field's value follows the R entry it reads.
 * Renaming or deleting an id in the resources makes the matching line here fail to compile, so the
 * two change together. Fields that share a name with ones in IdRes2 or Ids read the same R entry
 * and so hold the same number.
 */
package unnamed;

/**
 * Holds one field per view id resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class IdResources {
    /**
     * Fields are listed in character-code order of their names, so capitals come before the
     * underscore (btnTestWeb before btn_click_area, tvZzxy before tv_bottom_text). A new field
     * keeps the list searchable by going where that order puts it.
     */
    public static final int articleContainer = R.id.articleContainer;

    public static final int articleDetail = R.id.articleDetail;

    public static final int articleTitle = R.id.articleTitle;

    /**
     * The six award fields read six separate R entries, so awardImage and awardName, for example,
     * never stand for the same view even though they are declared side by side.
     */
    public static final int awardBg = R.id.awardBg;

    public static final int awardButton = R.id.awardButton;

    public static final int awardImage = R.id.awardImage;

    public static final int awardName = R.id.awardName;

    public static final int awardNum = R.id.awardNum;

    public static final int awardTitle = R.id.awardTitle;

    public static final int badgeListView = R.id.badgeListView;

    /**
     * Reads the same R entry as Ids.bottomButton, so both constants hold one number and either
     * finds the same view.
     */
    public static final int bottomButton = R.id.bottomButton;

    /**
     * Names keep the exact spelling of their R entries, prefixes and underscores included.
     * btnClose here and btn_close in Ids are different entries and may hold different values, so
     * they are not interchangeable.
     */
    public static final int btnAccount = R.id.btnAccount;

    public static final int btnAddFriend = R.id.btnAddFriend;

    public static final int btnBottom = R.id.btnBottom;

    public static final int btnClose = R.id.btnClose;

    public static final int btnShop = R.id.btnShop;

    public static final int btnTestWeb = R.id.btnTestWeb;

    public static final int btn_click_area = R.id.btn_click_area;

    public static final int clClothNum = R.id.clClothNum;

    public static final int clVisitClickArea = R.id.clVisitClickArea;

    public static final int cl_content = R.id.cl_content;

    public static final int cl_pull = R.id.cl_pull;

    public static final int cl_qr_code = R.id.cl_qr_code;

    public static final int cl_qrcode_container = R.id.cl_qrcode_container;

    public static final int completeButton = R.id.completeButton;

    public static final int completeContainer = R.id.completeContainer;

    public static final int completeSpacer = R.id.completeSpacer;

    public static final int confirmButton = R.id.confirmButton;

    public static final int countDownContainer = R.id.countDownContainer;

    public static final int countdownTopSpacer = R.id.countdownTopSpacer;

    public static final int errorContent = R.id.errorContent;

    public static final int errorView = R.id.errorView;

    public static final int gFMViews = R.id.gFMViews;

    public static final int gPostViews = R.id.gPostViews;

    public static final int gRecordViews = R.id.gRecordViews;

    public static final int ib_voice = R.id.ib_voice;

    public static final int ivAddVolume = R.id.ivAddVolume;

    public static final int ivBackToTop = R.id.ivBackToTop;

    public static final int ivBackground = R.id.ivBackground;

    public static final int ivBoard = R.id.ivBoard;

    public static final int ivCar = R.id.ivCar;

    public static final int ivChangeLeft = R.id.ivChangeLeft;

    public static final int ivChangeRight = R.id.ivChangeRight;

    public static final int ivContentImage = R.id.ivContentImage;

    public static final int ivCountdownQrCodeBg = R.id.ivCountdownQrCodeBg;

    public static final int ivCountdownTopBg = R.id.ivCountdownTopBg;

    public static final int ivDecoration = R.id.ivDecoration;

    /**
     * ivDiamond1 to ivDiamond5 are five independent ids. Nothing here maps a number to one of
     * them, so a caller wanting the third names ivDiamond3 itself.
     */
    public static final int ivDiamond1 = R.id.ivDiamond1;

    public static final int ivDiamond2 = R.id.ivDiamond2;

    public static final int ivDiamond3 = R.id.ivDiamond3;

    public static final int ivDiamond4 = R.id.ivDiamond4;

    public static final int ivDiamond5 = R.id.ivDiamond5;

    public static final int ivEgg = R.id.ivEgg;

    /**
     * ivEggPlaceholder and the next field, ivEggPlaceholer, read two different R entries and can
     * hold different numbers. A lookup has to use the one whose name the view actually carries.
     */
    public static final int ivEggPlaceholder = R.id.ivEggPlaceholder;

    public static final int ivEggPlaceholer = R.id.ivEggPlaceholer;

    public static final int ivIcon = R.id.ivIcon;

    public static final int ivImage = R.id.ivImage;

    public static final int ivImageArticleAddVolume = R.id.ivImageArticleAddVolume;

    public static final int ivImageArticleReduceVolume = R.id.ivImageArticleReduceVolume;

    public static final int ivLeftPerson = R.id.ivLeftPerson;

    public static final int ivLoading = R.id.ivLoading;

    public static final int ivOccupationQrCode = R.id.ivOccupationQrCode;

    public static final int ivPlaceholder = R.id.ivPlaceholder;

    public static final int ivPlate = R.id.ivPlate;

    /**
     * Reads R.id.ivQrCode, as Ids.ivQrCode does, so the two fields are equal. iv_qr_code in Ids is
     * a different entry.
     */
    public static final int ivQrCode = R.id.ivQrCode;

    public static final int ivQrCodeBg = R.id.ivQrCodeBg;

    public static final int ivQuestionMark = R.id.ivQuestionMark;

    /**
     * The red-dot ids are all separate entries, and sharing a word in their names gives them no
     * shared value. They are ivRedDot, ivRedDotMysteryShop and ivRedDotZZXF here, and
     * rdvNicknameRedDot, redDotAddFriend, redDotShop, redDotVisit and viewRedDot further down.
     */
    public static final int ivRedDot = R.id.ivRedDot;

    public static final int ivRedDotMysteryShop = R.id.ivRedDotMysteryShop;

    public static final int ivRedDotZZXF = R.id.ivRedDotZZXF;

    public static final int ivReduceVolume = R.id.ivReduceVolume;

    public static final int ivRightPerson = R.id.ivRightPerson;

    public static final int ivVipLogo = R.id.ivVipLogo;

    public static final int iv_ad_first = R.id.iv_ad_first;

    public static final int iv_background = R.id.iv_background;

    public static final int iv_badge_icon = R.id.iv_badge_icon;

    public static final int iv_bottom_image = R.id.iv_bottom_image;

    public static final int iv_content = R.id.iv_content;

    public static final int iv_header_collectionimg = R.id.iv_header_collectionimg;

    public static final int iv_progress = R.id.iv_progress;

    public static final int iv_seperator = R.id.iv_seperator;

    public static final int iv_speed_up_stone = R.id.iv_speed_up_stone;

    public static final int iv_title = R.id.iv_title;

    public static final int iv_vip_sign = R.id.iv_vip_sign;

    public static final int lavRecord = R.id.lavRecord;

    public static final int livLevelInfo = R.id.livLevelInfo;

    public static final int ll_image_container = R.id.ll_image_container;

    public static final int ll_more_image = R.id.ll_more_image;

    public static final int occupationDesc = R.id.occupationDesc;

    public static final int occupationDetailImage = R.id.occupationDetailImage;

    public static final int occupationName = R.id.occupationName;

    public static final int occupationProcessTitle = R.id.occupationProcessTitle;

    public static final int occupationProgress = R.id.occupationProgress;

    public static final int progressView = R.id.progressView;

    public static final int rdvNicknameRedDot = R.id.rdvNicknameRedDot;

    public static final int recycleView = R.id.recycleView;

    public static final int redDotAddFriend = R.id.redDotAddFriend;

    public static final int redDotShop = R.id.redDotShop;

    public static final int redDotVisit = R.id.redDotVisit;

    public static final int rl_progress = R.id.rl_progress;

    public static final int rl_tips = R.id.rl_tips;

    public static final int rootContainer = R.id.rootContainer;

    public static final int rvConfirmButton = R.id.rvConfirmButton;

    public static final int rvImageArticle = R.id.rvImageArticle;

    public static final int rvRecyclerView = R.id.rvRecyclerView;

    public static final int rv_list = R.id.rv_list;

    public static final int sbActionBtn = R.id.sbActionBtn;

    public static final int sbButton = R.id.sbButton;

    public static final int sbCancel = R.id.sbCancel;

    public static final int sbChangeToDefault = R.id.sbChangeToDefault;

    /**
     * sbConfirm, confirmButton and rvConfirmButton here and btConfirm in IdRes2 are four different
     * R entries. Each finds only the view carrying that exact id.
     */
    public static final int sbConfirm = R.id.sbConfirm;

    public static final int sbCopyId = R.id.sbCopyId;

    public static final int sbNext = R.id.sbNext;

    public static final int sbQuestionMark = R.id.sbQuestionMark;

    public static final int sbSendPostcard = R.id.sbSendPostcard;

    public static final int sbTopButton = R.id.sbTopButton;

    public static final int skeleton_view = R.id.skeleton_view;

    public static final int srlRefresh = R.id.srlRefresh;

    public static final int svSkeleton = R.id.svSkeleton;

    /**
     * Equal to Ids.topSpacer, which reads the same R.id.topSpacer.
     */
    public static final int topSpacer = R.id.topSpacer;

    public static final int tvContent = R.id.tvContent;

    public static final int tvEmpty = R.id.tvEmpty;

    public static final int tvFMRecord = R.id.tvFMRecord;

    public static final int tvNickname = R.id.tvNickname;

    public static final int tvNum = R.id.tvNum;

    public static final int tvText = R.id.tvText;

    /**
     * Equal to IdRes2.tvTitle: both copy R.id.tvTitle, so code may use either and find the same
     * view.
     */
    public static final int tvTitle = R.id.tvTitle;

    public static final int tvUsername = R.id.tvUsername;

    public static final int tvVisitNum = R.id.tvVisitNum;

    public static final int tvZzxy = R.id.tvZzxy;

    public static final int tv_bottom_text = R.id.tv_bottom_text;

    public static final int tv_countdown_secondary_title = R.id.tv_countdown_secondary_title;

    public static final int tv_countdown_title = R.id.tv_countdown_title;

    public static final int tv_desc = R.id.tv_desc;

    public static final int tv_postcard_count = R.id.tv_postcard_count;

    public static final int tv_speed_up_stone_number = R.id.tv_speed_up_stone_number;

    public static final int tv_tips = R.id.tv_tips;

    public static final int vRecord = R.id.vRecord;

    /**
     * vTopBgCover sorts before viewBackDecorate because 'T' comes before 'i' in character codes,
     * the same rule that puts capitals before lower case throughout.
     */
    public static final int vTopBgCover = R.id.vTopBgCover;

    public static final int viewBackDecorate = R.id.viewBackDecorate;

    public static final int viewCommonBack = R.id.viewCommonBack;

    public static final int viewMysteryShop = R.id.viewMysteryShop;

    public static final int viewRedDot = R.id.viewRedDot;

    public static final int viewVipList = R.id.viewVipList;

    public static final int viewZZXF = R.id.viewZZXF;

    public static final int view_bg = R.id.view_bg;

    /**
     * Equal to Ids.virtual_skeleton. skeleton_view and svSkeleton above are other entries.
     */
    public static final int virtual_skeleton = R.id.virtual_skeleton;

    /**
     * znsvScroller closes the list. With no methods here, adding an id means adding one line of
     * the same form in its sorted place and nothing else in this class.
     */
    public static final int znsvScroller = R.id.znsvScroller;
}
