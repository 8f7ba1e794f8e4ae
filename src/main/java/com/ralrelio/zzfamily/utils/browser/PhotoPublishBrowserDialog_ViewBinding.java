/*
 * Binds PhotoPublishBrowserDialog's delete button by id and routes its clicks to clickDelete.
 * unbind clears the field and detaches the click listener.
 */
package com.ralrelio.zzfamily.utils.browser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public class PhotoPublishBrowserDialog_ViewBinding implements Unbinder {
  public PhotoPublishBrowserDialog target;

  public View deleteButtonView;

  @UiThread
  public PhotoPublishBrowserDialog_ViewBinding(final PhotoPublishBrowserDialog target,
      View source) {
    this.target = target;

    View view;
    // Required view: a missing id throws, with a message that names both the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'clickDelete'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", ScaleButton.class);
    deleteButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot
    // delete two photos.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPublishBrowserDialog target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;

    // The listener is detached so the button no longer holds a reference back to the dialog.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
