/*
 * Turns a VipPresetRoomModel response into an EventBus event; the shared INSTANCE holds no state
 * and is passed to the setVipPresetRoom request as its success handler.
 */
package com.ralrelio.zzfamily.ui.homepage;

import com.ralrelio.xiaodupi.model.photo.PresetLayerModel;
import com.ralrelio.zzfamily.model.castle.VipPresetRoomModel;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Posts the preset layer and room image from the setVipPresetRoom response.
 */
public final class PostVipPresetLayer extends Lambda implements Function1 {
    public static final PostVipPresetLayer INSTANCE = new PostVipPresetLayer();

    public PostVipPresetLayer() {
        super(1);
    }

    @Override
    public Object invoke(Object object) {
        handler((VipPresetRoomModel) object);
        return Unit.INSTANCE;
    }

    public final void handler(VipPresetRoomModel it) {
        // Subscribers for PresetLayerModel on the default bus get the layer and room image
        // together in one event.
        EventBus.getDefault().post(new PresetLayerModel(it.getLayer(), it.getRoomImage()));
    }
}
