/*
 * Exposes layout resource ids as public static final int fields, each copied once, when the class
 * is first initialized, from the R.layout entry of the same name. Callers read a field here
 * instead of naming R.layout, and the class holds no other state or methods, so no call order
 * matters.
 */
package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class LayoutResources {
    /**
     * Every field follows this form: the identifier is the same on both sides, so a field name
     * must match its resource name character for character.
     */
    public static final int activity_base_post = R.layout.activity_base_post;

    public static final int activity_collection = R.layout.activity_collection;

    public static final int activity_emoticon = R.layout.activity_emoticon;

    public static final int activity_family = R.layout.activity_family;

    public static final int activity_fm_post = R.layout.activity_fm_post;

    public static final int activity_heathy_mode = R.layout.activity_heathy_mode;

    public static final int activity_personal_summary = R.layout.activity_personal_summary;

    public static final int activity_photo_tip_list = R.layout.activity_photo_tip_list;

    public static final int activity_shop_detail = R.layout.activity_shop_detail;

    public static final int activity_welfare_center = R.layout.activity_welfare_center;

    /**
     * Header and footer fields are separate ids; nothing in this class ties a header to its footer
     * or to the activity layout it may appear in.
     */
    public static final int app_image_choose_footer = R.layout.app_image_choose_footer;

    public static final int app_image_choose_header = R.layout.app_image_choose_header;

    public static final int app_recycle_footer_personal_summary = R.layout.app_recycle_footer_personal_summary;

    public static final int app_recycle_footer_photo_tip_list = R.layout.app_recycle_footer_photo_tip_list;

    public static final int app_recycle_header_personal_summary = R.layout.app_recycle_header_personal_summary;

    public static final int app_recycle_header_photo_tip_list = R.layout.app_recycle_header_photo_tip_list;

    public static final int app_recycle_item_pop_image = R.layout.app_recycle_item_pop_image;

    public static final int app_recycle_item_pop_qrcode = R.layout.app_recycle_item_pop_qrcode;

    public static final int article_list_header = R.layout.article_list_header;

    public static final int award_dialog_zzxy = R.layout.award_dialog_zzxy;

    public static final int badge_list_item = R.layout.badge_list_item;

    /**
     * Fields run in alphabetical order, but the order carries no meaning, since each field is
     * initialized on its own from R.layout.
     */
    public static final int dialog_zz_loading = R.layout.dialog_zz_loading;

    public static final int error_info_dialog = R.layout.error_info_dialog;

    public static final int footer_article_image_detail = R.layout.footer_article_image_detail;

    public static final int footer_view_family = R.layout.footer_view_family;

    public static final int header_article_image_task = R.layout.header_article_image_task;

    public static final int header_family = R.layout.header_family;

    public static final int header_offcial_homepage = R.layout.header_offcial_homepage;

    public static final int header_personal_homepage = R.layout.header_personal_homepage;

    public static final int pop_friend_action = R.layout.pop_friend_action;

    /**
     * Fields prefixed rect_ are read the same way as the rest; the prefix is part of the resource
     * name, not something this class adds or strips.
     */
    public static final int rect_activity_article_detail = R.layout.rect_activity_article_detail;

    public static final int rect_activity_article_list = R.layout.rect_activity_article_list;

    public static final int rect_activity_badge_list = R.layout.rect_activity_badge_list;

    public static final int rect_activity_message_center = R.layout.rect_activity_message_center;

    public static final int rect_activity_occupation_detail = R.layout.rect_activity_occupation_detail;

    public static final int view_family_background_main = R.layout.view_family_background_main;

    public static final int view_family_background_shop_detail = R.layout.view_family_background_shop_detail;

    public static final int view_header_collection = R.layout.view_header_collection;

    public static final int view_header_welfare_center = R.layout.view_header_welfare_center;

    public static final int view_level_info = R.layout.view_level_info;

    /**
     * Adding a layout means one more line of this form; the R.layout entry must exist, or the
     * reference here fails to compile.
     */
    public static final int view_user_vip_list = R.layout.view_user_vip_list;
}
