package com.ralrelio.zzfamily.ui.setting

import com.tencent.smtt.sdk.ValueCallback

import unnamed.Logger2

object ClickBackCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Logger2.log("clickToBack:" + value)
    }

}
