/*
 * Holds paging state for a list loaded in pages. getBaseParams sends the current search id and
 * page size, and deal puts each response into a BaseQuickAdapter, sets the load-more footer and
 * saves the returned search id for the next request. Calling reset or setIsFirstRequest makes the
 * next deal replace the list instead of appending to it.
 */
package com.ralrelio.xiaodupi.model.pages

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

data class MultiPage(
        private var searchId: String = "0",
        private var pageSize: Int = 10
) {

    fun getBaseParams(): MutableMap<String, Any> = mutableMapOf(
            "search_id" to searchId,
            "limit" to pageSize
    )

    var isFirstRequest: Boolean = true
        private set

    fun <T> deal(adapter: BaseQuickAdapter<T, *>,
                 data: MutableList<T>,
                 pages: Pages,
                 error: Boolean = false,
                 onlyLoadHeadFoot: Boolean = false): Boolean {
        //处理列表数据
        if (isFirstRequest) {
            adapter.setNewData(data)
        } else {
            adapter.addData(data)
        }

        //底部loading处理
        val loadMoreModule: BaseLoadMoreModule? = adapter.loadMoreModule
        if (!pages.isFinish()) {
            if (error) {
                loadMoreModule?.loadMoreEnd(onlyLoadHeadFoot)
            } else {
                loadMoreModule?.loadMoreComplete()
            }
        } else {
            loadMoreModule?.loadMoreEnd(onlyLoadHeadFoot)
        }

        searchId = pages.searchId
        isFirstRequest = false
        // True means paging has stopped: either the last page arrived or the request failed, and
        // in both cases load-more was ended above.
        return pages.isFinish() || error
    }

    fun setIsFirstRequest() {
        isFirstRequest = true
    }

    fun reset() {
        searchId = "0"
        pageSize = 10
        isFirstRequest = true
    }
}
