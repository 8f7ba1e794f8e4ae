/*
 * Holds a further set of view ids as public static final ints, each copied from its R.id entry,
 * with no methods or other state. Fields are in character-code order of their names, as in
 * IdResources. bottomButton, ivQrCode, topSpacer and virtual_skeleton also appear in IdResources
 * and read the same entries, so each pair holds one number.
 */
package unnamed;

/**
 * Holds one field per view id resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class Ids {
    public static final int backgroundImage = R.id.backgroundImage;

    public static final int backgroundPicker = R.id.backgroundPicker;

    public static final int bgTitle = R.id.bgTitle;

    /**
     * Same value as IdResources.bottomButton, so either name finds the same view.
     */
    public static final int bottomButton = R.id.bottomButton;

    public static final int btnTouristLogin = R.id.btnTouristLogin;

    public static final int btnWxLogin = R.id.btnWxLogin;

    /**
     * btn_close differs from IdResources.btnClose: they are two R entries with possibly two
     * numbers, so the names are not interchangeable.
     */
    public static final int btn_close = R.id.btn_close;

    public static final int clQrCode = R.id.clQrCode;

    public static final int clVisitNum = R.id.clVisitNum;

    public static final int ibBottomSwitch = R.id.ibBottomSwitch;

    public static final int ib_bottom_close = R.id.ib_bottom_close;

    public static final int ib_bottom_open = R.id.ib_bottom_open;

    public static final int ib_close_small = R.id.ib_close_small;

    public static final int ib_friend_list = R.id.ib_friend_list;

    public static final int ib_screenshot = R.id.ib_screenshot;

    public static final int ivAgreement = R.id.ivAgreement;

    public static final int ivFriendRedDot = R.id.ivFriendRedDot;

    public static final int ivQrCode = R.id.ivQrCode;

    public static final int ivRedDotMessageCenter = R.id.ivRedDotMessageCenter;

    public static final int iv_goods_image = R.id.iv_goods_image;

    /**
     * iv_qr_code, ivQrCode above and clQrCode are three separate entries; only ivQrCode has a
     * twin, in IdResources.
     */
    public static final int iv_qr_code = R.id.iv_qr_code;

    public static final int iv_travel_badge = R.id.iv_travel_badge;

    public static final int iv_traveling = R.id.iv_traveling;

    public static final int rl_top = R.id.rl_top;

    /**
     * rl_traveling_bubble, iv_traveling and tv_traveling_notice share a word but not a value.
     */
    public static final int rl_traveling_bubble = R.id.rl_traveling_bubble;

    public static final int skeletonButton = R.id.skeletonButton;

    public static final int skeletonContainer = R.id.skeletonContainer;

    public static final int spacer_bottom = R.id.spacer_bottom;

    public static final int topSpacer = R.id.topSpacer;

    public static final int tvAgreement = R.id.tvAgreement;

    public static final int tvBottomCount = R.id.tvBottomCount;

    public static final int tvVisitorLogin = R.id.tvVisitorLogin;

    public static final int tvWxLogin = R.id.tvWxLogin;

    public static final int tv_bottom_notice = R.id.tv_bottom_notice;

    public static final int tv_goods_desc = R.id.tv_goods_desc;

    public static final int tv_traveling_notice = R.id.tv_traveling_notice;

    public static final int viewAgreementClick = R.id.viewAgreementClick;

    /**
     * Equal to IdResources.virtual_skeleton.
     */
    public static final int virtual_skeleton = R.id.virtual_skeleton;
}
