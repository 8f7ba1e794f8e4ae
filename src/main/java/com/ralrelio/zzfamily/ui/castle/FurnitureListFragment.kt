/*
 * Shows one paged grid of furniture for a given type and tag, lets the user place an item into a
 * scene or take the selected one back, and keeps each item's counts in step with a host through
 * Callback2. A first page can come in the arguments and is shown on the first resume; otherwise,
 * and for every later page, loadFurnitureList asks the server and onDataLoaded feeds red dots, the
 * pager and the pending selection. Placing first downloads the item's image through a file cache
 * and only then tells the host. Red-dot totals per list sit in a companion map shared by all
 * instances and are summed into one count.
 */
package com.ralrelio.zzfamily.ui.castle

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingFragment
import com.ralrelio.zzfamily.databinding.FragmentFurnitureListBinding
import com.ralrelio.zzfamily.model.castle.Furniture
import com.ralrelio.zzfamily.model.castle.FurnitureListModel
import com.ralrelio.zzfamily.ui.designStudio.GoodsSelectAdapter
import unnamed.ApiHolder
import unnamed.BaseObserver
import unnamed.ClickGuard as ClickUtils
import unnamed.DialogFactory
import unnamed.DrawableFileCache
import unnamed.RedDotManager
import unnamed.ScreenUtils
import unnamed.StorageManager
import unnamed.ToastHelper

class FurnitureListFragment : BaseBindingFragment() {
    /**
     * Raised on each request; a response whose captured id no longer matches is dropped, so only
     * the newest request reaches onDataLoaded.
     */
    @Volatile
    private var requestId = 0

