package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class KitLayouts {
    public static final int view_zz_avatar = R.layout.view_zz_avatar;
}
