/*
 * Lists the photo answers to one question, loading them page by page through MultiPage into the
 * shared photo adapter. newInstance stores the question id in the arguments, and initView2 reads
 * it back before lazyLoad sends it with each page request. Only the first page reports the total
 * answer count to the host. A scroll listener adds up vertical movement to tell the host when to
 * show a back-to-top button, and scrollToTop resets that sum.
 */
package com.ralrelio.zzfamily.ui.photo

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.zzfamily.ui.newHomepage.study.BasePhotoListFragment

import unnamed.ApiClient
import unnamed.ScreenUtils

/**
 * 回答列表的内容
 */
class AnswerPhotoListFragment : BasePhotoListFragment() {
    private val multiPage = MultiPage()

    private var questionId = ""
    private var photoNumCallBack: ((ansNum: Int) -> Unit)? = null
    /**
     * Holds the screen height in pixels, used as the scroll distance past which the back-to-top
     * callback receives true.
     */
    private val spanCount = ScreenUtils.getScreenHeight()
    private var scrollOffset = 0
    private var backTopCallBack: ((Boolean) -> Unit)? = null


    companion object {
        fun newInstance(questionId: String): AnswerPhotoListFragment {
            val answerPhotoListFragment = AnswerPhotoListFragment()
            val bundle = Bundle()
            bundle.putString("question_id", questionId)
            answerPhotoListFragment.arguments = bundle
            return answerPhotoListFragment
        }
    }

    override fun initView2(savedInstanceState: Bundle?) {
        super.initView2(savedInstanceState)
        // A missing argument leaves the id empty, and it is still sent in requests.
        questionId = arguments?.getString("question_id") ?: ""
        initView()
    }

    fun setOnPhotoNumCallBack(setPhotoNum: (Int) -> Unit) {
        photoNumCallBack = setPhotoNum
    }

    fun setOnBackTopCallBack(showBackTopBt: (Boolean) -> Unit) {
        backTopCallBack = showBackTopBt
    }

    fun initView() {
        viewBinding.photoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls subtract from the sum. With a 2000 px height, scrolling down 2100
                // and then up 200 gives 1900, which reports false. The callback fires on every
                // scroll event, not just when the value changes.
                scrollOffset += dy
                if (scrollOffset >= spanCount) {
                    backTopCallBack?.invoke(true)
                } else {
                    backTopCallBack?.invoke(false)
                }
            }
        })
    }

    override fun lazyLoad() {
        // Paging parameters come from MultiPage, with the question id added for each request.
        val map = multiPage.getBaseParams()
        map["question_id"] = questionId
        ApiClient.instance.api.getPhotoAnswerList(map).apply {
            successCallback = {
                if (multiPage.isFirstRequest) {
                    photoNumCallBack?.invoke(it.answerNum)
                }
                multiPage.deal(photoAdapter, it.getAllPhotoMultiItemEntity(null, true).toMutableList(), it.pages)
            }
        }.attachToFragment(this)
    }

    fun scrollToTop() {
        // The sum is zeroed by hand so later scrolls are measured from the top again; both lists
        // are jumped back together.
        scrollOffset = 0
        viewBinding.photoList.scrollToPosition(0)
        viewBinding.bgList.scrollToPosition(0)
    }
}
