/*
 * Shows a dialog listing a user's patrons in rows of three, with type tabs in a list header and
 * paged loading for each type. The first request fills the title, confirm button and tabs from the
 * response. Later requests send the selected type and that type's stored search id. Each type
 * keeps its own rows and page state in pageModels, so returning to a loaded tab reuses the cached
 * rows. initViews must run before loadData, because the response handlers use mHeader and
 * mAdapter.
 */
package com.ralrelio.zzfamily.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.base.BaseBindingDialog
import com.ralrelio.zzfamily.databinding.DialogPatronListBinding
import com.ralrelio.zzfamily.model.patron.PatronListModel
import com.ralrelio.zzfamily.model.patron.PatronModel
import com.ralrelio.zzfamily.model.patron.PatronPageModel
import unnamed.ApiHolder
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.FamilyAppCache
import unnamed.RedDotManager

class PatronListDialog(context: Context, private val uid: String) :
    BaseBindingDialog(context, R.style.NoDimDialogTheme) {

    override fun getViewBinding() = mBinding

    val mBinding: DialogPatronListBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogPatronListBinding.inflate(layoutInflater)
    }
    private lateinit var mHeader: PatronListHeader
    private lateinit var mAdapter: PatronListAdapter
    private var model: PatronListModel? = null
    /**
     * Per-type cache of rows and paging. A missing key means that type has not been loaded yet,
     * which is how selectType and handleModel choose between fetching and reusing.
     */
    private val pageModels = linkedMapOf<String, PatronPageModel>()
    /**
     * Type whose rows are on screen. It starts empty, so the first selectType call with any
     * non-empty type gets past the same-type check.
     */
    private var currentType: String = ""

    override fun initViews(savedInstanceState: Bundle?) {
        initViews()
        loadData(isReset = true)
    }

    private fun handleModel(model: PatronListModel) {
        // On a reset, showTypes has already run in loadData, so this reads the type the header
        // shows after the tabs are set.
        val type = mHeader.getCurrentType()
        if (pageModels[type] == null) {
            // 第一次获取，直接赋值
            val sourceList = model.patronList.chunked(3)
            val patronList = sourceList.map { it.toMutableList() }.toMutableList()
            pageModels[type] = PatronPageModel(type, patronList, model.page)
            mAdapter.setNewData(patronList)
        } else {
            // 展开的情况，需要重新分页
            appendPatrons(model.patronList.toMutableList())
            pageModels[type]?.page = model.page
            // Stores the adapter's merged rows, so a later tab switch restores the appended list
            // and not only the first page.
            pageModels[type]?.patronList = mAdapter.data
        }
        currentType = type

        // 加载更多
        if (model.page.isFinish()) {
            mAdapter.loadMoreModule?.loadMoreEnd()
        } else {
            mAdapter.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun appendPatrons(patrons: MutableList<PatronModel>) {
        // 用最后一个不满的分组补充数据
        // 1. 获取未满的数据源
        val lastPatrons = mAdapter.data.last()
        val lastIndex = mAdapter.data.lastIndex
        // 2. 补充数据
        val saveList = patrons.take(3 - lastPatrons.size)
        lastPatrons.addAll(saveList)
        // 3. 替换最后一组数据
        mAdapter.setData(lastIndex, lastPatrons)
        // 4.处理剩下的数据
        patrons.removeAll(saveList)
        val sourceList = patrons.chunked(3)
        // 5.给适配器增加新数据
        val models = sourceList.map { it.toMutableList() }
        mAdapter.addData(models)
    }

    private fun trackButtonExposure(model: PatronListModel) {
        // Red dots are only set up when the dialog shows the current user's own list.
        if (uid != FamilyAppCache.INSTANCE.getUserId().toString()) {
            return
        }
        model.button?.let {
            RedDotManager.bindParent(
                "family_patron_receive", "family_patron"
            )
            RedDotManager.setRed(
                "family_patron_receive", it.isRed == 1
            )
        }
        model.typeList?.forEach {
            // Each tab gets its own red-dot key, bound under the shared family_patron parent.
            val index = "family_patron_${it.type}"

            RedDotManager.bindParent(
                index, "family_patron"
            )
            RedDotManager.setRed(
                index, it.isRed == 1
            )
        }

    }

    private fun loadData(isReset: Boolean = false) {
        val params = linkedMapOf<String, Any>()
        params["uid"] = uid
        // Captured when the request is sent, so a response for a tab the user has since left can
        // be recognised.
        val requestType = if (isReset) null else mHeader.getCurrentType()
        if (!isReset) {
            val type = mHeader.getCurrentType()
            params["type"] = type
            // A type with no stored page starts from search id "0".
            val searchId = pageModels[type]?.page?.searchId ?: "0"
            params["search_id"] = searchId
        }
        val call = ApiHolder.instance.api.getUserPatronCollectionList(params)
        call.setOnSuccess {
            // Drops the response if the user switched tabs while it was in flight, so rows from
            // one type don't land in another.
            if (requestType != null && requestType != mHeader.getCurrentType()) return@setOnSuccess
            if (isReset) {
                model = it
                trackButtonExposure(it)
                mBinding.confirmButton.isInvisible = it.button == null
                mBinding.confirmText.isInvisible = it.button == null
                mBinding.confirmText.text = it.button?.name
                // The red dot shows only when the button is visible and the server flags it red.
                mBinding.redDotView.isInvisible =
                    !(it.button?.isRed == 1 && mBinding.confirmButton.isVisible)
                mBinding.titleText.text = it.title
                val type = it.defaultType ?: ""
                mHeader.showTypes(type, it.typeList ?: arrayListOf())
            }
            handleModel(it)
        }
        call.setOnError { mAdapter.loadMoreModule?.loadMoreFail() }
        call.execute()

    }

    private fun selectType(type: String) {
        // 不刷新相同的type
        if (currentType == type) {
            return
        }
        val model = pageModels[type]
        if (model == null) {
            // 第一次获取数据
            loadData()
        } else {
            currentType = type
            // 直接更新数据
            mAdapter.setNewData(model.patronList)
            if (model.page.isFinish()) {
                mAdapter.loadMoreModule?.loadMoreEnd()
            } else {
                mAdapter.loadMoreModule?.loadMoreComplete()
            }
        }

    }

    private fun initViews() {
        mBinding.closeButton.setOnClickListener {
            // ClickGuard returning true means the click is ignored.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            dismiss()
        }

        mBinding.confirmButton.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            RedDotManager.setRed(
                "family_patron_receive", false
            )
            Router.routeForServer(context, model?.button?.jumpUri)

        }

        mHeader = PatronListHeader(context, null, 0)
        mHeader.setOnSelectListener { selectType(it) }

        val footer = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(20f)
            )
        }
        mAdapter = PatronListAdapter()
        // Load-more requests always use the tab selected in the header at that moment.
        mAdapter.loadMoreModule?.setOnLoadMoreListener { loadData() }
        mAdapter.setFooterView(footer)
        mAdapter.setHeaderView(mHeader)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mAdapter
    }
}
