/*
 * Copies launch extras from a ShopDetailActivity's intent into its fields when inject is called
 * with that activity. The menu_list, type, family and toast extras are assigned as read, while
 * allow_swipe_back falls back to the field's current value when the extra is absent.
 */
package com.ralrelio.xiaodupi.main.shop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShopDetailActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Casting to ShopDetailActivity throws ClassCastException if inject receives any other
        // object.
        val defaultTarget = o as ShopDetailActivity

        defaultTarget.menuList =
            defaultTarget.intent.getSerializableExtra("menu_list") as ArrayList<String>?
        defaultTarget.type = defaultTarget.intent.getStringExtra("type")
        defaultTarget.family = defaultTarget.intent.getStringExtra("family")
        defaultTarget.toast = defaultTarget.intent.getStringExtra("toast")
        defaultTarget.allowSwipeBack = defaultTarget.intent.getBooleanExtra("allow_swipe_back", defaultTarget.allowSwipeBack)
    }
}
