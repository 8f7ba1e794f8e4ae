/*
 * Binds the header of a memory detail list: a QR code, a banner, and two tabs that each have a
 * label, a count and a red dot. The holder tracks the current side, "left" or "right", plus a map
 * from each side to a tab type that setTabs fills. selectLeftTab, selectRightTab, toggleTab and
 * selectTab change the side, restyle both tabs and pass the new side to the listener given to
 * setTabClickListener. bind starts async loads of the selected and unselected tab images, and each
 * result repaints whichever icon currently shows that state. setTabs must run before any tab
 * switch, because the switch code reads the map with a non-null assertion.
 */
package com.ralrelio.zzfamily.view.memory

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.zzfamily.R
import com.ralrelio.zzfamily.model.memory.MemoryDetailHeaderInfo
import unnamed.BitmapLoadListener
import unnamed.BitmapRequest as BitmapRequestBuilder
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.ImageRequest as GlideRequestBuilder
import unnamed.ImageLoadListener
import unnamed.ImageLoader
import unnamed.RedDotManager
import unnamed.ViewIdResources

class MemoryDetailHeaderViewHolder(view: View) : BaseViewHolder(view) {
    val tabLeftIcon: ImageView = itemView.findViewById(ViewIdResources.ivTabLeft)
    val tabRightIcon: ImageView = itemView.findViewById(ViewIdResources.ivTabRight)
    private val qrCodeView: ImageView = itemView.findViewById(ViewIdResources.ivQrCode)
    private val bannerView: ImageView = itemView.findViewById(ViewIdResources.ivBanner)
    private val tabLeftCountView: TextView = itemView.findViewById(ViewIdResources.tvTabLeftCount)
    private val tabRightCountView: TextView = itemView.findViewById(ViewIdResources.tvTabRightCount)
    private val tabRightText: TextView = itemView.findViewById(ViewIdResources.tvTabRight)
    private val tabLeftText: TextView = itemView.findViewById(ViewIdResources.tvTabLeft)
    val tabLeftRedDot: RedDotView = itemView.findViewById(ViewIdResources.rdTabLeft)
    val tabRightRedDot: RedDotView = itemView.findViewById(ViewIdResources.rdTabRight)

    /**
     * Receives the side name ("left" or "right"), not the tab type.
     */
    private var tabClickListener: ((String) -> Unit)? = null

    /**
     * These start as the bundled tab bitmaps and are replaced when bind's image loads finish; the
     * style methods always paint with whatever these hold at that moment.
     */
    private var selectedDrawable: BitmapDrawable? = null
    private var unselectedDrawable: BitmapDrawable? = null

    private var headerInfo: MemoryDetailHeaderInfo? = null

    /**
     * Side name only; currentTabType holds the mapped type, e.g. "tab_card" when setTabs gave that
     * as the right tab.
     */
    private var currentTab: String = "left"
    var currentTabType: String = "tab_task"
        private set

    /**
     * Keyed by LEFT and RIGHT only, so looking up any other key returns null.
     */
    private val tabTypes = mutableMapOf<String, String>()

    init {
        selectedDrawable =
            itemView.resources.getDrawable(R.drawable.btn_3he1_jiyika_tap_xuanzhong) as BitmapDrawable?
        unselectedDrawable =
            itemView.resources.getDrawable(R.drawable.btn_3he1_jiyika_tap_weixuanzhong) as BitmapDrawable?
        tabLeftIcon.setOnClickListener {
            // When ClickGuard.onClick reports true, the tap is dropped and the tab does not
            // change.
            if (ClickGuard.onClick(it)) return@setOnClickListener
            selectLeftTab()
        }
        tabRightIcon.setOnClickListener {
            if (ClickGuard.onClick(it)) return@setOnClickListener
            selectRightTab()
        }
    }

    // Only "tab_card" opens on the right side; everything else opens on the left.
    fun tabFromType(type: String?): String {
        // Null, empty and unknown types all map to "left"; for example, "tab_daily" gives "left".
        return if (type.isNullOrEmpty()) "left" else if (type == "tab_card") "right" else "left"
    }

    fun selectLeftTab() {
        // Returning early keeps the listener from firing when the tapped tab is already the
        // current one.
        if (currentTab == "left") return
        toggleTab()
    }

