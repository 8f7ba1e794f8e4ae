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
        // Every read uses arguments!!, so a fragment with no arguments bundle throws here. Missing
        // boolean keys read as false and missing string keys as null.
        target.isInZzxyPage=target.arguments!!.getBoolean("is_in_zzxy_page")
        target.jumpReason=target.arguments!!.getString("jump_reason")
        target.menuList= target.arguments!!.getSerializable("menu_list") as ArrayList<String>?
        target.tabType=target.arguments!!.getString("type")
        target.family=target.arguments!!.getString("family")
        target.toast=target.arguments!!.getString("toast")
        target.allowSwipeBack=target.arguments!!.getBoolean("allow_swipe_back")
        target.pathSource=target.arguments!!.getString("path_source")
    }
}
