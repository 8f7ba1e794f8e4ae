package unnamed;

/**
 * Holds one field per style resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class AppStyles {
    public static final int FamilyCommonDialog = R.style.FamilyCommonDialog;
}
