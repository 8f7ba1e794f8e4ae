/*
 * Click handler that first clears the welfare center grocery red dot, then opens /shop/ShopDetail
 * on the grocery tab with the same two-entry menu list as the achievement handler.
 */
package com.ralrelio.xiaodupi.main.welfareCenter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.RedDotManager

object GroceryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        RedDotManager.setRedDotShown("welfare_center_grocery", false)
        ARouter.getInstance().build("/shop/ShopDetail")
            .withString("type", "grocery")
            .withStringArrayList("menu_list", arrayListOf("achievement", "grocery"))
            .navigation()
    }
}
