/*
 * Replaces or removes only the last occurrence of a substring. removeLast delegates to replaceLast
 * with an empty replacement, and a string that lacks the substring comes back unchanged.
 */
package com.ralrelio.common_watch.utils.zzrouter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RouterHelperKt {
    /**
     * 删除字符串最后一个子字符串的对应
     * @param txt   字符内容
     * @param toRemove  需要匹配的内容
     */
    public static final String removeLast(String txt, String toRemove) {
        Intrinsics.checkNotNullParameter(txt, "$this$removeLast");
        Intrinsics.checkNotNullParameter(toRemove, "toRemove");
        // For example, removeLast("a/b/b", "/b") finds "/b" at index 3 and returns "a/b".
        return replaceLast(txt, toRemove, "");
    }

    public static final String replaceLast(String txt, String toReplace, String replacement) {
        Intrinsics.checkNotNullParameter(txt, "$this$replaceLast");
        Intrinsics.checkNotNullParameter(toReplace, "toReplace");
        Intrinsics.checkNotNullParameter(replacement, "replacement");
        // Searches backwards from the final character, case-sensitively because ignoreCase is
        // false, so the match found is the rightmost one.
        int index = StringsKt.lastIndexOf(txt, toReplace, StringsKt.getLastIndex(txt), false);
        if (index <= -1) {
            return txt;
        }
        String substring = txt.substring(0, index);
        Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        // The tail begins just past the match, so the text on both sides of it is kept unchanged.
        int endIndex = index + toReplace.length();
        String substring2 = txt.substring(endIndex, txt.length());
        Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        return substring + replacement + substring2;
    }

}
