/*
 * Loads photo pages from getUserMorePhotoList into the adapter and header inherited from
 * PhotoBaseFragment. loadPhotos(true) serves both the first load and pull-down refresh, and it
 * resets paging. loadPhotos(false) appends the next page. The Pages value from each response
 * replaces the field and decides whether load-more ends.
 */
package com.ralrelio.xiaodupi.main.photo

import android.text.TextUtils
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import unnamed.ApiClient
import unnamed.BridgeProxy
import unnamed.LayoutIds
import unnamed.IdResources as ViewIds

class SpecificPhotosFragment : PhotoBaseFragment() {

    /**
     * Pages(0, "0") is the reset state, and its searchId is sent as search_id.
     */
    private var pages = Pages(0, "0")

    override fun onInitData() {
        super.onInitData()
        loadPhotos(true)
    }

    /**
     * 加载更多
     */
    override fun onLoadMore2() {
        loadPhotos(false)
    }

    fun loadPhotos(refresh: Boolean) {
        if (refresh) {
            pages = Pages(0, "0")
        }
        // Once paging is finished, a load-more call sends no request. A refresh resets pages
        // first, so this check then tests the new Pages(0, "0").
        if (pages.isFinish()) {
            return
        }
        val params = hashMapOf<String, Any?>(
            "search_id" to pages.searchId,
            "current_page" to BridgeProxy.getLocation()
        )
        // Every non-null fragment argument is copied into the params, so an argument named
        // search_id or current_page replaces the value set above.
        arguments?.apply {
            keySet().forEach {
                get(it)?.also { value ->
                    params[it] = value
                }
            }
        }
        val request = ApiClient.instance.api.getUserMorePhotoList(params)
        // The loading indicator shows only while searchId is still "0", as it is after a reset.
        request.showLoading(TextUtils.equals(pages.searchId, "0"))
        request.setSuccessCallback {
            pages = it.pages
            if (refresh) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishRefresh(true)
                adapter.setNewData(it.getAllPhotoMultiItemEntity(null, true))
                it.title?.let { title ->
                    if (title.isNotEmpty()) {
                        headerView.findViewById<TextView>(ViewIds.tvTitle).text = title
                    }
                }
            } else {
                // When appending, the createDatetime of the last row is passed to
                // getAllPhotoMultiItemEntity if that row is a PhotoSeparator; any other last row
                // passes null.
                val lastItem = adapter.data.lastOrNull()
                val createDatetime = when (lastItem) {
                    is PhotoSeparator -> lastItem.photoItem?.createDatetime
                    else -> null
                }
                adapter.addData(it.getAllPhotoMultiItemEntity(createDatetime, true))
            }
            if (pages.isFinish()) {
                adapter.loadMoreModule?.loadMoreEnd()
                // The empty view appears only when the final page leaves the list with no rows.
                if (adapter.data.isEmpty()) {
                    showEmptyView(contentText = "还没有人发过帖子哦～")
                }
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
        }
        request.setErrorCallback {
            adapter.loadMoreModule?.loadMoreFail()
            // On a failed refresh, the pull-down indicator is stopped with a failure flag.
            if (refresh) {
                requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishRefresh(false)
            }
        }
        request.attachToFragment(this)
    }

    override fun getHeaderLayoutId(): Int? {
        return LayoutIds.header_specific_photos
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        loadPhotos(true)
    }
}
