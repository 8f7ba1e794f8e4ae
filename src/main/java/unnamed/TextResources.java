/*
 * Returns display strings chosen by AppVariant.isMainApp(), one literal for the main app and
 * another otherwise; several getters return the same literal in both branches.
 */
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

    /** The name of the user's number, as the scan and friend screens show it ("我的…"). */
    public static String getZzNumberName() {
        // The only static getter, so it can be called without going through INSTANCE.
        return AppVariant.isMainApp() ? "ZZ\u53f7" : "\u53ea\u53ea\u53f7";
    }

    public final String getOtherAppText() {
        return AppVariant.isMainApp() ? "" : "\u53ea\u53ea";
    }
}
