/*
 * ARouter calls inject on a PkChangeClothFragment to copy its routed int field from the fragment's
 * arguments bundle.
 */
package com.ralrelio.zzfamily.ui.designContest;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter injector for PkChangeClothFragment: needDiyWardrobeCount from the
 * "need_diy_wardrobe_count" argument; without it the field keeps its initial value.
 */
public class PkChangeClothFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PkChangeClothFragment substitute = (PkChangeClothFragment) target;
        // getArguments is null for a fragment that was created without setArguments.
        Bundle arguments = substitute.getArguments();
        if (arguments != null) {
            // getInt returns the default when the key is absent or holds another type, such as a
            // String or long. A count sent as text therefore leaves the field as it was.
            substitute.needDiyWardrobeCount = arguments.getInt("need_diy_wardrobe_count", substitute.needDiyWardrobeCount);
        }
    }
}
