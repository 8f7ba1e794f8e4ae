/*
 * Fills ZZCollectionActivity's routed fields from its current intent: inject looks up the
 * SerializationService through ARouter, then copies the "type" and "toast_text" string extras and
 * the "auto_show" int extra, which keeps the activity's present autoShow when absent.
 */
package com.ralrelio.xiaodupi.main.collection

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ZZCollectionActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ZZCollectionActivity = obj as ZZCollectionActivity
        substitute.targetType = substitute.intent.getStringExtra("type")
        substitute.autoShow = substitute.intent.getIntExtra("auto_show", substitute.autoShow)
        substitute.toastText = substitute.intent.getStringExtra("toast_text")
    }
}
