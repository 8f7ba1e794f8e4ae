package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class LayoutRes {
    public static final int activity_vip = R.layout.activity_vip;

    public static final int app_recycle_item_pop_image = R.layout.app_recycle_item_pop_image;

    public static final int app_recycle_item_pop_qrcode = R.layout.app_recycle_item_pop_qrcode;

    public static final int base_my_customer_progress_dialog = R.layout.base_my_customer_progress_dialog;

    public static final int base_watch_my_customer_progress_dialog = R.layout.base_watch_my_customer_progress_dialog;

    public static final int dialog_navigation = R.layout.dialog_navigation;

    public static final int dialog_personal_page_zzxy = R.layout.dialog_personal_page_zzxy;

    public static final int dialog_share_user = R.layout.dialog_share_user;

    public static final int footer_friend_list = R.layout.footer_friend_list;

    public static final int footer_personal_zzxy = R.layout.footer_personal_zzxy;

    public static final int fragment_shop = R.layout.fragment_shop;

    public static final int fragment_xtc_shop_list = R.layout.fragment_xtc_shop_list;

    public static final int header_friend_list = R.layout.header_friend_list;

    public static final int header_personal_zzxy = R.layout.header_personal_zzxy;

    public static final int item_friend_list = R.layout.item_friend_list;

    public static final int item_postcard_list = R.layout.item_postcard_list;

    public static final int item_view_personal_zzxy = R.layout.item_view_personal_zzxy;

    public static final int layout_user_name_view = R.layout.layout_user_name_view;

    public static final int occupation_item = R.layout.occupation_item;

    public static final int postcard_list_header = R.layout.postcard_list_header;

    public static final int rect_activity_postcard_list = R.layout.rect_activity_postcard_list;

    public static final int rect_fragment_badge = R.layout.rect_fragment_badge;

    public static final int rect_fragment_occupation = R.layout.rect_fragment_occupation;

    public static final int rect_fragment_postcard = R.layout.rect_fragment_postcard;

    public static final int view_choose_background = R.layout.view_choose_background;

    public static final int view_home_item = R.layout.view_home_item;

    public static final int view_qr_code = R.layout.view_qr_code;

    public static final int view_user_vip_list = R.layout.view_user_vip_list;
}