    fun setCardNum(cardNum: Int) {
        // Does nothing before bind has stored headerInfo, so a count set earlier is lost; for
        // example, 3 shows as "(3张)".
        headerInfo?.let {
            it.cardNum = cardNum
            tabRightCountView.text = "(${it.cardNum}张)"
        }
    }

    /**
     * id scopes the red-dot keys, so each bound item observes its own pair of dots.
     */
    fun bind(id: String, data: MemoryDetailHeaderInfo) {
        this.headerInfo = data
        // A null qrCode leaves the view's visibility as it was.
        if (data.qrCode != null) {
            qrCodeView.visibility = View.VISIBLE
            qrCodeView.setImageBitmap(data.qrCode)
        }
        val bannerRequest: GlideRequestBuilder = ImageLoader.with(itemView.context)
            .load(data.bannerImage)
        bannerRequest.listener(GifLoopListener())
        bannerRequest.placeholder(R.drawable.img_3he1_wangluozhanweitu2)
        bannerRequest.into(bannerView)
        val selectedRequest: BitmapRequestBuilder = ImageLoader.with(itemView.context)
            .load(data.tabSelectedImage).asBitmap()
        selectedRequest.listener(object : BitmapLoadListener {
            override fun onLoadStarted() {}

            // The tab target is chosen from currentTab when the bitmap arrives, not when the
            // request started, so a switch during loading still gets the correct icon; post
            // applies it on the view's thread.
            override fun onResourceReady(resource: Bitmap?, url: String?) {
                selectedDrawable =
                    BitmapDrawable(itemView.resources, resource)
                if (currentTab == "left") {
                    tabLeftIcon.post {
                        tabLeftIcon.setImageDrawable(
                            selectedDrawable
                        )
                    }
                } else {
                    tabRightIcon.post {
                        tabRightIcon.setImageDrawable(
                            selectedDrawable
                        )
                    }
                }
            }
        })
        selectedRequest.start()
        val unselectedRequest: BitmapRequestBuilder = ImageLoader.with(itemView.context)
            .load(data.tabUnselectedImage).asBitmap()
        unselectedRequest.listener(object : BitmapLoadListener {
            override fun onLoadStarted() {}

            override fun onResourceReady(resource: Bitmap?, url: String?) {
                unselectedDrawable =
                    BitmapDrawable(itemView.resources, resource)
                // The unselected image always goes to the side opposite the current tab.
                if (currentTab == "left") tabRightIcon.post {
                    tabRightIcon.setImageDrawable(
                        unselectedDrawable
                    )
                }
                else tabLeftIcon.post { tabLeftIcon.setImageDrawable(unselectedDrawable) }
            }
        })
        unselectedRequest.start()
        if (data.qrCode != null) {
            qrCodeView.visibility = View.VISIBLE
            qrCodeView.setImageBitmap(data.qrCode)
        }

        // For example, courseNum 7 shows as "(7天)".
        tabLeftCountView.text = "(${data.courseNum}天)"
        tabRightCountView.text = "(${data.cardNum}张)"

        // The cast requires the item view's context to be a LifecycleOwner; otherwise bind throws
        // ClassCastException.
        RedDotManager.observe(
            "memory_detail_tab_left_$id",
            itemView.context as LifecycleOwner,
            Observer<Boolean> {
                tabLeftRedDot.visibility = if (it) View.VISIBLE else View.INVISIBLE
            })
        RedDotManager.observe(
            "memory_detail_tab_right_$id",
            itemView.context as LifecycleOwner,
            Observer<Boolean> {
                tabRightRedDot.visibility = if (it) View.VISIBLE else View.INVISIBLE
            })
        // Seeds both dot keys from the data passed in.
        RedDotManager.put("memory_detail_tab_left_$id", data.leftRedDot)
        RedDotManager.put("memory_detail_tab_right_$id", data.rightRedDot)
        // While the right tab is active, its dot is forced off, overriding data.rightRedDot.
        if (currentTab == "right") RedDotManager.put("memory_detail_tab_right_$id", false)
        // Paints with the current drawables, which are still the bundled ones if the loads have
        // not finished; the load callbacks repaint them later.
        if (currentTab == "left") applyLeftTabStyle() else applyRightTabStyle()
    }

