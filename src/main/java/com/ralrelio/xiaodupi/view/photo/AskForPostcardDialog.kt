/*
 * Shows a dialog listing friends for one postcard, loaded page by page from the server. show()
 * does not open the dialog at once: it loads the first page and calls super.show only in the
 * success callback. It then sizes the footer background once the list has laid out. Later pages
 * come from the adapter's load-more listener, which calls loadFriends without a callback, and the
 * last request is kept so dismiss can release it.
 */
package com.ralrelio.xiaodupi.view.photo

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralrelio.common_watch.base.BaseCommonDialog
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.FriendListByPostcardModel
import com.ralrelio.xiaodupi.model.pages.MultiPage

import unnamed.ApiClient
import unnamed.ApiRequest
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.LayoutIds
import unnamed.ScreenUtils
import unnamed.ViewIds2

class AskForPostcardDialog(context: Context, private val postcardId: String) :
    BaseCommonDialog(context) {

    private val adapter = AskForPostcardAdapter()
    /**
     * Tracks paging: its base params go into each request, and deal merges each result into the
     * adapter.
     */
    private val pages = MultiPage()
    private val mHeader: View by lazy {
        LayoutInflater.from(context).inflate(
            LayoutIds.app_recycle_header_ask_for_postcard, null
        )
    }
    private val mFooter: View by lazy {
        LayoutInflater.from(context).inflate(
            LayoutIds.app_recycle_footer_ask_for_postcard, null
        )
    }

    /**
     * Holds only the latest request; each loadFriends call replaces it.
     */
    private var request: ApiRequest<FriendListByPostcardModel>? = null

    private fun loadFriends(callback: (() -> Unit)? = null) {
        request = ApiClient.getInstance().getService().let {
            // Copies the paging params into a mutable map, then adds post_card_id to the copy.
            it.getFriendListByPostCard(pages.getBaseParams().toMutableMap().apply {
                put("post_card_id", postcardId)
            }).apply {
                setSuccessCallback {
                    // When deal returns true the footer is shown. Removing all footers first keeps
                    // a single copy of mFooter even if this runs for several pages.
                    if (pages.deal(adapter, it.result.toMutableList(), it.pages)) {
                        adapter.removeAllFooterView()
                        adapter.addFooterView(mFooter)
                    }
                    // Runs after every successful page, but only show passes a callback.
                    callback?.invoke()
                }
                execute()
            }
        }
    }

    override fun show() {
        // If the first request does not succeed, the callback never runs and the dialog stays
        // hidden.
        loadFriends {
            super.show()
            val bottom = ScreenUtils.getScreenHeight(context)
            // Posting waits for the list's layout pass so the footer's top position is measured.
            findViewById<RecyclerView>(ViewIds2.rvFriendList).post {
                // With no footer attached, the top counts as 0.
                val top = adapter.footerLayout?.top ?: 0
                if (bottom > top) {
                    // Stretch the footer background down to the bottom of the screen
                    mFooter.findViewById<View>(ViewIds2.vBg).apply {
                        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Example: screen height 2000px, footer top 1400px and 35dp as 105px
                            // at density 3 give a background 495px tall.
                            height = bottom - top - DensityUtil.dp2px(35f)
                        }
                    }
                }
            }
        }
    }

    override fun isSwipeBackEnabled(): Boolean = true

    override fun onAfterCreate() {
        super.onAfterCreate()

        mFooter.findViewById<SoundButton>(ViewIds2.sbButton).apply {
            setSBText("知道了")
            setOnClickListener {
                if (ClickGuard.onClick(it)) return@setOnClickListener
                dismiss()
            }
        }
        // The header is added before the adapter is set on the list below.
        adapter.addHeaderView(mHeader)
        adapter.loadMoreModule?.setOnLoadMoreListener { loadFriends() }

        findViewById<RecyclerView>(ViewIds2.rvFriendList).apply {
            adapter = this@AskForPostcardDialog.adapter
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Releases the last request held after the dialog closes.
        request?.onDestroy()
    }

    override fun getLayoutId(): Int = LayoutIds.dialog_ask_for_postcard
}
