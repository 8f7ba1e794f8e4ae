/*
 * Binds the fragment's views from the inflated layout. Each field is looked up by id as required,
 * so a missing or wrongly typed view fails at bind time naming the quoted field. The placeholder
 * and thumbnail get debouncing click listeners that forward to the fragment's handlers. unbind
 * clears every field and listener and may run only once.
 */
package com.ralrelio.xiaodupi.main.postcard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.IdRes;

public class PostcardFragment_ViewBinding extends BaseFragment_ViewBinding {
  public PostcardFragment target;

  /**
   * Kept so unbind can detach the placeholder's click listener.
   */
  public View viewPlaceholder;

  /**
   * Kept so unbind can detach the thumbnail's click listener.
   */
  public View viewContentImage;

  @UiThread
  public PostcardFragment_ViewBinding(final PostcardFragment target, View source) {
    super(target, source);

    this.target = target;

    target.countryCount = Utils.findRequiredViewAsType(source, IdRes.countryCount, "field 'countryCount'", TextView.class);
    target.locationCount = Utils.findRequiredViewAsType(source, IdRes.locationCount, "field 'locationCount'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, IdRes.rl_cover, "field 'cover'", RelativeLayout.class);
    View view;
    // A single lookup serves both the field and the click handler, so the description names both
    // for the failure message.
    view = Utils.findRequiredView(source, IdRes.ib_placeholder, "field 'placeholderImage' and method 'didClickPlaceholder'");
    target.placeholderImage = Utils.castView(view, IdRes.ib_placeholder, "field 'placeholderImage'", ImageButton.class);
    viewPlaceholder = view;
    // ButterKnife's debouncing listener ignores further clicks until it is re-enabled on the next
    // main-thread frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickPlaceholder();
      }
    });
    target.placeholderNotice = Utils.findRequiredViewAsType(source, IdRes.rl_placeholder_notice, "field 'placeholderNotice'", RelativeLayout.class);
    target.placeholderText = Utils.findRequiredViewAsType(source, IdRes.tv_placeholder_notice, "field 'placeholderText'", TextView.class);
    view = Utils.findRequiredView(source, IdRes.contentImage, "field 'contentImage' and method 'didClickContentImage'");
    target.contentImage = Utils.castView(view, IdRes.contentImage, "field 'contentImage'", ImageButton.class);
    viewContentImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickContentImage();
      }
    });
    target.redDot = Utils.findRequiredViewAsType(source, IdRes.iv_red_dot, "field 'redDot'", ImageView.class);
    target.messageCenterBtn = Utils.findRequiredViewAsType(source, IdRes.btn_message_center, "field 'messageCenterBtn'", SoundButton.class);
    target.messageCenterRedDot = Utils.findRequiredViewAsType(source, IdRes.iv_red_dot_message_center, "field 'messageCenterRedDot'", ImageView.class);
  }

  /**
   * Nulling target first marks the binding as cleared, so a second call throws. Fields are nulled
   * so the fragment holds no destroyed views, and the fragment's null checks rely on that.
   * Listeners are detached before the base class unbinds.
   */
  @Override
  public void unbind() {
    PostcardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryCount = null;
    target.locationCount = null;
    target.cover = null;
    target.placeholderImage = null;
    target.placeholderNotice = null;
    target.placeholderText = null;
    target.contentImage = null;
    target.redDot = null;
    target.messageCenterBtn = null;
    target.messageCenterRedDot = null;

    viewPlaceholder.setOnClickListener(null);
    viewPlaceholder = null;
    viewContentImage.setOnClickListener(null);
    viewContentImage = null;

    super.unbind();
  }
}
