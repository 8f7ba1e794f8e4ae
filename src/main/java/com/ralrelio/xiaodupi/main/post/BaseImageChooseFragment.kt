/*
 * Shows images in a two-column grid with a header and footer, loads more on demand and passes the
 * tapped image to a subclass. onInitData wires the adapter, grid layout and listeners, then makes
 * the first loadData call. Subclasses fill the adapter in loadData and act on a pick in
 * onImageSelected. Views are found through getCachedView, and its cache is emptied when the view
 * is destroyed.
 */
package com.ralrelio.xiaodupi.main.post

import android.view.LayoutInflater
import android.view.View
import android.widget.Space
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.xiaodupi.R
import com.ralrelio.xiaodupi.base.BaseFragment
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.model.post.Image
import com.ralrelio.xiaodupi.view.post.ImageChooseAdapter
import unnamed.ClickGuard
import unnamed.Logger
import unnamed.WatchEnvironment

abstract class BaseImageChooseFragment: BaseFragment() {
    /**
     * Maps view ids to views found under the current root view. The entries belong to a single
     * view hierarchy, so onDestroyView clears them.
     */
    private var viewCache = hashMapOf<Int, View?>()

    val multiPage = MultiPage()

    val adapter: ImageChooseAdapter = ImageChooseAdapter()

    /**
     * Inflated once per fragment instance, on first use in onInitData. No parent is passed, so the
     * header is attached only when the adapter adds it.
     */
    val mHeader: View by lazy {
        LayoutInflater.from(requireContext())
            .inflate(R.layout.app_image_choose_header, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_emoticon
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super means a recreated view never gets views from the destroyed
        // hierarchy.
        clearViewCache()
    }

    override fun onInitData() {
        val topSpacer = mHeader.findViewById<Space>(R.id.topSpacer)
        // The spacer margin is applied only when WatchEnvironment.isXiaoXunPro is true and the
        // header layout contains the spacer.
        if (WatchEnvironment.isXiaoXunPro(requireContext()) && topSpacer != null) {
            WatchEnvironment.applySpacerMargin(topSpacer)
        }
        adapter.addHeaderView(mHeader)

        val footer = LayoutInflater.from(requireContext())
            .inflate(R.layout.app_image_choose_footer, null)
        adapter.addFooterView(footer)

        getCachedView<RecyclerView>(R.id.rvContent).layoutManager = GridLayoutManager(
            requireContext(),
            2
        )
        getCachedView<RecyclerView>(R.id.rvContent).adapter = adapter
        // If loadMoreModule is null, no paging listener is set and only the first loadData call
        // below runs.
        adapter.loadMoreModule?.setOnLoadMoreListener { loadData() }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickGuard.check(adapter, view, position)) {
                val image = this.adapter.data[position] as Image
                Logger.log("选择了第${position}个图片============>${image}")
                this@BaseImageChooseFragment.onImageSelected(image)
            }
        }
        // The first page is requested only after the listeners are in place.
        loadData()
    }

    abstract fun loadData()

    abstract fun onImageSelected(image: Image)

    // 缓存查找到的控件，根视图不存在时返回 null
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(key: Int): T {
        // A null that was cached for an id not found does not count as a hit, so the lookup is
        // retried on every call.
        var value = viewCache[key]
        if (value == null) {
            val root = view ?: return null as T
            value = root.findViewById(key)
            viewCache[key] = value
        }
        return value as T
    }
}
