/*
 * Binds title cards of a collection list for a node-based adapter. convert sets the title text,
 * picks a background drawable by the model's type and device class, and fixes the image's aspect
 * ratio. It then places the red dot and colours the title per type. onViewHolderCreated captures
 * the layout's default title colours once. It also ties each holder's red dot to RedDotManager,
 * observing the bound item's type while the view is attached and stopping on detach. Clicks reach
 * the listener given to setOnItemClickListener.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.view.RedDotView
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout

class CollectionTitleProvider(private val lifecycleOwner: LifecycleOwner) : BaseNodeProvider() {

    private var clickListener: ((BaseCollectionModel, Int) -> Unit)? = null

    /**
     * Title colours from the layout, read from the first holder created before convert recolours
     * it; the "occupation" and "draw" branches reapply them to recycled views that may still carry
     * another type's colour.
     */
    private var defaultTitleColors: ColorStateList? = null

    /**
     * The adapter routes nodes of this view type to this provider, so the value must not clash
     * with other providers on the same adapter.
     */
    override val itemViewType: Int
        get() = 666666

    override val layoutId: Int
        get() = R.layout.item_collection_common_title

    /**
     * Each type has one drawable for phones and one for tablets, except "daily_memory" and
     * "watch_course", which use the same drawable on both; null or an unknown type falls back to
     * the drawable convert also uses as the image placeholder.
     */
    fun getBackgroundResource(type: String?): Int {
        val isMobile = !TabletUtils.isTablet()
        return when (type) {
            "draw" -> if (isMobile) { // 魔法转盘
                R.drawable.bg_jiheye_jihe2
            } else {
                R.drawable.img_3he1_dangao_mofazhuanpan
            }

            "store" -> if (isMobile) { //个性化
                R.drawable.bg_jiheye_jihe3
            } else {
                R.drawable.img_3he1_dangao_gexinghua
            }

            "occupation" -> if (isMobile) { //职业
                R.drawable.bg_jiheye_jihe1
            } else {
                R.drawable.img_3he1_dangao_zhiye
            }

            "collection" -> if (isMobile) { // 图鉴
                R.drawable.bg_jiheye_jihe10
            } else {
                R.drawable.img_3he1_dangao_tujian
            }

            "account" -> if (isMobile) { //账号
                R.drawable.bg_jiheye_jihe5
            } else {
                R.drawable.img_3he1_dangao_zhanghao
            }

            "recharge" -> if (isMobile) { //商城
                R.drawable.bg_jiheye_jihe4
            } else {
                R.drawable.img_3he1_dangao_shangcheng
            }

            "magician" -> if (isMobile) { //魔法师的日常
                R.drawable.bg_jiheye_jihe9
            } else {
                R.drawable.img_3he1_dangao_richang
            }

            "zzq" -> if (isMobile) { //知知竞赛
                R.drawable.bg_jiheye_jihe6
            } else {
                // On tablets the "zzq" drawable is chosen by BridgeProxy.isVerified() each time
                // this is called.
                if (BridgeProxy.isVerified()) {
                    R.drawable.img_3he1_dangao_zhizhijingsai_jiajiaoji
                } else {
                    R.drawable.img_3he1_dangao_zhizhijingsai
                }
            }

            "daily_memory" -> R.drawable.bg_jiheye_jihe8
            "watch_course" -> R.drawable.bg_jiheye_jihe7
            else -> R.drawable.bg_jiheye_zhanwei
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as? BaseCollectionModel ?: return
        helper.setText(R.id.tv_collection_title, data.title)
        val ivRedDot = helper.getView<RedDotView>(R.id.ivRedDot)
        val layoutParams = ivRedDot.layoutParams as ConstraintLayout.LayoutParams

        // Tablets get a 15dp top margin for the red dot and 70dp added to most right margins;
        // phones get neither.
        val baseMargin = if (TabletUtils.isTablet()) DensityUtil.dp2px(15f) else 0
        val bottomSpace = if (TabletUtils.isTablet()) 70f else 0f

        helper.setImageResource(R.id.iv_collection_title_bg, getBackgroundResource(data.type))
        val iv = helper.getView<View>(R.id.iv_collection_title_bg)
        (iv.layoutParams as ConstraintLayout.LayoutParams).apply {
            dimensionRatio = if (TabletUtils.isTablet()) "470:153" else "320:118"
        }
        // Reassigning the same params object makes the view request a new layout, which the
        // in-place ratio change alone would not do.
        iv.layoutParams = iv.layoutParams

        // Each branch sets the red dot's margins and the title colour. For "store" on a tablet the
        // right margin is dp2px(70 + 66) = dp2px(136); on a phone it is dp2px(66). "collection",
        // "magician", "daily_memory" and "watch_course" use fixed margins with no tablet extra.
        // Unknown types match "account". Setting a colour in every branch replaces the colour left
        // by a previously bound type.
        when (data.type) {
            "occupation" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin =
                    DensityUtil.dp2px(bottomSpace + 86f)// 86
                defaultTitleColors?.let { helper.getView<TextView>(R.id.tv_collection_title).setTextColor(it) }
            }

            "store" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin =
                    DensityUtil.dp2px(bottomSpace + 66f)// 66
                helper.setTextColor(R.id.tv_collection_title, Color.parseColor("#F58500"))
            }

            "draw" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin =
                    DensityUtil.dp2px(bottomSpace + 50f)// 50
                defaultTitleColors?.let { helper.getView<TextView>(R.id.tv_collection_title).setTextColor(it) }
            }

            "recharge" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin =
                    DensityUtil.dp2px(bottomSpace + 90f)// 90
                helper.setTextColor(
                    R.id.tv_collection_title,
                    Color.parseColor("#68B450")
                )
            }

            "account" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin = DensityUtil.dp2px(bottomSpace + 90f)// 90
                helper.setTextColor(R.id.tv_collection_title, Color.parseColor("#4490B8"))
            }

            "collection" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin = DensityUtil.dp2px(22f)// 22
                helper.setTextColor(R.id.tv_collection_title, Color.parseColor("#F58500"))
            }

            "zzq" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin =
                    DensityUtil.dp2px(bottomSpace + 55f)// 55
                helper.setTextColor(
                    R.id.tv_collection_title,
                    Color.parseColor("#4490B8")
                )
            }

            "magician" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin = DensityUtil.dp2px(25f)// 25
                helper.setTextColor(R.id.tv_collection_title, Color.parseColor("#F58500"))
            }

            "daily_memory" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin = DensityUtil.dp2px(30f)// 30
                helper.setTextColor(R.id.tv_collection_title, Color.parseColor("#4490B8"))
            }

            "watch_course" -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin = DensityUtil.dp2px(10f)// 10
                helper.setTextColor(
                    R.id.tv_collection_title,
                    Color.parseColor("#4490B8")
                )
            }

            else -> {
                layoutParams.topMargin = baseMargin
                layoutParams.rightMargin = DensityUtil.dp2px(bottomSpace + 90f)// 90
                helper.setTextColor(R.id.tv_collection_title, Color.parseColor("#4490B8"))
            }
        }

        // A non-empty titleImage is requested into the same background view after the type
        // drawable was set on it, with the fallback drawable as placeholder.
        if (!data.titleImage.isNullOrEmpty()) {
            val option = ImageLoader.with(context).load(data.titleImage)
            option.placeholder(R.drawable.bg_jiheye_zhanwei)
            option.into(helper.getView<ImageView>(R.id.iv_collection_title_bg))
        }
        // Commits the margins edited in place by the when-branches; without it they would not
        // trigger a relayout.
        ivRedDot.layoutParams = layoutParams
    }

    fun setOnItemClickListener(listener: (BaseCollectionModel, Int) -> Unit) {
        clickListener = listener
    }

    override fun onViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        val ivRedDot = helper.getView<View>(R.id.ivRedDot)
        // One observer per holder, reused for whatever type the holder shows, so removeObserver
        // can find it again.
        val observer = VisibilityObserver(ivRedDot)
        var attachedType: String? = null
        val itemView = helper.itemView as AdapterRedDotCallbackConstraintLayout
        if (defaultTitleColors == null) {
            defaultTitleColors = helper.getView<TextView>(R.id.tv_collection_title).textColors
        }
        itemView.setOnAttachAction {
            val adapter = getAdapter() ?: return@setOnAttachAction
            // Subtracting the header count turns the holder's adapter position into a data index;
            // a missing adapter, a non-collection item or a null type leaves the dot unobserved.
            val data =
                (adapter.getItemOrNull(helper.adapterPosition - adapter.headerLayoutCount) as? BaseCollectionModel)
                    ?: return@setOnAttachAction
            val type = data.type ?: return@setOnAttachAction

            // Removing first means re-observing on a repeated attach starts with no registration
            // of this observer for the type.
            RedDotManager.removeObserver(type, observer)
            RedDotManager.observe(type, lifecycleOwner, observer)
            attachedType = type
        }

        itemView.setOnDetachAction {
            // Stops red dot updates for the type observed on attach while the item is detached.
            attachedType?.let { RedDotManager.removeObserver(it, observer) }
            attachedType = null
        }
    }

    /**
     * The base click handling runs first; non-collection nodes or a missing listener stop there,
     * otherwise the position is passed through unchanged.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        val model = data as? BaseCollectionModel ?: return
        clickListener?.invoke(model, position)
    }
}
