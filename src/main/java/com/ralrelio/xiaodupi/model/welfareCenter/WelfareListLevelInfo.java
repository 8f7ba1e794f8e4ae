/*
 * A data-free list entry whose getType always returns 4, the TYPE_LEVEL_INFO code.
 */
package com.ralrelio.xiaodupi.model.welfareCenter;

public final class WelfareListLevelInfo implements WelfareListItem {
    @Override // com.ralrelio.xiaodupi.model.welfareCenter.WelfareListItem
    public int getType() {
        return 4;
    }
}
