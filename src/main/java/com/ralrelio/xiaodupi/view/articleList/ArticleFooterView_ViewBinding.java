/*
 * Connects ArticleFooterView's three fields and two click handlers to the views in its inflated
 * layout, and undoes that in unbind. The arrow and the background each get a butterknife
 * debouncing listener that forwards to didClickSpread or didClickFooter, and both views are kept
 * so unbind can detach those listeners.
 */
package com.ralrelio.xiaodupi.view.articleList;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class ArticleFooterView_ViewBinding implements Unbinder {
  public ArticleFooterView target;

  public View shrinkButtonView;

  public View footerClickView;

  @UiThread
  public ArticleFooterView_ViewBinding(final ArticleFooterView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, with the quoted
    // description in the message.
    target.imageContainer = Utils.findRequiredViewAsType(source, ViewIds2.ll_image_container, "field 'imageContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, ViewIds2.shrinkButton, "field 'shrinkButton' and method 'didClickSpread'");
    target.shrinkButton = Utils.castView(view, ViewIds2.shrinkButton, "field 'shrinkButton'", ImageButton.class);
    shrinkButtonView = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, and
    // didClickSpread then applies its own rapid-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickSpread();
      }
    });
    target.cartoonTitle = Utils.findRequiredViewAsType(source, ViewIds2.articleTitle, "field 'cartoonTitle'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds2.iv_bg, "method 'didClickFooter'");
    footerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickFooter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFooterView target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageContainer = null;
    target.shrinkButton = null;
    target.cartoonTitle = null;

    // The kept views still hold listeners that reference the target; clearing them drops that
    // reference.
    shrinkButtonView.setOnClickListener(null);
    shrinkButtonView = null;
    footerClickView.setOnClickListener(null);
    footerClickView = null;
  }
}
