package unnamed;

public final class TextResources {
    public static final TextResources INSTANCE = new TextResources();

    public final String getMainAppText() {
        return AppVariant.isMainApp() ? "\u7cd6\u7cd6" : "";
    }

    public final String getBlankText() {
        return AppVariant.isMainApp() ? "" : "";
    }

    public final String getEmptyText() {
        return AppVariant.isMainApp() ? "" : "";
    }

    public final String getSpareText() {
        return AppVariant.isMainApp() ? "" : "";
    }

    public final String getFillerText() {
        return AppVariant.isMainApp() ? "" : "";
    }

    public final String getReservedText() {
        return AppVariant.isMainApp() ? "" : "";
    }

    public final String getOtherAppText() {
        return AppVariant.isMainApp() ? "" : "\u53ea\u53ea";
    }
}
