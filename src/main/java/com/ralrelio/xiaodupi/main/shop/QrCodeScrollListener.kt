/*
 * On each scroll, checks whether the adapter's QR code view is fully on screen. If it is, one
 * payment refresh is scheduled on the fragment's handler a second later; if it is not, any pending
 * refresh is cancelled. The message's what value of 1 marks the poll, so hasMessages(1) keeps
 * polls from stacking. The fragment must be assigned before the first scroll because it is
 * lateinit.
 */
package com.ralrelio.xiaodupi.main.shop

import android.graphics.Rect
import android.os.Message
import androidx.recyclerview.widget.RecyclerView

import unnamed.Logger

class QrCodeScrollListener : RecyclerView.OnScrollListener(){
    lateinit var fragment: ShopDetailFragment
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Nothing happens while isWaitingRecharge is set or when there is no QR code view.
        if (fragment.adapter.getQrCodeView() != null && !fragment.isWaitingRecharge) {
            val rect = Rect()
            fragment.adapter.getQrCodeView()!!.getGlobalVisibleRect(rect)
            val height = rect.bottom - rect.top
            // For example, a 300 px view clipped to 180 px visible counts as hidden.
            if (height == fragment.adapter.getQrCodeView()!!.measuredHeight) {
                //二维码显示
                if (!fragment.handler.hasMessages(1)) {
                    Logger.log("===二维码展示,1秒后开始轮询==========>${fragment.isWaitingRecharge}")  //不重复发起轮询
                    val msg = Message.obtain(fragment.handler, { //发起轮询
                        // The flag is checked again when the message runs because it may have been
                        // set during the one-second delay.
                        if (fragment.isWaitingRecharge) { // 轮询终止
                            return@obtain
                        }
                        fragment.refreshPayment()
                        fragment.isWaitingRecharge = true //轮询中
                    })
                    msg.what = 1
                    fragment.handler.sendMessageDelayed(msg, 1000)
                }
            } else {
                //二维码消失
                Logger.log("===二维码消失,轮询取消==========>")
                if (fragment.handler.hasMessages(1)) {
                    fragment.handler.removeMessages(1)
                }
            }
        }
    }
}
