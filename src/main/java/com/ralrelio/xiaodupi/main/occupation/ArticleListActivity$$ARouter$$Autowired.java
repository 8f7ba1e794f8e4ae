/*
 * ARouter's generated injector for ArticleListActivity. inject() looks up the SerializationService
 * and copies the "occupation_id" and "spread_occupation_detail_id" string extras from the target's
 * launching Intent into its fields.
 */
package com.ralrelio.xiaodupi.main.occupation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type; a missing extra leaves the
    // field null.
    ArticleListActivity substitute = (ArticleListActivity)target;
    substitute.occupationId = substitute.getIntent().getStringExtra("occupation_id");
    substitute.spreadOccupationDetailId = substitute.getIntent().getStringExtra("spread_occupation_detail_id");
  }
}
