/*
 * Gson-mapped gender-change quota: the allowed total and the count used so far.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel

import com.google.gson.annotations.SerializedName

data class ChangeGenderInfo(
    @SerializedName("total_change_num")
    val totalChangeNum: Int,
    @SerializedName("user_change_num")
    var userChangeNum: Int
) {
    // 是否还可以更改性别
    fun canChangeGender() = userChangeNum < totalChangeNum

    // 记录一次更改
    fun changeGender() {
        // Changes only this object; with total 3 and used 1, leftChance goes to 1.
        userChangeNum++
    }

    // 剩余次数
    fun leftChance() = totalChangeNum - userChangeNum
}
