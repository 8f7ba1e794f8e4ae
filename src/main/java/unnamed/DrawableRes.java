/*
 * Gives Java code named int constants for drawable ids. Each constant is read once, when the class
 * initializes, from the R.drawable entry of the same name. There are no methods or lookups. Many
 * names also appear in DrawableIds or DrawableResources, and there they hold the same ids.
 */
package unnamed;

/**
 * Holds one field per drawable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class DrawableRes {
    /**
     * The _zzxy fields exist only in this class. Their unsuffixed counterparts in DrawableIds,
     * such as btn_zhiye_normal, read other R entries.
     */
    public static final int bg_gerenzhuye_xinxixiangqing_mingxinpian_3_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_mingxinpian_3_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_2_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_2_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_3_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_3_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_4_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_4_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_5_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_5_zzxy;

    /**
     * The field name must match its R entry exactly, or this line does not compile.
     */
    public static final int bg_gerenzhuye_xinxixiangqingg_mingxinpian_2_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqingg_mingxinpian_2_zzxy;

    public static final int btn_mingxinpian_normal_zzxy = R.drawable.btn_mingxinpian_normal_zzxy;

    public static final int btn_mingxinpian_selected_zzxy = R.drawable.btn_mingxinpian_selected_zzxy;

    public static final int btn_zhiye_normal_zzxy = R.drawable.btn_zhiye_normal_zzxy;

    public static final int btn_zhiye_selected_zzxy = R.drawable.btn_zhiye_selected_zzxy;

    /**
     * Appears only in this class.
     */
    public static final int ic_launcher_bbk = R.drawable.ic_launcher_bbk;

    public static final int img_3he1_tebiehaoyou = R.drawable.img_3he1_tebiehaoyou;

    public static final int img_zhanweitu1 = R.drawable.img_zhanweitu1;

    /**
     * btn_quxiao is also in DrawableResources with the same id.
     */
    public static final int btn_quxiao = R.drawable.btn_quxiao;

    /**
     * The four btn_shangdian_* ids equal those in DrawableIds and DrawableResources.
     */
    public static final int btn_shangdian_genghuan = R.drawable.btn_shangdian_genghuan;

    public static final int btn_shangdian_goumai = R.drawable.btn_shangdian_goumai;

    public static final int btn_shangdian_huode = R.drawable.btn_shangdian_huode;

    public static final int btn_shangdian_yigenghuan = R.drawable.btn_shangdian_yigenghuan;

    public static final int image_fenxiang_xiangkuang1 = R.drawable.image_fenxiang_xiangkuang1;

    public static final int image_fenxiang_xiangkuang2 = R.drawable.image_fenxiang_xiangkuang2;

    public static final int image_haoyouquan = R.drawable.image_haoyouquan;

    /**
     * image_paiming_1 to _3 are separate entries from DrawableIds' img_jiazu_paiming1 to 3. Their
     * ids differ.
     */
    public static final int image_paiming_1 = R.drawable.image_paiming_1;

    public static final int image_paiming_2 = R.drawable.image_paiming_2;

    public static final int image_paiming_3 = R.drawable.image_paiming_3;

    /**
     * image_qq, image_weixin and image_xueyuanbao hold the same ids as in the other two classes.
     */
    public static final int image_qq = R.drawable.image_qq;

    public static final int image_touxiangzhanweitu = R.drawable.image_touxiangzhanweitu;

    public static final int image_weiliao = R.drawable.image_weiliao;

    public static final int image_weixin = R.drawable.image_weixin;

    public static final int image_xueyuanbao = R.drawable.image_xueyuanbao;

    public static final int img_3he1_wangluozhanweitu2 = R.drawable.img_3he1_wangluozhanweitu2;

    public static final int img_shangdian_bg = R.drawable.img_shangdian_bg;

    public static final int img_shangdian_renwu = R.drawable.img_shangdian_renwu;

    public static final int img_shangdian_zhengti = R.drawable.img_shangdian_zhengti;

    public static final int img_touxiangdikuang = R.drawable.img_touxiangdikuang;

    /**
     * Equal to DrawableIds.skeleton_boy and DrawableIds.skeleton_girl.
     */
    public static final int skeleton_boy = R.drawable.skeleton_boy;

    public static final int skeleton_girl = R.drawable.skeleton_girl;

    public static final int voice_play = R.drawable.voice_play;

    public static final int xtc_bg_xiaowo = R.drawable.xtc_bg_xiaowo;

    /**
     * xtc_btn_guanbi_normal, xtc_btn_wancheng_big and xtc_btn_wancheng_normal recur in
     * DrawableResources with equal ids.
     */
    public static final int xtc_btn_guanbi_normal = R.drawable.xtc_btn_guanbi_normal;

    public static final int xtc_btn_wancheng_big = R.drawable.xtc_btn_wancheng_big;

    public static final int xtc_btn_wancheng_normal = R.drawable.xtc_btn_wancheng_normal;

    /**
     * The same id as yuyin_0 in DrawableIds and DrawableResources.
     */
    public static final int yuyin_0 = R.drawable.yuyin_0;
}
