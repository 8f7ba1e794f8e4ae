/*
 * Opens the account-management web page through the /zzfamily/web route when clicked, unless
 * ClickGuard reports the click should be dropped.
 */
package com.ralrelio.zzfamily.ui.setting

import android.view.View
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter
import unnamed.ApiParams
import unnamed.ClickGuard

internal val AccountManageClickListener = View.OnClickListener {
    if (ClickGuard.onClick(it)) return@OnClickListener
    ZZRouter.build("/zzfamily/web").withString("url", ApiParams.userSecret + "familyWeb/accountManage").navigate()
}
