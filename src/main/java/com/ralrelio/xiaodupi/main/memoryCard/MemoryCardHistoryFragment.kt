/*
 * Shows one course's memory cards as a paged list with a title header, reading the course id and a
 * type from the fragment arguments. onViewCreated stores both arguments, then initView builds the
 * list and header, then loadData asks for the first page. Each response goes through
 * multiPage.deal with the adapter and its page info. The adapter's load-more listener calls
 * loadData again for later pages.
 */
package com.ralrelio.xiaodupi.main.memoryCard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelio.xiaodupi.base.BaseBindingFragment
import com.ralrelio.xiaodupi.databinding.AppRecycleHeaderMemoryCardHistoryBinding
import com.ralrelio.xiaodupi.databinding.FragmentMemoryCardHistoryBinding
import com.ralrelio.xiaodupi.model.memoryCard.CardDetail
import com.ralrelio.xiaodupi.model.memoryCard.CourseMemoryCardList
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.pages.Pages
import unnamed.ApiClient

class MemoryCardHistoryFragment : BaseBindingFragment<FragmentMemoryCardHistoryBinding>() {

    /**
     *View
     */
    private lateinit var mHeaderBinding: AppRecycleHeaderMemoryCardHistoryBinding

    /**
     *Data
     */
    private val adapter = MemoryCardHistoryAdapter()
    private val multiPage = MultiPage()

    /**
     * Filled from the arguments in onViewCreated before initView reads type and loadData sends
     * courseId.
     */
    private var courseId = ""
    private var type = ""

    companion object {

    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, and initView adds a new header each time
        // the view is created, so old headers are dropped here to stop them piling up.
        adapter.removeAllHeaderView()
        super.onDestroyView()
    }


    private fun initView() {
        // Only the "daily" type changes the background; the same type is also handed to the
        // adapter below.
        if(type == "daily"){
            binding.container.setBackgroundColor(Color.parseColor("#FFFFE3D5"))
        }

        adapter.setType(type)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter

        mHeaderBinding = AppRecycleHeaderMemoryCardHistoryBinding.inflate(
            layoutInflater,
            binding.list,
            false
        )
        adapter.addHeaderView(mHeaderBinding.root)
        // Each load-more event runs loadData again with the same params built from multiPage, so
        // paging state lives in multiPage and not here.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read before initView, which uses type for the background and the
        // adapter.
        courseId = arguments?.getString("id") ?: ""
        type = arguments?.getString("type") ?: ""
        initView()
        loadData()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup, Boolean) -> FragmentMemoryCardHistoryBinding =
        FragmentMemoryCardHistoryBinding::inflate

    /**
     * 请求数据
     */

    private fun loadData() {
        val params = multiPage.getBaseParams()

        params["course_id"] = courseId
        // The request is set up inside apply, with a loading indicator and a success callback, and
        // is then tied to this fragment.
        ApiClient.instance.apiService.getCourseMemoryCardList(params).apply {
            showLoading = true
            setSuccessCallback { it: CourseMemoryCardList ->
                if (multiPage.isFirstRequest) {
                    // The title is set only on the first request, so later pages leave the header
                    // as it is.
                    mHeaderBinding.root.text = it.title
                }
                // Daily cards take priority over normal cards. With neither, an empty list is
                // dealt as the last page.
                val list = it.dailyCard?.result ?: (it.normalCard?.result ?: arrayListOf())
                val pages = it.dailyCard?.pages ?: (it.normalCard?.pages ?: Pages(1, "0"))
                multiPage.deal(adapter, list.toMutableList(), pages)
            }
            attachToFragment(this@MemoryCardHistoryFragment)
        }
    }
}
