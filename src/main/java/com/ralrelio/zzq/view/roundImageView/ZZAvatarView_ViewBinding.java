/*
 * Connects a ZZAvatarView to its photo, its border image and its two ring views by id, and
 * releases them in unbind.
 */
package com.ralrelio.zzq.view.roundImageView;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.DpRoundedImageView;

import unnamed.ViewIds;

public class ZZAvatarView_ViewBinding implements Unbinder {
  public ZZAvatarView target;

  @UiThread
  public ZZAvatarView_ViewBinding(ZZAvatarView target, View source) {
    this.target = target;

    // ZZAvatarView's constructor reads these fields right after binding, so each lookup must
    // succeed or construction fails.
    target.ivUserHead = Utils.findRequiredViewAsType(source, ViewIds.iv_user_head, "field 'ivUserHead'", DpRoundedImageView.class);
    target.viewWhiteBorder = Utils.findRequiredView(source, ViewIds.view_white_border, "field 'viewWhiteBorder'");
    target.viewBrownBorder = Utils.findRequiredView(source, ViewIds.view_brown_border, "field 'viewBrownBorder'");
    target.ivAvatarBorder = Utils.findRequiredViewAsType(source, ViewIds.iv_avatar_border, "field 'ivAvatarBorder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZZAvatarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.viewWhiteBorder = null;
    target.viewBrownBorder = null;
    target.ivAvatarBorder = null;
  }
}
