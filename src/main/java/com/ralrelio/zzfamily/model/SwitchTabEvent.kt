package com.ralrelio.zzfamily.model

/**
 * @desc 跳转到指定tab事件
 */
data class SwitchTabEvent(val tab: String)
