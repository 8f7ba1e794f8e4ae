/*
 * A full-screen dialog that shows a looping loading animation and a progress bar while voice data
 * downloads. The constructor picks one of two themes from FeatureFlags. Callers pass the fraction
 * completed to updateProgress, which resizes the bar, updates the text and dismisses the dialog
 * once the fraction reaches 1. The close button calls the listener's onClose and then dismisses.
 * The full-area close does the same, except when the family version flag is set. show and dismiss
 * start and stop the animation held in loadingDrawable.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.xiaodupi.base.BaseDialog;

import unnamed.DrawableIds;
import unnamed.FeatureFlags;
import unnamed.LayoutIds;
import unnamed.StyleIds;

public class VoiceDownloadDialog extends BaseDialog {

    @BindView(3737)
    public ImageView loadingImage;

    @BindView(3971)
    public RelativeLayout progressContainer;

    @BindView(4301)
    public MagicTextView progressText;

    @BindView(3746)
    public ImageView progressImage;

    public Drawable loadingDrawable;
    public DownloadListener listener;

    public VoiceDownloadDialog(@NonNull Context context) {
        // Uses the family theme when FeatureFlags reports the family version, and the default
        // voice download theme otherwise.
        this(context, FeatureFlags.isFamilyVersion() ? StyleIds.voiceDownloadFamily : StyleIds.voiceDownload);
    }

    public VoiceDownloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_voice_download;
    }

    @Override
    public boolean isTouchOutsideCancelable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingImage.setImageResource(DrawableIds.voice_download_loading);
        // Kept so that show and dismiss can start and stop it, which only happens when it is an
        // AnimationDrawable.
        loadingDrawable = loadingImage.getDrawable();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        // Makes the root content view clickable, so touches that land on it are consumed there.
        findViewById(android.R.id.content).setClickable(true);
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    @Override
    public void show() {
        super.show();
        if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingDrawable).start();
        }
    }

    /**
     * percent is a fraction from 0 to 1. The bar width is the container width minus 10 px, scaled
     * by percent. For example, with a 310 px container and 0.5, the width is (310 - 10) * 0.5 =
     * 150 px and the text shows 50. The int casts truncate, so 0.999 shows 99. Nothing happens
     * while progressContainer is null.
     */
    public void updateProgress(float percent) {
        if (progressContainer != null) {
            int containerWidth = progressContainer.getWidth() - 10;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressImage.getLayoutParams();

            layoutParams.width = (int) (containerWidth * percent);
            progressImage.setLayoutParams(layoutParams);

            progressText.setText("语音已下载 " + (int) (percent * 100) + "%");

            // Reaching completion closes the dialog without calling onClose, which only user close
            // actions trigger.
            if (percent >= 1.0f) {
                dismiss();
            }
        }
    }

    @OnClick(3579)
    public void didClickCloseButton() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    @OnClick(3407)
    public void didClickFullClose() {
        // When the family version flag is set, taps on the full-area close control are ignored.
        if (FeatureFlags.isFamilyVersion()) return;
        didClickCloseButton();
    }

    @Override
    public void dismiss() {
        // The real dismissal is posted to the main looper, so it runs on the main thread whichever
        // thread calls this, and only after this method returns. The animation is stopped at once
        // on the calling thread.
        new Handler(Looper.getMainLooper()).post(() -> super.dismiss());
        if (loadingDrawable != null && loadingDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) loadingDrawable).stop();
        }
    }

    public interface DownloadListener {

        void onClose();
    }
}
