/*
 * Injects arguments into a PostFragment: inject looks up the serialization service, casts the
 * target to PostFragment and copies the is_from_task boolean into isFromTask, so the target must
 * already have an arguments Bundle.
 */
package com.ralrelio.xiaodupi.main.post;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PostFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PostFragment substitute = (PostFragment)target;
    substitute.isFromTask = substitute.getArguments().getBoolean("is_from_task");
  }
}
