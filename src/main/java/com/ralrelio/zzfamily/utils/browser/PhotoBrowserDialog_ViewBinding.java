/*
 * Connects PhotoBrowserDialog's rlRoot and btnSave fields to views found by id under the given
 * root, and clears them again on unbind.
 */
package com.ralrelio.zzfamily.utils.browser;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public class PhotoBrowserDialog_ViewBinding implements Unbinder {
  public PhotoBrowserDialog target;

  @UiThread
  public PhotoBrowserDialog_ViewBinding(PhotoBrowserDialog target, View source) {
    this.target = target;

    // A required lookup: it fails with an exception if the id is absent or the view is not of the
    // given type.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", ScaleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBrowserDialog target = this.target;
    // A second unbind call throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.btnSave = null;
  }
}
