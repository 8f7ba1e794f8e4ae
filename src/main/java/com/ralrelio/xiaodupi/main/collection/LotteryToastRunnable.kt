/*
 * Shows one fixed hint toast each time it is run.
 */
package com.ralrelio.xiaodupi.main.collection

import unnamed.ToastHelper as ToastUtils

object LotteryToastRunnable : Runnable {

    override fun run() {
        ToastUtils.show("大转盘有几率获得加速石哦")
    }
}
