/*
 * Runs a full-screen loading dialog that plays an animated image, and can keep it visible for at
 * least 500 ms. show records when the dialog actually appeared and clears every pending message on
 * the shared handler. dismissAfterMinimum compares the current time with that moment and either
 * dismisses at once or posts a dismiss for the time that remains. dismiss passes through only
 * while the dialog is showing. The theme and the status bar flags depend on whether family mode is
 * on.
 */
package com.ralrelio.xiaodupi.view.dialog.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import unnamed.AppLifecycle;
import com.ralrelio.xiaodupi.base.BaseDialog;
import com.bumptech.glide.load.DataSource;
import unnamed.DrawableResources;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.ImageLoader2;
import unnamed.LayoutResources;
import com.bumptech.glide.request.RequestListener;
import unnamed.StyleResources;
import com.bumptech.glide.request.target.Target;

public class ZZLoadingDialog extends BaseDialog {

    @BindView(3231)
    public ImageView ivLoading;

    public GifDrawable gifDrawable;

    /**
     * Created with the dialog, so it posts to the Looper of the thread that built the dialog.
     */
    public Handler handler = new Handler();

    public ZZLoadingDialog(Context context) {
        // Family mode is read once, at construction, to pick the theme.
        this(context, AppLifecycle.instance.isFamilyMode() ? StyleResources.baseFamilyDialogTheme : StyleResources.baseDialogTheme);
    }

    @Override
    public void dismiss() {
        // Calls to dismiss while the dialog is hidden, including delayed ones, do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public ZZLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.dialog_zz_loading;
    }

    @Override
    public void onBackPressed() {
        // Back press hides the dialog at once and skips the 500 ms minimum.
        dismiss();
    }

    /**
     * Set only when show actually made the dialog visible, and 0 before the first show.
     */
    public long showTime;

    public void dismissAfterMinimum() {
        long now = System.currentTimeMillis();
        long showDuration = now - showTime;
        long shouldShowDuration = 500;
        // Example: shown at 1000 ms and asked at 1200 ms gives 200 < 500, so dismiss is posted 300
        // ms later. A negative gap, from the clock moving back, dismisses at once.
        if (showDuration < shouldShowDuration && showDuration >= 0) {
            handler.postDelayed(this::dismiss, shouldShowDuration - showDuration);
        } else {
            dismiss();
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
            showTime = System.currentTimeMillis();
        }
        // Runs even if the dialog was already showing, so a show after dismissAfterMinimum cancels
        // the delayed dismiss.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null) {
            if (AppLifecycle.instance.isFamilyMode()) {

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        loadGif();
    }

    public final void loadGif() {
        // The bind must happen before the Glide request, which targets ivLoading.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Touches outside do not close the dialog, but Back can.
        setCancelable(true);

        ImageLoader2.with(getContext())
                .load(Integer.valueOf(DrawableResources.jiazai))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide finish the failure in its normal way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            // The drawable is kept only when the resource is animated. Returning
                            // false still lets Glide set it into the view.
                            gifDrawable = (GifDrawable) resource;
                        }
                        return false;
                    }
                }
                )
                .into(ivLoading);

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
