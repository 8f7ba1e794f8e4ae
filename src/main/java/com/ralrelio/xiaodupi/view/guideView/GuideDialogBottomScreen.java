/*
 * Shows a guide overlay with a text panel and a tappable hand image that can be placed, flipped
 * and looped through a swipe gesture animation. Callers set fields or setters before showing;
 * setters store each value and apply it to the bound views only once they exist, and onCreate
 * replays the stored values after layout. A release on the bound touch view fires the hand
 * listener once per showWithKeyword call and can hide the dialog. The shown and animating flags
 * gate the looping animations, and hide or dismiss cancel the animators.
 */
package com.ralrelio.xiaodupi.view.guideView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnTouch;

import com.ralrelio.xiaodupi.base.BaseDialog;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.GuideNode;
import unnamed.Logger;
import unnamed.StyleIds;
import unnamed.TracePoint;
import unnamed.FeatureFlags;

public class GuideDialogBottomScreen extends BaseDialog {

    /**
     * Receives the guide step that was active and the raw screen coordinates of the release that
     * triggered it.
     */
    public interface HandClickListener {
        void onHandClick(GuideNode.GuideNodeKeyword keyword, PointF hitPoint);
    }

    public HandClickListener listener;

    public String text;

    public GuideNode.GuideNodeKeyword keyword;

    /**
     * Set by showWithKeyword and cleared by hide; the scroll animations refuse to start or restart
     * while it is false.
     */
    public boolean shown = false;

    /**
     * When true, a touch release hides the dialog before the listener is told.
     */
    public boolean hideOnClick = false;

    @BindView(3766)
    public ImageView xdpIcon;

    @BindView(3969)
    public RelativeLayout container;

    @BindView(4295)
    public TextView contentView;

    @BindView(3582)
    public ImageButton handBtn;

    /**
     * Stored hand placement replayed in onCreate; -1 in handTop or handBottom marks the anchor not
     * in use, and 0 leaves the layout's default position.
     */
    public int handLeft = 0, handTop = 0, handBottom = 0;
    public boolean handVisible = true;
    public boolean contentVisible = true;
    /**
     * Keeps a second play call from stacking animators on a running cycle; reset at the end of
     * each loop cycle and by hide.
     */
    public boolean animating = false;
    public int handImageRes = DrawableIds.image_yindao_shou;
    public boolean flipX = false, flipY = false;
    /**
     * Latches after the first listener call so repeated releases fire only once until
     * showWithKeyword resets it.
     */
    public boolean clicked = false;

    public GuideDialogBottomScreen(@NonNull Context context) {
        super(context);
    }

    public GuideDialogBottomScreen(@NonNull Context context, int theme) {
        // The base style is chosen by family mode, using the family dialog theme there and the
        // normal one otherwise.
        super(context, FeatureFlags.TabletUtils.isFamilyMode() ? StyleIds.baseFamilyDialogTheme : StyleIds.baseDialogTheme);
    }


    /**
     * Stores the resource so onCreate can apply it if the button is not bound yet.
     */
    public void setHandImage(int drawable) {
        handImageRes = drawable;
        if (handBtn != null) {
            handBtn.setImageResource(drawable);
        }
    }

