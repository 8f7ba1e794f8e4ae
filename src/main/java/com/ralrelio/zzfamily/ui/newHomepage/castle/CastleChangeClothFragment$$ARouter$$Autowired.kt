package com.ralrelio.zzfamily.ui.newHomepage.castle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter's injector of [CastleChangeClothFragment] (loaded by this name): the castle owner, the
 * room's worn clothes and the layer, from the fragment's arguments; a missing one keeps its default.
 */
class `CastleChangeClothFragment$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = obj as CastleChangeClothFragment
        val arguments = target.arguments ?: return
        target.extraUid = arguments.getString("extra_uid", target.extraUid)
        target.wardrobes = arguments.getParcelableArrayList("wardrobes") ?: target.wardrobes
        target.layer = arguments.getInt("extra_layer", target.layer)
    }
}
