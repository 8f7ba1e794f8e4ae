/*
 * After the init model is saved, the model's AppInfo, when present, replaces the cached one in
 * FamilyAppCache. A null AppInfo leaves the previous cached value in place rather than clearing
 * it. The optional callback runs last, so code it triggers already sees both caches updated.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.zzfamily.model.FamilyInitModel;
import com.ralrelio.zzfamily.model.appinfo.AppInfo;

import kotlin.jvm.functions.Function0;
import unnamed.FamilyAppCache;
import kotlin.jvm.functions.Function1;
import unnamed.InitInfoManager;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Success handler for the family init request of requestFamilyInit. It stores the init model first.
 */
public final class FamilyInitSuccess extends Lambda implements Function1 {
    public final Function0 callback;

    public FamilyInitSuccess(Function0 action) {
        super(1);
        this.callback = action;
    }

    @Override
    public Object invoke(Object object) {
        onResult((FamilyInitModel) object);
        return Unit.INSTANCE;
    }

    public final void onResult(FamilyInitModel model) {
        InitInfoManager.INSTANCE.setInitModel(model);
        AppInfo appInfo = model.getAppInfo();
        // A null AppInfo skips the cache write, keeping whatever app info an earlier init stored.
        if (appInfo != null) {
            FamilyAppCache.INSTANCE.setAppInfo(appInfo);
        }
        Function0 action = this.callback;
        if (action != null) {
            action.invoke();
        }
    }
}
