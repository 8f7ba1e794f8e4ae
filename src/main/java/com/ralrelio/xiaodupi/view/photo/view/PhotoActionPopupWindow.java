/*
 * Shows a popup with a transparent background that holds one action button per model, plus a
 * cancel button. The constructor stores the models, inflates the binding and sets it as content
 * before initButtons runs, because initButtons needs both the list and binding.actions. Each
 * action button routes to its model's jump URI and then dismisses the popup; cancel only
 * dismisses. Clicks that ClickGuard.onClick flags are dropped on every button.
 */
package com.ralrelio.xiaodupi.view.photo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrelio.common_watch.model.CommonButtonModel;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.databinding.PopPhotoActionBinding;
import com.ralrelio.xiaodupi.utils.router.Router;

import java.util.Iterator;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import unnamed.ClickGuard;
import unnamed.DensityUtil;
import unnamed.DrawableIds;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoActionPopupWindow extends BasePopupWindow {
    public final PopPhotoActionBinding binding;
    public final List<CommonButtonModel> buttons;

    public PhotoActionPopupWindow(Context context, List<CommonButtonModel> buttons) {
        super(requireContext(context));
        Intrinsics.checkNotNullParameter(buttons, "buttons");
        this.buttons = buttons;

        PopPhotoActionBinding inflate = PopPhotoActionBinding.inflate(LayoutInflater.from(context));
        Intrinsics.checkNotNullExpressionValue(inflate, "PopPhotoActionBinding.in\u2026utInflater.from(context))");
        this.binding = inflate;

        setContentView(this.binding.getRoot());
        setBackgroundColor(Color.TRANSPARENT);
        initButtons();
    }

    private static final Context requireContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    /**
     * Builds one fixed-style SoundButton and appends it to the actions container, so buttons
     * appear in list order; each is 100 by 44 dp, converted to pixels by DensityUtil.dp.
     */
    public final void addButton(final CommonButtonModel buttonModel) {
        final Activity activity = getContext();
        Intrinsics.checkNotNullExpressionValue(activity, "context");
        SoundButton button = new SoundButton(activity);
        button.setScaleEnabled(true);
        button.setSBText(buttonModel.getText());
        button.setSBTextSize(2, 18.0f);
        button.setSBTextColor(Color.parseColor("#FF6A3515"));
        button.setSBBackgroundResource(DrawableIds.btn_anniu_huang_xiao);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A true result from ClickGuard discards this click, so neither routing nor
                // dismissal happens.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                Router router = Router.INSTANCE;
                Activity activity = PhotoActionPopupWindow.this.getContext();
                Intrinsics.checkNotNullExpressionValue(activity, "context");
                // Routes with the popup's activity first, then closes the popup.
                router.routeForServer(activity, buttonModel.getJumpUri());
                PhotoActionPopupWindow.this.dismiss();
            }
        });
        int width = DensityUtil.dp(100.0f);
        int height = DensityUtil.dp(44.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        binding.actions.addView(button, params);
    }

    public final void initButtons() {
        // An empty list leaves only the cancel button active.
        Iterator it = this.buttons.iterator();
        while (it.hasNext()) {
            addButton((CommonButtonModel) it.next());
        }

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                PhotoActionPopupWindow.this.dismiss();
            }
        });
    }
}
