/*
 * Butter Knife binding for BindDialog. The constructor finds the title text view and the QR code
 * view in the inflated layout and stores them in the dialog's fields, and unbind clears those
 * fields again.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.QrCodeView;

import unnamed.ViewIds2;

public final class BindDialog_ViewBinding implements Unbinder {
  public BindDialog target;

  @UiThread
  public BindDialog_ViewBinding(BindDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, ViewIds2.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredViewAsType throws if the view is absent or of another type, naming the field in
    // the message.
    target.qcvQrCode = Utils.findRequiredViewAsType(source, ViewIds2.qcvQrCode, "field 'qcvQrCode'", QrCodeView.class);
  }

  @Override
  public void unbind() {
    BindDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.qcvQrCode = null;
  }
}
