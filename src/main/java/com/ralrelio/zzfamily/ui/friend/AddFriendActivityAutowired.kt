/*
 * Copies the "zz_code" and "source" extras of the launching intent into AddFriendActivity when
 * ARouter injects it. A missing extra, a null value or a missing extras bundle leaves each field
 * at its current value, because that value serves as both the default and the fallback.
 */
package com.ralrelio.zzfamily.ui.friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddFriendActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddFriendActivity
        substitute.zzCode = substitute.intent.extras?.getString("zz_code",substitute.zzCode) ?: substitute.zzCode
        substitute.source = substitute.intent.extras?.getString("source",substitute.source) ?: substitute.source
    }
}
