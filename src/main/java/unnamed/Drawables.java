package unnamed;

/**
 * Holds one field per drawable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class Drawables {
    public static final int button_gray = R.drawable.button_gray;

    public static final int button_green = R.drawable.button_green;

    public static final int button_yellow = R.drawable.button_yellow;

    public static final int img_dajitui_da = R.drawable.img_dajitui_da;

    public static final int img_pkbi_da = R.drawable.img_pkbi_da;
}