    fun setTabs(left: String, right: String, type: String?) {
        tabTypes[LEFT] = left
        tabTypes[RIGHT] = right
        // For example, type "tab_card" selects "right", and currentTabType becomes whatever was
        // passed as right.
        currentTab = tabFromType(type)
        currentTabType = tabTypes[currentTab]!!
        tabRightText.text = "记忆卡"
        // A "tab_daily" left tab gets its own label and hides the left count.
        tabLeftText.text = if (left == "tab_daily") "今日学习" else "学习"
        tabLeftCountView.visibility = if (left == "tab_daily") View.GONE else View.VISIBLE
    }

    fun setTabClickListener(clickTab: (String) -> Unit) {
        tabClickListener = clickTab
    }

    fun selectRightTab() {
        if (currentTab == "right") return
        toggleTab()
    }

    /**
     * Any tab other than "left" gets the right style, and a value other than LEFT or RIGHT makes
     * the !! lookup throw after currentTab has already changed.
     */
    fun selectTab(tab: String) {
        if (currentTab == tab) return
        currentTab = tab
        currentTabType = tabTypes[tab]!!
        if (tab == "left") applyLeftTabStyle() else applyRightTabStyle()
        tabClickListener?.invoke(currentTab)
    }

    fun applyLeftTabStyle() {
        tabRightIcon.setImageDrawable(unselectedDrawable)
        tabLeftIcon.setImageDrawable(selectedDrawable)
        // Color.parseColor throws on a malformed string; colors set before the failure stay, the
        // rest are skipped, and the text sizes below are still applied.
        try {
            headerInfo?.selectedTextColor?.let { tabLeftText.setTextColor(Color.parseColor(it)) }
            headerInfo?.selectedTextColor?.let { tabLeftCountView.setTextColor(Color.parseColor(it)) }
            headerInfo?.unselectedColor?.let { tabRightText.setTextColor(Color.parseColor(it)) }
            headerInfo?.unselectedColor?.let { tabRightCountView.setTextColor(Color.parseColor(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The selected tab uses 25 and the unselected one 22, passed through DensityUtil.toPx, so
        // the active label is the larger one.
        tabLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(25f))
        tabLeftCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(25f))
        tabRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(22f))
        tabRightCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(22f))
    }

    fun applyRightTabStyle() {
        tabRightIcon.setImageDrawable(selectedDrawable)
        tabLeftIcon.setImageDrawable(unselectedDrawable)
        // Mirrors applyLeftTabStyle, with the same partial-failure behavior for colors.
        try {
            headerInfo?.unselectedColor?.let { tabLeftText.setTextColor(Color.parseColor(it)) }
            headerInfo?.unselectedColor?.let { tabLeftCountView.setTextColor(Color.parseColor(it)) }
            headerInfo?.selectedTextColor?.let { tabRightText.setTextColor(Color.parseColor(it)) }
            headerInfo?.selectedTextColor?.let { tabRightCountView.setTextColor(Color.parseColor(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(22f))
        tabLeftCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(22f))
        tabRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(25f))
        tabRightCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.toPx(25f))
    }

    fun toggleTab() {
        // An unrecognized currentTab matches neither branch, so the side and style stay the same,
        // but the type lookup and the listener still run.
        when (currentTab) {
            "left" -> {
                currentTab = "right"
                applyRightTabStyle()
            }
            "right" -> {
                currentTab = "left"
                applyLeftTabStyle()
            }
        }
        // Re-reads the type after the flip so currentTabType always matches the new side.
        currentTabType = tabTypes[currentTab]!!
        tabClickListener?.invoke(currentTab)
    }

    companion object {
        /**
         * Map keys whose values equal the "left" and "right" literals used throughout.
         */
        const val LEFT = "left"
        const val RIGHT = "right"
    }

    // Makes animated banners loop forever.
    private class GifLoopListener : ImageLoadListener {
        override fun onLoadStarted() {}

        override fun onResourceReady(resource: Drawable?, url: String?) {
            // Resources that are not GIFs are left untouched.
            val gifDrawable = resource as? GifDrawable ?: return
            gifDrawable.setLoopCount(-1)
        }
    }
}
