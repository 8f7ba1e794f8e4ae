/*
 * ARouter injector for OccupationDetailActivity: inject casts the target and copies the
 * "occupation_id" string extra from its intent into occupationId. It also looks up the
 * SerializationService from ARouter and keeps it in a field.
 */
package com.ralrelio.xiaodupi.main.occupation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OccupationDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OccupationDetailActivity substitute = (OccupationDetailActivity)target;
    // getStringExtra yields null when the extra is absent, which replaces the field's "" default.
    substitute.occupationId = substitute.getIntent().getStringExtra("occupation_id");
  }
}
