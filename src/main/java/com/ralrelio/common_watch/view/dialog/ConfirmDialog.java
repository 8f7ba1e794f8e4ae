/*
 * Shows a modal confirmation dialog with a title, text, an optional image, and either a
 * cancel/confirm pair or one single button. Each setter stores its value in a field and applies it
 * at once if the views already exist. onCreate binds the views and then replays every setter, so
 * values set before the dialog is created still take effect. Button clicks dismiss the dialog and
 * report the current tag to the listener. An optional countdown ticks once a second on the UI
 * thread, adds the remaining seconds to the single button's label, and fires confirm when it
 * reaches zero.
 */
package com.ralrelio.common_watch.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.common_watch.base.BaseCommonDialog;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppWatch;
import unnamed.ClickGuard;
import unnamed.ImageLoader;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class ConfirmDialog extends BaseCommonDialog implements View.OnClickListener {
    /**
     * This field is not final. show() resets tag to it on every show.
     */
    public static String DEFAULT_TAG = "default";

    /*包含标题 内容 取消或确定按钮*/
    public ConstraintLayout rootLayout;
    public ConstraintLayout containerLayout;
    public TextView titleView;
    public TextView contentTextView;
    public SoundButton cancelButton, confirmButton, singleCancelButton;
    public String title;
    /**
     * Defaults to an empty string so the replay in onCreate never passes null to the text view.
     */
    public CharSequence content = "";
    public CharSequence buttonText = "";
    /**
     * Zero means no override: setBackgroundRes leaves the cancel button's background alone for 0.
     */
    public int backgroundRes;
    public boolean hideTitle;
    /**
     * Only the sign matters to setGravity, so 5 behaves like 1.
     */
    public int gravity = 0;
    public boolean singleButton; //是否单按钮
    /**
     * Read only in onCreate. CONFIRM_TYPE_SINGLE forces single-button mode even if
     * setSingleButton(false) was called.
     */
    public ConfirmType type = ConfirmType.CONFIRM_TYPE_NORMAL;
    public Timer timer;
    /**
     * Both are created lazily in onCreate, and only when countdownEnabled is true.
     */
    public TimerTask timerTask;
    public ConfirmDialog.ConfirmListener listener;
    /**
     * When false, onCreate switches the root and container layouts to software layers.
     */
    public boolean hardwareAccelerated = true;
    public String imageUrl;
    public ImageView contentImage;
    /**
     * Integer division by 1000 gives the label's seconds, e.g. 2500 shows 2, then 1, then 0.
     */
    public int countdownMillis = 0;
    public boolean countdownEnabled = false;
    /**
     * Applied only to singleCancelButton, never to the pair buttons.
     */
    public String buttonTextColor = "#713C1A";

    /**
     * 区分按钮
     */
    public String tag = DEFAULT_TAG;

    /**
     * Confirm 等级
     */
    public enum ConfirmType {
        /**
         * 单一按钮
         */
        CONFIRM_TYPE_SINGLE,
        /**
         * 普通按钮
         */
        CONFIRM_TYPE_NORMAL,
    }

    /**
     * 按钮背景
     */
    @DrawableRes
    public int buttonBackgroundRes = -1;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setButtonText(CharSequence text) {
        this.buttonText = text;
        if (this.confirmButton != null) {
            // During a countdown, each tick overwrites the single button's label with this text
            // plus "(seconds)".
            confirmButton.setSBText(text);
        }
        if (this.singleCancelButton != null) {
            singleCancelButton.setSBText(text);
        }
        return this;
    }

    public void setBackgroundRes(int res) {
        this.backgroundRes = res;
        if (cancelButton != null && res != 0) {
            cancelButton.setBackgroundResource(res);
        }
    }

    public ConfirmDialog setButtonBackgroundRes(@DrawableRes int res) {
        this.buttonBackgroundRes = res;
        if (confirmButton != null && buttonBackgroundRes != -1) {
            confirmButton.setSBBackgroundResource(buttonBackgroundRes);
        }
        return this;
    }

    public ConfirmDialog setContent(CharSequence content) {
        if (content == null) {
            content = "";
        }
        this.content = content;
        if (contentTextView != null) {
            contentTextView.setText(content);
            // The margin is cleared when a title view exists or the pair is hidden. It edits the
            // existing LayoutParams object in place.
            if (titleView != null || cancelButton.getVisibility() != View.VISIBLE) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentTextView.getLayoutParams();
                layoutParams.topMargin = 0;
            }
        }
        return this;
    }

    /**
     * @param gravity 0为默认,-1为左对齐,1为右对齐
     */
    public ConfirmDialog setGravity(int gravity) {
        this.gravity = gravity;
        if (contentTextView != null) {
            // For example, -1 maps to Gravity.LEFT, 0 to CENTER and 1 to RIGHT.
            contentTextView.setGravity(gravity < 0 ? Gravity.LEFT : gravity > 0 ? Gravity.RIGHT : Gravity.CENTER);
        }
        return this;
    }


    public ConfirmDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        if (cancelButton != null) {
            // The pair uses GONE here, while CONFIRM_TYPE_SINGLE in onCreate uses INVISIBLE, which
            // keeps their layout space.
            cancelButton.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        }
        if (singleCancelButton != null) {
            singleCancelButton.setVisibility(singleButton ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ConfirmDialog setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
        if (titleView != null) {
            titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public ConfirmDialog setButtonTextColor(String color) {
        // A null or empty color is ignored, and the previous value stays in effect.
        if (!TextUtils.isEmpty(color)) {
            buttonTextColor = color;
            if (singleCancelButton != null) {
                singleCancelButton.setSBTextColor(color);
            }
        }
        return this;
    }

    public ConfirmDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // A null or empty URL leaves the image view's visibility as the layout defines it.
        if (contentImage != null && !TextUtils.isEmpty(imageUrl)) {
            contentImage.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(imageUrl).into(contentImage);
        }
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        // A null title is ignored, so the replay in onCreate leaves the title view as laid out. A
        // non-null title makes the view visible.
        if (title == null) {
            return this;
        }
        this.title = title;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_confirm;
    }

    /**
     * The override is empty, so the back key never closes this dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // When ClickGuard.onClick returns true, the click is dropped and the listener is not
        // called.
        if (ClickGuard.onClick(v)) {
            return;
        }
        if (v == cancelButton) {
            // dismiss() runs before the callback and cancels any countdown timer first.
            dismiss();
            if (listener != null) {
                listener.onCancel(tag);
            }
        }
        if (v == confirmButton) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(tag);
            }
        }
        if (v == singleCancelButton) {
            // The single button reports onConfirm, not onCancel.
            dismiss();
            if (listener != null) {
                listener.onConfirm(tag);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These IDs must exist in the layout, because the code below calls methods on them without
        // null checks.
        rootLayout = findViewById(IdRes.cl_root);
        containerLayout = findViewById(IdRes.rl_container);
        titleView = findViewById(IdRes.tv_title);
        contentTextView = findViewById(IdRes.tv_content);
        cancelButton = findViewById(IdRes.ib_cancel);
        confirmButton = findViewById(IdRes.ib_confirm);
        singleCancelButton = findViewById(IdRes.ib_cancel_single);
        contentImage = findViewById(IdRes.ivContent);
        // The order matters: setHideTitle runs after setTitle, so a hidden title stays hidden even
        // though setTitle makes the view visible.
        setTitle(title);
        setContent(content);
        setHideTitle(hideTitle);
        setGravity(gravity);
        setBackgroundRes(backgroundRes);
        setButtonTextColor(buttonTextColor);
        setSingleButton(singleButton);
        setButtonText(buttonText);
        setButtonBackgroundRes(buttonBackgroundRes);
        setImageUrl(imageUrl);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        singleCancelButton.setOnClickListener(this);
        // This check runs after setSingleButton, so the type overrides the singleButton flag and
        // the visibilities it set.
        if (type == ConfirmType.CONFIRM_TYPE_SINGLE) {
            singleButton = true;
            cancelButton.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.INVISIBLE);
            singleCancelButton.setVisibility(View.VISIBLE);
        }
        if (!hardwareAccelerated) {
            rootLayout.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            containerLayout.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        if (countdownEnabled) {
            // A one-element array lets the lambda decrement a value captured from this scope.
            final int[] time = {countdownMillis};
            if (timer == null) {
                timer = new Timer();
            }
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // run() executes on the Timer's thread, so all view work is posted to the
                        // current activity's UI thread. A tick is skipped when there is no current
                        // activity.
                        if (AppWatch.getCurrentActivity() == null) {
                            return;
                        }
                        AppWatch.getCurrentActivity().runOnUiThread(() -> {
                            int seconds = time[0] / 1000;
                            // With 2500 ms, the ticks read 2, 1 and 0 seconds. On the third tick
                            // onClick dismisses the dialog, and the label for that tick is still
                            // written.
                            if (seconds <= 0 && isSingleButton(ConfirmDialog.this)) {
                                // 自动点击确定按钮
                                onClick(confirmButton);
                            }
                            if (isSingleButton(ConfirmDialog.this) && singleCancelButton != null) {
                                String timeSb = (getButtonText(ConfirmDialog.this) == null ? "" : getButtonText(ConfirmDialog.this)) +
                                        "(" + seconds + ")";
                                singleCancelButton.setSBText(timeSb);
                            }
                            time[0] -= 1000;
                        });
                    }
                };
            }
            // The first tick runs immediately, then one runs every 1000 ms until dismiss() cancels
            // the timer.
            timer.schedule(timerTask, 0, 1000);
        }
        // A transparent, full-screen window lets the layout draw its own backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The countdown lambda reads state through these static accessors.
     */
    public static boolean isSingleButton(ConfirmDialog confirmDialog) {
        return confirmDialog.singleButton;
    }

    public static CharSequence getButtonText(ConfirmDialog confirmDialog) {
        return confirmDialog.buttonText;
    }

    /**
     * 默认是TAG
     */
    @Override
    public void show() {
        super.show();
        // This runs after super.show(), so the reset happens after onCreate on the first show.
        tag = DEFAULT_TAG;
    }

    /**
     * Stops the countdown, so it auto-confirms once at most and never after the dialog is closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface ConfirmListener {
        void onConfirm(String tag);

        void onCancel(String tag);
    }
}
