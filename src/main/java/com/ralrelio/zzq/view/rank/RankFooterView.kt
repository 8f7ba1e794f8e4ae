/*
 * Inflates a footer layout into this ConstraintLayout, binds its child views and forwards taps on
 * the footer image and the add-friend button to callbacks the owner registers. Both taps pass
 * ClickGuard first, and footer taps also pass ClickDebouncer. The owner also sets a bottom text
 * line and feeds in danmaku strings.
 */
package com.ralrelio.zzq.view.rank

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.ralrelio.zzq.view.button.SoundButton
import com.ralrelio.zzq.view.danmaku.DanmakuView
import unnamed.ClickDebouncer
import unnamed.ClickGuard
import unnamed.DanmakuItem
import unnamed.LayoutIds
import unnamed.ViewIds

class RankFooterView : ConstraintLayout {
    @BindView(2743)
    lateinit var danmakuView: DanmakuView
    private var addFriendCallback: Function0<Unit>? = null
    private var footerClickCallback: Function0<Unit>? = null
    @BindView(3223)
    lateinit var tvLimit: TextView
    @BindView(3230)
    lateinit var tvNodata: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors delegate here, so initView always runs and the bound lateinit
     * fields are set before any setter is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Returns this for chaining, e.g. setAddFriendCallback { }.setFooterClickCallback { }. Until a
     * callback is set, the matching tap does nothing.
     */
    fun setAddFriendCallback(callback: Function0<Unit>): RankFooterView {
        addFriendCallback = callback
        return this
    }

    /**
     * A null content clears the text. Hiding uses GONE, so the button gives up its space in the
     * layout.
     */
    fun showAddFriendButton(visible: Boolean, content: String? = "加好友") {
        findViewById<SoundButton>(ViewIds.sb_add_friend).text = content
        findViewById<SoundButton>(ViewIds.sb_add_friend).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFooterClickCallback(callback: Function0<Unit>): RankFooterView {
        footerClickCallback = callback
        return this
    }

    fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        ButterKnife.bind(this, inflater.inflate(LayoutIds.footer_grade, this, true))

        findViewById<ImageView>(ViewIds.iv_footer).setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            didClickFooter()
        }

        findViewById<SoundButton>(ViewIds.sb_add_friend).setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            addFriendCallback?.invoke()
        }
    }

    fun didClickFooter() {
        if (ClickDebouncer.isRapidClick()) return
        footerClickCallback?.invoke()
    }

    fun setBottomText(text: String) {
        tvLimit.text = text
        // An empty string hides the line rather than leaving a blank row.
        tvLimit.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setDanmakuList(list: List<String>) {
        // While earlier items are still pending, the whole new list is dropped, not queued behind
        // them.
        if (danmakuView.hasPending()) {
            return
        }

        list.forEach {
            val danmaku = DanmakuItem()
            danmaku.setText(it)
            danmakuView.addDanmaku(danmaku)
        }

        // Called even for an empty list, after every item has been added.
        danmakuView.start(false)
    }
}