    /**
     * Anchors the hand to the parent's bottom: handTop becomes -1 so onCreate replays only this
     * mode, and the top constraint is unset (-1) so the two anchors never conflict.
     */
    public void setHandMargins(int left, int bottom) {
        handLeft = left;
        handBottom = bottom;
        handTop = -1;
        if (handBtn != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.bottomMargin = bottom;
            layoutParams.topToTop = -1;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            handBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Resets clicked so a new step can fire the listener again; shown is set even when there is no
     * window, which lets later play calls run.
     */
    public void showWithKeyword(GuideNode.GuideNodeKeyword keyword) {
        TracePoint checkPoint = new TracePoint("showFromKeyword");
        checkPoint.mark();
        this.keyword = keyword;
        shown = true;
        clicked = false;
        if (getWindow() != null) {
            show();
        }
    }

    /**
     * Hidden uses INVISIBLE, so the button keeps its space in the layout.
     */
    public void setHandVisible(Boolean visible) {
        handVisible = visible.booleanValue();
        if (handBtn != null) {
            handBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Only applies a mirror (scale -1) for a true flag; a false flag leaves the current scale as
     * it is.
     */
    public void setHandFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
        if (handBtn != null) {
            if (flipX) {
                handBtn.setScaleX(-1);
            }
            if (flipY) {
                handBtn.setScaleY(-1);
            }
        }
    }

    /**
     * Anchors the hand to the parent's top and marks handBottom -1 so onCreate picks this mode;
     * the layout change is skipped when x or y is 0, though both are still stored.
     */
    public void setHandPosition(int x, int y) {
        handLeft = x;
        handTop = y;
        handBottom = -1;
        if (handBtn != null && x != 0 && y != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            layoutParams.bottomToBottom = -1;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            handBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Toggles the text panel and the icon together; the icon check relies on container being
     * bound, as both are bound at the same time.
     */
    public void setContentVisible(boolean visible) {
        contentVisible = visible;
        if (container != null) {
            container.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
            xdpIcon.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Wired by the binding class to the full-screen touch view, so a release anywhere on it counts
     * as tapping the hand. Returning true consumes every touch event, including ACTION_DOWN, which
     * is needed to receive the later ACTION_UP.
     */
    @OnTouch(3581)
    public boolean didClickHandBtn(ImageButton imageButton, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (hideOnClick) {
                hide();
            }
            if (listener != null && !clicked) {
                clicked = true;
                listener.onHandClick(keyword, new PointF(event.getRawX(), event.getRawY()));
            }
        }
        return true;
    }

    @Override
    public void dismiss() {
        // Cancels animators after the window goes so a running loop cannot keep moving the hand or
        // call play again.
        super.dismiss();
        cancelAnimators();
    }

    /**
     * A null content is stored as an empty string, so onCreate never passes null to setText.
     */
    public void setContent(String content) {
        text = "";
        if (content != null) {
            text = content;
        }
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    @Override
    public void hide() {
        // Skips dismiss when there is no window, but still clears the flags so the animation loop
        // stops at its next check.
        if (getWindow() != null) {
            dismiss();
        }
        animating = false;
        shown = false;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_guide_bottom;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replays the stored settings now that the views are bound; setters called before this
        // point only updated the fields.
        setContent(text);
        // Only one of these two runs, because each placement setter puts -1 in the other field;
        // with both at 0 the layout's default position stays.
        if (handTop > 0) {
            setHandPosition(handLeft, handTop);
        }
        if (handBottom > 0) {
            setHandMargins(handLeft, handBottom);
        }
        setHandVisible(handVisible);
        setContentVisible(contentVisible);
        setHandImage(handImageRes);
        setHandFlip(flipX, flipY);
        setCanceledOnTouchOutside(false);
        // In family mode the window keeps its theme background and default size; otherwise it
        // becomes transparent and fills the screen.
        if (!FeatureFlags.TabletUtils.isFamilyMode()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false without calling super keeps the dialog from handling back at all.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    public ValueAnimator scaleAnimator, moveAnimator, loopAnimator;

    /**
     * For each animator: cancel it, drop its listeners so no stale callback can restart the loop,
     * and null the field so the next play builds fresh ones.
     */
    public final void cancelAnimators() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator.removeAllListeners();
            scaleAnimator = null;
        }
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator.removeAllUpdateListeners();
            moveAnimator.removeAllListeners();
            moveAnimator = null;
        }
        if (loopAnimator != null) {
            loopAnimator.cancel();
            loopAnimator.removeAllUpdateListeners();
            loopAnimator.removeAllListeners();
            loopAnimator = null;
        }
    }

    /**
     * Repeats a press-and-swipe-up hand animation while the dialog is shown.
     */
    public void playScrollToBottom() {
        if (!shown || animating) {
            return;
        }
        cancelAnimators();
        animating = true;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
        // Captured once per cycle; since the loop ends exactly at startTop, every cycle starts
        // from the same base margin.
        final int startTop = params.topMargin;
        handBtn.setPivotX(0.2f);
        handBtn.setPivotY(0.13f);
        scaleAnimator = ValueAnimator.ofFloat(0, 1.f);
        scaleAnimator.setStartDelay(200);
        scaleAnimator.setDuration(200);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                if (handBtn != null) {
                    // Scale runs from 1.0 at fraction 0 to 0.9 at fraction 1; at 0.5 it is 0.95.
                    float scale = 1.f - (1 - 0.9f) * fraction;
                    handBtn.setScaleX(scale);
                    handBtn.setScaleY(scale);
                }
            }
        });
        scaleAnimator.start();
        moveAnimator = ValueAnimator.ofFloat(0, 1.f);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                if (handBtn != null) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
                    // Margin falls linearly; with startTop 400 it goes 400, 350 at half, 300 at
                    // the end.
                    layoutParams.topMargin = (int) (startTop - 100 * fraction);
                    handBtn.setLayoutParams(layoutParams);
                }
            }
        });
        moveAnimator.setDuration(500);
        moveAnimator.setStartDelay(500);
        moveAnimator.start();

