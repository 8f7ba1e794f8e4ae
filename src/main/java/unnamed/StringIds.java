package unnamed;

/**
 * Holds one field per string resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StringIds {
    public static final int notice_get_zhizhiSugar = R.string.notice_get_zhizhiSugar;

    public static final int notice_personal_invite_friend = R.string.notice_personal_invite_friend;

    public static final int notice_personal_invite_user = R.string.notice_personal_invite_user;

    public static final int pk_result_share_date = R.string.pk_result_share_date;

    public static final int title_change_account = R.string.title_change_account;

    public static final int title_change_account_auth = R.string.title_change_account_auth;
}
