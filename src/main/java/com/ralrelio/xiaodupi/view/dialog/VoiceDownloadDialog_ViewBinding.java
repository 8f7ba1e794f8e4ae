/*
 * Butter Knife binding for VoiceDownloadDialog. It fills the dialog's progress bar image, progress
 * text, progress container and loading image fields. It also wires the close button and the
 * full-area close control to their handler methods through debouncing listeners. unbind clears
 * those fields and removes both listeners.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.MagicTextView;

import unnamed.ViewIds2;

public class VoiceDownloadDialog_ViewBinding implements Unbinder {
  public VoiceDownloadDialog target;

  public View closeButton;

  public View fullCloseButton;

  @UiThread
  public VoiceDownloadDialog_ViewBinding(VoiceDownloadDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its view is missing or of another type, naming the field
    // being filled.
    target.progressImage = Utils.findRequiredViewAsType(source, ViewIds2.iv_progress, "field 'progressImage'", ImageView.class);
    target.progressText = Utils.findRequiredViewAsType(source, ViewIds2.tv_progress, "field 'progressText'", MagicTextView.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, ViewIds2.rl_progress, "field 'progressContainer'", RelativeLayout.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, ViewIds2.iv_loading_animation, "field 'loadingImage'", ImageView.class);
    view = Utils.findRequiredView(source, ViewIds2.ib_close, "method 'didClickCloseButton'");
    closeButton = view;
    // The debouncing listener ignores a repeat click that arrives before its reset runs, so
    // onClose is not called twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickCloseButton();
      }
    });
    view = Utils.findRequiredView(source, ViewIds2.btn_full_close, "method 'didClickFullClose'");
    fullCloseButton = view;
    // Routes to didClickFullClose, which itself decides whether to close depending on the family
    // version flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickFullClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDownloadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled on the first unbind, so a second call throws.
    this.target = null;

    target.progressImage = null;
    target.progressText = null;
    target.progressContainer = null;
    target.loadingImage = null;

    // The listeners are removed so the close views no longer reference the dialog through the
    // anonymous listener classes.
    closeButton.setOnClickListener(null);
    closeButton = null;
    fullCloseButton.setOnClickListener(null);
    fullCloseButton = null;


  }
}
