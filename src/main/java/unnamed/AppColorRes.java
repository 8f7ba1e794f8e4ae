package unnamed;

/**
 * Holds one field per colour resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class AppColorRes {
    public static final int button_brown = R.color.button_brown;

    public static final int button_pink = R.color.button_pink;

    public static final int common_brown = R.color.common_brown;

    public static final int normal_name = R.color.normal_name;

    public static final int vip_name = R.color.vip_name;
}
