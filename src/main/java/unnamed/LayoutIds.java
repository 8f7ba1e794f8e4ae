/*
 * Gathers layout ids under one class, mostly read from R so they follow the built resource table,
 * plus a short block of literal ints at the end that do not. Callers inflate these values wherever
 * a layout id is expected.
 */
package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class LayoutIds {
    /**
     * The fields from here to zzq_view_zz_avatar form one alphabetical run. Each one reads the R
     * entry of its own name, so removing or renaming that layout breaks this line at compile time
     * rather than inflating the wrong view.
     */
    public static final int activity_battle_grade = R.layout.activity_battle_grade;

    public static final int activity_gift_list = R.layout.activity_gift_list;

    /**
     * Reading R here instead of writing the number keeps this id correct when resources are added
     * and the build hands out new ids.
     */
    public static final int activity_main = R.layout.activity_main;

    public static final int activity_photo_tip_list = R.layout.activity_photo_tip_list;

    public static final int activity_pk_result_share = R.layout.activity_pk_result_share;

    public static final int activity_question_library = R.layout.activity_question_library;

    public static final int activity_splash = R.layout.activity_splash;

    /**
     * The header and footer layouts of gift_list and photo_tip_list share their suffixes. The item
     * layout of photo_tip_list is app_recycle_item_photo_tip_list in the second run below.
     */
    public static final int app_recycle_footer_gift_list = R.layout.app_recycle_footer_gift_list;

    public static final int app_recycle_footer_photo_tip_list = R.layout.app_recycle_footer_photo_tip_list;

    public static final int app_recycle_header_gift_list = R.layout.app_recycle_header_gift_list;

    public static final int app_recycle_header_photo_tip_list = R.layout.app_recycle_header_photo_tip_list;

    public static final int dialog_award_success = R.layout.dialog_award_success;

    /**
     * dialog_confirm_zzq and dialog_navigation_zzq are separate R entries from dialog_confirm and
     * dialog_navigation in LayoutRes, so each pair holds two different ids. Taking one for the
     * other inflates the other layout.
     */
    public static final int dialog_confirm_zzq = R.layout.dialog_confirm_zzq;

    public static final int dialog_navigation_zzq = R.layout.dialog_navigation_zzq;

    /**
     * dialog_personal_page, footer_personal and header_personal here are separate entries from
     * their _zzxy namesakes in LayoutRes and hold different ids.
     */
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

    /**
     * item_view_vip and item_view_vip_novip are two entries with two ids. Code that picks between
     * them picks between two layouts.
     */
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

    /**
     * zzq_view_zz_avatar is a different R entry from view_zz_avatar in KitLayouts, so the two
     * constants do not hold the same id.
     */
    public static final int zzq_view_zz_avatar = R.layout.zzq_view_zz_avatar;

    /**
     * The fields from here to zzxy_header_photo_detail form a second alphabetical run. Order
     * within the class has no effect on any value, so a new field can go into either run.
     */
    public static final int activity_collection = R.layout.activity_collection;

    public static final int activity_fm_post = R.layout.activity_fm_post;

    public static final int activity_personal_summary = R.layout.activity_personal_summary;

    public static final int activity_ready_to_post = R.layout.activity_ready_to_post;

    public static final int activity_welfare_center = R.layout.activity_welfare_center;

    /**
     * app_emoticon_item is also declared in LayoutRes from the same R entry, so both fields hold
     * one value and either may be used.
     */
    public static final int app_emoticon_item = R.layout.app_emoticon_item;

    /**
     * The ask_for_postcard header, item and footer layouts share one suffix, as do
     * personal_summary and powerful_confirm. Each name is its own R entry.
     */
    public static final int app_recycle_footer_ask_for_postcard = R.layout.app_recycle_footer_ask_for_postcard;

    public static final int app_recycle_footer_common_image = R.layout.app_recycle_footer_common_image;

    public static final int app_recycle_footer_personal_summary = R.layout.app_recycle_footer_personal_summary;

    public static final int app_recycle_footer_powerful_confirm = R.layout.app_recycle_footer_powerful_confirm;

    public static final int app_recycle_header_ask_for_postcard = R.layout.app_recycle_header_ask_for_postcard;

    public static final int app_recycle_header_memory_card_history = R.layout.app_recycle_header_memory_card_history;

    /**
     * The memory_card_pack, memory_card_pack_history and memory_card_history header and item
     * layouts are six separate entries. The shorter names are not prefixes standing for the longer
     * ones.
     */
    public static final int app_recycle_header_memory_card_pack = R.layout.app_recycle_header_memory_card_pack;

    public static final int app_recycle_header_memory_card_pack_history = R.layout.app_recycle_header_memory_card_pack_history;

    public static final int app_recycle_header_personal_summary = R.layout.app_recycle_header_personal_summary;

    public static final int app_recycle_header_powerful_confirm = R.layout.app_recycle_header_powerful_confirm;

    public static final int app_recycle_item_ask_for_postcard = R.layout.app_recycle_item_ask_for_postcard;

    public static final int app_recycle_item_background = R.layout.app_recycle_item_background;

    public static final int app_recycle_item_combined_award = R.layout.app_recycle_item_combined_award;

    public static final int app_recycle_item_image = R.layout.app_recycle_item_image;

    public static final int app_recycle_item_level_info = R.layout.app_recycle_item_level_info;

    public static final int app_recycle_item_memory_card_history = R.layout.app_recycle_item_memory_card_history;

    public static final int app_recycle_item_memory_card_pack = R.layout.app_recycle_item_memory_card_pack;

    public static final int app_recycle_item_memory_card_pack_history = R.layout.app_recycle_item_memory_card_pack_history;

    public static final int app_recycle_item_personal_summary = R.layout.app_recycle_item_personal_summary;

    public static final int app_recycle_item_photo_tip_list = R.layout.app_recycle_item_photo_tip_list;

    public static final int app_recycle_item_qr_code = R.layout.app_recycle_item_qr_code;

    public static final int app_recycle_item_text = R.layout.app_recycle_item_text;

    public static final int article_list_header = R.layout.article_list_header;

    public static final int article_list_item = R.layout.article_list_item;

    public static final int badge_list_footer_view = R.layout.badge_list_footer_view;

    public static final int badge_list_header_view = R.layout.badge_list_header_view;

    public static final int badge_list_item = R.layout.badge_list_item;

    public static final int cloth_view = R.layout.cloth_view;

    public static final int common_post_coin = R.layout.common_post_coin;

    public static final int common_post_rank_single = R.layout.common_post_rank_single;

    public static final int common_post_text = R.layout.common_post_text;

    public static final int common_post_zzr_voice = R.layout.common_post_zzr_voice;

    public static final int dialog_ask_for_postcard = R.layout.dialog_ask_for_postcard;

    public static final int dialog_bind = R.layout.dialog_bind;

    public static final int dialog_complete = R.layout.dialog_complete;

    public static final int dialog_emoticon_choose = R.layout.dialog_emoticon_choose;

    /**
     * The three dialog_guide_ layouts are three entries with three ids. Each caller picks the one
     * it inflates.
     */
    public static final int dialog_guide_bottom = R.layout.dialog_guide_bottom;

    public static final int dialog_guide_center = R.layout.dialog_guide_center;

    public static final int dialog_guide_full = R.layout.dialog_guide_full;

    public static final int dialog_multi_image = R.layout.dialog_multi_image;

    public static final int dialog_occupation_select = R.layout.dialog_occupation_select;

    public static final int dialog_postcard_info = R.layout.dialog_postcard_info;

    public static final int dialog_powerful_confirm = R.layout.dialog_powerful_confirm;

    public static final int dialog_send_postcard = R.layout.dialog_send_postcard;

    public static final int dialog_voice_download = R.layout.dialog_voice_download;

    public static final int dialog_waiting = R.layout.dialog_waiting;

    public static final int footer_article_list = R.layout.footer_article_list;

    public static final int fragment_memory_card_history = R.layout.fragment_memory_card_history;

    public static final int fragment_memory_card_pack = R.layout.fragment_memory_card_pack;

    public static final int fragment_memory_card_pack_history = R.layout.fragment_memory_card_pack_history;

    public static final int fragment_memory_card_study = R.layout.fragment_memory_card_study;

    public static final int guide_hint_view = R.layout.guide_hint_view;

    public static final int header_anonymous = R.layout.header_anonymous;

    public static final int header_float_gift_bag = R.layout.header_float_gift_bag;

    public static final int header_friend_photos = R.layout.header_friend_photos;

    public static final int header_multi_image_dialog = R.layout.header_multi_image_dialog;

    /**
     * This field mirrors the R entry spelled exactly as it stands. Changing the spelling here
     * alone makes the R lookup fail to compile.
     */
    public static final int header_offcial_homepage = R.layout.header_offcial_homepage;

    public static final int header_send_postcard = R.layout.header_send_postcard;

    public static final int item_article_image_task = R.layout.item_article_image_task;

    public static final int item_collection_account = R.layout.item_collection_account;

    public static final int item_collection_account_scan = R.layout.item_collection_account_scan;

    public static final int item_collection_daily_memory_card = R.layout.item_collection_daily_memory_card;

    public static final int item_collection_individuation = R.layout.item_collection_individuation;

    public static final int item_collection_select_occupation = R.layout.item_collection_select_occupation;

    public static final int item_family_list_text = R.layout.item_family_list_text;

    public static final int item_message_center_list = R.layout.item_message_center_list;

    public static final int item_photo_tab = R.layout.item_photo_tab;

    public static final int item_secondary_tab = R.layout.item_secondary_tab;

    public static final int item_send_postcard = R.layout.item_send_postcard;

    public static final int item_type_family = R.layout.item_type_family;

    public static final int item_view_family = R.layout.item_view_family;

    public static final int item_welfare_center_award = R.layout.item_welfare_center_award;

    public static final int item_welfare_center_gift = R.layout.item_welfare_center_gift;

    public static final int item_welfare_center_separator = R.layout.item_welfare_center_separator;

    /**
     * occupation_item is also declared in LayoutRes from the same R entry, so both constants hold
     * one value.
     */
    public static final int occupation_item = R.layout.occupation_item;

    public static final int photo_tab_view = R.layout.photo_tab_view;

    public static final int pop_photo_action = R.layout.pop_photo_action;

    public static final int rect_activity_article_list = R.layout.rect_activity_article_list;

    public static final int rect_activity_badge_list = R.layout.rect_activity_badge_list;

    public static final int section_family = R.layout.section_family;

    public static final int select_gender_dialog = R.layout.select_gender_dialog;

    public static final int suit_item_view = R.layout.suit_item_view;

    public static final int view_header_collection = R.layout.view_header_collection;

    public static final int view_header_welfare_center = R.layout.view_header_welfare_center;

    public static final int view_memory_card_pack = R.layout.view_memory_card_pack;

    public static final int view_postcard_info = R.layout.view_postcard_info;

    public static final int view_score = R.layout.view_score;

    public static final int view_secondary_tab = R.layout.view_secondary_tab;

    public static final int view_skeleton_loading = R.layout.view_skeleton_loading;

    public static final int zz_refresh_header = R.layout.zz_refresh_header;

    /**
     * This is the last field read from R. Every field from here on is a literal that the build
     * never checks against the resource table.
     */
    public static final int zzxy_header_photo_detail = R.layout.zzxy_header_photo_detail;

    /*
     * Layout resource ids kept as plain ints. Each must equal the id in the packaged resource table,
     * or the wrong layout is inflated.
     */
    public static final int notification_action = 2131427808;
    /**
     * As static final ints set from literals, these are compile-time constants. Java callers copy
     * the number in when they compile, so changing a literal here takes effect in those callers
     * only once they are rebuilt.
     */
    public static final int notification_action_tombstone = 2131427809;
    public static final int notification_template_custom_big = 2131427816;
    public static final int notification_template_icon_group = 2131427817;
    public static final int notification_template_part_chronometer = 2131427821;
    public static final int notification_template_part_time = 2131427822;
    /**
     * pager_navigator_layout and pager_navigator_layout_no_scroll are two different literals.
     * Swapping them inflates the other layout without any build error.
     */
    public static final int pager_navigator_layout = 2131427825;
    public static final int pager_navigator_layout_no_scroll = 2131427826;
}
