package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league

/**
 * Both fields default to null, so the model can be constructed empty; itemType then reports 8.
 */
class AccountCollectionModel(
    accountInfo: Response_league.ResultBean? = null,
    bottomCodeInfo: BottomCodeInfo? = null
) : BaseCollectionModel() {
    init {
        this.accountInfo = accountInfo
        this.bottomCodeInfo = bottomCodeInfo
    }


    // 4 when account info is present, otherwise 8
    override fun getItemType(): Int {
            return if (null != accountInfo) {
                4
            } else {
                8
            }
        }
}
