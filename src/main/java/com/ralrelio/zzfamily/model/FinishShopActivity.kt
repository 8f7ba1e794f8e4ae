/*
 * Holds one mutable string; data class supplies equality, copy and toString.
 */
package com.ralrelio.zzfamily.model

data class FinishShopActivity(var param: String)
