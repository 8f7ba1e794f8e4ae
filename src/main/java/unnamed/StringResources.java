package unnamed;

/**
 * Holds one field per sound or string resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StringResources {
    public static final int notice_personal_invite_friend = R.string.notice_personal_invite_friend;

    public static final int notice_personal_invite_user = R.string.notice_personal_invite_user;

    public static final int user_add_hp = R.raw.user_add_hp;
}
