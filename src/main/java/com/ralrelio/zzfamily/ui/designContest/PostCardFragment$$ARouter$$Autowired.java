/*
 * Copies one string from the fragment's argument bundle into the fragment when ARouter's inject
 * runs on it; the serialization service is looked up on every call, though this string read never
 * uses it.
 */
package com.ralrelio.zzfamily.ui.designContest;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter injector for PostCardFragment: selectedPostcardId from the "selected_postcard_id"
 * argument; without it the field keeps its initial value.
 */
public class PostCardFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a PostCardFragment; any other object throws ClassCastException here.
        PostCardFragment substitute = (PostCardFragment) target;
        Bundle arguments = substitute.getArguments();
        if (arguments != null) {
            substitute.selectedPostcardId = arguments.getString("selected_postcard_id", substitute.selectedPostcardId);
        }
    }
}
