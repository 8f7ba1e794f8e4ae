/*
 * Gives Java code named int constants for drawable ids. Each constant is read once, when the class
 * initializes, from the R.drawable entry of the same name. There are no methods, so callers name
 * the fields directly. A name shared with DrawableIds, DrawableRes or Drawables holds the same id
 * in each class.
 */
package unnamed;

/**
 * Holds one field per drawable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class DrawableResources {
    /**
     * Equal to DrawableIds.bg_haoyouzhuye_zhanpai.
     */
    public static final int bg_haoyouzhuye_zhanpai = R.drawable.bg_haoyouzhuye_zhanpai;

    public static final int btn_3he1_caozuoanniu_1 = R.drawable.btn_3he1_caozuoanniu_1;

    public static final int btn_3he1_caozuoanniu_2 = R.drawable.btn_3he1_caozuoanniu_2;

    /**
     * btn_3he1_qingtianwawa_1 and _2 appear only in this class.
     */
    public static final int btn_3he1_qingtianwawa_1 = R.drawable.btn_3he1_qingtianwawa_1;

    public static final int btn_3he1_qingtianwawa_2 = R.drawable.btn_3he1_qingtianwawa_2;

    public static final int btn_chexiaogenghuan_da = R.drawable.btn_chexiaogenghuan_da;

    public static final int btn_jiahaoyou = R.drawable.btn_jiahaoyou;

    /**
     * btn_jiasushi is its own R entry. It is neither of DrawableIds' btn_jiasushi_disabled or
     * btn_jiasushi_normal.
     */
    public static final int btn_jiasushi = R.drawable.btn_jiasushi;

    /**
     * btn_quxiao is shared with DrawableRes.
     */
    public static final int btn_quxiao = R.drawable.btn_quxiao;

    public static final int btn_shangdian_genghuan = R.drawable.btn_shangdian_genghuan;

    public static final int btn_shangdian_goumai = R.drawable.btn_shangdian_goumai;

    public static final int btn_shangdian_huode = R.drawable.btn_shangdian_huode;

    public static final int btn_shangdian_yigenghuan = R.drawable.btn_shangdian_yigenghuan;

    public static final int btn_yiyaoqing = R.drawable.btn_yiyaoqing;

    public static final int btn_zongjie_fenxiang = R.drawable.btn_zongjie_fenxiang;

    public static final int btn_zongjie_fenxiang2 = R.drawable.btn_zongjie_fenxiang2;

    /**
     * Appears only in this class.
     */
    public static final int image_daijishibeijing_book = R.drawable.image_daijishibeijing_book;

    public static final int image_qq = R.drawable.image_qq;

    public static final int image_title_jiangli = R.drawable.image_title_jiangli;

    public static final int image_vip_award = R.drawable.image_vip_award;

    public static final int image_weixin = R.drawable.image_weixin;

    public static final int image_xueyuanbao = R.drawable.image_xueyuanbao;

    public static final int img_award = R.drawable.img_award;

    public static final int img_ciyuanbeijing1_fg = R.drawable.img_ciyuanbeijing1_fg;

    /**
     * img_dajitui_da and img_pkbi_da are also fields of Drawables with the same ids.
     */
    public static final int img_dajitui_da = R.drawable.img_dajitui_da;

    public static final int img_diantailuyin_kuang1 = R.drawable.img_diantailuyin_kuang1;

    public static final int img_diantailuyin_kuang2 = R.drawable.img_diantailuyin_kuang2;

    public static final int img_diantailuyin_kuang3 = R.drawable.img_diantailuyin_kuang3;

    public static final int img_gongxishengji = R.drawable.img_gongxishengji;

    public static final int img_haoyouzhuye_xiaoren_hong = R.drawable.img_haoyouzhuye_xiaoren_hong;

    public static final int img_haoyouzhuye_xiaoren_lan = R.drawable.img_haoyouzhuye_xiaoren_lan;

    public static final int img_pkbi_da = R.drawable.img_pkbi_da;

    public static final int img_sugar_small = R.drawable.img_sugar_small;

    /**
     * jiazai is found only here.
     */
    public static final int jiazai = R.drawable.jiazai;

    public static final int voice_play = R.drawable.voice_play;

    public static final int xtc_bg_xiaowo = R.drawable.xtc_bg_xiaowo;

    /**
     * These three xtc_btn_* fields match DrawableRes's fields of the same names.
     */
    public static final int xtc_btn_guanbi_normal = R.drawable.xtc_btn_guanbi_normal;

    public static final int xtc_btn_wancheng_big = R.drawable.xtc_btn_wancheng_big;

    public static final int xtc_btn_wancheng_normal = R.drawable.xtc_btn_wancheng_normal;

    /**
     * yuyin_0 holds the same id as in DrawableIds and DrawableRes.
     */
    public static final int yuyin_0 = R.drawable.yuyin_0;
}
