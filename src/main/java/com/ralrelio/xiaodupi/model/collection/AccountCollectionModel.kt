/*
 * Wraps an optional account result and optional bottom code info as a collection item, and picks
 * the row type from whether account info was given.
 */
package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_league

class AccountCollectionModel(
    accountInfo: Response_league.ResultBean? = null,
    bottomCodeInfo: BottomCodeInfo? = null
) : BaseCollectionModel() {
    /**
     * Fills the BaseCollectionModel properties that getItemType reads.
     */
    init {
        this.accountInfo = accountInfo
        this.bottomCodeInfo = bottomCodeInfo
    }


    // The account row when account info is present, otherwise the scan row
    override fun getItemType(): Int {
            return if (null != accountInfo) {
                CollectionItemType.ITEM_TYPE_ACCOUNT
            } else {
                CollectionItemType.ITEM_TYPE_ACCOUNT_SCAN
            }
        }
}
