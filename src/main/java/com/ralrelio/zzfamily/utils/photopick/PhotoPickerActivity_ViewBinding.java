/*
 * Connects PhotoPickerActivity to its layout through ButterKnife: the constructor finds each
 * required view in source, stores it in the activity's fields and hooks the check and emotion
 * buttons to clickCheck and clickEmotion. unbind undoes all of it and may run only once.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.zzfamily.R;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
  public PhotoPickerActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity's own field has been
   * cleared.
   */
  public View checkBtnView;

  /**
   * The emotion button has no field on the activity, so this is the only reference unbind can use.
   */
  public View emotionBtnView;

  @UiThread
  public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
    this.target = target;

    // The Utils lookups fail with the quoted description when the id is missing from source,
    // naming the field or method that needed it.
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'contentRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.check_btn, "field 'checkBtn' and method 'clickCheck'");
    target.checkBtn = Utils.castView(view, R.id.check_btn, "field 'checkBtn'", LinearLayout.class);
    checkBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap calls clickCheck only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCheck();
      }
    });
    target.checkIV = Utils.findRequiredViewAsType(source, R.id.check_img, "field 'checkIV'", ImageView.class);
    target.viewPickerBottomBar = Utils.findRequiredViewAsType(source, R.id.view_picker_bottom_bar, "field 'viewPickerBottomBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.emotion_btn, "method 'clickEmotion'");
    emotionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEmotion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPickerActivity target = this.target;
    // Clearing target first makes a second call throw here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRl = null;
    target.checkBtn = null;
    target.checkIV = null;
    target.viewPickerBottomBar = null;

    // Detaching the listeners also drops the anonymous classes' hold on target.
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;

    emotionBtnView.setOnClickListener(null);
    emotionBtnView = null;
  }
}
