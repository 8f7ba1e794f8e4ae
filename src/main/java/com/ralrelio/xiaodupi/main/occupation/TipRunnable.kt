/*
 * Shows a fixed toast tip each time it runs and holds no state.
 */
package com.ralrelio.xiaodupi.main.occupation

import unnamed.ToastHelper as ToastUtils

object TipRunnable : Runnable {
    override fun run() {
        ToastUtils.show("大转盘有几率获得加速石哦")
    }
}
