package com.ralrelio.common_watch.utils.zzrouter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Utilities that remove or replace a single matched occurrence inside a string.
 */
public final class RouterHelperKt {
    /**
     * 删除字符串最后一个子字符串的对应
     * @param txt   字符内容
     * @param toRemove  需要匹配的内容
     */
    public static final String removeLast(String txt, String toRemove) {
        Intrinsics.b(txt, "$this$removeLast");
        Intrinsics.b(toRemove, "toRemove");
        // Removing is replacing the matched occurrence with an empty string, so the same no-match
        // rule applies and the text comes back unchanged.
        return replaceLast(txt, toRemove, "");
    }

    public static final String replaceLast(String txt, String toReplace, String replacement) {
        Intrinsics.b(txt, "$this$replaceLast");
        Intrinsics.b(toReplace, "toReplace");
        Intrinsics.b(replacement, "replacement");
        String str = txt;
        int index = StringsKt.b(str, toReplace, 0, false, 6, null);
        // A negative index means there is no match, and the input is returned as is.
        if (index <= -1) {
            return txt;
        }
        String substring = txt.substring(0, index);
        Intrinsics.a((Object) substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        int endIndex = index + toReplace.length();
        String substring2 = txt.substring(endIndex, txt.length());
        Intrinsics.a((Object) substring2, "(this as java.lang.Strin…ing(startIndex, endIndex)");
        // Example: txt "a/b/b", toReplace "b" and index 4 give "a/b/" + replacement + "".
        return substring + replacement + substring2;
    }

}
