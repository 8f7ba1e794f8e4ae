/*
 * Describes the list items of the photo page: each item reports its view type through
 * MultiItemEntity and carries an optional egg and a photo id. The companion holds the type codes,
 * which setMaxRecycledViews walks to size the recycled view pool for each type.
 */
package com.ralrelio.xiaodupi.model.photo

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralrelio.xiaodupi.model.friend.EggInfo

/**
 * <pre>
 * @description : 封装在 MultiItem 中的数据，需要实现的接口
 * </pre>
 */
interface PhotoMultiItemEntity : MultiItemEntity {

    var eggInfo: EggInfo?

    var photoId: String?

    companion object {
        /**
         * View type codes returned by itemType. They run from 1 to 22 with no gaps, and each must
         * stay unique.
         */
        const val UNKNOWN = 1
        const val USER_INFO = 2
        const val TIP_INFO = 3
        const val COMMENT = 4
        const val SEPARATOR = 5
        const val COMMON_IMAGE_140 = 6
        const val COMMON_IMAGE_240 = 7
        const val COMMON_TEXT = 8
        const val COMMON_BUTTON = 9
        const val AWARD_QUESTION = 10
        const val ZZR_LISTEN_TIME = 11
        const val ZZQ_SCHOOL_RANK = 12
        const val ZZR_VOICE = 13
        const val ZZQ_CITY_RANK = 14
        const val WATCH_ACHIEVEMENT_SINGLE = 15
        const val WATCH_ACHIEVEMENT_MULTI = 16
        const val VOTE = 17
        const val COMMON_TITLE_IMAGE = 18
        const val COMMON_LOAD_MORE = 19
        const val DATE = 20
        const val MULTIPLE_BUTTONS = 21
        const val QUESTION = 22

        // Gives every code from 1 to 22 the same pool cap of maxRecycledViews. The range is
        // written out by hand, so a code added past 22 must widen it, or that type keeps the
        // pool's default cap.
        fun setMaxRecycledViews(recyclerView: RecyclerView, maxRecycledViews: Int) {
            for (viewType in 1..22) {
                recyclerView.recycledViewPool.setMaxRecycledViews(viewType, maxRecycledViews)
            }
        }
    }
}
