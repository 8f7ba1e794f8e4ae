/*
 * Copies the routed intent's string extras into a MemoryDetailActivity's fields, keyed by the same
 * names as their @Autowired annotations, after fetching the router's SerializationService.
 */
package com.ralrelio.zzfamily.ui.memory;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MemoryDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MemoryDetailActivity substitute = (MemoryDetailActivity)target;
    // A missing extras bundle or a missing key leaves the field at its current value, which is the
    // empty string it was declared with.
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);
    substitute.defaultTabType = substitute.getIntent().getExtras() == null ? substitute.defaultTabType : substitute.getIntent().getExtras().getString("default_tab_type", substitute.defaultTabType);
  }
}
