/*
 * Holds a user's currency balances and conversion proportions, filled by Gson from the snake_case
 * JSON keys named in each annotation.
 */
package com.ralrelio.zzfamily.model.designStudio

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo

/**
 * Every field is nullable, so a key missing from the JSON leaves that field null; two Float
 * proportions sit beside seven CurrencyInfo balances.
 */
data class UserCurrencyInfo(
    @SerializedName("course_hour_moonstone_proportion")
    val courseHourToMoonstone: Float?,
    @SerializedName("course_hour_shell_proportion")
    val courseHourToShell: Float?,
    @SerializedName("gold")
    val gold: CurrencyInfo?,
    @SerializedName("shell")
    val shell: CurrencyInfo?,
    @SerializedName("course_hour")
    val courseHour: CurrencyInfo?,
    @SerializedName("moonstone")
    val moonStone: CurrencyInfo?,
    @SerializedName("clew")
    val clew: CurrencyInfo?,
    @SerializedName("memory_fruit")
    val memoryFruit: CurrencyInfo?,
    @SerializedName("voucher")
    val voucher: CurrencyInfo?
)
