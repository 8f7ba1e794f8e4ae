/*
 * A confirm/cancel dialog built on BaseDialog. Each chainable setter stores its value and applies
 * it to the views only if they already exist. onCreate finds the views and applyConfig replays
 * every stored value, so setters work both before and after the dialog is shown. dismiss is
 * blocked until dismissAllowed is set by a button action, forceDismiss or a swipe, while hide goes
 * around that block. An optional countdown ticks each second on the top activity's UI thread. In
 * single-button mode it shows the remaining seconds on the confirm button and confirms by itself
 * at zero.
 */
package com.ralrelio.zzq.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzq.main.App;
import com.ralrelio.zzq.view.button.SoundButton;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.DensityUtil;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.ScreenUtils;
import unnamed.ViewIds;

/**
 * 确认框
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public Drawable iconDrawable;
    public CharSequence titleText;
    public CharSequence contentText;
    public boolean singleButton;
    /**
     * Negative means left, positive means right, and zero (the default) means centered; see
     * setContentGravity.
     */
    public int contentGravity;
    /**
     * A drawable resource id. Zero means none was set, and the layout's or single-button default
     * stays.
     */
    public int confirmBackground;
    public int cancelBackground;
    /**
     * Parsed with Color.parseColor, so it must be a color string such as the default set in the
     * constructor.
     */
    public String confirmTextColor;

    public TextView titleView;
    public TextView contentTextView;
    public ImageView iconView;
    public SoundButton confirmButton;
    public SoundButton cancelButton;

    public CharSequence confirmText;

    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    public boolean dismissOnCancel = true;
    public boolean dismissOnConfirm = true;
    /**
     * While false, the overridden dismiss returns without closing.
     */
    public Boolean dismissAllowed = false;
    /**
     * Starting time of the countdown; each one-second tick subtracts 1000.
     */
    public int countdownMillis = 0;
    public boolean countdownEnabled = false;
    /**
     * Created lazily by applyConfig and cancelled by dismiss or hide.
     */
    public Timer countdownTimer;
    public TimerTask countdownTask;
    public ConstraintLayout containerLayout;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        contentGravity = 0;
        confirmTextColor = "#713C1A";
    }

    /**
     * dismissAllowed is set before the rapid-click check, so even a dropped click unlocks later
     * dismissal. The listener runs before the dialog closes.
     */
    public void performCancel() {
        dismissAllowed = true;
        if (ClickDebouncer.isRapidClick()) {
            return;
        }

        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        // Both buttons dismiss by default unless setDismissOnButtons says otherwise.
        if (dismissOnCancel) {
            dismiss();
        }
    }

    /**
     * Runs from the confirm button and also from the countdown when it reaches zero.
     */
    public void confirm() {
        dismissAllowed = true;
        if (ClickDebouncer.isRapidClick()) {
            return;
        }

        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (dismissOnConfirm) {
            dismiss();
        }
    }

    /**
     * 强制销毁当前的显示
     */
    public void forceDismiss() {
        // Closes regardless of the dismissOnCancel and dismissOnConfirm flags.
        dismissAllowed = true;
        dismiss();
    }

    public ConfirmDialog setCancelBackground(int resId) {
        // Zero is ignored, so the applyConfig replay with an unset field leaves the current
        // background alone.
        if (resId == 0) {
            return this;
        }
        cancelBackground = resId;
        if (cancelButton != null) {
            cancelButton.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * The icon takes the place of the content text. In applyConfig this runs after setContentText,
     * so the icon wins when both are set.
     */
    public ConfirmDialog setIconDrawable(Drawable drawable) {
        if (drawable == null) {
            return this;
        }
        iconDrawable = drawable;
        if (iconView != null && contentTextView != null) {
            contentTextView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(iconDrawable);
        }
        return this;
    }

    public ConfirmDialog setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ConfirmDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public ConfirmDialog setConfirmText(CharSequence text) {
        this.confirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    /**
     * The timer is only scheduled inside applyConfig, which runs from onCreate, so this must be
     * called before the dialog is created to take effect.
     */
    public ConfirmDialog setCountdown(boolean enabled, int millis) {
        countdownEnabled = enabled;
        countdownMillis = millis;
        return this;
    }

    public ConfirmDialog setDismissOnButtons(boolean dismissOnCancel, boolean dismissOnConfirm) {
        this.dismissOnCancel = dismissOnCancel;
        this.dismissOnConfirm = dismissOnConfirm;
        return this;
    }

    /**
     * Any swipe movement unlocks dismiss so the swipe can close the dialog.
     */
    @Override
    public void onSwipeScrolled(int position, float dy) {
        super.onSwipeScrolled(position, dy);
        dismissAllowed = true;
    }

    public ConfirmDialog setConfirmBackground(int resId) {
        if (resId == 0) {
            return this;
        }

        confirmBackground = resId;
        if (confirmButton != null) {
            confirmButton.setBackgroundResource(resId);
        }
        return this;
    }

    public ConfirmDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        super.withDismissListener(listener);
        return this;
    }

    public ConfirmDialog setContentText(CharSequence text) {
        // A null or empty text is ignored and keeps any earlier content.
        if (text == null || text.length() == 0) {
            return this;
        }
        contentText = text;
        if (contentTextView != null && iconView != null) {
            contentTextView.setVisibility(View.VISIBLE);
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            contentTextView.setText(text);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentTextView.getLayoutParams();
            // Depends on the title's visibility, which is why applyConfig applies the title first.
            // With a visible title the gap is 10 dp, otherwise 30 dp.
            lp.topMargin = DensityUtil.dp2px(titleView.getVisibility() == View.VISIBLE ? 10F : 30F);
            contentTextView.setLayoutParams(lp);
        }
        return this;
    }

    public ConfirmDialog setContentGravity(int gravity) {
        contentGravity = gravity;
        if (contentTextView != null) {
            int realGravity = Gravity.CENTER;
            if (gravity < 0) {
                realGravity = Gravity.LEFT;
            } else if (gravity > 0) {
                realGravity = Gravity.RIGHT;
            }
            contentTextView.setGravity(realGravity);
        }
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence text) {
        // An empty title hides the title view but keeps the earlier titleText.
        if (text == null || text.length() == 0) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            return this;
        }
        titleText = text;
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
        return this;
    }

    public ConfirmDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        if (cancelButton != null) {
            cancelButton.setVisibility(!singleButton ? View.VISIBLE : View.GONE);
        }
        if (confirmButton != null) {
            // Single-button mode hides cancel and switches the confirm button to its own
            // background and wrap-content width. Two-button mode uses a fixed 109 dp width. A
            // custom confirm background replayed later in applyConfig overrides this.
            int confirmButtonBg = singleButton ? DrawableIds.btn_huang_xiao_normal : DrawableIds.btn_queren;
            confirmButton.setBackgroundResource(confirmButtonBg);
            ViewGroup.LayoutParams lp = confirmButton.getLayoutParams();
            if (lp != null) {
                lp.width = singleButton ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dp2px(109F);
                confirmButton.setLayoutParams(lp);
            }
        }
        // Supplies default text only when none was set. It goes through setConfirmText, so the
        // field is filled and applyConfig's later replay keeps it.
        if (singleButton && confirmText == null) {
            setConfirmText("知道了");
        }
        return this;
    }

    @Override
    public void dismiss() {
        if (!dismissAllowed) {
            return;
        }
        // The countdown is stopped only after an allowed dismiss. A blocked call leaves it
        // running.
        super.dismiss();
        countdownEnabled = false;
        if (countdownTimer != null) {
            // A cancelled java.util.Timer cannot schedule again.
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    public ConfirmDialog setConfirmTextColor(String color) {
        // Empty strings are ignored. A non-empty string that is not a valid color makes parseColor
        // throw IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            confirmTextColor = color;
            if (confirmButton != null) {
                confirmButton.setTextColor(Color.parseColor(color));
            }
        }
        return this;
    }

    /**
     * Calls super.dismiss directly, which skips the dismissAllowed guard, and stops the countdown.
     */
    @Override
    public void hide() {
        super.dismiss();
        countdownEnabled = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_confirm_zzq;
    }

    @Override
    public void onClick(View view) {
        // The click is dropped whenever ClickGuard.onClick returns true.
        if (ClickGuard.onClick(view)) {
            return;
        }
        if (view.getId() == ViewIds.ib_confirm) {
            confirm();
        } else if (view.getId() == ViewIds.ib_cancel) {
            performCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);

        titleView = findViewById(ViewIds.tv_title);
        contentTextView = findViewById(ViewIds.tv_content);
        iconView = findViewById(ViewIds.iv_content);
        confirmButton = findViewById(ViewIds.ib_confirm);
        cancelButton = findViewById(ViewIds.ib_cancel);
        containerLayout = findViewById(ViewIds.cl_bg_container);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) containerLayout.getLayoutParams();
        float targetHeight = ScreenUtils.getScreenHeight(getContext()) - DensityUtil.dp2px(30F);
        // Raises the container to at least the screen height minus 30 dp. For example, a 2340 px
        // screen at density 3 gives 2340 − 90 = 2250 px. MATCH_PARENT (−1) and WRAP_CONTENT (−2)
        // are below any such target, so they are replaced by that pixel height.
        if (layoutParams.height < targetHeight) {
            layoutParams.height = ScreenUtils.getScreenHeight(getContext()) - DensityUtil.dp2px(30F);
            containerLayout.setLayoutParams(layoutParams);
        }

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Runs after the views are found, so every stored setting reaches the layout.
        applyConfig();
    }

    @Override
    public void onCloseClick() {
        // The close control behaves exactly like the cancel button, including its dismissOnCancel
        // flag.
        performCancel();
    }

    @Override
    public void onSwipeCancel() {
        super.onSwipeCancel();
        // Notifies the listener directly, without the rapid-click check or dismissOnCancel that
        // performCancel applies.
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Order matters: the title goes before the content for its top margin, the content before the
     * icon so the icon wins, and setSingleButton before the backgrounds and text so custom values
     * override its defaults.
     */
    public final void applyConfig() {
        setTitleText(titleText);
        setContentText(contentText);
        setIconDrawable(iconDrawable);
        setSingleButton(singleButton);
        setConfirmTextColor(confirmTextColor);
        setContentGravity(contentGravity);
        // Keeps any earlier setDismissOnButtons call.
        setDismissOnButtons(dismissOnCancel, dismissOnConfirm);
        setCancelBackground(cancelBackground);
        setConfirmBackground(confirmBackground);
        setConfirmText(confirmText);

        if (countdownEnabled) {
            // A one-element array so the timer lambda can change the count while the captured
            // variable stays effectively final.
            int[] countdown = {countdownMillis};
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            if (countdownTask == null) {
                countdownTask = new TimerTask() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so view updates are sent to
                        // the top activity's UI thread.
                        App.Companion.getTopActivity().runOnUiThread(() -> {
                            // With countdownMillis 5000, the ticks at 0 to 4 s show (5) down to
                            // (1). The tick at 5 s computes 0 and calls confirm. Integer division
                            // rounds down, so 2500 shows (2), (1), then confirms at 2 s.
                            int seconds = countdown[0] / 1000;
                            if (seconds <= 0 && ConfirmDialog.this.singleButton) {
                                ConfirmDialog.this.confirm();
                            }
                            // In two-button mode the counter still drops each second, but nothing
                            // is shown and nothing confirms.
                            if (ConfirmDialog.this.singleButton && confirmButton != null) {
                                // Appends the seconds to the confirm label, for example 知道了(3), or
                                // just (3) with no label.
                                String text = (confirmText == null ? new StringBuilder() : new StringBuilder(confirmText)) + "(" + seconds + ")";
                                confirmButton.setText(text);
                            }
                            countdown[0] -= 1000;
                        });
                    }
                };
            }
            // First tick at once, then one every 1000 ms until dismiss or hide cancels it.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }
}
