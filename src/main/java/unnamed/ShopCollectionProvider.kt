/*
 * Binds the view-type-3 rows of a node adapter that hold a ShopCollectionModel. convert sizes and
 * loads the sub-module image, hides the bottom space on all but the row matching the first menu
 * entry, and restyles the image when FeatureFlags allows. A click that passes the debounce opens
 * the shop detail route with the row's type, the menu list and tracking params. Each view holder's
 * red dot observes its row's type only while the item view is attached, and the type captured on
 * attach is the one used again on detach.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.collection.ShopCollectionModel
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.common_watch.view.DpRoundedImageView as RoundedImageView

/**
 * 选购中心 Provider
 */
class ShopCollectionProvider(private val lifecycleOwner: LifecycleOwner) : BaseNodeProvider() {

    /**
     * menuList must hold at least one entry before any row is bound, since first() throws on an
     * empty list; its order decides which row keeps the bottom space, and the whole list is sent
     * to the detail screen.
     */
    var menuList = ArrayList<String>()

    override val itemViewType: Int get() = 3

    override val layoutId: Int get() = R.layout.item_collection_shop

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        super.onClick(helper, view, data, position)
        // super.onClick still runs, but navigation is skipped whenever
        // ClickDebouncer.isRapidClick() reports true.
        if (ClickDebouncer.isRapidClick()) return

        (data as? ShopCollectionModel)?.subModuleModel?.apply {
            val trackParams = TrackParams.TrackParamsBuilder().apply {
                sourceType = "shop_provider"
            }

            ZZRouter.build("/shop/ShopDetail")
                .withString("type", this.type)
                .withStringArray("menu_list", menuList.toTypedArray())
                .withBundle("bundle", Bundle().apply {
                    // putSerializable only accepts a Serializable value, so the built TrackParams
                    // must stay serializable to travel in the bundle.
                    putSerializable("builder", trackParams)
                })
                .navigate()
        }
    }

    override fun convert(helper: BaseViewHolder, node: BaseNode) {
        (node as? ShopCollectionModel)?.subModuleModel?.apply {
            val imageUrl = this.image
            helper.getView<RoundedImageView>(IdRes.rivImage).apply {
                (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // The ratio is derived from the URL, so the image view is sized before the
                    // bitmap loads.
                    dimensionRatio = Md5Utils.toDimensionRatio(imageUrl)
                }
                ImageLoader.with(context).load(imageUrl).into(this)
            }
            // Example: with menuList ["a","b"], the row of type "a" keeps the space and the row of
            // type "b" hides it.
            helper.setGone(
                IdRes.sBottomSpace,
                type != menuList.first()
            )
            // Margins and corner radius are written only when the flag is on; otherwise convert
            // leaves these values as they are.
            if (FeatureFlags.isEnabled()) {
                helper.getView<View>(IdRes.ivImageBorder).apply {
                    (layoutParams as ConstraintLayout.LayoutParams).also {
                        it.marginStart = DensityUtil.dpToPx(20f)
                        it.marginEnd = DensityUtil.dpToPx(20f)
                        // Assigning layoutParams back makes the view lay itself out again with the
                        // new margins.
                        layoutParams = it
                    }
                }
                helper.getView<RoundedImageView>(IdRes.rivImage).apply { cornerRadius = DensityUtil.dpToPxFloat(15f) }
            }
        }
    }

    override fun onViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        getAdapter()?.apply {
            // One observer per view holder, reused across every attach and detach of that holder.
            val redDotObserver = ShopVisibilityObserver<Boolean>(helper.getView(IdRes.ivRedDot))
            var attachedType: String? = null
            (helper.itemView as AdapterRedDotCallbackConstraintLayout).apply {
                // adapterPosition counts header rows, so headerLayoutCount is subtracted: with one
                // header, position 3 reads item 2; getItemOrNull yields null when out of range,
                // and then nothing is observed.
                setOnAttachAction {
                    (getItemOrNull(helper.adapterPosition - headerLayoutCount) as? ShopCollectionModel)
                        ?.subModuleModel?.apply {
                            RedDotManager.observe(type, lifecycleOwner, redDotObserver)
                            attachedType = type
                        }
                }
                setOnDetachAction {
                    // Removed under the type observed on attach: a removed row has no position.
                    attachedType?.let { RedDotManager.removeObserver(it, redDotObserver) }
                    // Cleared so a further detach without a new attach removes nothing.
                    attachedType = null
                }
            }
        }
    }

    fun addNavListener(provider: () -> NavController?) {
    }
}
