/*
 * Builds text of the form "file -> other: info", leaving out the arrow part when other is null and
 * the colon part when info is null; for example, file a.txt with info only gives "a.txt: info".
 */
package unnamed;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class FileDescriptionsKt {
    public static final String describe(File file, File other, String info) {
        return buildDescription(file, other, info);
    }

    public static final String buildDescription(File file, File other, String info) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            sb.append(" -> " + other);
        }
        if (info != null) {
            sb.append(": " + info);
        }
        String description = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(description, "sb.toString()");
        return description;
    }
}
