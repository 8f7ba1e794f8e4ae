/*
 * Copies ZZCollectionFragment's type, auto_show and toast_text fields from its arguments Bundle,
 * after fetching SerializationService from ARouter.
 */
package com.ralrelio.xiaodupi.main.collection

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ZZCollectionFragment$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // A null target or null arguments throws. A missing auto_show key reads as 0, and missing
        // strings read as null.
        val substitute = target as ZZCollectionFragment?
        substitute!!.type =
            substitute.arguments!!.getString("type")
        substitute.autoShow =
            substitute.arguments!!.getInt("auto_show")
        substitute.toastText =
            substitute.arguments!!.getString("toast_text")

    }
}
