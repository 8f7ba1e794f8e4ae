package unnamed;

/**
 * Holds one field per drawable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class DrawableIds2 {
    public static final int btn_common_gray_zzq = R.drawable.btn_common_gray_zzq;

    public static final int btn_common_yellow_zzq = R.drawable.btn_common_yellow_zzq;

    public static final int btn_huang_xiao_normal = R.drawable.btn_huang_xiao_normal;

    public static final int btn_mingxinpian_normal = R.drawable.btn_mingxinpian_normal;

    public static final int btn_mingxinpian_selected = R.drawable.btn_mingxinpian_selected;

    public static final int btn_queren = R.drawable.btn_queren;

    public static final int btn_zhiye_normal = R.drawable.btn_zhiye_normal;

    public static final int btn_zhiye_selected = R.drawable.btn_zhiye_selected;

    public static final int image_dalianmeng_shangjiantou = R.drawable.image_dalianmeng_shangjiantou;

    public static final int image_dalianmeng_xiajiantou = R.drawable.image_dalianmeng_xiajiantou;

    public static final int image_touxiangzhanweitu_zzq = R.drawable.image_touxiangzhanweitu_zzq;

    public static final int img_0 = R.drawable.img_0;

    public static final int img_1 = R.drawable.img_1;

    public static final int img_2 = R.drawable.img_2;

    public static final int img_3 = R.drawable.img_3;

    public static final int img_4 = R.drawable.img_4;

    public static final int img_5 = R.drawable.img_5;

    public static final int img_bubian = R.drawable.img_bubian;

    public static final int img_libaobiaoti = R.drawable.img_libaobiaoti;

    public static final int img_pingju = R.drawable.img_pingju;

    public static final int img_shangsheng = R.drawable.img_shangsheng;

    public static final int img_shengli = R.drawable.img_shengli;

    public static final int img_shenglijiangpin = R.drawable.img_shenglijiangpin;

    public static final int img_shibai = R.drawable.img_shibai;

    public static final int img_xiajiang = R.drawable.img_xiajiang;

    public static final int skeleton_boy = R.drawable.skeleton_boy;

    public static final int skeleton_girl = R.drawable.skeleton_girl;

    public static final int xtc_btn_wancheng_big_kong = R.drawable.xtc_btn_wancheng_big_kong;
}
