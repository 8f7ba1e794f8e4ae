/*
 * Copies the launching intent's "photo_id" string extra into a PhotoDetailActivity's photoId
 * whenever inject is called, after fetching a SerializationService through ARouter into its own
 * field.
 */
package com.ralrelio.xiaodupi.main.photo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhotoDetailActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PhotoDetailActivity photoDetailActivity = (PhotoDetailActivity) obj;
        // photoId becomes null when the intent has no "photo_id" extra.
        photoDetailActivity.photoId = photoDetailActivity.getIntent().getStringExtra("photo_id");
    }
}
