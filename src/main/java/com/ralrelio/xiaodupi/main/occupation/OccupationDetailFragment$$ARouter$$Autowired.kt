/*
 * Fills an OccupationDetailFragment's occupation_id field from its arguments Bundle when ARouter's
 * autowiring calls inject. Before that it fetches ARouter's SerializationService into the
 * serializationService field.
 */
package com.ralrelio.xiaodupi.main.occupation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OccupationDetailFragment$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OccupationDetailFragment

        substitute.occupationId = substitute.arguments!!.getString("occupation_id")
    }

}
