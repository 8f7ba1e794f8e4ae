package unnamed;

/**
 * Holds one field per drawable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class DrawableRes {
    public static final int bg_gerenzhuye_xinxixiangqing_mingxinpian_3_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_mingxinpian_3_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_2_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_2_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_3_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_3_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_4_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_4_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqing_zhiye_5_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqing_zhiye_5_zzxy;

    public static final int bg_gerenzhuye_xinxixiangqingg_mingxinpian_2_zzxy = R.drawable.bg_gerenzhuye_xinxixiangqingg_mingxinpian_2_zzxy;

    public static final int btn_mingxinpian_normal_zzxy = R.drawable.btn_mingxinpian_normal_zzxy;

    public static final int btn_mingxinpian_selected_zzxy = R.drawable.btn_mingxinpian_selected_zzxy;

    public static final int btn_zhiye_normal_zzxy = R.drawable.btn_zhiye_normal_zzxy;

    public static final int btn_zhiye_selected_zzxy = R.drawable.btn_zhiye_selected_zzxy;

    public static final int ic_launcher_bbk = R.drawable.ic_launcher_bbk;

    public static final int img_3he1_tebiehaoyou = R.drawable.img_3he1_tebiehaoyou;

    public static final int img_zhanweitu1 = R.drawable.img_zhanweitu1;
}
