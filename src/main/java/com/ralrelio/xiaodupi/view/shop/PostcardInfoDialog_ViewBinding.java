/*
 * Wires a PostcardInfoDialog to its views. The constructor finds five views in the given root and
 * stores them in the dialog's fields, and unbind clears them again. Unbind must come after
 * construction and may run only once.
 */
package com.ralrelio.xiaodupi.view.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.view.postcard.PostcardInfoView;

import unnamed.IdRes;

public final class PostcardInfoDialog_ViewBinding implements Unbinder {
  public PostcardInfoDialog target;

  @UiThread
  public PostcardInfoDialog_ViewBinding(PostcardInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The error names the
    // quoted field, so a layout lacking any of these five views fails here.
    target.pivPostcard = Utils.findRequiredViewAsType(source, IdRes.pivPostcard, "field 'pivPostcard'", PostcardInfoView.class);
    target.sbUnderstand = Utils.findRequiredViewAsType(source, IdRes.sbUnderstand, "field 'sbUnderstand'", SoundButton.class);
    target.slContainer = Utils.findRequiredViewAsType(source, IdRes.slContainer, "field 'slContainer'", ScrollView.class);
    target.ivOccupationBg = Utils.findRequiredViewAsType(source, IdRes.ivOccupationBg, "field 'ivOccupationBg'", ImageView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, IdRes.tvOccupation, "field 'tvOccupation'", TextView.class);
  }

  @Override
  public void unbind() {
    PostcardInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.pivPostcard = null;
    target.sbUnderstand = null;
    target.slContainer = null;
    target.ivOccupationBg = null;
    target.tvOccupation = null;
  }
}
