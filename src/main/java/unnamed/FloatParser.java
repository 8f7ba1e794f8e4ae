/*
 * Parses a string to a Float, giving null unless it matches FloatRegex.value and Float.parseFloat
 * succeeds. A null argument fails the Kotlin parameter check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public class FloatParser extends StringConversions {
    public static final Float toFloatOrNull(String str) {
        Intrinsics.checkParameterIsNotNull(str, "$this$toFloatOrNull");
        try {
            if (FloatRegex.value.matches(str)) {
                return Float.parseFloat(str);
            }
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
