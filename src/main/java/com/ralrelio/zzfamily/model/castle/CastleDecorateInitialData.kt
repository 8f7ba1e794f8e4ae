package com.ralrelio.zzfamily.model.castle

import com.google.gson.annotations.SerializedName
import com.ralrelio.zzfamily.model.designStudio.UserCurrencyInfo
import unnamed.ApiResponse

/**
 * 说明: 装饰城堡初始化数据
 */
data class CastleDecorateInitialData(
    @SerializedName("castle_disable")
    val isDisable: Int = 0,
    @SerializedName("need_image")
    val needImage: Int = 0,
    @SerializedName("need_init_image")
    val needInitImage: Int = 0,
    @SerializedName("room_list")
    val roomList: List<RoomListModel>?,
    @SerializedName("lock_list")
    val lockList: List<LockLocationModel>?,
    @SerializedName("disable_list")
    val disableList: List<FurnitureLocation>?,
    @SerializedName("user_currency_info")
    val userCurrencyInfo: UserCurrencyInfo?,
    @SerializedName("type_tag_list")
    val typeTagList: List<FurnitureTypeTag>,
    @SerializedName("furniture_list")
    val furnitureList: FurnitureListModel
): ApiResponse()
