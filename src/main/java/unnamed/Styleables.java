package unnamed;

/**
 * Holds one field per styleable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class Styleables {
    public static final int[] RoundConstraintLayout = R.styleable.RoundConstraintLayout;

    public static final int RoundConstraintLayout_RCCorners = R.styleable.RoundConstraintLayout_RCCorners;

    public static final int RoundConstraintLayout_radius = R.styleable.RoundConstraintLayout_radius;
}
