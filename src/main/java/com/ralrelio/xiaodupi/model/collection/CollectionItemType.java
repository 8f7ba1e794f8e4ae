/*
 * Integer item-type codes for collection rows. Each code is distinct: the rows use 0 to 12, each
 * once, while the section node code 666666, returned by BaseCollectionModel.getItemType, sits far
 * from them. INSTANCE is a holder with no state.
 */
package com.ralrelio.xiaodupi.model.collection;

public final class CollectionItemType {
    public static final CollectionItemType INSTANCE = new CollectionItemType();
    public static final int ITEM_TYPE_ACCOUNT = 4;
    public static final int ITEM_TYPE_ACCOUNT_SCAN = 8;
    public static final int ITEM_TYPE_COMMON = 5;
    public static final int ITEM_TYPE_COMMON_TITLE = 666666;
    public static final int ITEM_TYPE_DAILY_MEMORY_CARD = 10;
    public static final int ITEM_TYPE_INDIVIDUATION = 2;
    public static final int ITEM_TYPE_LUCK_DRAW = 1;
    public static final int ITEM_TYPE_MEMORY_CARD_PACK = 11;
    public static final int ITEM_TYPE_OCCUPATION = 0;
    public static final int ITEM_TYPE_SELECT_MEMORY_CARD_PACK = 12;
    public static final int ITEM_TYPE_SELECT_OCCUPATION = 6;
    public static final int ITEM_TYPE_SEPARATOR = 7;
    public static final int ITEM_TYPE_SHOP = 3;
    public static final int ITEM_TYPE_ZZQ = 9;
}
