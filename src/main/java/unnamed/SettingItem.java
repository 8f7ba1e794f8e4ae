/*
 * Holds one setting entry whose itemType and content can change after construction while
 * settingType stays fixed. equals, hashCode and toString all read all three fields. Because equals
 * and hashCode depend on the mutable fields, an item should not be changed while it serves as a
 * key in a hash-based collection.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 * 配置信描述
 *
 * @param itemType 配置项类别
 * @param settingType 配置项类型
 * */
public final class SettingItem {
    public int itemType;
    public final int settingType;
    public String content;

    public SettingItem(int itemType, int settingType, String content) {
        this.itemType = itemType;
        this.settingType = settingType;
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final int getSettingType() {
        return this.settingType;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SettingItem) {
                SettingItem item = (SettingItem)other;
                // content is compared null-safely, so two items with null content are equal when
                // both int fields match.
                if (this.itemType == item.itemType && this.settingType == item.settingType && Intrinsics.areEqual(this.content, item.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Example: itemType 1, settingType 2, content null gives (1 * 31 + 2) * 31 + 0 = 1023.
        int result = (this.itemType * 31 + this.settingType) * 31;
        String content = this.content;
        int contentHash;
        if (content != null) {
            contentHash = content.hashCode();
        } else {
            contentHash = 0;
        }

        return result + contentHash;
    }

    public String toString() {
        return "SettingItem(itemType=" + this.itemType + ", settingType=" + this.settingType + ", content=" + this.content + ")";
    }
}
