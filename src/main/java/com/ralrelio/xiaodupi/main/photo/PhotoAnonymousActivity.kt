/*
 * Shows a paged feed of photo posts fetched with getStrangerPhotoList, on top of the list, header
 * and pull-to-refresh wiring in PhotoBaseActivity. The base class routes pull-to-refresh to
 * refresh and load-more to loadMore, and both lead into loadPhotos. loadPhotos keeps the paging
 * cursor in pages and either replaces or appends the adapter data. After the first load is
 * requested, the adapter is switched to anonymous mode.
 */
package com.ralrelio.xiaodupi.main.photo

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import unnamed.ApiClient
import unnamed.LoadingManager
import unnamed.R

@Route(path = "/photo/PhotoAnonymous")
class PhotoAnonymousActivity : PhotoBaseActivity() {
    override fun getHeaderLayoutId() = R.layout.header_anonymous

    override fun loadMore() {
        loadPhotos(false)
    }

    override fun refresh() {
        loadPhotos(true)
    }

    /**
     * Paging cursor that starts at search id "0" and is replaced by the server's pages after each
     * success. A refresh resets it, and once isFinish is true, loadPhotos returns without sending
     * a request.
     */
    private var pages: Pages = Pages(0, "0")

    fun loadPhotos(isRefresh: Boolean) {
        if (isRefresh) {
            pages = Pages(0, "0")
        }
        if (pages.isFinish) {
            return
        }
        val reqData = hashMapOf<String, Any?>()
        reqData["search_id"] = pages.searchId
        // A search id of "0" marks the first page, so the blocking loading overlay appears only on
        // the first load or a refresh. Both callbacks dismiss it.
        if (TextUtils.equals(pages.searchId, "0")) {
            LoadingManager.getInstance().show()
        }
        val request = ApiClient.getInstance().getApiService().getStrangerPhotoList(reqData)
        request.onSuccess { data ->
            LoadingManager.getInstance().dismiss()
            pages = data.pages
            if (isRefresh) {
                getView<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh(true)
                adapter.setNewData(data.getAllPhotoMultiItemEntity(null, true))
            } else {
                // Passes the createDatetime of the last shown item when that item is a
                // PhotoSeparator, or null otherwise, into the conversion of the new page.
                val lastCreateDateTime = (adapter.data.lastOrNull() as? PhotoSeparator)?.photoItem?.createDatetime
                adapter.addData(data.getAllPhotoMultiItemEntity(lastCreateDateTime, true))
            }
            if (pages.isFinish) {
                adapter.loadMoreModule?.loadMoreEnd()
                if (adapter.data.isEmpty()) showEmptyView(emptyString = "还没有人发过帖子哦～")
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
        }
        request.onFail {
            LoadingManager.getInstance().dismiss()
            // Marks the load-more footer as failed. pages is left unchanged, so the next attempt
            // reuses the same search id.
            adapter.loadMoreModule?.loadMoreFail()
            if (isRefresh) {
                getView<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh(false)
            }
        }
        request.execute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPhotos(true)
        adapter.setAnonymousMode(true)
    }

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> getView(id: Int): T {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById<T>(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
