/*
 * Connects ArticleItemView's five fields and two click handlers to the views in its inflated
 * layout, and clears them in unbind. The voice button and the arrow each get a butterknife
 * debouncing listener that forwards to didClickVoiceButton or didClickShrinkButton, and both views
 * are kept so unbind can detach those listeners. The row-wide click listener set in initView is
 * separate and is not touched here.
 */
package com.ralrelio.xiaodupi.view.articleList;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds2;

public class ArticleItemView_ViewBinding implements Unbinder {
  public ArticleItemView target;

  public View voiceButtonView;

  public View shrinkButtonView;

  @UiThread
  public ArticleItemView_ViewBinding(final ArticleItemView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view has the
    // wrong type.
    target.articleContent = Utils.findRequiredViewAsType(source, ViewIds2.articleContent, "field 'articleContent'", TextView.class);
    view = Utils.findRequiredView(source, ViewIds2.ib_voice, "field 'voiceButton' and method 'didClickVoiceButton'");
    target.voiceButton = Utils.castView(view, ViewIds2.ib_voice, "field 'voiceButton'", ImageButton.class);
    voiceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickVoiceButton();
      }
    });
    view = Utils.findRequiredView(source, ViewIds2.shrinkButton, "field 'shrinkButton' and method 'didClickShrinkButton'");
    target.shrinkButton = Utils.castView(view, ViewIds2.shrinkButton, "field 'shrinkButton'", ImageButton.class);
    shrinkButtonView = view;
    // The arrow is clickable and handles its own tap, so a tap on it reaches didClickShrinkButton
    // here and not through the row's listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickShrinkButton();
      }
    });
    target.articleTitle = Utils.findRequiredViewAsType(source, ViewIds2.articleTitle, "field 'articleTitle'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, ViewIds2.time, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleItemView target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleContent = null;
    target.voiceButton = null;
    target.shrinkButton = null;
    target.articleTitle = null;
    target.timeText = null;

    // The kept views still hold listeners that reference the target; clearing them drops that
    // reference.
    voiceButtonView.setOnClickListener(null);
    voiceButtonView = null;
    shrinkButtonView.setOnClickListener(null);
    shrinkButtonView = null;
  }
}
