/*
 * Builds the occupation row of the collection list. It stores the user's occupation info and
 * speed-up stone info on BaseCollectionModel, and picks its view type from occupationStatus.
 */
package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo

class OccupationCollectionModel(
    userOccupationInfo: Response_userPage.UserOccupationInfoBean? = null,
    speedupStoneInfo: SpeedUpStoneInfo? = null,

    val occupationStatus: Int
) : BaseCollectionModel() {
    /**
     * Both arguments default to null, so a model built from occupationStatus alone leaves these
     * fields null.
     */
    init {
        this.userOccupationInfo = userOccupationInfo
        this.speedupStoneInfo = speedupStoneInfo
    }

    companion object {
        /**
         * 职业任务还没做完
         */
        const val STATUS_IN_PROGRESS = 0
        /**
         * 职业任务已做完，有新职业
         */
        const val STATUS_SELECT_NEW = 1
        /**
         * 职业任务已做完，没有新职业
         */
        const val STATUS_ALL_COMPLETE = 2
    }

    override fun getItemType(): Int {
        // Only STATUS_IN_PROGRESS gets the occupation row; both finished states and any unknown
        // status share the select-occupation row.
        return when (occupationStatus) {
            STATUS_IN_PROGRESS -> CollectionItemType.ITEM_TYPE_OCCUPATION
            STATUS_SELECT_NEW -> CollectionItemType.ITEM_TYPE_SELECT_OCCUPATION
            STATUS_ALL_COMPLETE -> CollectionItemType.ITEM_TYPE_SELECT_OCCUPATION
            else -> CollectionItemType.ITEM_TYPE_SELECT_OCCUPATION
        }
    }
}
