package com.ralrelio.zzfamily.model.memory;

/**
 * memory list 界面的额磁贴类
 */
public class BaseMemoryItemModel {
}
