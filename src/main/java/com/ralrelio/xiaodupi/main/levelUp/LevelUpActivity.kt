/*
 * Turns the level and pop list from the launching intent into a queue of award entries and shows
 * them one dialog at a time. onPrepareView fills awards, then showAwardDialog shows the entry at
 * currentIndex. Its button calls showNextAward, which advances the index and calls back in, until
 * the index passes the last entry and the activity finishes with RESULT_OK.
 */
package com.ralrelio.xiaodupi.main.levelUp

import android.app.Activity
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog
import com.ralrelio.xiaodupi.base.BaseActivity
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate
import com.ralrelio.xiaodupi.model.occupation.PopInfo
import unnamed.LayoutRes

class LevelUpActivity : BaseActivity() {
    override fun getLayoutId() = LayoutRes.activity_level_up
    private var currentIndex = 0 //当前要显示的奖励下标

    private var awards: MutableList<Response_checkDate.AwardsBean> = arrayListOf()

    override fun isSwipeEnabled() = false

    override fun onPrepareView() {
        super.onPrepareView()
        // Hides the activity's own content, so only the award dialogs are seen over the screen
        // behind.
        window.decorView.alpha = 0f
        val level = intent.getIntExtra("level", -1)
        val popList = intent.getParcelableArrayListExtra<PopInfo>("pop_list")
        // A missing level extra reads as -1 and closes the activity without setting any result.
        if (level == -1) {
            finish()
            return
        }
        val awardsList = arrayListOf<Response_checkDate.AwardsBean>()
        //等级提升
        popList?.forEach {
            val award = Response_checkDate.AwardsBean()
            award.apply {
                awardType = "level_up"
                awardButtonText = it.buttonText
                awardName = it.title
                awardText = it.text
                showGuide = it.showGuide ?: 0
                val info = Response_checkDate.AwardsBean.AwardInfoBean()
                info.image = it.image
                award.awardInfo = info
            }
            awardsList.add(award)
        }
        awards.addAll(awardsList)
        showAwardDialog()
    }


    private fun showAwardDialog() {
        // With an empty list lastIndex is -1, so index 0 ends here at once: a missing pop_list
        // gives RESULT_OK without showing a dialog.
        if (currentIndex > awards.lastIndex) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            val builder = AwardsDialog.Builder(this, false)
            val awardsBeans = listOf(awards[currentIndex])
            builder.setAwardBeans(awardsBeans)
            builder.setButtonText("知道了")
            builder.setOnButtonClick {
                showNextAward()
            }
            builder.build().show()
        }
    }

    private fun showNextAward() {
        currentIndex++
        showAwardDialog()
    }

}
