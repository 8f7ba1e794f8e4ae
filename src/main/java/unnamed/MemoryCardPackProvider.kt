/*
 * Binds one collection list item for a memory card pack: its title, cover image, a progress bar
 * drawn through a spacer's end margin, and a speed-up stone button with a count badge. A tap on
 * the history button opens a history page. A tap on the cover or the stone button either opens the
 * study page, asks whether to spend a stone, or shows the server's message. Spending a stone calls
 * the API, and on success it posts a red-dot flag, opens the study page and sends a refresh event.
 * The red dot follows a shared RedDotManager key.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.soundbutton.SoundButton
import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel
import com.ralrelio.xiaodupi.model.event.RefreshCollectionModuleEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_useSpeedUpStone
import com.ralrelio.xiaodupi.model.occupation.SpeedUpStoneInfo
import com.ralrelio.xiaodupi.view.AdapterRedDotCallbackConstraintLayout
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import com.ralrelio.xiaodupi.view.pop.CommonStoreImageDialog
import org.greenrobot.eventbus.EventBus

class MemoryCardPackProvider(private val lifecycleOwner: LifecycleOwner) : BaseNodeProvider() {
    init {
        // Only these registered ids are delivered to onChildClick.
        addChildClickViewIds(R.id.sbSpeedUpStone, R.id.sbHistory, R.id.ivImage)
    }

    override val itemViewType: Int get() {
        // The node adapter uses this type id to route nodes of this kind to this provider.
        return 11
    }

    override val layoutId: Int get() {
        return R.layout.item_collection_memory_card_pack
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
        val dot: View = holder.getView(R.id.ivRedDot)
        // INVISIBLE rather than GONE keeps the dot's space in the layout, so the item does not
        // shift when the dot toggles.
        val  dismissRedDotObserver = Observer<Boolean> {
            if (it) {
                dot.visibility = View.VISIBLE
            } else {
                dot.visibility = View.INVISIBLE
            }
        }
        // observe the red-dot state only while the item view is attached
        (holder.itemView as AdapterRedDotCallbackConstraintLayout).apply {
            onAttachAction = {
                RedDotManager.observe("collection_watch_course_today", lifecycleOwner, dismissRedDotObserver)
            }
            // The same observer instance added on attach must be removed here, so a recycled view
            // does not keep a stale observer.
            onDetachAction = {
                RedDotManager.removeObserver("collection_watch_course_today", dismissRedDotObserver)
            }
        }
    }
    override fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        super.onChildClick(helper, view, data, position)
        when (view.id) {
            R.id.sbHistory -> {
                ZZRouter.build("/memoryCard/MemoryCardPackHistory").navigate()
            }
            R.id.ivImage -> {
                // Nodes of any other type are ignored.
                val info = data as? BaseCollectionModel ?: return
                handleCardAction(info)
            }
            R.id.sbSpeedUpStone -> {
                val info = data as? BaseCollectionModel ?: return
                val card = info.memoryCardPackInfo?:return
                // A null todayFinish counts as unfinished, so the stone button needs an explicit
                // true, while a tap on the cover skips this check.
                if (card.todayFinish != true) {
                    ToastHelper.show("小朋友先完成当天的任务哦")
                    return
                }
                handleCardAction(info)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, data: BaseNode) {
        val info = data as? BaseCollectionModel ?: return
        val card = info.memoryCardPackInfo ?: return
        val stoneInfo = info.speedupStoneInfo
        // Missing stone info counts as zero stones, which hides the badge and shows the disabled
        // button image.
        val stoneCount = stoneInfo?.leftNum ?: 0
        val canFinish = info.canFinish ?: false
        holder.setText(R.id.tvTitle, card.name)
            .setText(R.id.tv_speed_up_stone_number, stoneCount.toString())
            .setVisible(R.id.tv_speed_up_stone_number, stoneCount > 0)
            .setTextColor(
                R.id.tv_speed_up_stone_number, if (stoneInfo?.isCanUse == true) {
                    ContextCompat.getColor(context, R.color.common_brown)
                } else {
                    Color.parseColor("#707070")
                }
            )
            .setBackgroundResource(
                R.id.tv_speed_up_stone_number, if (canFinish) {
                    R.drawable.shape_speed_stone_gray_number_bg
                } else {
                    R.drawable.shape_speed_stone_number_bg
                }
            )
        val speedBtn = holder.getView<SoundButton>(R.id.sbSpeedUpStone)
        // The enabled image needs at least one stone and a task that cannot yet be finished.
        speedBtn.setSBImageResource(if (stoneCount > 0 && !canFinish) {
            R.drawable.btn_jiasushi_normal
        } else {
            R.drawable.btn_jiasushi_disabled
        })

        val options =
            ImageLoader.with(context).load(card.coverImage)
        options.placeholder(R.drawable.img_3he1_wangluozhanweitu2)
        options.into(
            holder.getView<ImageView>(R.id.ivImage)
        )
        info.memoryCardPackInfo?.let {
            // The tap hint stays visible until todayFinish is exactly true.
            holder.setVisible(R.id.ivClickHint, it.todayFinish != true)
            val progressStr = "${it.currentProgress}/${it.allProgress}"
            // toFloat avoids integer division, so 3 of 4 gives 0.75 and a margin of a quarter of
            // 208dp in pixels.
            val progress = it.currentProgress.toFloat() / it.allProgress
            holder.setText(R.id.progressTitle, progressStr)
            val spacer = holder.getView<Space>(R.id.spacer_progress)
            val lp = spacer.layoutParams as ConstraintLayout.LayoutParams
            // the spacer's end margin shrinks as progress grows; a zero margin becomes 1
            val margin = (DensityUtil.dpToPx(208.0f) * (1 - progress)).toInt()
            lp.marginEnd = if (margin == 0) 1 else margin
            spacer.layoutParams = lp
        }
    }

    private fun handleCardAction(info: BaseCollectionModel) {
        val card = info.memoryCardPackInfo ?: return
        val stoneInfo = info.speedupStoneInfo
        val canFinish = info.canFinish ?: false
        // Checks run in order: a finishable task opens study, a usable stone asks for
        // confirmation, and anything else shows the stone message.
        if (canFinish) {
            ZZRouter.build("/memoryCard/MemoryCardStudy")
                .withString("id", card.courseTaskId ?: "").navigate()
            return
        }
        if (stoneInfo?.isCanUse == true) {
            showSpeedUpConfirm(info.speedupStoneInfo, card.courseTaskId ?: "")
            return
        }
        ToastHelper.show(info.speedupStoneInfo?.message)
    }

    private fun showSpeedUpConfirm(info: SpeedUpStoneInfo?, id: String) {
        // When no stones are left, VIP users see the message and other users get the member store
        // dialog; null info skips this check.
        if (info != null && info.leftNum <= 0) {
            val vipBean = GlobalUtils.instance.getVipInfo()!!
            if (vipBean.isVip()) {
                ToastHelper.show(info.message)
            } else {
                CommonStoreImageDialog(
                    context,
                    "zzxy_member",
                    callback = TrackParams.TrackParamsBuilder().apply {
                        setPage("ZZCollectionFragment")
                        setFrom("memory_card_provider")
                    }).show()
            }
            return
        }
        // Disabled stones only show the server's message.
        if (info?.isDisable == true) {
            ToastHelper.show(info.message)
            return
        }
        PowerfulConfirmDialog.Builder(context).apply {
            // A null info still reaches the dialog, which then shows the default text.
            setContent(
                TextItem(
                    info?.tips ?: "确认消耗1个加速石，加速做任务吗？"
                )
            )
            // The stone is spent only after the user confirms.
            setOnConfirm { useSpeedUpStone(id) }
            build().show()
        }
    }

    private fun useSpeedUpStone(id: String) {
        ApiClient.instance.api.useMemoryCardSpeedUpStone(
            linkedMapOf<String, Any>()
        ).apply {
            setShowLoading(true)
            // On success, the red dot is set first, then the study page opens, then the collection
            // module is told to refresh.
            setSuccessCallback {
                RedDotManager.post("collection_watch_course_today", true)
                ZZRouter.build("/memoryCard/MemoryCardStudy").withString("id", id).navigate()
                EventBus.getDefault().post(RefreshCollectionModuleEvent())
            }
        }.execute()
    }
}
