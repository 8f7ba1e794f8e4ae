/*
 * Shows the user's course packs in a two-column grid with a title header and a 10dp spacer footer.
 * It takes no arguments. onViewCreated runs initView and then loadData for the first page. Each
 * response sets the header title and passes the result list and its pages to multiPage.deal with
 * the adapter. The adapter's load-more listener calls loadData for later pages.
 */
package com.ralrelio.xiaodupi.main.memoryCard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.ralrelio.xiaodupi.base.BaseBindingFragment
import com.ralrelio.xiaodupi.databinding.AppRecycleHeaderMemoryCardPackHistoryBinding
import com.ralrelio.xiaodupi.databinding.FragmentMemoryCardPackHistoryBinding
import com.ralrelio.xiaodupi.model.memoryCard.UserCourse
import com.ralrelio.xiaodupi.model.memoryCard.UserCourseList
import com.ralrelio.xiaodupi.model.pages.MultiPage
import unnamed.ApiClient
import unnamed.DensityUtil

class MemoryCardPackHistoryFragment : BaseBindingFragment<FragmentMemoryCardPackHistoryBinding>() {

    /**
     *View
     */
    private lateinit var mHeaderBinding: AppRecycleHeaderMemoryCardPackHistoryBinding

    /**
     *Data
     */
    private val adapter = MemoryCardPackHistoryAdapter()
    private val multiPage = MultiPage()


    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun initView() {
        // Two columns per row; the header and footer are added to the same adapter as the items.
        val manager = GridLayoutManager(context, 2)
        binding.list.layoutManager = manager
        binding.list.adapter = adapter

        mHeaderBinding =
            AppRecycleHeaderMemoryCardPackHistoryBinding.inflate(
                layoutInflater,
                binding.list,
                false
            )
        // A blank view 10dp tall, matching the list's width, used only as spacing after the last
        // row.
        val footView = View(context)
        footView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(10F))

        adapter.addFooterView(footView)
        adapter.addHeaderView(mHeaderBinding.root)

        // Load-more calls the same loadData, so paging state is kept by multiPage.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> FragmentMemoryCardPackHistoryBinding =
        FragmentMemoryCardPackHistoryBinding::inflate

    /**
     * 请求数据
     */

    private fun loadData() {
        val params = multiPage.getBaseParams()
        ApiClient.instance.apiService.getUserCourseList(params).apply {
            showLoading = true
            setSuccessCallback { it: UserCourseList ->
                mHeaderBinding.root.text = it.title
                // A missing result is treated as an empty list, while it.pages is passed on as the
                // server returned it.
                val list = it.result ?: arrayListOf()
                multiPage.deal(adapter,list,it.pages)
            }
            attachToFragment(this@MemoryCardPackHistoryFragment)
        }
    }
}
