package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class RectLayout {
    public static final int rect_activity_change_cloth = R.layout.rect_activity_change_cloth;
}
