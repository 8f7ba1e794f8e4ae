/*
 * Fills in an ArticleListFragment's route parameters. It fetches the SerializationService from
 * ARouter, then copies the "occupation_id" and "spread_occupation_detail_id" strings from the
 * fragment's arguments bundle into the matching fields.
 */
package com.ralrelio.xiaodupi.main.occupation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArticleListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArticleListFragment substitute = (ArticleListFragment)target;
    // Needs a non-null arguments bundle, because these reads have no null check, unlike the one in
    // onCreate.
    substitute.occupationId = substitute.getArguments().getString("occupation_id");
    substitute.spreadOccupationDetailId = substitute.getArguments().getString("spread_occupation_detail_id");
  }
}
