/*
 * Butter Knife view binding for OccupationDetailActivity. The constructor looks up six views by id
 * in source and stores them in the activity's fields. Each lookup is optional, so a view missing
 * from the layout leaves its field null. This is why the activity checks bottomButton and
 * ivVipLogo for null before use. unbind sets all six fields and the target to null, and a second
 * call throws IllegalStateException.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;

import unnamed.IdResources;

public final class OccupationDetailActivity_ViewBinding implements Unbinder {
  public OccupationDetailActivity target;

  @UiThread
  public OccupationDetailActivity_ViewBinding(OccupationDetailActivity target, View source) {
    this.target = target;

    // An optional lookup returns null instead of throwing when the id is not in the layout, but it
    // still fails if the view has a different type.
    target.occupationDetailImage = Utils.findOptionalViewAsType(source, IdResources.occupationDetailImage, "field 'occupationDetailImage'", ImageView.class);
    target.occupationName = Utils.findOptionalViewAsType(source, IdResources.occupationName, "field 'occupationName'", TextView.class);
    target.occupationProgress = Utils.findOptionalViewAsType(source, IdResources.occupationProgress, "field 'occupationProgress'", Button.class);
    target.ivVipLogo = Utils.findOptionalViewAsType(source, IdResources.ivVipLogo, "field 'ivVipLogo'", ImageView.class);
    target.occupationDesc = Utils.findOptionalViewAsType(source, IdResources.occupationDesc, "field 'occupationDesc'", TextView.class);
    target.bottomButton = Utils.findOptionalViewAsType(source, IdResources.bottomButton, "field 'bottomButton'", SoundButton.class);
  }

  @Override
  public void unbind() {
    OccupationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.occupationDetailImage = null;
    target.occupationName = null;
    target.occupationProgress = null;
    target.ivVipLogo = null;
    target.occupationDesc = null;
    target.bottomButton = null;
  }
}
