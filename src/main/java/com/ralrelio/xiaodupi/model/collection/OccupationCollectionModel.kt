package com.ralrelio.xiaodupi.model.collection

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo

class OccupationCollectionModel(
    userOccupationInfo: Response_userPage.UserOccupationInfoBean? = null,
    speedupStoneInfo: SpeedUpStoneInfo? = null,

    val occupationStatus: Int
) : BaseCollectionModel() {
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
        val itemId = 0
        val itemId2 = 6

        // Only STATUS_IN_PROGRESS gets item type 0; both finished states and any unknown status
        // share item type 6.
        return when (occupationStatus) {
            STATUS_IN_PROGRESS -> itemId
            STATUS_SELECT_NEW -> itemId2
            STATUS_ALL_COMPLETE -> itemId2
            else -> itemId2
        }
    }
}
