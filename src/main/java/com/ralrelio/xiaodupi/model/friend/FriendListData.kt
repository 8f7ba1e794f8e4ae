/*
 * Holds a Gson-mapped friend list response and flattens it for display: getList puts official
 * accounts first, then the friend results, adding a pair of header rows wherever the type name
 * changes. Numbers come from decorationNumber, which is never reset, so a second getList call
 * continues from where the first stopped.
 */
package com.ralrelio.xiaodupi.model.friend

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.view.tabView.SecondaryTabInfo
import unnamed.ApiResponse

data class FriendListData(
    @SerializedName("tab_info") val tabInfo:SecondaryTabInfo?,
    @SerializedName("friend_info") val friendInfo:FriendInfoData?,
    @SerializedName("user_info") val userInfo:ZZFriend?,
    @SerializedName("text") val text:String?,
    @SerializedName("bottom_text") val bottomText:String?,
    @SerializedName("official_list") val officialList:List<ZZFriend>?,
    @SerializedName("fill_school_info") val fillSchoolInfo:FillSchoolInfo? = null,
    @SerializedName("pages") val pages: Pages?,
    @SerializedName("result")  val result:List<ZZFriend>?,
    @SerializedName("title") val title: String?,
    @SerializedName("list_message") val listMessage: String?,
    @SerializedName("friend_num") val friendNum: Int = 0,
    @SerializedName("schoolmate_num") val schoolmateNum: Int = 0
): ApiResponse() {
    // 最终插入列表中的头部与item统一编号
    private var decorationNumber = 0

    fun getList(includeOfficial: Boolean, alwaysShowFirstHeader: Boolean,friendCount:Int,schoolmateCount:Int): MutableList<ZZFriend> {
        val list = arrayListOf<ZZFriend>()
        if (includeOfficial) {
            // Official entries are marked isOfficial = 1 and numbered before any friend, so they
            // lead the list; a null officialList adds nothing.
            officialList?.forEach {
                it.isOfficial = 1
                it.index = ++decorationNumber
            }
            officialList?.let { list.addAll(it) }
        }
        friendInfo?.result?.forEachIndexed { index, friend ->
            friend.index = ++decorationNumber
            // For type names 好友, 好友, 校友 with alwaysShowFirstHeader false, headers appear only
            // before the third friend; set to true, also before the first.
            if (index == 0 && alwaysShowFirstHeader || index > 0 && friendInfo!!.result[index - 1].typeName != friend.typeName) {
                list.add(ZZFriend("", 0, "", 0, 0, 0, false).apply {
                    this.isSection=true
                })
                list.add(ZZFriend("", 0, "", 0, 0, 0, false).apply {
                    this.isType=true
                    // Type names other than these two show a count of 0.
                    val count = when (friend.typeName) {
                        "好友" -> friendCount
                        "校友" -> schoolmateCount
                        else -> {
                            0
                        }
                    }

                    tag="${friend.typeName}(${count}个)"
                })
            }
            list.add(friend)
        }
        return list
    }

}
