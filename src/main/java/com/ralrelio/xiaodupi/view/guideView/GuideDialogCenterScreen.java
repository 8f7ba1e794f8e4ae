/*
 * Shows a transparent full-screen guide with text and a hand image placed by left and top margins,
 * reporting a release on the full-screen touch view to a listener. Setters store values and apply
 * them only once views are bound; onCreate replays them, and back key, back press and outside
 * touches do not close it.
 */
package com.ralrelio.xiaodupi.view.guideView;

import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnTouch;

import com.ralrelio.xiaodupi.base.BaseDialog;

import unnamed.LayoutIds;
import unnamed.GuideNode;

public class GuideDialogCenterScreen extends BaseDialog {

    public interface HandClickListener {

        void onHandClick(GuideNode.GuideNodeKeyword keyword, PointF hitPoint);
    }

    public HandClickListener listener;

    public String text;

    public GuideNode.GuideNodeKeyword keyword;

    /**
     * When true, a release dismisses the dialog after the listener call.
     */
    public boolean hideOnClick;

    @BindView(4295)
    public TextView contentView;

    @BindView(3582)
    public ImageButton handBtn;

    /**
     * Stored placement and image replayed in onCreate; 0 in either margin leaves the layout
     * position.
     */
    public int handLeft, handTop, handImageRes;

    /**
     * The listener is skipped while this is true.
     */
    public boolean clicked;

    protected GuideDialogCenterScreen() {
        // Passes a null context to the base dialog.
        super(null);
    }

    public void setHandImage(int drawable) {
        handImageRes = drawable;
        if (handBtn != null) {
            handBtn.setImageResource(drawable);
        }
    }

    /**
     * Margins are applied only when both are non-zero, so onCreate with unset fields keeps the
     * layout default.
     */
    public void setHandMargins(int left, int top) {
        handLeft = left;
        handTop = top;
        if (handBtn != null && left != 0 && top != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) handBtn.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.topMargin = top;
            handBtn.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns true for every event so the ACTION_UP arrives; the listener gets the release's raw
     * screen point before any hide.
     */
    @OnTouch(3581)
    public boolean didClickHandBtn(ImageButton imageButton, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null && !clicked) {
                listener.onHandClick(keyword, new PointF(event.getRawX(), event.getRawY()));
            }
            if (hideOnClick) {
                hide();
            }
        }
        return true;
    }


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
        // Always dismisses, without the window check the bottom dialog uses.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_guide_center;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Replays stored text, placement and image now that the views are bound, then makes the
        // window transparent and full-screen.
        super.onCreate(savedInstanceState);
        setContent(text);
        setHandMargins(handLeft, handTop);
        setHandImage(handImageRes);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning false without super leaves back unhandled, so it cannot close the guide.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }
}
