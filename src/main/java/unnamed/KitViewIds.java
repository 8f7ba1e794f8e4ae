package unnamed;

/**
 * Holds one field per view id resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class KitViewIds {
    public static final int iv_avatar_border = R.id.iv_avatar_border;

    public static final int iv_user_head = R.id.iv_user_head;

    public static final int view_brown_border = R.id.view_brown_border;

    public static final int view_white_border = R.id.view_white_border;
}
