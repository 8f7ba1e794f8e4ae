/*
 * Adapts awards dialog callbacks: dismissal runs the optional callback passed in, a gold award is
 * posted to the event bus as a ReceiveGoldEvent, and visit and end notices are ignored.
 */
package com.ralrelio.xiaodupi.main.vip

import com.ralrelio.xiaodupi.model.event.ReceiveGoldEvent
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_goToVisit
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog
import unnamed.EventBusManager

class AwardsDialogListener(val callback: (() -> Unit)?) : AwardsDialog.AwardListener {
    override fun onVisit(data: Response_goToVisit) {
    }

    override fun onAwardsEnd() {
    }

    override fun onAwardDismissed() {
        callback?.invoke()
    }

    override fun onGoldAward(gold: Int) {
        val event = ReceiveGoldEvent()
        event.gold = gold
        EventBusManager.getDefault().post(event)
    }
}
