/*
 * Chat input bar inflated from view_input, with a text field and a photo button. The field's send
 * key hands the typed text to sendTextListener and clears the field, and the photo button calls
 * sendPhotoListener. Both listeners are optional and set through chainable setters, and child
 * views are found through a lazily built id cache.
 */
package com.ralrelio.zzfamily.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import unnamed.ClickGuard;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.ViewIdResources;

public final class InputView extends FrameLayout {

    //发送文字的点击事件
    public Function1<? super String, Unit> sendTextListener;

    //发送图片的点击
    public Function0<Unit> sendPhotoListener;

    public InputView(Context context) {
        this(context, null);
    }


    public InputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The layout is attached to this view itself, and the text field asks for focus as soon as the
     * view is built.
     */
    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Intrinsics.checkNotNullParameter(context, "context");

        LayoutInflater.from(context).inflate(R.layout.view_input, this, true);

        ((EditText) getView(ViewIdResources.etInput)).requestFocus();

        ((EditText) getView(ViewIdResources.etInput)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /**
             * 监听输入框按下后的响应
             * @param tv 输入框
             * @param actionId 类型
             * @param event 键盘动作
             */
            @Override
            public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the IME send action sends. The text goes out as typed, empty strings
                // included, and the field is cleared even when no listener is set.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    Function1<? super String, Unit> listener = sendTextListener;
                    if (listener != null) {
                        EditText etInput = (EditText) getView(ViewIdResources.etInput);
                        Intrinsics.checkNotNullExpressionValue(etInput, "etInput");
                        listener.invoke(etInput.getText().toString());
                    }

                    ((EditText) getView(ViewIdResources.etInput)).setText("");
                }

                // true is returned for every action, so each editor action counts as handled here.
                return true;
            }
        });

        ((ImageView) getView(ViewIdResources.ivSendPhoto)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {

                // When ClickGuard.onClick returns true, the click is dropped and the listener is
                // not called.
                if (ClickGuard.onClick(view)) {

                    return;
                }

                Function0<Unit> listener = sendPhotoListener;
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
    }

    public HashMap viewCache;

    /**
     * Each id is looked up with findViewById once and the result reused. A lookup that finds
     * nothing stores null, so that id is searched again on the next call.
     */
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Returns this so both setters can be chained, and passing null fails the non-null check.
     */
    public final InputView setOnSendPhotoListener(Function0<Unit> onClickSendPhoto) {
        Intrinsics.checkNotNullParameter(onClickSendPhoto, "onClickSendPhoto");
        this.sendPhotoListener = onClickSendPhoto;
        return this;
    }

    public final InputView setOnSendTextListener(Function1<? super String, Unit> onClickSendText) {
        Intrinsics.checkNotNullParameter(onClickSendText, "onClickSendText");
        this.sendTextListener = onClickSendText;
        return this;
    }

}