        loopAnimator = ValueAnimator.ofFloat(0, 1.f);
        loopAnimator.setDuration(400);
        loopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                if (handBtn != null) {
                    // First half scales 0.9 back to 1.0 (fraction 0.25 gives 0.95); second half
                    // moves the margin from startTop-100 to startTop (fraction 0.75 with startTop
                    // 400 gives 350).
                    if (fraction < 0.5d) {
                        float scale = 0.9f + 0.1f * 2 * fraction;
                        handBtn.setScaleX(scale);
                        handBtn.setScaleY(scale);
                    } else {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
                        layoutParams.topMargin = (int) (startTop - 100 + (2 * fraction - 1) * 100);
                        handBtn.setLayoutParams(layoutParams);
                    }
                }
                // At the last frame the flag is cleared first so the recursive call passes its
                // animating check; that call cancels this animator and starts a new cycle, unless
                // shown is already false.
                if (fraction == 1.f) {
                    animating = false;
                    Logger.log("playScrollToBottomAnimation");
                    playScrollToBottom();
                }
            }
        });
        loopAnimator.setStartDelay(1200);
        loopAnimator.start();
    }

    /**
     * Repeats a press-and-swipe-right hand animation while the dialog is shown.
     */
    public void playScrollToLeft() {
        if (!shown || animating) {
            return;
        }
        cancelAnimators();
        // Software layer set on the hand view before this animation starts.
        handBtn.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        animating = true;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
        final int startLeft = params.leftMargin;
        handBtn.setPivotX(0.2f);
        handBtn.setPivotY(0.13f);
        scaleAnimator = ValueAnimator.ofFloat(0, 1.f);
        scaleAnimator.setStartDelay(200);
        scaleAnimator.setDuration(200);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                if (handBtn != null) {
                    float scale = 1.f - (1 - 0.9f) * fraction;
                    handBtn.setScaleX(scale);
                    handBtn.setScaleY(scale);
                }
            }
        });
        scaleAnimator.start();
        moveAnimator = ValueAnimator.ofFloat(0, 1.f);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                if (handBtn != null) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
                    // With startLeft 50 the margin goes 50, 100 at half, 150 at the end.
                    layoutParams.leftMargin = (int) (startLeft + 100 * fraction);
                    handBtn.setLayoutParams(layoutParams);
                }
            }
        });
        moveAnimator.setDuration(500);
        moveAnimator.setStartDelay(500);
        moveAnimator.start();

        loopAnimator = ValueAnimator.ofFloat(0, 1.f);
        loopAnimator.setDuration(400);
        loopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float fraction = animator.getAnimatedFraction();
                if (handBtn != null) {
                    if (fraction < 0.5d) {
                        float scale = 0.9f + 0.1f * 2 * fraction;
                        handBtn.setScaleX(scale);
                        handBtn.setScaleY(scale);
                    } else {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
                        // At fraction 0.5 this gives startLeft+100 and at 1.0 exactly startLeft,
                        // so the next cycle starts from the same base.
                        layoutParams.leftMargin = (int) (startLeft + 100 - (2 * fraction - 1) * 100);
                        handBtn.setLayoutParams(layoutParams);
                    }
                }
                // Cleared before recursing so the new call is not blocked by its own animating
                // check.
                if (fraction == 1.f) {
                    animating = false;
                    Logger.log("playScrollToLeftAnimation");
                    playScrollToLeft();
                }
            }
        });
        loopAnimator.setStartDelay(1200);
        loopAnimator.start();
    }
}
