package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.zzfamily.model.FamilyInitModel;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;

import unnamed.Action;
import unnamed.FamilyAppCache;
import unnamed.Function1;
import unnamed.InitInfoManager;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Success handler for requestFamilyInit. It stores the init model first.
 */
public final class HomepageFragment$g extends Lambda implements Function1 {
    public final Action $callback;

    public HomepageFragment$g(Action action) {
        super(1);
        this.$callback = action;
    }

    @Override
    public Object invoke(Object object) {
        onResult((FamilyInitModel) object);
        return Unit.INSTANCE;
    }

    public final void onResult(FamilyInitModel model) {
        InitInfoManager.INSTANCE.setInitModel(model);
        AppInfo appInfo = model.getAppInfo();
        // A null app info leaves the earlier cached value in place.
        if (appInfo != null) {
            FamilyAppCache.INSTANCE.setAppInfo(appInfo);
        }
        // The callback is optional and runs only after the caches are updated.
        Action action = this.$callback;
        if (action != null) {
            action.invoke();
        }
    }
}
