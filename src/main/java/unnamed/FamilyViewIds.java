package unnamed;

/**
 * Holds one field per view id resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class FamilyViewIds {
    public static final int btnBack = R.id.btnBack;

    public static final int webView = R.id.webView;
}
