package com.ralrelio.xiaodupi.main.occupation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter loads this class by its name, so the name must stay as it is.
class `ArticleDetailFragment$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(obj: Any?) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if obj is not an ArticleDetailFragment.
        val target = obj as ArticleDetailFragment
        // The !! throws if the fragment has no arguments Bundle; the "task_id" key must match the
        // one the caller puts in.
        target.taskId = target.arguments!!.getString("task_id")
    }
}
