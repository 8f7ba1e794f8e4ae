package unnamed;

/**
 * Holds one field per colour resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class ColorRes {
    public static final int common_brown = R.color.common_brown;

    public static final int button_blue = R.color.button_blue;

    public static final int button_brown = R.color.button_brown;

    public static final int button_gray = R.color.button_gray;

    public static final int button_pink = R.color.button_pink;
}
