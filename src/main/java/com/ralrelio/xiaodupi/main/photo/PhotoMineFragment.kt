/*
 * Shows the current user's own photo posts inside the base fragment's header, list and refresh
 * layout. loadPhotos is the single path for the first load, pull-to-refresh and load-more. It
 * requests one page by search id, then either replaces or appends the entries, and it keeps the
 * paging state in pages between calls.
 */
package com.ralrelio.xiaodupi.main.photo

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.GlobalUtils
import unnamed.IdResources as IdRes
import unnamed.LayoutRes

class PhotoMineFragment : PhotoBaseFragment() {
    override fun getHeaderLayoutId(): Int = LayoutRes.header_photo_mine

    override fun onInitData() {
        super.onInitData()
        loadPhotos(true)
    }

    /**
     * Paging state: Pages(0, "0") is the starting value, and every refresh resets to it.
     */
    private var pages: Pages = Pages(0, "0")

    override fun onRefresh() {
        loadPhotos(true)
    }

    override fun onLoadMore2() {
        loadPhotos(false)
    }

    fun loadPhotos(refresh: Boolean) {
        if (refresh) {
            pages = Pages(0, "0")
        }
        // A load-more after the last page sends no request.
        if (pages.isFinish()) {
            return
        }
        val param = hashMapOf<String, Any>(
            "search_id" to pages.searchId,
            "uid" to GlobalUtils.instance.getUserId(),
            "current_page" to AppContext.currentPage()
        )
        val call = ApiClient.instance.api.getUserPhotoList(param)
        call.setSuccessCallback {
            pages = it.pages
            if (refresh) {
                (getCachedView(IdRes.srlRefresh) as SmartRefreshLayout).finishRefresh(true)
                adapter.setNewData(it.getAllPhotoMultiItemEntity(null, false))
            } else {
                // If the last entry is a PhotoSeparator, its creation date is passed when building
                // the new page's entries; otherwise null is passed.
                val date = (adapter.data.lastOrNull() as? PhotoSeparator)?.photoItem?.createDatetime
                adapter.addData(it.getAllPhotoMultiItemEntity(date, false))
            }
            if (pages.isFinish()) {
                adapter.loadMoreModule?.loadMoreEnd()

                // The empty view appears only when the last page arrives and the list has no
                // entries at all.
                if (adapter.data.isEmpty()) {
                    showEmptyView(212f, "小朋友你还没有发过帖子哦～")
                }
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
        }
        call.setErrorCallback {
            // A failed request marks load-more as failed even during a refresh, and a refresh also
            // ends as unsuccessful.
            adapter.loadMoreModule?.loadMoreFail()
            if (refresh) {
                (getCachedView(IdRes.srlRefresh) as SmartRefreshLayout).finishRefresh(false)
            }
        }
        call.attachToFragment(this)
    }
}