    private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
        FragmentFurnitureListBinding.inflate(layoutInflater)
    }
    /**
     * First read in initView, after initView2 has set type and tag; a read before that would
     * freeze empty values into the key.
     */
    private val redDotParent by lazy { "furniture_${furnitureType}_${furnitureTag}" }
    private val imageLoader =
        DrawableFileCache(StorageManager.getDirectory(StorageManager.StorageType.FURNITURE))

    private lateinit var adapter: GoodsSelectAdapter<Furniture>

    private var callback: Callback2? = null

    private var furnitureType = ""
    private var furnitureTag = ""
    private val pager = MultiPage()
    /**
     * Preloaded first page from the arguments; when present it replaces the first server request
     * and is not passed to onListLoaded.
     */
    private var firstPage: FurnitureListModel? = null

    companion object {
        // Red-dot total of each list, keyed by its red-dot parent, summed into the shared count
        private val redDotCounts = HashMap<String, Int>()

        /**
         * Type, tag and an optional first page travel in the arguments, so they are restored along
         * with the fragment.
         */
        fun newInstance(
            furnitureType: String,
            furnitureTag: String,
            model: FurnitureListModel?
        ): FurnitureListFragment {
            val fragment = FurnitureListFragment()
            val bundle = Bundle()
            bundle.putString("extra_furniture_type", furnitureType)
            bundle.putString("extra_furniture_tag", furnitureTag)
            bundle.putParcelable("extra_first_page", model)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setCallback(callback: Callback2) {
        this.callback = callback
    }

    override fun getViewBinding(): FragmentFurnitureListBinding = mBinding

    override fun isPageTrackingEnabled(): Boolean {
        return false
    }

    override fun initView2(bundle: Bundle?) {
        // Arguments must be read before initView, because redDotParent and the adapter's red-dot
        // parent depend on type and tag.
        furnitureType = arguments?.getString("extra_furniture_type") ?: ""
        furnitureTag = arguments?.getString("extra_furniture_tag") ?: ""
        firstPage = arguments?.getParcelable("extra_first_page")
        initView()
    }

    private fun initView() {
        // Five columns on a round screen, four otherwise.
        val layoutManager = GridLayoutManager(
            requireContext(), if (ScreenUtils.isScreenRound()) {
                5
            } else {
                4
            }
        )
        adapter = GoodsSelectAdapter(layoutManager)
        adapter.setRedDotParent(redDotParent)
        // Each load-more event requests the next page from the pager.
        adapter.loadMoreModule?.setOnLoadMoreListener { loadFurnitureList() }
        adapter.setOnItemClickListener(OnItemClickListener { baseQuickAdapter, view, position ->
            if (ClickUtils.isFastClick(baseQuickAdapter, view, position)) return@OnItemClickListener
            // A tap on the already selected item reports it to the host and counts it as taken
            // back; any other tap tries to place the item.
            if (adapter.getSelectedPosition() == position) {
                adapter.selectItemAndNotify(position)
                callback?.onFurnitureSelected((adapter.data[position]))
                val furniture = adapter.getItem(position)
                furniture?.let {
                    adjustCount(false, furniture)
                }
            } else {
                //底座已经摆满
                if (callback?.isFull() == true) {
                    ToastHelper.show("地面放置的家具已经够多了哦~")
                    return@OnItemClickListener
                }
                val furniture = adapter.getItem(position)
                //没有可用数量了
                if (furniture != null && furniture.userAvlNum <= 0) {
                    // With no units left, forbidBuyMore == 1 blocks placing and shows the item's
                    // own message or a default one; otherwise placing goes on and adjustCount
                    // raises count instead.
                    if (furniture.forbidBuyMore == 1) {
                        if (TextUtils.isEmpty(furniture.forbidToast)) {
                            ToastHelper.show("这个家具暂时不支持额外购买哦~")
                        } else {
                            ToastHelper.show(furniture.forbidToast)
                        }
                        return@OnItemClickListener
                    }
                }

                // The dialog covers the image download and is dismissed on both success and error.
                val loadingDialog = DialogFactory.createLoadingDialog(requireContext())
                loadingDialog.show()
                val furnitureItem = adapter.getItem(position)
                furnitureItem?.let {
                    imageLoader.loadDrawableFromUrl(requireContext(), it.image)
                        .subscribe(object : BaseObserver<Drawable>() {
                            // Only after the image arrives is the item selected, its red dot
                            // cleared, the drawable handed to the host and the count adjusted.
                            override fun onSuccess(t: Drawable) {
                                loadingDialog.dismiss()
                                adapter.selectItemAndNotify(position)
                                RedDotManager.post("${redDotParent}_${it.id}", false)
                                callback?.onFurniturePlaced(it, t)
                                adjustCount(true, it)
                            }

                            override fun onError(e: Throwable) {
                                loadingDialog.dismiss()
                                super.onError(e)
                            }
                        })
                }
            }
        })
        mBinding.rvFurniture.apply {
            this.layoutManager = layoutManager
            this.adapter = this@FurnitureListFragment.adapter
        }
        adapter.setEmptyView(R.layout.empty_material_select)
    }

    // place: an item was put into the scene (true) or taken back (false)
    private fun adjustCount(place: Boolean, furniture: Furniture?) {
        // Rows are matched by id; if none matches, nothing changes and the host is not told.
        val index = adapter.data.indexOfFirst { it.id == furniture?.id }
        if (index >= 0) {
            val furnitureItem = adapter.data[index]
            // Placing spends an available unit first and only at zero raises count; taking back
            // lowers count first and only at zero returns a unit, capped at userHaveNum. Example:
            // have 2, avl 0, count 1: take back gives count 0, again gives avl 1.
            if (place) {
                if (furnitureItem.userAvlNum > 0) {
                    furnitureItem.userAvlNum--
                    adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                } else {
                    furnitureItem.count++
                }
            } else {
                if (furnitureItem.count <= 0) {
                    if (furnitureItem.userAvlNum < furnitureItem.userHaveNum) {
                        furnitureItem.userAvlNum++
                        adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                    }
                } else {
                    furnitureItem.count--
                }
            }
            callback?.onCountChanged(furnitureItem)
        }
    }

    // Each item and the "next page" entry are red-dot children of this list's parent key
    private fun handleRedDots(result: List<Furniture>, redDot: Int) {
        // Counts this page's items flagged redDot == 1 while registering each as a child node with
        // its own state.
        var totalRed = 0
        result.forEach { furniture ->
            if (furniture.redDot == 1) {
                totalRed++
            }
            val key = "${redDotParent}_${furniture.id}"
            RedDotManager.addNode(key, redDotParent)
            RedDotManager.post(key, furniture.redDot == 1)
        }
        val nextKey = "${redDotParent}_next"
        // The "next" node is registered once per parent and then only reposted with the server's
        // page-level flag.
        if (!RedDotManager.isRegistered(nextKey)) {
            RedDotManager.addNode(nextKey, redDotParent)
        }
        RedDotManager.post(nextKey, redDot == 1)
        // The parent is cleared only when neither the page flag nor any item on this page is red.
        if (redDot == 0 && totalRed == 0) {
            RedDotManager.post(redDotParent, false)
        }
        // The first page resets this list's total and later pages add to it, e.g. 3 then 2 stores
        // 5; the shared count is the sum over every list.
        val earlierPages = if (pager.isFirstRequest) 0 else redDotCounts[redDotParent] ?: 0
        redDotCounts[redDotParent] = earlierPages + totalRed
        RedDotManager.setCount("castle_furniture", redDotCounts.values.sum())
    }

    /**
     * Host side of the list: placed drawables map back to furniture, a pending drawable marks what
     * should be selected, and each fetched page is reported.
     */
    interface Callback2 {
        fun onFurnitureSelected(furniture: Furniture)
        fun onFurniturePlaced(furniture: Furniture, drawable: Drawable)
        fun isFull(): Boolean
        fun onCountChanged(furniture: Furniture)
        fun getDrawableMap(): Map<Drawable, Furniture>?
        fun getPendingDrawable(): Drawable?
        fun onListLoaded(items: List<Furniture>)
    }

    fun refreshAdapter() {
        adapter.clearSelection()
    }

    private fun selectPendingFurniture() {
        // Resolves the host's pending drawable to furniture and then to a row by id; when that row
        // is absent, an existing selection is cleared.
        val target = callback?.getPendingDrawable() ?: return
        val furniture = callback?.getDrawableMap()?.get(target) ?: return
        val index = adapter.data.indexOfFirst { it.id == furniture.id }
        if (index < 0 && adapter.getSelectedPosition() != -1) {
            adapter.clearSelection()
            return
        }

        adapter.selectItem(index)
    }

    private fun autoSelectPending() {
        // Runs only when nothing is selected, so a pending item never overrides the user's current
        // choice.
        if (callback?.getPendingDrawable() != null) {
            if (adapter.getSelectedPosition() == -1) {
                selectPendingFurniture()
            }
        }
    }

    private fun loadFurnitureList() {
        requestId++
        val mRequestId = requestId
        // Paging parameters from the pager plus this list's type and tag.
        val params = pager.getBaseParams().run {
            this["type"] = furnitureType
            this["tag"] = furnitureTag
            this
        }
        ApiHolder.instance.api.getFurnitureList(params).apply {
            successCallback = { furnitureListModel ->
                // responses of outdated requests are ignored
                if (mRequestId == requestId) {
                    onDataLoaded(furnitureListModel)
                }
            }
        }.execute()
    }

    private fun onDataLoaded(furnitureListModel: FurnitureListModel?) {
        // handleRedDots and this check read pager.isFirstRequest before pager.deal adds the page
        // to the adapter; autoSelectPending runs last so the new rows can be matched.
        if (!pager.isFirstRequest || firstPage == null) {
            callback?.onListLoaded(furnitureListModel!!.result)
        }
        handleRedDots(furnitureListModel!!.result, furnitureListModel.redDot)
        pager.deal(adapter, furnitureListModel.result.toMutableList(), furnitureListModel.pages)
        autoSelectPending()
    }

    fun selectItem(id: String, selected: Boolean) {
        // Called by the host: an id already selected is a no-op, and an id not in the list clears
        // the current selection.
        if (selected) {
            if ((adapter.getSelectedItem() as Furniture?)?.id == id) return
            val item = adapter.data.find { it.id == id }
            if (item == null && adapter.getSelectedPosition() != -1) {
                adapter.clearSelection()
                return
            }
            adapter.selectItem(adapter.data.indexOf(item))
        } else {
            adapter.clearSelection()
        }
    }

    override fun onResume() {
        super.onResume()
        // While the pager is still at its first request, a resume shows the preloaded page if one
        // was given, else requests page one.
        if (pager.isFirstRequest) {
            firstPage?.let {
                onDataLoaded(it)
            } ?: run {
                loadFurnitureList()
            }
        }
    }

    fun updateFurnitureData(furniture: Furniture) {
        // Copies the host's counts into the row with the same id, ignoring unknown ids; row
        // positions are offset by the header count.
        val oldFurniture = adapter.data.find { it.id == furniture.id } ?: return
        val index = adapter.data.indexOf(oldFurniture)
        oldFurniture.userAvlNum = furniture.userAvlNum
        oldFurniture.count = furniture.count
        oldFurniture.userHaveNum = furniture.userHaveNum
        adapter.notifyItemChanged(index + adapter.headerLayoutCount)
    }

    fun updateAvailableNum(furnitureId: String, num: Int) {
        val furniture = adapter.data.find { it.id == furnitureId } ?: return
        val index = adapter.data.indexOf(furniture)
        // Adds num only if the result stays within userHaveNum, e.g. have 3, avl 2: +1 gives 3, +2
        // is ignored; the row is refreshed either way.
        if (furniture.userAvlNum + num <= furniture.userHaveNum) {
            furniture.userAvlNum = furniture.userAvlNum + num
        }
        adapter.notifyItemChanged(index + adapter.headerLayoutCount)
    }
}
