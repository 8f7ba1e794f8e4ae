package com.ralrelio.zzfamily.ui.setting

import com.tencent.smtt.sdk.ValueCallback

import unnamed.Logger

object ClickBackCallback : ValueCallback<String> {
    override fun onReceiveValue(p0: String?) {
        Logger.log("clickToBack:" + p0)
    }

}
