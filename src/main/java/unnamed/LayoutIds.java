package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class LayoutIds {
    public static final int activity_battle_grade = R.layout.activity_battle_grade;

    public static final int activity_gift_list = R.layout.activity_gift_list;

    public static final int activity_main = R.layout.activity_main;

    public static final int activity_photo_tip_list = R.layout.activity_photo_tip_list;

    public static final int activity_pk_result_share = R.layout.activity_pk_result_share;

    public static final int activity_question_library = R.layout.activity_question_library;

    public static final int activity_splash = R.layout.activity_splash;

    public static final int app_recycle_footer_gift_list = R.layout.app_recycle_footer_gift_list;

    public static final int app_recycle_footer_photo_tip_list = R.layout.app_recycle_footer_photo_tip_list;

    public static final int app_recycle_header_gift_list = R.layout.app_recycle_header_gift_list;

    public static final int app_recycle_header_photo_tip_list = R.layout.app_recycle_header_photo_tip_list;

    public static final int dialog_award_success = R.layout.dialog_award_success;

    public static final int dialog_confirm_zzq = R.layout.dialog_confirm_zzq;

    public static final int dialog_navigation_zzq = R.layout.dialog_navigation_zzq;

    public static final int dialog_personal_page = R.layout.dialog_personal_page;

    public static final int dialog_received_postcard = R.layout.dialog_received_postcard;

    public static final int family_header_message_center_list = R.layout.family_header_message_center_list;

    public static final int footer_grade = R.layout.footer_grade;

    public static final int footer_personal = R.layout.footer_personal;

    public static final int footer_question_library = R.layout.footer_question_library;

    public static final int footer_vip = R.layout.footer_vip;

    public static final int fragment_pk_result = R.layout.fragment_pk_result;

    public static final int fragment_result_detail = R.layout.fragment_result_detail;

    public static final int fragment_result_rank = R.layout.fragment_result_rank;

    public static final int fragment_space = R.layout.fragment_space;

    public static final int header_grade = R.layout.header_grade;

    public static final int header_message_center_list = R.layout.header_message_center_list;

    public static final int header_personal = R.layout.header_personal;

    public static final int header_personal_homepage = R.layout.header_personal_homepage;

    public static final int header_question_library = R.layout.header_question_library;

    public static final int header_specific_photos = R.layout.header_specific_photos;

    public static final int header_vip = R.layout.header_vip;

    public static final int item_collection_occupation = R.layout.item_collection_occupation;

    public static final int item_danmaku = R.layout.item_danmaku;

    public static final int item_question_library = R.layout.item_question_library;

    public static final int item_share_result_rank = R.layout.item_share_result_rank;

    public static final int item_shop_search_type = R.layout.item_shop_search_type;

    public static final int item_view_vip = R.layout.item_view_vip;

    public static final int item_view_vip_novip = R.layout.item_view_vip_novip;

    public static final int item_xtc_pay_list = R.layout.item_xtc_pay_list;

    public static final int photo_post_button = R.layout.photo_post_button;

    public static final int pop_friend_action = R.layout.pop_friend_action;

    public static final int rect_activity_message_center = R.layout.rect_activity_message_center;

    public static final int rect_activity_occupation_detail = R.layout.rect_activity_occupation_detail;

    public static final int view_block = R.layout.view_block;

    public static final int view_result_detail = R.layout.view_result_detail;

    public static final int view_xtc_shop_list_header = R.layout.view_xtc_shop_list_header;

    public static final int zzq_activity_vip = R.layout.zzq_activity_vip;

    public static final int zzq_view_zz_avatar = R.layout.zzq_view_zz_avatar;
}
