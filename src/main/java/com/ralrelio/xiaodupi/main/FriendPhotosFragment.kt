/*
 * Shows a paged photo list from getUserPhotoFriendList and records which official users' photos
 * reach the top of the screen. onInitData adds a header on tablets, restores the read ids saved
 * for this user, attaches the scroll listener, then starts the first load. Refresh and load-more
 * both go through loadPhotos, with reset true or false. The pages cursor carries the search id
 * from one request to the next and blocks further loads once it reports finished. onStop writes
 * the read ids back to storage and posts them on EventBus.
 */
package com.ralrelio.xiaodupi.main

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.ralrelio.xiaodupi.main.photo.PhotoBaseFragment
import com.ralrelio.xiaodupi.model.event.ReadOfficialPhotoEvent
import com.ralrelio.xiaodupi.model.pages.Pages
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import com.ralrelio.xiaodupi.model.photo.PhotoUserInfo
import org.json.JSONArray
import unnamed.ApiClient
import unnamed.BridgeProxy
import org.greenrobot.eventbus.EventBus
import unnamed.LayoutIds
import unnamed.KeyValueStore
import unnamed.TabletUtils
import unnamed.GlobalUtils
import unnamed.ViewIds2

class FriendPhotosFragment : PhotoBaseFragment() {

    /**
     * Paging cursor. A refresh resets it to Pages(0, "0"), and each successful response replaces
     * it.
     */
    private var pages = Pages(0, "0");
    /**
     * Filled once in onInitData, extended by the scroll listener and persisted in onStop. The
     * scroll listener's contains check keeps it free of repeated ids.
     */
    private val readPhotoIds: MutableList<String> = mutableListOf();

    /**
     * Reads the JSON array string stored under a key that includes the user id, defaulting to
     * "[]". Each element's string form is appended, so numeric ids become their decimal text.
     */
    private fun loadReadPhotoIds() {
        val userId = GlobalUtils.instance.getUserId()
        val mReadOfficialPhotoIds =
            KeyValueStore.get("PreferenceReadOfficialPhotoIds_" + userId, "[]")
        val jsonArray = JSONArray(mReadOfficialPhotoIds)
        if (jsonArray.length() > 0) {
            val length = jsonArray.length();
            for (i in 0 until length) {
                val jsonObject = jsonArray.get(i);
                readPhotoIds.add(jsonObject.toString());
            }
        }
    }

    /**
     * Overwrites the stored array with the whole current list, then posts that list in a
     * ReadOfficialPhotoEvent for any subscribers.
     */
    private fun saveReadPhotoIds() {
        val jsonArray = JSONArray()
        readPhotoIds.forEach {
            jsonArray.put(it)
        }
        val userId = GlobalUtils.instance.getUserId();
        KeyValueStore.put("PreferenceReadOfficialPhotoIds_" + userId, jsonArray.toString());

        EventBus.getDefault().post(ReadOfficialPhotoEvent(readPhotoIds));
    }

    /**
     * With reset true, the cursor goes back to its start before the request. With false, loading
     * continues from the cursor the last response returned.
     */
    private fun loadPhotos(reset: Boolean) {
        if (reset) {
            pages = Pages(0, "0");
        }

        // Once a response has marked paging finished, load-more calls end here without sending a
        // request.
        if (pages.isFinish()) return;

        val args = HashMap<String, Any>();
        args["search_id"] = pages.searchId;
        args["current_page"] = BridgeProxy.getLocation();

        val request = ApiClient.getInstance().getService().getUserPhotoFriendList(args);
        request.setSuccessCallback {
            adapter.loadMoreModule!!.isEnableLoadMore = true
            // The new cursor is stored first, so the isFinish check below sees this response's
            // state.
            this.pages = it.pages;
            val refresh = view?.findViewById<SmartRefreshLayout>(ViewIds2.srlRefresh)
            // A reset whose view is already gone falls through to the append branch instead of
            // replacing the list.
            if (reset && refresh != null) {
                refresh.finishRefresh(true)
                adapter.setNewData(it.getAllPhotoMultiItemEntity(null, true))
            } else {
                // The last item's createDatetime is passed only when that item is a
                // PhotoSeparator. Otherwise null is passed.
                val lastData = adapter.data.lastOrNull()
                val dateString =
                    if (lastData is PhotoSeparator) lastData.photoItem?.createDatetime else null
                adapter.addData(it.getAllPhotoMultiItemEntity(dateString, true))
            }

            if (this.pages.isFinish()) {
                adapter.loadMoreModule!!.loadMoreEnd()
                // The empty view appears only when the final page leaves the adapter with no items
                // at all.
                if (adapter.data.isEmpty()) {
                    showEmptyView()
                }
            } else {
                adapter.loadMoreModule!!.loadMoreComplete();
            }
        }
        // On failure, pages is left unchanged, so a retry requests the same page again. The
        // refresh indicator is closed as failed only for reset loads.
        request.setErrorCallback {
            adapter.loadMoreModule?.loadMoreFail()
            val refresh = view?.findViewById<SmartRefreshLayout>(ViewIds2.srlRefresh)
            if (reset && refresh != null) {
                refresh.finishRefresh(false)
            }
        }
        request.attachToFragment(this)
    }

    override fun getHeaderLayoutId(): Int? {
        return LayoutIds.header_friend_photos
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Saving on every stop means ids recorded since the last save are stored each time the
     * fragment leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        saveReadPhotoIds();
    }

    override fun onInitData() {
        super.onInitData()
        // Tablets get an extra header view added to the adapter before any data loads.
        if (TabletUtils.isTablet()) {
            val header =
                LayoutInflater.from(context).inflate(LayoutIds.zzxy_header_photo_detail, null, false);
            adapter.addHeaderView(header)
        }
        loadReadPhotoIds()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager;
                if (layoutManager is LinearLayoutManager) {
                    // A -1 position, or an index past the data, makes getOrNull return null, so
                    // nothing is recorded.
                    val findFirstVisibleItemPosition =
                        layoutManager.findFirstVisibleItemPosition();
                    val entity =
                        adapter.data.getOrNull(findFirstVisibleItemPosition);
                    if (entity is PhotoUserInfo) {
                        // Only users whose isOfficial() is exactly 1 have their photo id recorded.
                        if (entity.userInfo.isOfficial() == 1) {
                            if (!(readPhotoIds.contains(entity.photoId!!) || suppressReadRecord)) {
                                readPhotoIds.add(entity.photoId!!)
                            }

                        }
                        // The flag clears on the first PhotoUserInfo seen at the top, official or
                        // not, so only that one entry is skipped.
                        suppressReadRecord = false
                    }
                }
            }
        })
        // The first load uses reset true, so it always starts from a fresh cursor.
        loadPhotos(true)
    }

    override fun onLoadMore2() {
        loadPhotos(false);
    }

    override fun onRefresh() {
        loadPhotos(true);
    }

    // The first scroll callback after setup does not mark an official photo as read.
    private var suppressReadRecord: Boolean = true;
}
