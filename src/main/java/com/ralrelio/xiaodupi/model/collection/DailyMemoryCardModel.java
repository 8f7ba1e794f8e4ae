/*
 * Wraps one DailyMemoryCardInfo as a collection entry, with getter and setter overriding
 * BaseCollectionModel's, and reports a fixed item type so a list can tell this entry apart.
 */
package com.ralrelio.xiaodupi.model.collection;

public final class DailyMemoryCardModel extends BaseCollectionModel {
    public DailyMemoryCardInfo dailyMemoryCardInfo;

    @Override
    public DailyMemoryCardInfo getDailyMemoryCardInfo() {
        return this.dailyMemoryCardInfo;
    }

    @Override
    public void setDailyMemoryCardInfo(DailyMemoryCardInfo dailyMemoryCardInfo) {
        this.dailyMemoryCardInfo = dailyMemoryCardInfo;
    }

    /**
     * Keeps the given info as passed, including null.
     */
    public DailyMemoryCardModel(DailyMemoryCardInfo dailyMemoryCardInfo) {
        this.dailyMemoryCardInfo = dailyMemoryCardInfo;
    }

    @Override
    public int getItemType() {
        // The same for every instance, whatever dailyMemoryCardInfo holds.
        return CollectionItemType.ITEM_TYPE_DAILY_MEMORY_CARD;
    }
}
