/*
 * Lists the entries for one photo in a four-column grid, fetched page by page from
 * getPhotoTipList. The header shows the gold_num extra. A footer is added once the server sends
 * finish text. start() puts the photo_id and gold_num extras that onPrepareView reads before it
 * wires the adapter and runs the first loadData, and each later load-more request calls loadData
 * again. Tapping an entry opens the caller's own page or that user's homepage, unless ErrorHelper
 * reports an error.
 */
package com.ralrelio.xiaodupi.main.photo

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.main.friend.PersonalHomepageActivity
import com.ralrelio.xiaodupi.model.pages.MultiPage
import com.ralrelio.xiaodupi.view.dialog.ErrorInfoDialog
import com.ralrelio.xiaodupi.view.photo.PhotoTipListAdapter
import kotlinx.android.synthetic.main.activity_photo_tip_list.*
import unnamed.ApiClient
import unnamed.DensityUtil as DensityUtils
import unnamed.ErrorHelper
import unnamed.IdResources
import unnamed.LayoutResources
import unnamed.GlobalUtils

class PhotoTipListActivity : BaseActivity() {
    override fun getLayoutId(): Int = LayoutResources.activity_photo_tip_list
    var photoId: String = ""
    var goldNum: String = ""
    val pages = MultiPage()
    val adapter = PhotoTipListAdapter()
    private val mHeader by lazy {
        LayoutInflater.from(this)
                .inflate(LayoutResources.app_recycle_header_photo_tip_list, null)
    }
    private val mFooter by lazy {
        LayoutInflater.from(this)
                .inflate(LayoutResources.app_recycle_footer_photo_tip_list, null)
    }

    override fun onPrepareView() {
        // photoId must be set before the first loadData, because loadData sends it as photo_id.
        photoId = intent.getStringExtra("photo_id")
        goldNum = intent.getStringExtra("gold_num")
        rvPersonList.adapter = adapter
        val layoutManager = GridLayoutManager(this, 4)
        rvPersonList.layoutManager = layoutManager
        // The header and the footer take the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // && binds tighter than ||, so this is position 0 (the header) or the footer slot.
                // With one header and 8 items the footer sits at 1 + 8 = 9, and both take all 4
                // spans.
                if (position == 0 || position == adapter.headerLayoutCount + adapter.data.size && adapter.hasFooterLayout()) {
                    return layoutManager.spanCount
                }
                return 1
            }
        }
        adapter.addHeaderView(mHeader)
        // goldNum is written only into the header.
        mHeader.findViewById<TextView>(IdResources.tvNum).text = goldNum
        val spacing = DensityUtils.dpToPx(4f)
        // Inset the first and the last column of each row
        rvPersonList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = layoutManager.getPosition(view)
                // Position 0 is the header, so items 1, 5, 9 start a row and get left spacing.
                // Items 4, 8, 12 end a row and get right spacing, and the middle columns get none.
                if (position % 4 == 1) {
                    outRect.left = spacing
                    outRect.right = 0
                } else if (position != 0 && position % 4 == 0) {
                    outRect.left = 0
                    outRect.right = spacing
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }

            }
        })
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.userInfo?.run {
                if (ErrorHelper.hasError()) {
                    ErrorInfoDialog(this@PhotoTipListActivity).showError(ErrorHelper.errorInfo())
                } else {
                    // The user's own entry opens PhotoMineActivity instead of a homepage.
                    if (uid == GlobalUtils.instance.getUserId()) {
                        startActivity(Intent(this@PhotoTipListActivity, PhotoMineActivity::class.java))
                    } else {
                        PersonalHomepageActivity.navigate(uid)
                    }
                }
            }
        }
        adapter.loadMoreModule?.setOnLoadMoreListener {
            loadData()
        }
        loadData()
    }

    private fun loadData() {
        // The request carries pages' base parameters plus the photo_id.
        val request = ApiClient.getInstance().api.getPhotoTipList(pages.getBaseParams().apply {
            put("photo_id", photoId)
        })
        request.onSuccess {
            if (!TextUtils.isEmpty(it.finishText)) {
                // The footer is attached only once, and later pages only update its text.
                if (!adapter.hasFooterLayout()) {
                    adapter.setFooterView(mFooter)
                }
                // finishText is parsed as legacy-mode HTML before display.
                mFooter.findViewById<TextView>(IdResources.tvText).text = if (it.finishText != null) HtmlCompat.fromHtml(it.finishText!!, HtmlCompat.FROM_HTML_MODE_LEGACY) else null
            }
            // pages.deal receives the adapter, the result list and the page info for this
            // response.
            pages.deal(adapter, it.result, it.pages)
        }
        // A failed request marks the current load-more attempt as failed on the adapter.
        request.setErrorCallback { adapter.loadMoreModule?.loadMoreFail() }
        request.execute()
    }

    companion object {
        /**
         * Both extras set here are read back in onPrepareView.
         */
        fun start(context: Context, photoId: String, goldNum: String) {
            val intent = Intent(context, PhotoTipListActivity::class.java)
            intent.putExtra("photo_id", photoId)
            intent.putExtra("gold_num", goldNum)
            context.startActivity(intent)
        }
    }
}
