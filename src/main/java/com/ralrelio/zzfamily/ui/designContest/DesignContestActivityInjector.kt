/*
 * Fills DesignContestActivity's userId from the launching intent's "uid" extra, keeping the
 * current value when there are no extras or no such key, after fetching ARouter's
 * SerializationService.
 */
package com.ralrelio.zzfamily.ui.designContest

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DesignContestActivity$$ARouter$$Autowired`: ISyringe {
	@JvmField
	var serializationService: SerializationService? = null
	override fun inject(`object`: Any) {
		serializationService = ARouter.getInstance().navigation(
			SerializationService::class.java
		)
		val t = `object` as DesignContestActivity
		t.userId = if (t.intent.extras == null) t.userId else t.intent.extras!!.getString("uid", t.userId)
	}
}
