/*
 * Immutable value object wrapping one text; two items are equal when their texts are equal, two
 * null texts included, and a null text hashes to 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ShopTextItem {
    public final String text;

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof ShopTextItem) && Intrinsics.areEqual(this.text, ((ShopTextItem) obj).text)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.text;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ShopTextItem(text=" + this.text + ")";
    }

    public ShopTextItem(String text) {
        this.text = text;
    }
}
