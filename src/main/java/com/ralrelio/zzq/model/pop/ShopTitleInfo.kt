package com.ralrelio.zzq.model.pop

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.CommonButtonModel

/**
 * 标题信息
 * @param markBg：提示背景图
 * @param markImage：提示图片
 * @param text：标题信息
 * @param hintMessage：提示信息
 */
data class ShopTitleInfo(
    //提示背景图
    @SerializedName("mark_bg")
    var markBg: String? = null,
    @SerializedName("mark_image")
    var markImage: String? = null,
    @SerializedName("title_image")
    var titleImage: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("hint_message")
    var hintMessage: String? = null,
    @SerializedName("button")
    var button: CommonButtonModel? = null
) {
    //标题背景是否显示
    var showTitleBgBottom = false
}
