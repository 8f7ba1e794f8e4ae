/*
 * Hosts the daily check-in award popup as an activity. On creation it marks the award dialog as
 * shown and requests the check date, then either shows an AwardsDialog with the returned awards or
 * finishes at once. Every path ends in finish, which returns RESULT_OK, plays the fade transition
 * and posts a "finish" ActionEvent. The dialog is also dismissed when the activity is destroyed.
 */
package com.ralrelio.zzfamily.view.dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.ralrelio.common_watch.base.BaseCommonActivity
import com.ralrelio.common_watch.model.event.OnFamilyCheckDate
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.zzfamily.R
import unnamed.ApiHolder
import unnamed.AwardItemConverter
import unnamed.CheckTaskStatus
import unnamed.DensityUtil as DensityUtils
import org.greenrobot.eventbus.EventBus
import unnamed.ActionEvent
import unnamed.AwardDialogState
import unnamed.Logger

class AwardDialogActivity : BaseCommonActivity() {

    override fun getLayoutId() = R.layout.activity_award_dialog

    /**
     * Kept so that onDestroy can dismiss the dialog; it stays null until awards arrive.
     */
    private var awardsDialog: AwardsDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AwardDialogState.onShown()
        loadCheckDate()
    }

    override fun onDestroy() {
        super.onDestroy()
        awardsDialog?.dismiss()
    }

    override fun finish() {
        // The result is set before super.finish so the caller receives RESULT_OK; the transition
        // override must come after finish to replace the exit animation.
        setResult(Activity.RESULT_OK)
        super.finish()
        overridePendingTransition(
            R.anim.family_fade_in,
            R.anim.family_fade_out
        )

        ActionEvent("finish").post()
    }

    private fun loadCheckDate() {
        // The check-date request is sent with an empty parameter map, and a failed request closes
        // the activity without any award UI.
        val hashMap = LinkedHashMap<String, Any>()
        ApiHolder.getInstance().api.familyCheckDate(hashMap).also {
            it.onSuccess {
                showAwardDialog(it.awardList, true, it.checkDay)
            }
            it.onError {
                finish()
            }
            it.bindActivity(this)
        }
    }

    private fun showAwardDialog(
        awards: List<Response_checkDate.AwardsBean>?,
        canClick: Boolean,
        checkDays: Int
    ) {
        // A null or empty award list skips the dialog but still refreshes daily task status with 1
        // before finishing; unlike the dismiss path, it posts no OnFamilyCheckDate event.
        if (!awards.isNullOrEmpty()) {
            Logger.info("签到奖励数为${awards.size}，显示奖励框")
            awardsDialog = AwardsDialog.Builder(this, true).apply {
                // The title is built from the check day, so checkDays 3 gives "第3天".
                setTitle("第${checkDays}天")
                setTitleBgRes(R.drawable.image_title_jiangli)
                setTitleStyle {
                    it.setStroke(DensityUtils.dp2px(4f).toFloat(), Color.WHITE)
                    it.setTextColor(ContextCompat.getColor(this@AwardDialogActivity, R.color.common_brown))
                    it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31f)
                }
                // Closing the dialog refreshes task status, notifies subscribers through EventBus
                // and then closes this activity.
                setOnDismiss {
                    Logger.debug(
                        "AwardDialogActivity",
                        "奖励弹窗关闭"
                    )
                    CheckTaskStatus.refreshDailyTaskStatus(1)
                    EventBus.getDefault().post(OnFamilyCheckDate())

                    finish()
                }

                // Awards are turned into dialog items by the converter registered for their type
                @Suppress("UNCHECKED_CAST")
                val converter = AwardsDialog.Builder.converters()[Response_checkDate.AwardsBean::class.java.name]
                        as? AwardItemConverter<Response_checkDate.AwardsBean>
                    ?: throw RuntimeException("converter must be set!!!")
                // The converter filters a mutable copy of the awards. The same filtered list
                // becomes originAwards and is mapped item by item into the dialog's awards, and
                // both lists go to onAwardsConverted. A missing or mistyped converter throws
                // instead of showing an empty dialog.
                val rawList = converter.filterAwards(awards.toMutableList())
                getConfig().awards = rawList.map { converter.convertAward(it) }
                converter.onAwardsConverted(rawList, getConfig().awards ?: emptyList())
                getConfig().awardClassName = Response_checkDate.AwardsBean::class.java.name
                getConfig().originAwards = rawList
                setButtonText("签到")
            }.build()
            awardsDialog?.show()
        } else {
            Logger.info("签到奖励数为0，不显示奖励框")
            CheckTaskStatus.refreshDailyTaskStatus(1)
            finish()
        }
    }
}
