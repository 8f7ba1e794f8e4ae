/*
 * Holds a second set of layout id constants, each read from the R entry of the same name so it
 * follows the built resource table. Two of the names also appear in LayoutIds with equal values.
 */
package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class LayoutRes {
    /**
     * The fields from here to view_user_vip_list form one alphabetical run. Removing the layout a
     * field names breaks that field at compile time.
     */
    public static final int activity_vip = R.layout.activity_vip;

    public static final int app_recycle_item_pop_image = R.layout.app_recycle_item_pop_image;

    public static final int app_recycle_item_pop_qrcode = R.layout.app_recycle_item_pop_qrcode;

    public static final int base_my_customer_progress_dialog = R.layout.base_my_customer_progress_dialog;

    public static final int base_watch_my_customer_progress_dialog = R.layout.base_watch_my_customer_progress_dialog;

    /**
     * dialog_navigation is a separate entry from dialog_navigation_zzq in LayoutIds and holds a
     * different id.
     */
    public static final int dialog_navigation = R.layout.dialog_navigation;

    /**
     * The _zzxy layouts here, such as dialog_personal_page_zzxy, footer_personal_zzxy and
     * header_personal_zzxy, are entries distinct from the unsuffixed ones in LayoutIds. Each pair
     * holds two different ids.
     */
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

    /**
     * occupation_item is also a field of LayoutIds and reads the same R entry, so both hold one
     * value.
     */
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

    /**
     * A second alphabetical run starts here and runs to the end. Order has no effect on the
     * values.
     */
    public static final int account_item = R.layout.account_item;

    public static final int activity_account = R.layout.activity_account;

    public static final int activity_level_up = R.layout.activity_level_up;

    public static final int activity_photo_base = R.layout.activity_photo_base;

    public static final int activity_share_empty = R.layout.activity_share_empty;

    /**
     * app_emoticon_item is shared with LayoutIds through one R entry, so the two fields are equal.
     */
    public static final int app_emoticon_item = R.layout.app_emoticon_item;

    public static final int app_recycle_item_confirm_image = R.layout.app_recycle_item_confirm_image;

    public static final int app_recycle_item_confirm_qr_code = R.layout.app_recycle_item_confirm_qr_code;

    public static final int app_recycle_item_confirm_text = R.layout.app_recycle_item_confirm_text;

    public static final int dialog_btn = R.layout.dialog_btn;

    /**
     * dialog_confirm, dialog_confirm_cancel and LayoutIds.dialog_confirm_zzq are three entries
     * with three ids.
     */
    public static final int dialog_confirm = R.layout.dialog_confirm;

    public static final int dialog_confirm_cancel = R.layout.dialog_confirm_cancel;

    public static final int dialog_memory_card = R.layout.dialog_memory_card;

    public static final int dialog_share = R.layout.dialog_share;

    public static final int dialog_share_handle = R.layout.dialog_share_handle;

    public static final int dialog_story = R.layout.dialog_story;

    public static final int error_info_dialog = R.layout.error_info_dialog;

    public static final int footer_select_dialog = R.layout.footer_select_dialog;

    public static final int header_photo_mine = R.layout.header_photo_mine;

    public static final int header_select_dialog = R.layout.header_select_dialog;

    public static final int item_float_gift_bag = R.layout.item_float_gift_bag;

    public static final int item_screenshot_share = R.layout.item_screenshot_share;

    public static final int rect_activity_change_cloth = R.layout.rect_activity_change_cloth;

    public static final int swipeback_layout = R.layout.swipeback_layout;

    public static final int view_level_info = R.layout.view_level_info;

    public static final int view_photos_empty = R.layout.view_photos_empty;

    public static final int view_photos_loading_view = R.layout.view_photos_loading_view;

    /**
     * As the last field, view_sound_button follows the same rule as the rest: its value comes from
     * the R entry of that name.
     */
    public static final int view_sound_button = R.layout.view_sound_button;
}
