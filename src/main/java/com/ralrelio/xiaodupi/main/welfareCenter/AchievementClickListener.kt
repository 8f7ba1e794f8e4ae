/*
 * Click handler that opens the /shop/ShopDetail route on the achievement tab and passes both tab
 * names as its menu list.
 */
package com.ralrelio.xiaodupi.main.welfareCenter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

object AchievementClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/shop/ShopDetail")
            .withString("type", "achievement")
            .withStringArrayList("menu_list", arrayListOf("achievement", "grocery"))
            .navigation()
    }
}
