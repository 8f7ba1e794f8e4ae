/*
 * A stateless singleton, so the same INSTANCE is set on every dialog. run sends setVipPresetRoom
 * with an empty parameter map and passes the result to PostVipPresetLayer. The call uses execute
 * rather than a fragment or activity binding, and sets no error handler.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.zzfamily.model.castle.VipPresetRoomModel;

import kotlin.jvm.functions.Function0;
import unnamed.ApiCallBuilder;
import unnamed.ApiHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import kotlin.Unit;

/**
 * The confirm action for the confirm dialog of showVipPresetRoomDialog.
 */
public final class RequestVipPresetRoom extends Lambda implements Function0 {
    public static final RequestVipPresetRoom INSTANCE = new RequestVipPresetRoom();

    public RequestVipPresetRoom() {
        super(0);
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        ApiCallBuilder<VipPresetRoomModel> call = ApiHolder.Companion.getInstance().getApi().setVipPresetRoom(MapsKt.emptyMap());
        call.onSuccess(PostVipPresetLayer.INSTANCE);
        call.execute();
    }
}
