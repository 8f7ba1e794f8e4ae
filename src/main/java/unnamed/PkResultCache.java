package unnamed;

/**
 * Whether the home screen holds the last PK result (its background shows the result); cleared when
 * the background goes back to the normal one.
 */
public final class PkResultCache {
    public static final PkResultCache instance = new PkResultCache();

    private volatile boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
