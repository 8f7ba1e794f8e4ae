/*
 * String keys for collection sections; BaseCollectionModel matches its type field against these
 * same texts, and setShopData registers shop items under COLLECTION_TYPE_SHOP. Some names differ
 * from their values: DAILY is "magician", INDIVIDUATION is "store" and SHOP is "recharge".
 */
package com.ralrelio.xiaodupi.model.collection;

public final class CollectionType {
    public static final String COLLECTION_TYPE_ACCOUNT = "account";
    public static final String COLLECTION_TYPE_DAILY = "magician";
    public static final String COLLECTION_TYPE_DAILY_MEMORY_CARD = "daily_memory";
    public static final String COLLECTION_TYPE_INDIVIDUATION = "store";
    public static final String COLLECTION_TYPE_LUCK_DRAW = "draw";
    public static final String COLLECTION_TYPE_MEMORY_CARD_PACK = "watch_course";
    public static final String COLLECTION_TYPE_OCCUPATION = "occupation";
    public static final String COLLECTION_TYPE_SHOP = "recharge";
    public static final String COLLECTION_TYPE_SHOP_COLLECTION = "collection";
    public static final String COLLECTION_TYPE_ZZQ = "zzq";
    public static final CollectionType INSTANCE = new CollectionType();
}
