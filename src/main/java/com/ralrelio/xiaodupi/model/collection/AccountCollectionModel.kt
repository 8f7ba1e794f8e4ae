package com.ralrelio.xiaodupi.model.collection

import com.google.gson.annotations.SerializedName
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league

/**
 * Both fields default to null, so the model can be constructed empty; itemType then reports 8.
 */
data class AccountCollectionModel(
    @SerializedName("account_info")
    override var accountInfo: Response_league.ResultBean? = null,
    @SerializedName("bottom_code_info")
    override var bottomCodeInfo: BottomCodeInfo? = null
) : BaseCollectionModel() {

    // 4 when account info is present, otherwise 8
    override val itemType: Int
        get() {
            return if (null != accountInfo) {
                4
            } else {
                8
            }
        }
}
