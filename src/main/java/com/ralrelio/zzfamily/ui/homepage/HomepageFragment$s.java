package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.zzfamily.model.castle.VipPresetRoomModel;

import unnamed.Action;
import unnamed.ApiCall;
import unnamed.ApiHolder;
import unnamed.Lambda;
import unnamed.MapUtils;
import unnamed.Unit;

/**
 * The confirm action for showVipPresetRoomDialog.
 */
public final class HomepageFragment$s extends Lambda implements Action {
    public static final HomepageFragment$s INSTANCE = new HomepageFragment$s();

    public HomepageFragment$s() {
        super(0);
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        // Sent with no parameters and enqueued with no lifecycle owner. Failures are not handled
        // here.
        ApiCall<VipPresetRoomModel> call = ApiHolder.Companion.getInstance().getFamilyApi().setVipPresetRoom(MapUtils.emptyMap());
        call.onSuccess(HomepageFragment$s$a.INSTANCE);
        call.enqueue();
    }
}
