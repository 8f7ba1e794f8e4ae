/*
 * Fills the argument Bundle for the shop detail page that MoneyView.openShop hands to the router's
 * withSubFragment. jump_reason is written only when it is non-null. type is always written and
 * repeated as the only entry of menu_list, and family is fixed to family_store. Tracking params go
 * into a nested Bundle under "bundle" only when present.
 */
package com.ralrelio.zzfamily.view.designStudio;

import android.os.Bundle;

import unnamed.TrackParams;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ShopDetailArgs extends Lambda implements Function1 {
    public final String jumpReason;
    public final String type;
    public final TrackParams.TrackParamsBuilder builder;

    public ShopDetailArgs(String jumpReason, String type, TrackParams.TrackParamsBuilder builder) {
        super(1);
        this.jumpReason = jumpReason;
        this.type = type;
        this.builder = builder;
    }

    public final void invoke(Bundle it) {
        String value = jumpReason;
        if (value != null) {
            it.putString("jump_reason", value);
        }
        it.putString("type", type);
        it.putString("family", "family_store");
        it.putStringArray("menu_list", new String[]{type});
        if (builder != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(
                    "builder",
                    builder
            );
            it.putBundle("bundle", bundle);
        }
    }

    /**
     * Generic entry point: it casts the argument to Bundle, so any other type throws
     * ClassCastException, and returns Unit.
     */
    @Override
    public Object invoke(Object args) {
        this.invoke((Bundle) args);
        return Unit.INSTANCE;
    }
}
