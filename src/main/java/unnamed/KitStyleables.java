package unnamed;

/**
 * Holds one field per styleable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class KitStyleables {
    public static final int[] ZZAvatarView = R.styleable.ZZAvatarView;

    public static final int ZZAvatarView_zav_size = R.styleable.ZZAvatarView_zav_size;
}
