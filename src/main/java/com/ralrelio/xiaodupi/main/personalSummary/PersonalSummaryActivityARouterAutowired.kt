/*
 * Injects PersonalSummaryActivity.uid from the intent's "uid" long extra, keeping its current
 * value (-1 by default) when the extra is absent.
 */
package com.ralrelio.xiaodupi.main.personalSummary

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PersonalSummaryActivity$$ARouter$$Autowired` : ISyringe {
  var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PersonalSummaryActivity
    substitute.uid = substitute.intent.getLongExtra("uid", substitute.uid)
  }
}
