/*
 * Image dialog whose content and footer button come from a pop-info request. loadImages sends the
 * getTitle and getSubtitle values and the current location to getPopInfo; on success it stores the
 * model in popInfo and runs the caller's action. onAfterCreate finds the footer button and calls
 * bindPopInfo, which fills the adapter with the model's URL and images and styles the button from
 * the model. bindPopInfo does nothing until popInfo is set, and it skips button setup when either
 * the model's button or the footer view is missing.
 */
package com.ralrelio.xiaodupi.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ralrelio.common_watch.view.CommonButton;
import com.ralrelio.common_watch.view.dialog.CommonImageDialog;
import com.ralrelio.xiaodupi.model.photo.PhotoCommonButton;
import com.ralrelio.xiaodupi.model.pop.PopInfoModel;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BridgeProxy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import unnamed.HtmlUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import unnamed.ViewIds2;

public final class ZzxyCommonImageDialog extends CommonImageDialog {
    public PopInfoModel popInfo;
    public CommonButton understandButton;

    public ZzxyCommonImageDialog(Context context, String tabKey, String typeId, List<String> images) {
        super(requireContext(context), tabKey, typeId, images);
    }

    /**
     * Example: mask 12 keeps tabKey but passes null for typeId and images.
     */
    public ZzxyCommonImageDialog(Context context, String tabKey, String typeId, List images, int mask, DefaultConstructorMarker marker) {
        // Arguments flagged in the mask fall back to null.
        this(context, (mask & 2) != 0 ? null : tabKey, (mask & 4) != 0 ? null : typeId, (mask & 8) != 0 ? null : images);
    }

    private static final Context requireContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    /**
     * Static entry point the success callback uses to store the loaded model.
     */
    public static final void setPopInfo(ZzxyCommonImageDialog dialog, PopInfoModel model) {
        dialog.popInfo = model;
    }

    public final void bindPopInfo() {
        PhotoCommonButton button;
        CommonButton understandButton;
        PopInfoModel info = this.popInfo;
        if (info != null) {
            getAdapter().setContent(info.getUrl());
            getAdapter().setNewData(info.getImages());
            button = info.getButton();
            if (button == null) {
                return;
            } else {
                understandButton = this.understandButton;
                if (understandButton == null) {
                    return;
                }
                understandButton.setOnClickListener(new ZzxyCommonImageDialog$ButtonClickListener(understandButton, button, this));
                understandButton.setSBText(button.getText());
                // Any parse failure, including a missing or malformed color string, falls back to
                // a fixed color.
                try {
                    understandButton.setSBTextColor(Color.parseColor(button.getColor()));
                } catch (Exception e) {
                    understandButton.setSBTextColor(Color.parseColor("#6F3B1D"));
                }
                // Without a background URL the button keeps its current background.
                String bgUrl = button.getBackgroundUrl();
                if (bgUrl == null) {
                    return;
                }
                // The loaded drawable reaches the button through DrawableCallback, which sets it
                // as the background.
                HtmlUtils.loadNinePatchDrawable(bgUrl, understandButton.getContext(), 0.49f, 0.5f, 0.49f, 0.5f, new ZzxyCommonImageDialog$DrawableCallback(understandButton));
            }
        }
    }

    @Override
    public void loadImages(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        String tabKey = getTitle();
        // The type key is always sent, as an empty string when getTitle returns null.
        Map it = MapsKt.mapOf(new Pair[]{TuplesKt.to("type", tabKey == null ? "" : tabKey)});
        // type_id is added only when the subtitle is non-empty.
        if (!TextUtils.isEmpty(getSubtitle())) {
            Map map = it;
            String typeId = getSubtitle();
            if (typeId == null) {
                typeId = "";
            }
            map.put("type_id", typeId);
        }
        it.put("current_page", BridgeProxy.INSTANCE.getLocation());
        ApiRequest<PopInfoModel> request = ApiClient.getInstance().getApi().getPopInfo(it);
        request.setShowLoading(true);
        final class OnPopInfoLoaded extends Lambda implements Function1 {
            OnPopInfoLoaded() {
                super(1);
            }

            public final void onLoaded(PopInfoModel info) {
                Intrinsics.checkNotNullParameter(info, "it");
                // The model is stored before action runs, so anything the action triggers can read
                // popInfo.
                ZzxyCommonImageDialog.setPopInfo(ZzxyCommonImageDialog.this, info);
                action.invoke();
            }

            @Override
            public Object invoke(Object o) {
                onLoaded((PopInfoModel) o);
                return Unit.INSTANCE;
            }
        }
        request.setSuccessCallback(new OnPopInfoLoaded());
        request.execute();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The button must be found before bindPopInfo runs, because bindPopInfo skips button setup
        // while it is null.
        this.understandButton = (CommonButton) getFooter().findViewById(ViewIds2.sbUnderstand);
        bindPopInfo();
    }
}
