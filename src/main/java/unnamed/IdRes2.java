package unnamed;

/**
 * Holds one field per view id resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class IdRes2 {
    public static final int btConfirm = R.id.btConfirm;

    public static final int rvShopList = R.id.rvShopList;

    public static final int tvDec = R.id.tvDec;

    public static final int tvTitle = R.id.tvTitle;
}
