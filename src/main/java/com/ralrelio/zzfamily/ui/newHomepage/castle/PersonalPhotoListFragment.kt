/*
 * Shows one user's photo posts as a paged list, paired with a background list. newInstance packs
 * uid, type, background images and an optional prefetched first page into the arguments. initView2
 * reads them back. lazyLoad then either binds the prefetched page or fetches a page from the API.
 * bindPhotoList updates the load-more footer, adds the items through multiPage and, once the pages
 * report finished, sets an empty view. A scroll listener sums vertical movement and tells an
 * optional callback whether one screen height has been passed; scrollToTop resets that sum.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.photo.PhotoListModel
import com.ralrelio.xiaodupi.model.photo.PhotoSeparator
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.ui.newHomepage.study.BasePhotoListFragment
import unnamed.AppConfig
import unnamed.ScreenUtils as DisplayUtils
import unnamed.ApiClient
import unnamed.FamilyAppCache
import java.util.ArrayList

class PersonalPhotoListFragment : BasePhotoListFragment() {
    /**
     * Holds the paging state. Its isFirstRequest flag picks the branch in both lazyLoad and
     * bindPhotoList, and getBaseParams seeds each request.
     */
    private val multiPage = MultiPage()
    private var uid: String = ""
    private var type: String = ""
    private var photoBg: List<String> = ArrayList()
    /**
     * The prefetched page from newInstance. It is bound instead of a network call while multiPage
     * is still on its first request.
     */
    private var firstPage: PhotoListModel? = null
    private var showBackTopCallback: ((Boolean) -> Unit)? = null
    /**
     * Sum of dy since the fragment was created or since the last scrollToTop. Scrolling down adds
     * to it and scrolling up subtracts.
     */
    private var scrollOffset = 0
    /**
     * Read once when the fragment is constructed. For example, if getScreenHeight returns 2000,
     * the callback gets true once scrollOffset reaches 2000.
     */
    private val threshold = DisplayUtils.getScreenHeight()

    companion object {
        fun newInstance(
            uid: String,
            type: String,
            photoBg: List<String>,
            model: PhotoListModel?
        ): PersonalPhotoListFragment {
            return PersonalPhotoListFragment().apply {
                this.arguments = Bundle().apply {
                    putString("extra_uid", uid)
                    putString("extra_type", type)
                    // A null model is stored as null, so initView2 reads firstPage back as null
                    // and lazyLoad goes to the network.
                    putParcelable("extra_first_page", model)
                    // photoBg is copied into an ArrayList, so any List can be passed.
                    putStringArrayList("extra_photo_bg", ArrayList(photoBg))
                }
            }
        }
    }

    /**
     * 初始化View
     */
    override fun initView2(savedInstanceState: Bundle?) {
        super.initView2(savedInstanceState)

        // Missing arguments fall back to empty strings and an empty list, so none of these fields
        // is ever null.
        uid = arguments?.getString("extra_uid") ?: ""
        type = arguments?.getString("extra_type") ?: ""
        firstPage = arguments?.getParcelable("extra_first_page")
        photoBg = arguments?.getStringArrayList("extra_photo_bg") ?: ArrayList()
        with(photoAdapter) {
            // The adapter receives a mutable copy, so changes it makes do not reach photoBg.
            setUpWithBg(photoBg.toMutableList(), viewBinding.bgList)
        }
        viewBinding.photoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The callback runs on every scroll event, not only when the threshold is crossed,
                // so it may receive the same value many times.
                scrollOffset += dy
                showBackTopCallback?.invoke(scrollOffset >= threshold)
            }
        })
    }

    /**
     * Used by both the prefetched path and the fetched path. It updates the footer first, then the
     * list, then the empty view.
     */
    private fun bindPhotoList(model: PhotoListModel) {
        // A closeEndText of 1 hides the footer once the last page is reached; any other value
        // keeps it visible.
        updateLoadState(model.pages.isFinish(), model.closeEndText != 1, model.photoEndText)
        // The first page is built with null as the previous date.
        if (multiPage.isFirstRequest) {
            multiPage.deal(
                photoAdapter,
                model.getAllPhotoMultiItemEntity(null, false).toMutableList(),
                model.pages
            )
        } else {
            // Later pages pass the last item's createDatetime and whether its tag is non-empty,
            // but only when the last item is a PhotoSeparator. Otherwise the safe casts make these
            // null and false.
            multiPage.deal(
                photoAdapter, model.getAllPhotoMultiItemEntity(
                    (photoAdapter.data.lastOrNull() as? PhotoSeparator)?.photoItem?.createDatetime, false,
                    !(photoAdapter.data.lastOrNull() as? PhotoSeparator)?.photoItem?.tag.isNullOrEmpty()
                ).toMutableList(), model.pages
            )
        }
        // The empty view is set on every finished page, whatever the item count.
        if (model.pages.isFinish()) {
            // The own-profile check turns the cached user id into a string and compares it with
            // uid. A null id becomes the text "null" and never matches a real uid. A non-empty
            // photoEndText replaces either default message.
            val defaultEmpty = if ("${FamilyAppCache.INSTANCE.userId}" == uid) {
                "小朋友你还没有发过帖子哦～"
            } else {
                "TA还没有任何帖子哦～"
            }
            if (model.photoEndText.isNullOrEmpty()) {
                showEmptyView(defaultEmpty)
            } else {
                showEmptyView(model.photoEndText)
            }
        }
    }

    override fun lazyLoad() {
        // The prefetched page is used only while multiPage.isFirstRequest is true. Later loads,
        // and a first load with no prefetched page, go to the network.
        if (multiPage.isFirstRequest && firstPage != null) {
            bindPhotoList(firstPage!!)
        } else {
            val param = multiPage.getBaseParams().apply {
                put("type", type)
                put("uid", uid)
                // The page number comes from AppConfig.currentPage, not from multiPage.
                put("current_page", AppConfig.currentPage)
            }
            ApiClient.getInstance().getApi().getFamilyPhotoList(param).apply {
                // Each successful response goes through the same bindPhotoList as the prefetched
                // page.
                setSuccessCallback {
                    bindPhotoList(it)
                }
                attachToFragment(this@PersonalPhotoListFragment)
            }
        }
    }

    /**
     * 显示空视图
     */
    private fun showEmptyView(string: String?) {
        // photoList is passed only for layout params. attachToRoot is false, so the view is not
        // added to it, and the adapter takes it as its empty view.
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_personal_photo_list_empty, viewBinding.photoList, false)
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tvEmpty)
        // A null string leaves the layout's own text in tvEmpty.
        if (string != null) {
            tvEmpty.text = string
        }
        photoAdapter.setEmptyView(emptyView)
    }

    /**
     * 更新加载状态
     */
    private fun updateLoadState(
        isFinish: Boolean,
        showPostText: Boolean,
        photoEndText: String?
    ) {
        // While pages remain, the footer is shown in its non-end state with empty text.
        if (!isFinish) {
            photoAdapter.loadMoreView.apply {
                setVisible(true)
                setStatusText(false, "")
            }
        } else {
            photoAdapter.loadMoreView.also {
                // On the last page, showPostText decides whether the footer is visible before any
                // end text is chosen.
                if (showPostText) {
                    it.setVisible(true)
                    if (!photoEndText.isNullOrEmpty()) {
                        // 有自定义结束文案，使用之
                        photoAdapter.loadMoreView.setStatusText(true, photoEndText)
                    } else {
                        // 无自定义结束文案，使用默认状态
                        photoAdapter.loadMoreView.setStatusText(false, "")
                    }
                } else {
                    // With closeEndText equal to 1, the footer is hidden even when photoEndText is
                    // set.
                    it.setVisible(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only one callback is kept; setting a new one replaces the previous one.
     */
    fun setShowBackTopCallback(showBackTopBt: (Boolean) -> Unit) {
        this.showBackTopCallback = showBackTopBt
    }

    fun scrollToTop(){
        // The offset is reset here, so reachedThreshold and the callback start again from the top.
        // Both lists are scrolled, so they stay aligned.
        scrollOffset = 0
        viewBinding.photoList.scrollToPosition(0)
        viewBinding.bgList.scrollToPosition(0)
    }

    /**
     * Runs the same test the scroll listener passes to the callback, for callers that check
     * instead of listening.
     */
    fun reachedThreshold() = scrollOffset >= threshold
}
