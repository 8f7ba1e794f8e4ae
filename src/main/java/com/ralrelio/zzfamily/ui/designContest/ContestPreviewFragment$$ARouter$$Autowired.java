/*
 * ARouter calls inject on a ContestPreviewFragment to fill its routed field from the fragment's
 * arguments bundle.
 */
package com.ralrelio.zzfamily.ui.designContest;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter injector for ContestPreviewFragment: postcardUrl from the "postcard_url" argument;
 * without it the field keeps its initial value.
 */
public class ContestPreviewFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject receives any object other than a
        // ContestPreviewFragment.
        ContestPreviewFragment substitute = (ContestPreviewFragment) target;
        Bundle arguments = substitute.getArguments();
        if (arguments != null) {
            // Bundle.getString returns the default both when the key is absent and when it maps to
            // null, so a null argument cannot clear the field.
            substitute.postcardUrl = arguments.getString("postcard_url", substitute.postcardUrl);
        }
    }
}
