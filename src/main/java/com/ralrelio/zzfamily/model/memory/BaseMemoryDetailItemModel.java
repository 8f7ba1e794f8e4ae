package com.ralrelio.zzfamily.model.memory;

/**
 * memory detail界面的磁贴类
 */
public class BaseMemoryDetailItemModel {
}
