/*
 * Copies a ShopDetailFragment's launch arguments into its fields when ARouter runs injection for
 * it. The target must be a ShopDetailFragment with non-null arguments, or the cast or the !!
 * throws.
 */
package com.ralrelio.xiaodupi.main.shop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by its name
class `ShopDetailFragment$$ARouter$$Autowired` : ISyringe {
    var serializationService : SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        target as ShopDetailFragment
        // Missing boolean keys read as false, and missing string keys read as null.
        target.isInZzxyPage=target.arguments!!.getBoolean("is_in_zzxy_page")
        target.jumpReason=target.arguments!!.getString("jump_reason")
        // The openers put the menu as a string array (putStringArray) or as a list.
        target.menuList= target.arguments!!.getSerializable("menu_list").let { if (it is Array<*>) it.filterIsInstance<String>().toCollection(ArrayList()) else it as ArrayList<String>? }
        target.tabType=target.arguments!!.getString("type")
        target.family=target.arguments!!.getString("family")
        target.toast=target.arguments!!.getString("toast")
        target.allowSwipeBack=target.arguments!!.getBoolean("allow_swipe_back")
        target.pathSource=target.arguments!!.getString("path_source")
    }
}
