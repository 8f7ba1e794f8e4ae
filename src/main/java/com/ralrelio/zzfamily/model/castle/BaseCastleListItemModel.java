package com.ralrelio.zzfamily.model.castle;

/**
 * 对应于castle list中的数据
 */
public class BaseCastleListItemModel {
}
