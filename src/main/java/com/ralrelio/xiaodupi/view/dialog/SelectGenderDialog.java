/*
 * Asks the user to pick boy or girl and reports the choice through SelectGenderListener. Each
 * button sets genderChosen, dismisses the dialog, and then calls onGenderSelected with 1 for boy
 * or 0 for girl. If the window detaches without a choice, onCancelled is called instead. Back
 * presses and outside touches do not close the dialog.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.ralrelio.xiaodupi.base.BaseDialog;

import unnamed.LayoutIds;

public class SelectGenderDialog extends BaseDialog {
    public SelectGenderListener listener;
    /**
     * Set before dismiss, so that onDetachedFromWindow does not report a cancellation for a dialog
     * that closed through a choice.
     */
    public boolean genderChosen = false;

    public SelectGenderDialog(@NonNull Context context) {
        super(context);
    }

    @OnClick(4085)
    public void didClickBoyBtn() {
        genderChosen = true;
        dismiss();
        if (listener != null) {
            listener.onGenderSelected(1);
        }
    }

    @OnClick(4086)
    public void didClickGirlBtn() {
        genderChosen = true;
        dismiss();
        if (listener != null) {
            listener.onGenderSelected(0);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.select_gender_dialog;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // Transparent window background, stretched to the full screen in both directions.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean hasCloseButton() {
        return false;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fires for any detach that happens while no button has been chosen.
        if (listener != null && !genderChosen) {
            listener.onCancelled();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Back is neither passed to the Dialog's default key handling nor acted on, and
        // onBackPressed is also empty.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    public interface SelectGenderListener {

        /**
         * gender is 1 for the boy button and 0 for the girl button.
         */
        void onGenderSelected(int gender);
        void onCancelled();
    }
}
