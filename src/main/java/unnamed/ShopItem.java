/*
 * Pairs an int type with mutable data; equality and hashing use both fields, and toString prints
 * both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ShopItem {

    public Object data;

    public final Object getData() {
        return this.data;
    }

    public final void setData(Object data) {
        // Because data takes part in equals and hashCode, changing it changes how the item hashes
        // and compares.
        this.data = data;
    }

    public final int type;

    public final int getType() {
        return this.type;
    }

    public ShopItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShopItem(type=" + this.type + ", data=" + this.data + ")";
    }

    @Override
    public int hashCode() {
        int typeHash = this.type * 31;
        Object data = this.data;
        // The hash is type * 31 plus the data hash, with null counting as 0; type 2 with null data
        // gives 62.
        return typeHash + (data != null ? data.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShopItem) {
                ShopItem item = (ShopItem) other;
                if (this.type == item.type && Intrinsics.areEqual(this.data, item.data)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
