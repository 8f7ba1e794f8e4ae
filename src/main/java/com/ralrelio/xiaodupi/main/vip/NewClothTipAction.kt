/*
 * A reusable no-argument callback that only shows a toast when invoked.
 */
package com.ralrelio.xiaodupi.main.vip

import unnamed.ToastHelper as ToastUtils

//提示新衣服已经穿上
internal object NewClothTipAction : () -> Unit {
    override fun invoke() {
        ToastUtils.show("新衣服已经穿上啦，去小窝查看吧")
    }
}
