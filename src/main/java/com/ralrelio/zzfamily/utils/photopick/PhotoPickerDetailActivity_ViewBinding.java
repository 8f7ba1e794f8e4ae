/*
 * Wires PhotoPickerDetailActivity's origin-check views. It looks up the required views in source,
 * assigns originCheckBtn and originCheckIV, and sends clicks on the button to clickCheck through a
 * debouncing listener. unbind reverses this, and it keeps the button view so it can clear that
 * listener.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.zzfamily.R;

public class PhotoPickerDetailActivity_ViewBinding implements Unbinder {
  public PhotoPickerDetailActivity target;

  public View viewOriginCheckBtn;

  @UiThread
  public PhotoPickerDetailActivity_ViewBinding(final PhotoPickerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.origin_check_btn, "field 'originCheckBtn' and method 'clickCheck'");
    target.originCheckBtn = Utils.castView(view, R.id.origin_check_btn, "field 'originCheckBtn'", LinearLayout.class);
    viewOriginCheckBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    target.originCheckIV = Utils.findRequiredViewAsType(source, R.id.origin_check_img, "field 'originCheckIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPickerDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.originCheckBtn = null;
    target.originCheckIV = null;

    viewOriginCheckBtn.setOnClickListener(null);
    viewOriginCheckBtn = null;
  }
}
