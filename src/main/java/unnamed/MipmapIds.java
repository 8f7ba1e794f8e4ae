package unnamed;

/**
 * Holds one field per mipmap resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class MipmapIds {
    public static final int ic_launcher = R.mipmap.ic_launcher;
}
