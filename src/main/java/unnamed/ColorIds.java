package unnamed;

/**
 * Holds one field per colour resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class ColorIds {
    public static final int commonBrown = R.color.commonBrown;

    public static final int common_brown = R.color.common_brown;

    public static final int vipColor = R.color.vipColor;

    public static final int white = R.color.white;
}
