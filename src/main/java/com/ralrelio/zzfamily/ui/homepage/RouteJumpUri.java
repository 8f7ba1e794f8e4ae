package com.ralrelio.zzfamily.ui.homepage;

import android.content.Context;

import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.zzfamily.model.JumpUriModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Routes the jump URI returned by the server, using the context captured when openWithParams was
 * called.
 */
public final class RouteJumpUri extends Lambda implements Function1 {
    public final Context context;

    public RouteJumpUri(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object object) {
        route((JumpUriModel) object);
        return Unit.INSTANCE;
    }

    public final void route(JumpUriModel model) {
        Router.INSTANCE.routeForServer(this.context, model.getJumpUri());
    }
}
