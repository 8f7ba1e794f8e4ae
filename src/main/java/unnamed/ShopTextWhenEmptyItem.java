/*
 * Value holder for an optional text, with equality, hash and string form based only on that text.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ShopTextWhenEmptyItem {
    @Nullable
    public final String text;

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference, or another item with equal text, is equal; two items whose text is
        // null are equal too.
        if (this != obj) {
            if (obj instanceof ShopTextWhenEmptyItem) {
                if (Intrinsics.areEqual(this.text, ((ShopTextWhenEmptyItem) obj).text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    @Override
    public int hashCode() {
        String str = this.text;
        // Null text hashes to 0, in line with equals treating two null texts as equal.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShopTextWhenEmptyItem(text=");
        // A null text prints as "ShopTextWhenEmptyItem(text=null)".
        sb.append(this.text);
        sb.append(")");
        return sb.toString();
    }

    public ShopTextWhenEmptyItem(@Nullable String text) {
        this.text = text;
    }
}
