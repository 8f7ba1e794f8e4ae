/*
 * Shows the current user's own photo posts on top of PhotoBaseActivity's list, header and refresh
 * wiring. The posts are requested with getUserPhotoList, using the user id from GlobalUtils.
 * Refresh and load-more both go through loadPhotos, which resets or advances the pages cursor and
 * then replaces or appends the adapter data. No loading overlay is shown while requests run.
 */
package com.ralrelio.xiaodupi.main.photo

import android.os.Bundle
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import unnamed.ApiClient
import unnamed.R
import unnamed.GlobalUtils

class PhotoMineActivity : PhotoBaseActivity() {

    override fun getHeaderLayoutId() = R.layout.header_photo_mine

    override fun loadMore() {
        loadPhotos(false)
    }

    override fun refresh() {
        loadPhotos(true)
    }

    /**
     * Cursor that starts at search id "0", is replaced by the server's pages on success and is
     * reset on refresh. Once isFinish is true, loadPhotos returns early.
     */
    private var pages: Pages = Pages(0, "0")

    fun loadPhotos(isRefresh: Boolean) {
        if (isRefresh){
            pages = Pages(0, "0")
        }
        if (pages.isFinish){
            return
        }
        val reqData = hashMapOf<String, Any?>()
        reqData["search_id"] = pages.searchId
        reqData["uid"] = GlobalUtils.instance.getUserId()
        val request = ApiClient.getInstance().getApiService().getUserPhotoList(reqData)
        request.onSuccess { data ->
            pages = data.pages
            if (isRefresh) {
                getView<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh(true)
                adapter.setNewData(data.getAllPhotoMultiItemEntity(null, false))
            } else {
                // The createDatetime of the last item is passed on with the new page when that
                // item is a PhotoSeparator; otherwise null is passed.
                val lastCreateDateTime = (adapter.data.lastOrNull() as? PhotoSeparator)?.photoItem?.createDatetime
                adapter.addData(data.getAllPhotoMultiItemEntity(lastCreateDateTime, false))
            }
            if (pages.isFinish) {
                adapter.loadMoreModule?.loadMoreEnd()
                // The taller 212f empty view is shown only when the final page leaves the list
                // empty.
                if (adapter.data.isEmpty()) showEmptyView(212f, "小朋友你还没有发过帖子哦～")
            } else {
                adapter.loadMoreModule?.loadMoreComplete()
            }
        }
        request.onFail {
            // A failure leaves pages as it is, so a retry requests the same search id.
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
