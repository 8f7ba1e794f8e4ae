/*
 * Copies the "type" string from a MessageCenterFragment's arguments into its messageType field,
 * using an empty string when the key is absent, and fetches the router's SerializationService.
 */
package com.ralrelio.xiaodupi.main.postcard

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MessageCenterFragment$$ARouter$$Autowired` : ISyringe {
  @JvmField
  var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MessageCenterFragment
    // The fragment must already have arguments here, or the !! throws.
    substitute.messageType = substitute.arguments!!.getString("type") ?: ""
  }
}
