package unnamed;

/**
 * Holds one field per string resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StringRes {
    public static final int notice_other_no_occupation = R.string.notice_other_no_occupation;

    public static final int notice_other_no_postcard = R.string.notice_other_no_postcard;

    public static final int notice_personal_no_occupation = R.string.notice_personal_no_occupation;

    public static final int notice_personal_no_postcard = R.string.notice_personal_no_postcard;
}
