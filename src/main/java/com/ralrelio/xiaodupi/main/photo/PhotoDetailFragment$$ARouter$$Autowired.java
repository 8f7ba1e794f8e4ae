/*
 * ARouter calls inject with a PhotoDetailFragment as target; it looks up the SerializationService
 * and copies the "photo_id" string argument into the fragment's photoId field.
 */
package com.ralrelio.xiaodupi.main.photo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhotoDetailFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ((PhotoDetailFragment) target).photoId = ((PhotoDetailFragment) target).getArguments().getString("photo_id");
    }
}
