/*
 * Carries a single non-null moneyType string.
 */
package com.ralrelio.xiaodupi.model.event

data class DecreaseMoneyEvent(
    val moneyType: String
)
