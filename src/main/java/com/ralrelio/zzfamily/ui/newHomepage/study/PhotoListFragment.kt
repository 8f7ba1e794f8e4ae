/*
 * Shows one tab of a photo feed, with a horizontal filter strip above it. The first page comes
 * from a model passed in through the arguments when one is given; otherwise pages come from the
 * family photo list request. initView2 reads the arguments, restores the read official photo ids
 * and wires the scroll tracking, red-dot observers and filter adapter. Choosing a filter resets
 * paging and reloads. loadData sends the collected read ids with each request and clears them,
 * putting them back if the request fails. The ids are saved per user on stop, and EventBus events
 * update rows or the read ids in place.
 */
package com.ralrelio.zzfamily.ui.newHomepage.study

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralrelio.common_watch.model.event.ChangeNicknameEvent
import com.ralrelio.xiaodupi.model.event.ReadOfficialPhotoEvent
import com.ralrelio.xiaodupi.model.event.SetStarFriendEvent
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.photo.PhotoListModel
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity
import com.ralrelio.xiaodupi.model.photo.PhotoUserInfo
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.homepage.FilterInfo
import com.ralrelio.zzfamily.model.homepage.PhotoTabInfo
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import unnamed.ApiClient
import unnamed.AppConfig
import unnamed.AppContext
import org.greenrobot.eventbus.EventBus
import unnamed.FamilyAppCache
import unnamed.FlagStore
import unnamed.GuideManager
import unnamed.GuideNode
import unnamed.RedDotManager
import unnamed.ScrollHelper
import org.greenrobot.eventbus.Subscribe
import unnamed.GlobalUtils

class PhotoListFragment : BasePhotoListFragment() {

    private var tabInfo: PhotoTabInfo? = null
    private var listModel: PhotoListModel? = null
    /**
     * Assigned in initView2; loadData and updateReadFlag read it, so neither may run before
     * initView2.
     */
    private lateinit var filterAdapter: FilterAdapter
    /**
     * Lets initPhotoTabKeys run only once per fragment instance, even when initView2 runs again
     * for a recreated view.
     */
    private var filterInitialized = false
    /**
     * -1 means no pause is pending; onResume measures the elapsed time from this value and then
     * resets it.
     */
    private var lastPauseTime = -1L
    private val multiPage = MultiPage()
    /**
     * Official photo ids the user has seen, from scrolling or from events; each network load sends
     * them and empties the list.
     */
    private val readOfficialPhotoIds = mutableListOf<String>()
    /**
     * Cleared on the first scroll callback whose top row is a PhotoUserInfo, so the row shown on
     * the first layout is not counted as read.
     */
    private var isFirstScroll = true

    companion object {
        /**
         * Both values go into the arguments bundle under the keys that initView2 reads back; a
         * null model makes the first load use the network.
         */
        fun newInstance(
            photoTabInfo: PhotoTabInfo,
            photoListModel: PhotoListModel?
        ): PhotoListFragment {
            val args = Bundle()
            args.putParcelable("extra_photo_tab_info", photoTabInfo)
            args.putParcelable("extra_photo_list_model", photoListModel)
            val fragment = PhotoListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView2(savedInstanceState: Bundle?) {
        super.initView2(savedInstanceState)

        // The isRegistered check stops a second register call for the same instance, which
        // EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        tabInfo = arguments?.getParcelable("extra_photo_tab_info")
        listModel = arguments?.getParcelable("extra_photo_list_model")

        restoreReadIds()

        // The top visible row is marked read only if it is a PhotoUserInfo whose user has
        // isOfficial == 1, its id is not yet listed, and it is not the first such callback.
        viewBinding.photoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                val itemAtPosition = photoAdapter.data.getOrNull(firstVisibleItem)
                if (itemAtPosition is PhotoUserInfo) {
                    if (itemAtPosition.userInfo.isOfficial == 1) {
                        if (!readOfficialPhotoIds.contains(itemAtPosition.photoId!!) && !isFirstScroll) {
                            readOfficialPhotoIds.add(itemAtPosition.photoId!!)
                        }
                    }
                    isFirstScroll = false
                }
            }
        })

