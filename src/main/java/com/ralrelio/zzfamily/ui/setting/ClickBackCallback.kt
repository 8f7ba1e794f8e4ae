/*
 * Logs whatever the page's back callback returns when the web view evaluates it.
 */
package com.ralrelio.zzfamily.ui.setting

import com.tencent.smtt.sdk.ValueCallback

import unnamed.Logger

object ClickBackCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Logger.log("clickToBack:" + value)
    }

}
