/*
 * Runs the castle screen, with a horizontal tab strip above a ViewPager2 that holds one
 * ZZCastleListFragment per tab. initViews first wires up the views with an empty pager and then
 * requests the initial data. On success, bindData sets the red dots and the screen background,
 * creates the page fragments and fills the tab strip. Tab taps go through the tab adapter's
 * selection, whose listener moves the pager, so highlight and page change together.
 */
package com.ralrelio.zzfamily.ui.castle

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralrelio.zzfamily.base.BaseBindingActivity
import com.ralrelio.zzfamily.databinding.ActivityZzCastleBinding
import com.ralrelio.zzfamily.model.castle.CastleInitialData
import unnamed.ApiHolder
import unnamed.CastleRedDotHelper
import unnamed.ClickGuard as ClickUtils
import unnamed.DensityUtil
import unnamed.RedDotManager
import unnamed.ImageLoadListener
import unnamed.ImageLoader

@Route(path = "/zzfamily/zzCastle")
class ZZCastleActivity : BaseBindingActivity() {
    /**
     * This is assigned only when the initial data request succeeds.
     */
    private var initialData: CastleInitialData? = null
    val mBinding: ActivityZzCastleBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityZzCastleBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = mBinding
    private val fragments: MutableList<ZZCastleListFragment> = mutableListOf()

    private val tabAdapter = CastleTabAdapter()

    override fun initViews(savedInstanceState: Bundle?) {
        initView()
        loadInitialData()
    }

    fun initView() {
        // Opening this screen clears the daily red dot.
        RedDotManager.setRedDot("castle_daily", false)

        mBinding.sbBack.setOnClickListener {
            if (!ClickUtils.onClick(it)) {
                finish()
            }
        }
        // Selection goes through the adapter, whose selected listener below moves the pager, so a
        // tap and the default selection take the same path.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.onItemClick(adapter, view, position)) {
                tabAdapter.selectTab(position)
            }
        }

        tabAdapter.setOnSelectedListener {
            setCurrentTab(it)
        }

        mBinding.rvTab.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.rvTab.adapter = tabAdapter
        (mBinding.rvTab.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.rvTab.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Every tab after the first is pulled 18dp left, so it overlaps its left
                // neighbour.
                if (position != 0) {
                    outRect.left = -DensityUtil.dp2px(18f)
                }
            }
        })
        // This reads fragments live, so it stays empty until bindData fills the list and notifies.
        mBinding.vpList.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        mBinding.vpList.isUserInputEnabled = false
    }

    fun loadInitialData() {
        // The request sends no parameters and shows loading; bindActivity ties it to this
        // activity, and nothing runs on failure.
        ApiHolder.instance.api.getCastleInitialData(emptyMap()).apply {
            showLoading = true
            onSuccess {
                initialData = it
                bindData(it)
            }
        }.bindActivity(this)
    }

    private fun bindData(initData: CastleInitialData) {
        // Any count of 1 or more lights "castle_set"; the next line pushes the count from the
        // payload.
        CastleRedDotHelper.observe(this, Observer<Int> {
            RedDotManager.setRedDot("castle_set", it >= 1)
        })
        CastleRedDotHelper.updateRedDot(initData.redDot)

        val request = ImageLoader.with(this).load(initData.background)
        request.listener(object : ImageLoadListener {
            // If loading fails, the root keeps whatever background it already had.
            override fun onLoadFailed() {}

            override fun onResourceReady(drawable: Drawable?, url: String?) {
                mBinding.root.background = drawable
            }
        })
        request.start()

        initData.tabList.forEach {
            // Only the default tab's page receives firstPage; the other pages get null.
            val f = ZZCastleListFragment.newInstance(
                it.type,
                initData.limit,
                initData.background,
                initData.backgroundBottom,
                if (it.type == initData.defaultTab) initData.firstPage else null
            )
            fragments.add(f)
        }

        tabAdapter.setNewData(initData.tabList.toMutableList())

        // The selected listener then moves the pager to this index.
        initData.defaultTab?.let {
            val tab = initData.tabList.firstOrNull { tab -> tab.type == it }
            tabAdapter.selectTab(initData.tabList.indexOf(tab))
        }

        // Keeps every page alive, or uses ViewPager2's default limit of -1 when there are no tabs.
        mBinding.vpList.offscreenPageLimit = fragments.size.takeIf { it > 0 } ?: -1
        mBinding.vpList.adapter?.notifyDataSetChanged()
    }

    private fun setCurrentTab(index: Int) {
        mBinding.vpList.setCurrentItem(index, false)
    }

}
