/*
 * Builds the list's load-more footer in code rather than from a layout. getRootView stacks four
 * full-size TextViews in one FrameLayout, each carrying one of the library's footer ids, and the
 * four getters hand each back by that id for the base class to switch between the states.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.zzfamily.R

/** The castle list's load-more footer: one line of text for loading, done, end and failure. */
class MyLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        val root = FrameLayout(context)
        // The footer is 48 dp tall, converted to px through DensityUtil, whatever the text; its
        // width follows the list.
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(48f))
        // Each pair is a footer id and its text: loading, complete (empty, so that state shows a
        // blank row), end ("no more") and fail ("load failed, tap to retry").
        listOf(
            R.id.loadMoreLoading to "加载中...",
            R.id.loadMoreComplete to "",
            R.id.loadMoreEnd to "没有更多了",
            R.id.loadMoreFail to "加载失败，点击重试"
        ).forEach { (id, text) ->
            root.addView(TextView(context).apply {
                // These ids must be the ones the getters below look up, or that state's view would
                // not be found.
                this.id = id
                this.text = text
                gravity = Gravity.CENTER
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    /**
     * Each getter returns the TextView built above for its state, found by id within the footer's
     * holder.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreLoading)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreComplete)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreEnd)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreFail)
}
