/*
 * Copies intent extras into the MainActivity fields marked for injection. A missing extra, or a
 * missing extras bundle for the string fields, leaves the field at its current value, not at null
 * or false.
 */
package com.ralrelio.zzfamily.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MainActivity substitute = (MainActivity) target;
        // Each value read passes the field's current value as the default. If a later intent has
        // no "tab" extra, tabName keeps whatever an earlier intent set.
        substitute.appName = substitute.getIntent().getExtras() == null ? substitute.appName : substitute.getIntent().getExtras().getString("app", substitute.appName);
        substitute.showPhotos = substitute.getIntent().getBooleanExtra("show_photos", substitute.showPhotos);
        substitute.tabName = substitute.getIntent().getExtras() == null ? substitute.tabName : substitute.getIntent().getExtras().getString("tab", substitute.tabName);
        substitute.showCastle = substitute.getIntent().getBooleanExtra("show_castle", substitute.showCastle);
        substitute.defaultCastleTab = substitute.getIntent().getExtras() == null ? substitute.defaultCastleTab : substitute.getIntent().getExtras().getString("default_castle_tab", substitute.defaultCastleTab);
    }
}
