/*
 * Shows a paged list of friends' photos. The `pages` cursor carries state between requests:
 * `refresh` rebuilds it from scratch, and `loadMore` continues from the cursor the last response
 * returned. Each successful response replaces or extends the adapter's data and sets the load-more
 * footer to complete or ended. The activity loads the first page itself when it is created.
 */
package com.ralrelio.xiaodupi.main

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.main.photo.PhotoBaseActivity
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import unnamed.ApiClient
import unnamed.IdResources

@Route(path = "/main/FriendPhotos")
class FriendPhotosActivity: PhotoBaseActivity() {

    // Views already looked up, keyed by id
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Paging cursor from the last response; its `searchId` is sent with the next request, and once
     * `isFinish` is set, later loads return early until a refresh resets it.
     */
    private var pages = Pages(0, "0")

    override fun getHeaderLayoutId(): Int? {
        return 0
    }

    /**
     * A failed lookup is stored as null, so the next call misses the cache and calls
     * `findViewById` again.
     */
    override fun getView(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun refresh() {
        loadPhotos(true)
    }

    override fun loadMore() {
        loadPhotos(false)
    }

    /**
     * A refresh starts again from `Pages(0, "0")`, which also clears a finished state left by an
     * earlier load.
     */
    fun loadPhotos(isRefresh: Boolean) {
        if (isRefresh) {
            pages = Pages(0, "0")
        }
        if (pages.isFinish) {
            return
        }
        val params = HashMap<String, Any>()
        params["search_id"] = pages.searchId

        val call = ApiClient.getInstance().getApi().getUserPhotoFriendList(params)
        call.onSuccess {
            // Load-more is turned on again on every success.
            adapter.loadMoreModule!!.isEnableLoadMore = true
            pages = it.pages

            if (isRefresh) {
                (getView(IdResources.srlRefresh) as SmartRefreshLayout).finishRefresh(true)
                adapter.setNewData(it.getAllPhotoMultiItemEntity(null, true))
            } else {
                // The created time of the photo in a trailing `PhotoSeparator` is passed when
                // converting the next batch; if the list ends with any other item, null is passed.
                var lastTime: String? = null
                val lastItem = adapter.data.lastOrNull()
                if (lastItem is PhotoSeparator) {
                    lastTime = lastItem.photoItem?.createDatetime
                }
                adapter.addData(it.getAllPhotoMultiItemEntity(lastTime, true))
            }

            // `loadMoreEnd` stops further load-more calls, while `loadMoreComplete` allows the
            // next one; an empty list after the final page shows the empty view.
            if (pages.isFinish) {
                adapter.loadMoreModule!!.loadMoreEnd()
                if (adapter.data.isEmpty()) {
                    showEmptyView()
                }
            } else {
                adapter.loadMoreModule!!.loadMoreComplete()
            }
        }
        call.setErrorCallback {
            adapter.loadMoreModule?.loadMoreFail()
            if (isRefresh) {
                (getView(IdResources.srlRefresh) as SmartRefreshLayout).finishRefresh(false)
            }
        }
        call.execute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPhotos(true)
    }
}
