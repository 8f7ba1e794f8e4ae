/*
 * Sets PersonalSummaryFragment.userId from its uid argument for ARouter injection, after looking
 * up the serialization service.
 */
package com.ralrelio.xiaodupi.main.personalSummary

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonalSummaryFragment$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        target as PersonalSummaryFragment
        // Arguments must be non-null. A missing uid key gives 0 rather than -1.
        target.userId = target.arguments!!.getLong("uid")
    }
}
