/*
 * Copies two intent extras into a ContestRankActivity: contest_id as a string and is_past_contest
 * as a boolean. Each keeps the field's current value when its extra is missing, and contestId is
 * also kept when the intent has no extras bundle. A target of any other type fails the cast.
 */
package com.ralrelio.zzfamily.ui.designContest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContestRankActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ContestRankActivity substitute = (ContestRankActivity)target;
        substitute.contestId = substitute.getIntent().getExtras() == null ? substitute.contestId : substitute.getIntent().getExtras().getString("contest_id", substitute.contestId);
        substitute.isPastContest = substitute.getIntent().getBooleanExtra("is_past_contest", substitute.isPastContest);
    }
}
