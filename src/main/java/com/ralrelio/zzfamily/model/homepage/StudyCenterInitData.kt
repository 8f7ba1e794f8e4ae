/*
 * Holds the study center first-screen response, extending BaseResponse and filled by Gson. Most
 * fields are nullable and may be absent. getDefaultTabIndex picks a position in photoTabInfo by
 * matching each tab's type to defaultTab.
 */
package com.ralrelio.zzfamily.model.homepage

import com.google.gson.annotations.SerializedName
import com.ralrelio.common_watch.model.CommonButtonModel
import com.ralrelio.xiaodupi.model.photo.PhotoListModel
import unnamed.BaseResponse

/**
 * 学习中心首屏接口返回数据
 */
data class StudyCenterInitData(
    /** 轮播图数据 */
    @SerializedName("banner_list")
    val bannerList: List<BannerListModel>,
    /** 入口按钮数据 */
    @SerializedName("button_info")
    val buttonInfo: ButtonInfoModel,
    /** 学习中心功能按钮状态变化 */
    @SerializedName("change_button_info")
    var changeButtonInfo: StudyCenterButtonInfo?,
    /** 照片动态tab */
    @SerializedName("photo_tab_info")
    val photoTabInfo: List<PhotoTabInfo>?,
    /** 照片动态默认tab */
    @SerializedName("default_tab")
    val defaultTab: String?,
    /** 初始的照片列表 */
    @SerializedName("photo_list")
    val photoList: PhotoListModel?,
    /** 轮播图右侧按钮 */
    @SerializedName("banner_right_btn")
    val bannerRightBtn: CommonButtonModel?,
    /** 头部背景图 */
    @SerializedName("top_background")
    val topBackground: TopBackground?
) : BaseResponse() {

    /** 返回最后一个与默认tab类型相同的tab下标，没有则为0 */
    fun getDefaultTabIndex(): Int {
        // A null or empty default tab selects the first position without scanning.
        if (defaultTab.isNullOrEmpty()) return 0
        var tabIndex = 0
        // The scan has no break, so the last match wins. For types [a, b, a] with default a, the
        // result is 2. A null list or no match leaves 0.
        photoTabInfo?.forEachIndexed { index, info ->
            if (info.type == defaultTab) {
                tabIndex = index
            }
        }
        return tabIndex
    }

}
