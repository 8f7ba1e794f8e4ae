package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class LayoutRes2 {
    public static final int account_item = R.layout.account_item;

    public static final int activity_account = R.layout.activity_account;

    public static final int activity_level_up = R.layout.activity_level_up;

    public static final int activity_photo_base = R.layout.activity_photo_base;

    public static final int activity_share_empty = R.layout.activity_share_empty;

    public static final int app_emoticon_item = R.layout.app_emoticon_item;

    public static final int app_recycle_item_confirm_image = R.layout.app_recycle_item_confirm_image;

    public static final int app_recycle_item_confirm_qr_code = R.layout.app_recycle_item_confirm_qr_code;

    public static final int app_recycle_item_confirm_text = R.layout.app_recycle_item_confirm_text;

    public static final int dialog_btn = R.layout.dialog_btn;

    public static final int dialog_confirm = R.layout.dialog_confirm;

    public static final int dialog_confirm_cancel = R.layout.dialog_confirm_cancel;

    public static final int dialog_memory_card = R.layout.dialog_memory_card;

    public static final int dialog_share = R.layout.dialog_share;

    public static final int dialog_share_handle = R.layout.dialog_share_handle;

    public static final int dialog_story = R.layout.dialog_story;

    public static final int error_info_dialog = R.layout.error_info_dialog;

    public static final int footer_select_dialog = R.layout.footer_select_dialog;

    public static final int fragment_xtc_shop_list = R.layout.fragment_xtc_shop_list;

    public static final int header_photo_mine = R.layout.header_photo_mine;

    public static final int header_select_dialog = R.layout.header_select_dialog;

    public static final int item_float_gift_bag = R.layout.item_float_gift_bag;

    public static final int item_screenshot_share = R.layout.item_screenshot_share;

    public static final int rect_activity_change_cloth = R.layout.rect_activity_change_cloth;

    public static final int swipeback_layout = R.layout.swipeback_layout;

    public static final int view_level_info = R.layout.view_level_info;

    public static final int view_photos_empty = R.layout.view_photos_empty;

    public static final int view_photos_loading_view = R.layout.view_photos_loading_view;

    public static final int view_sound_button = R.layout.view_sound_button;
}
