/*
 * Fills WebActivity's webUrl from the "url" extra of the intent that started it, keeping the
 * field's current value when the intent carries no extras.
 */
package com.ralrelio.zzfamily.ui.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WebActivity substitute = (WebActivity) target;
        // Bundle.getString with a default returns the old webUrl when "url" is missing or maps to
        // null.
        substitute.webUrl = substitute.getIntent().getExtras() == null ? substitute.webUrl : substitute.getIntent().getExtras().getString("url", substitute.webUrl);
    }
}
