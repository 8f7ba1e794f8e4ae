package unnamed;

/**
 * Holds one field per style resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StyleRes {
    public static final int AnimationPersonal = R.style.AnimationPersonal;

    public static final int LoadingDialog = R.style.LoadingDialog;

    public static final int baseDialogTheme = R.style.baseDialogTheme;

    public static final int baseFamilyDialogTheme = R.style.baseFamilyDialogTheme;
}
