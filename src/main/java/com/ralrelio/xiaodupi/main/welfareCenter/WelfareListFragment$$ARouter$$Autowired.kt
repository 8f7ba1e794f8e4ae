/*
 * Fills a WelfareListFragment's fields when the router injects it: it looks up the router's
 * SerializationService and copies the fragment's "id" argument into welfareId.
 */
package com.ralrelio.xiaodupi.main.welfareCenter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WelfareListFragment$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val fragment = target as WelfareListFragment
        fragment.welfareId = fragment.arguments!!.getString("id")
    }

    var serializationService: SerializationService? = null

}
