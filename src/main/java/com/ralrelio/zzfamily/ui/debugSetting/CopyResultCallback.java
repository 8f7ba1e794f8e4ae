/*
 * Turns the events of the internal-data copy stream into toasts: one when the subscription starts,
 * one for the Boolean result (completed when true, failed when false) and one on error. onNext
 * casts each item to Boolean, so any other item type throws ClassCastException, and completion
 * shows nothing.
 */
package com.ralrelio.zzfamily.ui.debugSetting;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observer;
import unnamed.ToastHelper;

public final class CopyResultCallback implements Observer {

    public CopyResultCallback() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        ToastHelper.INSTANCE.show("开始拷贝");
    }

    @Override
    public void onNext(Object t) {
        showCopyResult(((Boolean) t).booleanValue());
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        ToastHelper.INSTANCE.show("拷贝出错");
    }

    public void showCopyResult(boolean res) {
        String msg;
        if (res) {
            msg = "拷贝完成";
        } else {
            msg = "拷贝失败";
        }

        ToastHelper.INSTANCE.show(msg);
    }

    @Override
    public void onComplete() {
    }
}
