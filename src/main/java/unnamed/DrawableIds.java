/*
 * Gives Java code named int constants for drawable ids. Each constant is read from the R.drawable
 * entry of the same name when the class initializes. There are no methods, arrays or lookups, so
 * callers name the fields directly. Several names recur in DrawableRes and DrawableResources. A
 * recurring name holds the same id in every one of these classes because each reads the one R
 * entry.
 */
package unnamed;

/**
 * Holds one field per drawable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class DrawableIds {
    /**
     * Every value here is R's. Renaming or removing a drawable therefore means changing both sides
     * of its line, or this class no longer compiles.
     */
    public static final int bg_haoyoumingchengbeijing2 = R.drawable.bg_haoyoumingchengbeijing2;

    /**
     * Also in DrawableResources under the same name, so both fields hold the same id.
     */
    public static final int bg_haoyouzhuye_zhanpai = R.drawable.bg_haoyouzhuye_zhanpai;

    public static final int bg_jiheye_shangcheng1_ding = R.drawable.bg_jiheye_shangcheng1_ding;

    public static final int bg_jiheye_shangcheng2_ding = R.drawable.bg_jiheye_shangcheng2_ding;

    public static final int bg_jiheye_shangcheng3_ding = R.drawable.bg_jiheye_shangcheng3_ding;

    public static final int bg_jiheye_shangcheng4_ding = R.drawable.bg_jiheye_shangcheng4_ding;

    public static final int bg_powerfull_confirm_dialog = R.drawable.bg_powerfull_confirm_dialog;

    public static final int bg_xuanzezhiyedikuang = R.drawable.bg_xuanzezhiyedikuang;

    public static final int bg_xuanzezhiyedikuang_chaoji = R.drawable.bg_xuanzezhiyedikuang_chaoji;

    public static final int bg_zhuye_dengji_nan = R.drawable.bg_zhuye_dengji_nan;

    public static final int bg_zhuye_dengji_nv = R.drawable.bg_zhuye_dengji_nv;

    public static final int bg_zhuye_tiezi_zhigan1 = R.drawable.bg_zhuye_tiezi_zhigan1;

    public static final int bg_zhuye_tiezi_zhigan2 = R.drawable.bg_zhuye_tiezi_zhigan2;

    public static final int bg_zhuye_tiezi_zhigan_quan = R.drawable.bg_zhuye_tiezi_zhigan_quan;

    /**
     * btn_3he1_caozuoanniu_1 and _2 are also in DrawableResources and hold the same two ids there.
     */
    public static final int btn_3he1_caozuoanniu_1 = R.drawable.btn_3he1_caozuoanniu_1;

    public static final int btn_3he1_caozuoanniu_2 = R.drawable.btn_3he1_caozuoanniu_2;

    /**
     * btn_anniu_huang_xiao and btn_huang_xiao_normal, further down, are separate R entries with
     * separate ids. Swapping one for the other changes which drawable is drawn.
     */
    public static final int btn_anniu_huang_xiao = R.drawable.btn_anniu_huang_xiao;

    public static final int btn_chexiaogenghuan_da = R.drawable.btn_chexiaogenghuan_da;

    public static final int btn_fatie_biaoqing = R.drawable.btn_fatie_biaoqing;

    public static final int btn_gengduotouxiang = R.drawable.btn_gengduotouxiang;

    public static final int btn_jiahaoyou = R.drawable.btn_jiahaoyou;

    /**
     * btn_jiasushi_disabled and btn_jiasushi_normal are two separate entries. Neither one equals
     * DrawableResources.btn_jiasushi, which reads a third R entry with no suffix.
     */
    public static final int btn_jiasushi_disabled = R.drawable.btn_jiasushi_disabled;

    public static final int btn_jiasushi_normal = R.drawable.btn_jiasushi_normal;

    /**
     * The _highlighted and _normal pairs here, btn_quanguo and btn_wode, are plain separate ids.
     * Nothing in this class joins the two ids of a pair.
     */
    public static final int btn_quanguo_highlighted = R.drawable.btn_quanguo_highlighted;

    public static final int btn_quanguo_normal = R.drawable.btn_quanguo_normal;

    /**
     * The four btn_shangdian_* fields recur in DrawableRes and DrawableResources. All three
     * classes give equal ids for them, so code may use any of the three.
     */
    public static final int btn_shangdian_genghuan = R.drawable.btn_shangdian_genghuan;

    public static final int btn_shangdian_goumai = R.drawable.btn_shangdian_goumai;

    public static final int btn_shangdian_huode = R.drawable.btn_shangdian_huode;

    public static final int btn_shangdian_yigenghuan = R.drawable.btn_shangdian_yigenghuan;

    public static final int btn_wode_highlighted = R.drawable.btn_wode_highlighted;

    public static final int btn_wode_normal = R.drawable.btn_wode_normal;

    public static final int btn_yiyaoqing = R.drawable.btn_yiyaoqing;

    public static final int btn_zhuye_dashang_1 = R.drawable.btn_zhuye_dashang_1;

    public static final int btn_zhuye_dashang_2 = R.drawable.btn_zhuye_dashang_2;

    public static final int btn_zhuye_dashang_huidabenti = R.drawable.btn_zhuye_dashang_huidabenti;

    public static final int btn_zhuye_diantaitiezi_bofang = R.drawable.btn_zhuye_diantaitiezi_bofang;

    public static final int btn_zhuye_diantaitiezi_zanting = R.drawable.btn_zhuye_diantaitiezi_zanting;

    public static final int btn_zongjie_fenxiang = R.drawable.btn_zongjie_fenxiang;

    public static final int btn_zongjie_fenxiang2 = R.drawable.btn_zongjie_fenxiang2;

    /**
     * common_post_bg and common_post_bg_top are distinct entries, each with its own id.
     */
    public static final int common_post_bg = R.drawable.common_post_bg;

    public static final int common_post_bg_top = R.drawable.common_post_bg_top;

    public static final int gift_available_background = R.drawable.gift_available_background;

    public static final int gift_unavailable_background = R.drawable.gift_unavailable_background;

    public static final int image_kaiping_320x320 = R.drawable.image_kaiping_320x320;

    public static final int image_kaiping_320x360 = R.drawable.image_kaiping_320x360;

    /**
     * image_qq, image_weixin and image_xueyuanbao appear in all three of these classes with the
     * same ids.
     */
    public static final int image_qq = R.drawable.image_qq;

    public static final int image_title_jiangli = R.drawable.image_title_jiangli;

    /**
     * image_touxiangzhanweitu and image_touxiangzhanweitu_zzq, near the end, read different R
     * entries and hold different ids.
     */
    public static final int image_touxiangzhanweitu = R.drawable.image_touxiangzhanweitu;

    public static final int image_weixin = R.drawable.image_weixin;

    public static final int image_xueyuanbao = R.drawable.image_xueyuanbao;

    public static final int image_yindao_shou = R.drawable.image_yindao_shou;

    public static final int image_zhuanpan = R.drawable.image_zhuanpan;

    public static final int image_zhuanpan_rotating = R.drawable.image_zhuanpan_rotating;

    public static final int img_3he1_guolv = R.drawable.img_3he1_guolv;

    public static final int img_3he1_guolv_xuanzhong = R.drawable.img_3he1_guolv_xuanzhong;

    public static final int img_3he1_tab_xiao_weixuanzhong = R.drawable.img_3he1_tab_xiao_weixuanzhong;

    public static final int img_3he1_tab_xiao_xuanchong = R.drawable.img_3he1_tab_xiao_xuanchong;

    public static final int img_3he1_wangluozhanweitu2 = R.drawable.img_3he1_wangluozhanweitu2;

    public static final int img_article_image_placeholder = R.drawable.img_article_image_placeholder;

    public static final int img_biaoqian3_jiyika = R.drawable.img_biaoqian3_jiyika;

    public static final int img_biaoqian_jiyika = R.drawable.img_biaoqian_jiyika;

    public static final int img_chaojizhiye = R.drawable.img_chaojizhiye;

    /**
     * img_diantailuyin_kuang1 to kuang3 are three separate fields, also in DrawableResources. The
     * class has no array, so picking one by a number takes a mapping of the caller's own.
     */
    public static final int img_diantailuyin_kuang1 = R.drawable.img_diantailuyin_kuang1;

    public static final int img_diantailuyin_kuang2 = R.drawable.img_diantailuyin_kuang2;

    public static final int img_diantailuyin_kuang3 = R.drawable.img_diantailuyin_kuang3;

    public static final int img_guanfang = R.drawable.img_guanfang;

    /**
     * The _hong and _lan fields are also in DrawableResources with equal ids.
     */
    public static final int img_haoyouzhuye_xiaoren_hong = R.drawable.img_haoyouzhuye_xiaoren_hong;

    public static final int img_haoyouzhuye_xiaoren_lan = R.drawable.img_haoyouzhuye_xiaoren_lan;

    public static final int img_jiazu_paiming1 = R.drawable.img_jiazu_paiming1;

    public static final int img_jiazu_paiming2 = R.drawable.img_jiazu_paiming2;

    public static final int img_jiazu_paiming3 = R.drawable.img_jiazu_paiming3;

    public static final int img_moshengren = R.drawable.img_moshengren;

    /**
     * Also in DrawableResources under the same name and id.
     */
    public static final int img_sugar_small = R.drawable.img_sugar_small;

    public static final int img_tongxiao = R.drawable.img_tongxiao;

    /**
     * Shared with DrawableRes under the same name and id.
     */
    public static final int img_touxiangdikuang = R.drawable.img_touxiangdikuang;

    public static final int img_zhifu_kuang_weixuanzhong = R.drawable.img_zhifu_kuang_weixuanzhong;

    public static final int img_zhifu_kuang_xuanzhong = R.drawable.img_zhifu_kuang_xuanzhong;

    public static final int img_zhifu_zhekou_weixuanzhong = R.drawable.img_zhifu_zhekou_weixuanzhong;

    public static final int img_zhifu_zhekou_xuanzhong = R.drawable.img_zhifu_zhekou_xuanzhong;

    public static final int img_zhizhixuefen_1 = R.drawable.img_zhizhixuefen_1;

    public static final int img_zhuye_diantaitiezi_2 = R.drawable.img_zhuye_diantaitiezi_2;

    public static final int img_zhuye_diantaitiezi_3 = R.drawable.img_zhuye_diantaitiezi_3;

    public static final int img_zongjie_huawen1 = R.drawable.img_zongjie_huawen1;

    public static final int img_zongjie_huawen2 = R.drawable.img_zongjie_huawen2;

    public static final int img_zongjie_huawen3 = R.drawable.img_zongjie_huawen3;

    public static final int img_zongjie_huawen4 = R.drawable.img_zongjie_huawen4;

    public static final int img_zongjie_huawen_family = R.drawable.img_zongjie_huawen_family;

    public static final int img_zongjie_qinjian1 = R.drawable.img_zongjie_qinjian1;

    public static final int img_zongjie_zhanwei = R.drawable.img_zongjie_zhanwei;

    /**
     * The gray and plain shape_speed_stone fields are two entries with two ids.
     */
    public static final int shape_speed_stone_gray_number_bg = R.drawable.shape_speed_stone_gray_number_bg;

    public static final int shape_speed_stone_number_bg = R.drawable.shape_speed_stone_number_bg;

    public static final int voice_download_loading = R.drawable.voice_download_loading;

    /**
     * voice_play recurs in DrawableRes and DrawableResources. voice_download_loading, just above,
     * appears only in this class.
     */
    public static final int voice_play = R.drawable.voice_play;

    public static final int xtc_bg_huangzhuangyifu_xiaotubiao = R.drawable.xtc_bg_huangzhuangyifu_xiaotubiao;

    public static final int xtc_bg_huangzhuangyifu_xiaotubiao_xuanzhong = R.drawable.xtc_bg_huangzhuangyifu_xiaotubiao_xuanzhong;

    public static final int xtc_bg_wenzibeijing_jiantou_xiangxia = R.drawable.xtc_bg_wenzibeijing_jiantou_xiangxia;

    /**
     * xtc_bg_xiaowo holds the same id in all three of these classes.
     */
    public static final int xtc_bg_xiaowo = R.drawable.xtc_bg_xiaowo;

    /**
     * yuyin_0 is the only yuyin field in any of the three classes. It holds the same id in each.
     */
    public static final int yuyin_0 = R.drawable.yuyin_0;

    public static final int btn_common_gray_zzq = R.drawable.btn_common_gray_zzq;

    public static final int btn_common_yellow_zzq = R.drawable.btn_common_yellow_zzq;

    public static final int btn_huang_xiao_normal = R.drawable.btn_huang_xiao_normal;

    /**
     * btn_mingxinpian_* and btn_zhiye_* here carry no suffix. The _zzxy fields of DrawableRes are
     * other R entries with other ids, so the two sets cannot be swapped freely.
     */
    public static final int btn_mingxinpian_normal = R.drawable.btn_mingxinpian_normal;

    public static final int btn_mingxinpian_selected = R.drawable.btn_mingxinpian_selected;

    public static final int btn_queren = R.drawable.btn_queren;

    public static final int btn_zhiye_normal = R.drawable.btn_zhiye_normal;

    public static final int btn_zhiye_selected = R.drawable.btn_zhiye_selected;

    public static final int image_dalianmeng_shangjiantou = R.drawable.image_dalianmeng_shangjiantou;

    public static final int image_dalianmeng_xiajiantou = R.drawable.image_dalianmeng_xiajiantou;

    public static final int image_touxiangzhanweitu_zzq = R.drawable.image_touxiangzhanweitu_zzq;

    /**
     * img_0 to img_5 are six unrelated constants. Nothing here indexes them, so turning a digit
     * into one of these ids needs an explicit mapping wherever it is done.
     */
    public static final int img_0 = R.drawable.img_0;

    public static final int img_1 = R.drawable.img_1;

    public static final int img_2 = R.drawable.img_2;

    public static final int img_3 = R.drawable.img_3;

    public static final int img_4 = R.drawable.img_4;

    public static final int img_5 = R.drawable.img_5;

    /**
     * Each of these fields reads its own R entry, even where the names sound related.
     */
    public static final int img_bubian = R.drawable.img_bubian;

    public static final int img_libaobiaoti = R.drawable.img_libaobiaoti;

    public static final int img_pingju = R.drawable.img_pingju;

    public static final int img_shangsheng = R.drawable.img_shangsheng;

    public static final int img_shengli = R.drawable.img_shengli;

    public static final int img_shenglijiangpin = R.drawable.img_shenglijiangpin;

    public static final int img_shibai = R.drawable.img_shibai;

    public static final int img_xiajiang = R.drawable.img_xiajiang;

    /**
     * skeleton_boy and skeleton_girl also exist in DrawableRes with the same ids.
     */
    public static final int skeleton_boy = R.drawable.skeleton_boy;

    public static final int skeleton_girl = R.drawable.skeleton_girl;

    /**
     * xtc_btn_wancheng_big_kong is a different entry from xtc_btn_wancheng_big, which DrawableRes
     * and DrawableResources hold.
     */
    public static final int xtc_btn_wancheng_big_kong = R.drawable.xtc_btn_wancheng_big_kong;
}
