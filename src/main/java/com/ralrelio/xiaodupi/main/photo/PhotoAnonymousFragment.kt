/*
 * Shows a paged list of stranger photos in anonymous mode, below a header titled from the user
 * page or the server. loadPhotos handles both pull-to-refresh and load-more. currentPages carries
 * the search id and finish state from one call to the next. Its callbacks update the adapter, the
 * load-more footer and the refresh layout.
 */
package com.ralrelio.xiaodupi.main.photo

import android.text.TextUtils
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import unnamed.ApiClient
import unnamed.BridgeProxy as GlobalLocation
import unnamed.LayoutIds
import unnamed.GlobalUtils
import unnamed.ViewIds2

/**
 * 匿名列表页
 */
class PhotoAnonymousFragment : PhotoBaseFragment() {

    override fun getHeaderLayoutId(): Int? {
        return LayoutIds.header_anonymous
    }

    override fun onInitData() {
        super.onInitData()
        // set title
        GlobalUtils.instance.getUserPage()?.showDataInfo?.strangerListTitle?.let {
            headerView.findViewById<TextView>(ViewIds2.tvTitle).text = it
        }

        loadPhotos(true)
        adapter.setAnonymous(true)
    }

    /**
     * This is the paging cursor that every request shares. The value (0, "0") stands for the first
     * page and is restored on each refresh.
     */
    private var currentPages = Pages(0, "0")

    fun loadPhotos(isRefresh: Boolean) {

        if (isRefresh) {
            currentPages = Pages(0, "0")
        }
        // Once the server reports that the list is finished, load-more calls send no further
        // request.
        if (currentPages.isFinish()) {
            return
        }

        val map = HashMap<String, Any>()
        map["search_id"] = currentPages.searchId
        map["current_page"] = GlobalLocation.getLocation()
        ApiClient
                .getInstance().getApi().getStrangerPhotoList(map).apply {
                    // The loading indicator appears only for the first page, while the search id
                    // is still "0".
                    showLoading = TextUtils.equals(currentPages.searchId, "0")
                    successCallback = { data ->
                        currentPages = data.pages

                        if (isRefresh) {
                            requireView().findViewById<SmartRefreshLayout>(ViewIds2.srlRefresh)
                                    .finishRefresh(true)

                            adapter.setNewData(
                                    data.getAllPhotoMultiItemEntity(null, true)
                            )

                            data.title?.takeIf { it.isNotEmpty() }?.let {
                                headerView.findViewById<TextView>(ViewIds2.tvTitle).text = it
                            }
                        } else {
                            val item =
                                    adapter.data.lastOrNull()

                            // When appending, the creation time of the last shown item is passed
                            // only if that item is a PhotoSeparator, and null otherwise. A refresh
                            // always passes null.
                            adapter.addData(
                                data.getAllPhotoMultiItemEntity(
                                        (item as? PhotoSeparator)?.photoItem?.createDatetime,
                                        true
                                )
                            )
                        }
                        if (currentPages.isFinish()) {
                            adapter.loadMoreModule?.loadMoreEnd()
                            // The empty view appears only when the final page leaves the adapter
                            // with no items.
                            if (adapter.data.isEmpty()) {
                                showEmptyView(
                                        contentText = "还没有人发过帖子哦～"
                                )
                            }
                        } else {
                            adapter.loadMoreModule?.loadMoreComplete()
                        }
                        if (adapter.data.isNullOrEmpty() && !currentPages.isFinish()) {
                            // If nothing has been shown yet and more pages remain, load-more is
                            // triggered again at once.
                            adapter.loadMoreModule?.loadMoreToLoading()
                        }
                    }

                    // On failure, the footer shows a failed state and a pending refresh ends as
                    // unsuccessful. currentPages stays unchanged, so a retry asks for the same
                    // page.
                    errorCallback = {
                        adapter.loadMoreModule?.loadMoreFail()
                        if (isRefresh) {
                            requireView().findViewById<SmartRefreshLayout>(ViewIds2.srlRefresh)
                                    .finishRefresh(false)
                        }
                    }
                }.attachToFragment(this)
    }

    override fun onRefresh() {
        loadPhotos(true)
    }

    override fun onLoadMore2() {
        loadPhotos(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
