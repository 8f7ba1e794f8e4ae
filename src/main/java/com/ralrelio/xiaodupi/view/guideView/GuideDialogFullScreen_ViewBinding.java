/*
 * Wires a GuideDialogFullScreen to its layout. The constructor finds the next-page button, the
 * content text and the full-screen button under the source view, stores the first two on the
 * target, and sends clicks on both buttons to the target's handlers. It keeps the clickable views
 * so that unbind can detach their listeners. unbind must come after construction and may run only
 * once.
 */
package com.ralrelio.xiaodupi.view.guideView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public class GuideDialogFullScreen_ViewBinding implements Unbinder {
  public GuideDialogFullScreen target;

  public View nextPageView;

  public View fullScreenView;

  @UiThread
  public GuideDialogFullScreen_ViewBinding(final GuideDialogFullScreen target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so binding stops
    // here for a layout without this button.
    view = Utils.findRequiredView(source, ViewIds.ib_nextPage, "field 'nextPageBtn' and method 'didClickNextPage'");
    target.nextPageBtn = Utils.castView(view, ViewIds.ib_nextPage, "field 'nextPageBtn'", ImageButton.class);
    nextPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickNextPage();
      }
    });
    target.contentView = Utils.findRequiredViewAsType(source, ViewIds.tv_content, "field 'contentView'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds.btn_full, "method 'didClickFullScreen'");
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickFullScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDialogFullScreen target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextPageBtn = null;
    target.contentView = null;

    nextPageView.setOnClickListener(null);
    nextPageView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