        // The friend button shows only on the schoolmate_handpick tab while the flag is false;
        // INVISIBLE keeps its space. This observer only turns the red dot on, never off.
        FlagStore.flagLiveData.observe(viewLifecycleOwner, Observer { flag ->
            viewBinding.myFriendButton.visibility = if (!flag && tabInfo?.type == "schoolmate_handpick") {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            if (RedDotManager.isRed("main_classmate_root")) {
                if (!flag && tabInfo?.type == "schoolmate_handpick") {
                    viewBinding.friendRedDot.visibility = View.VISIBLE
                }
            }
        })

        // The dot follows the root red state, but only while the friend button is visible, so it
        // reads the visibility set by the FlagStore observer.
        RedDotManager.observeRed("main_classmate_root", viewLifecycleOwner, Observer { flag ->
            viewBinding.friendRedDot.visibility = if (flag && viewBinding.myFriendButton.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        })

        filterAdapter = FilterAdapter(tabInfo?.type ?: "")
        viewBinding.filterList.adapter = filterAdapter
        viewBinding.filterList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (viewBinding.filterList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // With no filters the strip is GONE, the adapter is empty and updateReadFlag falls back to
        // the tab-level key.
        val dataList: List<FilterInfo> = tabInfo?.filterInfo ?: arrayListOf()
        viewBinding.filterList.visibility = if (dataList.isNotEmpty()) View.VISIBLE else View.GONE
        if (!filterInitialized) {
            filterInitialized = true
            initPhotoTabKeys(dataList)
        }
        filterAdapter.setNewData(dataList.toMutableList())
        // Selecting a filter scrolls to the top and reloads from the first page. The gift guide
        // fires after the load only on all_handpick with the "all" filter.
        filterAdapter.setOnItemSelectedListener {
            viewBinding.photoList.scrollToPosition(0)
            reloadPhotos { // 加载完成后的回调
                // 触发照片礼物的引导
                if (tabInfo?.type == "all_handpick") {
                    if (filterAdapter.getSelectedItem()?.value == "all") {
                        GuideManager.getInstance().listenToKeyword(GuideNode.GuideNodeKeyword.GuideNodeKeyword_family_showPhotoGift)
                    }
                }
            }
        }
        // Applied after the listener is attached.
        tabInfo?.defaultFilterType?.let {
            filterAdapter.selectItemByValue(it)
        }
    }

    /**
     * Every call clears the daily red dot. A model passed in serves the first page once and is
     * then set to null, so later loads and resets use the network.
     */
    fun loadData(callback: (() -> Unit)? = null) {
        RedDotManager.setRed("photo_tab_${tabInfo?.type}_daily", false)
        if (multiPage.isFirstRequest && listModel != null) {
            emptyTextView.text = "还没有任何帖子哦～"
            RedDotManager.setRed("photo_tab_${tabInfo?.type}", false)

            val listModel = listModel!!
            multiPage.deal(photoAdapter, listModel.getAllPhotoMultiItemEntity(null, true).toMutableList(), listModel.pages)
            callback?.invoke()
            this.listModel = null
            updateReadFlag()
            return
        }

        // Paging params from multiPage, plus the tab type, the selected filter value (an empty
        // string when none is selected), the read ids as a JSON array and AppConfig.currentPage.
        val params = multiPage.getBaseParams()
        params["type"] = tabInfo?.type ?: ""
        params["filter"] = filterAdapter.getSelectedItem()?.value ?: ""

        val read_official_photo_ids = JSONArray()
        readOfficialPhotoIds.forEach { read_official_photo_ids.put(it) }
        params["read_official_photo_ids"] = read_official_photo_ids
        // Cleared before the request. Success leaves the sent ids out. On failure the error
        // callback adds them back, skipping duplicates: with [a,b] sent and c seen meanwhile, the
        // list becomes [c,a,b].
        readOfficialPhotoIds.clear()
        params["current_page"] = AppConfig.currentPage

        val api = ApiClient.instance.api

        val request = api.getFamilyPhotoList(params)
        // The loading indicator shows only for a first-page request.
        request.setShowLoading(multiPage.isFirstRequest)
        request.setSuccessCallback { model ->
            if (multiPage.isFirstRequest) {
                emptyTextView.text = "还没有任何帖子哦～"
            }
            multiPage.deal(photoAdapter, model.getAllPhotoMultiItemEntity(null, true).toMutableList(), model.pages)
            callback?.invoke()
            updateReadFlag()
        }
        request.setErrorCallback {
            for (i in 0 until read_official_photo_ids.length()) {
                val id = read_official_photo_ids.getString(i)
                if (!readOfficialPhotoIds.contains(id)) {
                    readOfficialPhotoIds.add(id)
                }
            }
            callback?.invoke()
        }
        request.attachToFragment(this)
    }

    /**
     * Builds red-dot nodes under photo_tab_<type>. A daily child copies the parent's current red
     * state. Each filter gets a child set from isRed == 1; for example type all_handpick with
     * value all gives photo_tab_all_handpick_all.
     */
    private fun initPhotoTabKeys(data: List<FilterInfo>) {
        val key = "photo_tab_${tabInfo?.type}"
        val dailyKey = "photo_tab_${tabInfo?.type}_daily"
        if (!RedDotManager.containsKey(dailyKey)) {
            RedDotManager.addNode(dailyKey, key)
        }
        RedDotManager.setRed(dailyKey, RedDotManager.isRed(key))

        for (item in data) {
            val perKey = "photo_tab_${tabInfo?.type}_${item.value}"
            if (!RedDotManager.containsKey(perKey)) {
                RedDotManager.addNode(perKey, key)
            }
            RedDotManager.setRed(perKey, item.isRed == 1)
        }
    }

    /**
     * Resetting multiPage makes loadData treat the next call as a first request. The loading text
     * stays until a success callback replaces it.
     */
    fun reloadPhotos(cb: (() -> Unit)?) {
        emptyTextView.text = "加载中"
        multiPage.reset()
        loadData(cb)
    }

    /**
     * Updates the nickname on every row by the current user. The adapter position adds
     * headerLayoutCount because data indices do not count headers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNicknameEvent(event: ChangeNicknameEvent) {
        photoAdapter.data.forEachIndexed { index, item ->
            if (item is PhotoUserInfo) {
                if (item.userInfo.uid == FamilyAppCache.INSTANCE.userId) {
                    item.userInfo.nickname = event.nickname
                    photoAdapter.notifyItemChanged(photoAdapter.headerLayoutCount + index)
                }
            }
        }
    }

    /**
     * Starts the first load through the same path used for paging.
     */
    override fun lazyLoad() {
        loadData()
    }

    fun scrollToTop() {
        viewBinding.photoList.scrollToPosition(0)
        viewBinding.bgList.scrollToPosition(0)
    }

    /**
     * Uses the first row with itemType 9. Returns null when there is no such row or when its view
     * holder is not laid out at the moment.
     */
    fun findSbButtonView(): View? {
        val item = photoAdapter.data.find { it.itemType == 9 }
        if (item == null) {
            return null
        } else {
            val index = photoAdapter.data.indexOf(item) + photoAdapter.headerLayoutCount
            return viewBinding.photoList.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(
                R.id.sbButton
            )
        }
    }

    /**
     * Same lookup as findSbButtonView, for the first itemType 3 row and its lavCoin view.
     */
    fun findCoinView(): View? {
        val item = photoAdapter.data.find { it.itemType == 3 }
        if (item == null) {
            return null
        } else {
            val index = photoAdapter.data.indexOf(item) + photoAdapter.headerLayoutCount
            return viewBinding.photoList.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(
                R.id.lavCoin
            )
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onPause() {
        lastPauseTime = System.currentTimeMillis()
        super.onPause()
    }

    /**
     * Reloads when the pause lasted at least the configured interval, which defaults to 5 × 60 ×
     * 1000 = 300000 ms. For example, a 6-minute pause triggers a reload and a 2-minute pause does
     * not.
     */
    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()
        val interval =
            GlobalUtils.instance.getUserPage()?.homepageRefreshInterval
                ?: (5 * 60 * 1000)// 默认刷新时间为5分钟
        if (lastPauseTime != -1L && now - lastPauseTime >= interval) {
            reloadPhotos(null)
            lastPauseTime = -1
        }
    }

    /**
     * Saving on stop means the next restoreReadIds for this user gets ids not yet sent.
     */
    override fun onStop() {
        super.onStop()
        saveReadIds()
    }

    /**
     * The key is per user. The "[]" default parses to an empty array, and each element is stored
     * with toString.
     */
    private fun restoreReadIds() {
        val idsStr = AppContext.getString(
            "PreferenceReadOfficialPhotoIds_" + GlobalUtils.instance.getUserId(),
            "[]"
        )
        val array = JSONArray(idsStr)
        if (array.length() > 0) {
            for (i in 0 until array.length()) {
                readOfficialPhotoIds.add(array[i].toString())
            }
        }
    }

    private fun saveReadIds() {
        val array = JSONArray()
        readOfficialPhotoIds.forEach {
            array.put(it)
        }
        AppContext.putString(
            "PreferenceReadOfficialPhotoIds_${GlobalUtils.instance.getUserId()}",
            array.toString()
        )
    }

    /**
     * The position is the row's data index plus headerLayoutCount, the same offset the find
     * methods use.
     */
    fun scrollToTypeFiveItem() {
        val item = photoAdapter.data.find { it.itemType == 5 }
        val index = photoAdapter.data.indexOf(item) + photoAdapter.headerLayoutCount
        ScrollHelper.scrollToPosition(viewBinding.photoList, index, 100)
    }

    /**
     * Merges the event's ids and skips those already listed, so the list keeps no duplicates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readOfficialPhotoEvent(event: ReadOfficialPhotoEvent) {
        if (event.ids.isNotEmpty()) {
            readOfficialPhotoIds.addAll(event.ids.filterNot { readOfficialPhotoIds.contains(it) })
        }
    }

    /**
     * Without filters this clears the tab-level key; otherwise it clears the key the adapter gives
     * for the selected filter.
     */
    private fun updateReadFlag() {
        val key = if (filterAdapter.data.isEmpty()) {
            "photo_tab_${tabInfo?.type}"
        } else {
            filterAdapter.getSelectedTabKey()
        }
        RedDotManager.setRed(key, false)
    }

    /**
     * Sets the star flag on every row by event.uid and refreshes each row at its data index plus
     * headerLayoutCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setStarFriend(event: SetStarFriendEvent) {
        photoAdapter.data.forEachIndexed { index, item ->
            if (item is PhotoUserInfo) {
                if (item.userInfo.uid == event.uid) {
                    item.userInfo.isStar = event.isStar
                    photoAdapter.notifyItemChanged(photoAdapter.headerLayoutCount + index)
                }
            }
        }
    }
}
