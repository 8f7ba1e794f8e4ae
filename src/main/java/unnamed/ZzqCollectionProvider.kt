/*
 * Binds the view-type-9 row for a ZZQCollectionModel. convert configures the open button from the
 * "pk" unlock state, rebuilds the image container with one ImageView per URL sized to the
 * container's width, and shows the lock overlay and level text while "pk" is locked. Tapping the
 * image container, registered as a child click in init, opens the watch fragment host with a
 * sub-fragment route once the debounce passes. The red dot observes a single fixed key while the
 * item view is attached and stops on detach, so every row of this type shows the same red dot
 * state.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.xiaodupi.model.collection.ZZQCollectionModel
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.photo.view.PhotoCommonButtonView

class ZzqCollectionProvider(
    val lifecycleOwner: LifecycleOwner
) : BaseNodeProvider()
{
    override val itemViewType: Int get() = 9

    override val layoutId: Int get() = R.layout.item_collection_zzq

    init {
        // Without this registration onChildClick is never called for the image container.
        addChildClickViewIds(IdRes.llImageContainer)
    }

    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        super.onChildClick(helper, view, data, position)
        // super.onChildClick still runs, but routing is skipped whenever
        // ClickDebouncer.isRapidClick() reports true.
        if (ClickDebouncer.isRapidClick()) return

        if (view.id == IdRes.llImageContainer) {
            ZZRouter
                .build("/zzfamily/WatchFragments")
                .withSubFragment("/zzq/main/main")
                .navigate()
        }
    }

    override fun convert(helper: BaseViewHolder, node: BaseNode) {
        // Any other node type leaves the recycled views exactly as they were.
        if (node !is ZZQCollectionModel) return
        val sbOpenZZQ = helper.getView<PhotoCommonButtonView>(IdRes.sbOpenZZQ)
        val llImageContainer = helper.getView<LinearLayout>(IdRes.llImageContainer)

        node.zzqInfo?.button?.apply {
            val button = this
            sbOpenZZQ.apply { 
                // The unlock info's message is shown when present; otherwise the text is built
                // from its level.
                UnlockRepository.UnlockStore.getUnlockInfo("pk").apply { 
                    bindButton(
                        button,
                        FamilyAppCache.INSTANCE.checkUnlockByType("pk", false),
                        this?.message ?: "升到${this?.level}级才能解锁该功能哦，多多做任务或购买会员就可以升级了嗷~"
                    ) 
                } 
            }
        }
        node.zzqInfo?.images?.apply {
            if (isNotEmpty()) {
                // The block runs later, after the current pass, so measuredWidth is read once
                // layout has had a chance to run.
                llImageContainer.post {
                    // Emptied first so a rebound or recycled row does not stack the previous
                    // images under the new ones.
                    llImageContainer.removeAllViews()
                    val imageViews = mutableListOf<ImageView>()
                    // The list is read again from the node when the posted block runs, not from
                    // the receiver captured at bind time.
                    node.zzqInfo!!.images!!.forEachIndexed { index, url ->
                        val ratioValue = Md5Utils.getRatio(url)
                        val width = llImageContainer.measuredWidth
                        // Example: a container 1000 px wide and a ratio of 2 give an image 500 px
                        // high.
                        val height = width / ratioValue
                        // ImageViews are created for this container on each bind, one per image,
                        // and addressed by index.
                        if (index >= imageViews.size) {
                            imageViews.add(ImageView(context))
                        }
                        imageViews[index].apply {
                            ImageLoader.with(context).load(url).into(this)
                            // Existing params are kept but their size is overwritten, so the
                            // view gets the new height.
                            val layoutParams = this.layoutParams ?: LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                height.toInt()
                            )
                            layoutParams.apply {
                                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                                this.height = height.toInt()
                            }
                            // addView with explicit params applies the computed MATCH_PARENT width
                            // and height.
                            llImageContainer.addView(this, layoutParams)
                        }
                    }
                }
            }
        }
        // This runs on every bind, even when there are no images, so the lock overlay and level
        // text always follow the current "pk" state.
        helper.setVisible(IdRes.clLock, !FamilyAppCache.INSTANCE.checkUnlockByType("pk", false))
            .setText(IdRes.tvLevel, "${UnlockRepository.UnlockStore.getUnlockInfo("pk")?.level}级解锁")
    }

    override fun onViewHolderCreated(helper: BaseViewHolder, viewType: Int) {
        // One observer per view holder, created once and reused on every attach.
        val redDotObserver = ZzqVisibilityObserver<Boolean>(helper.getView(IdRes.ivRedDot))
        (helper.itemView as AdapterRedDotCallbackConstraintLayout).apply {
            setOnAttachAction {
                // The key is fixed, so all rows of this type observe the same red dot state.
                RedDotManager.observe(
                    "collection_zzq_daily_open",
                    this@ZzqCollectionProvider.lifecycleOwner,
                    redDotObserver)
            }
            setOnDetachAction {
                // Removal uses the same key and observer instance that were registered on attach.
                RedDotManager.removeObserver(
                    "collection_zzq_daily_open",
                    redDotObserver)

            }
        }
    }

}
