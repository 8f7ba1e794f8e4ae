package unnamed;

/**
 * Holds one field per style resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StyleIds {
    public static final int FamilyCommonDialog = R.style.FamilyCommonDialog;

    public static final int baseDialogTheme = R.style.baseDialogTheme;

    public static final int baseFamilyDialogTheme = R.style.baseFamilyDialogTheme;

    public static final int voiceDownload = R.style.voiceDownload;

    public static final int voiceDownloadFamily = R.style.voiceDownloadFamily;
}
