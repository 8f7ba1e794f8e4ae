/*
 * Sends a receive-award request and, when the response lists awards, shows a rewards dialog built
 * from it. The request map is the caller's parameters plus the current page, and all dialog work
 * happens in the success callback set before execute(). Awards go through a converter that
 * AwardsDialog.Builder registers under the bean class name: it filters them, converts each one and
 * is then told the results. The dialog's button runs the follow-up actions: dismiss callbacks,
 * either a VIP preset-room dialog or a preset-layer event, and an optional confirm dialog.
 */
package unnamed

import android.content.Context
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.common_watch.view.navigation.ZZNavigator
import com.ralrelio.xiaodupi.model.event.award.GetAwardFinishEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.photo.PhotoReceiveAwardModel
import com.ralrelio.xiaodupi.model.photo.PresetLayerModel
import com.ralrelio.xiaodupi.utils.router.Router
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog
import org.greenrobot.eventbus.EventBus

object AwardReceiver {

    /**
     * finishCallback runs only when the response has at least one award, right after the dialog is
     * shown rather than when its button is pressed.
     */
    fun requestAwards(
        context: Context,
        params: Map<String, String>,
        finishCallback: (() -> Unit)? = null
    ) {
        // Copies into a new map so the caller's map is not changed and values may be non-strings;
        // a current_page key in params is overwritten.
        val newParams: MutableMap<String, Any> = HashMap(params)
        newParams["current_page"] = BridgeProxy.getLocation()
        ApiClient.instance.api.receiveAward(newParams).apply {
            showLoading = true
            successCallback = successCallback@{ res: PhotoReceiveAwardModel ->
                if (res.awardList.isEmpty()) return@successCallback

                val builder = AwardsDialog.Builder(context, false)
                builder.setTitleBgRes(R.drawable.image_title_jiangli)
                builder.setTitle("奖励")
                // This handler is attached before the awards are set but runs only when the user
                // presses the button.
                builder.setOnButtonClick {
                    // A context that implements the callback gets it alone; otherwise each
                    // fragment of the navigator that implements it is notified, and nothing
                    // happens if the controller or navigator is null.
                    if (context is Router.DismissCallback) {
                        context.onDismissed()
                    } else {
                        // 通知导航中的各页面进行关闭回调
                        ZZRouter.navController?.get()?.navigatorProvider?.getNavigator(ZZNavigator::class.java)
                            ?.getFragments()?.forEach {
                                if (it is Router.DismissCallback) {
                                    it.onDismissed()
                                }
                            }
                    }
                    
                    // The VIP preset room dialog and the preset layer event are mutually exclusive.
                    if (res.autoChangePop == 1) {
                        BridgeProxy.showVipPresetRoomDialog(context, res.autoChangeText ?: "")
                    } else {
                        // 发送预设装扮图层事件
                        res.autoSetLayerModel?.apply {
                            EventBus.getDefault().post(
                                PresetLayerModel(
                                    this.layer,
                                    this.roomImage
                                )
                            )
                        }
                    }
                    // Shown in addition to whichever branch above ran, only when the response has
                    // popup info.
                    res.receivePopInfo?.let {
                        val confirmBuilder = PowerfulConfirmDialog.Builder(context)
                        confirmBuilder.setContent(TextItemModel(it.text))
                        confirmBuilder.setTitle(it.title)
                        confirmBuilder.setConfirmText(it.buttonText)
                        confirmBuilder.setOnConfirm {
                            // An in-progress family-shop guide line is finished before routing, so
                            // the guide ends when the user follows the jump link.
                            if (GuideManager.getInstance().isLineInProgress(GuideLine.GuideLineIndex.LINE_FAMILY_SHOP)) {
                                GuideManager.getInstance().finishLine(GuideLine.GuideLineIndex.LINE_FAMILY_SHOP, false)
                            }
                            Router.routeForServer(context, it.jumpUri)
                        }
                        confirmBuilder.build().show()
                    }
                }
                val models: List<Response_checkDate.AwardsBean> = res.awardList
                @Suppress("UNCHECKED_CAST")
                val converter =
                    AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name] as? AwardItemConverter<Response_checkDate.AwardsBean>
                        ?: throw RuntimeException("converter must be set!!!")

                // Filtering may drop awards, and every later step uses this filtered list instead
                // of res.awardList.
                val list = converter.filterAwards(models.toMutableList())

                // Each award is converted in order, so awards[i] corresponds to list[i] and to
                // originAwards[i].
                builder.getConfig().awards = list.map { converter.convertAward(it) }

                // The converter is told the items the awards became.
                val orig = builder.getConfig().awards
                converter.onAwardsConverted(list, orig ?: emptyList())
                builder.getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
                @Suppress("UNCHECKED_CAST")
                builder.getConfig().originAwards = list as List<Any>
                builder.setButtonText("领取")
                builder.build().show()

                finishCallback?.invoke()
                // Posted right after the dialog is shown, not when it is dismissed.
                EventBus.getDefault().post(GetAwardFinishEvent())
            }
            execute()
        }
    }
}
