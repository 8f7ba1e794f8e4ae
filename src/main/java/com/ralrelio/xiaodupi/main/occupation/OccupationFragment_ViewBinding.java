/*
 * Binds OccupationFragment's eleven views by id once the layout is inflated. Clicks on the
 * occupation image go to didClickOccupationImage through a debouncing listener; the grid and the
 * badge button get their listeners in the fragment's initView instead. unbind nulls every bound
 * field, removes that one listener and then calls the base unbind.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.IdRes;

public class OccupationFragment_ViewBinding extends BaseFragment_ViewBinding {
  public OccupationFragment fragment;

  /**
   * Kept so that unbind can remove the click listener from the exact view it was set on.
   */
  public View occupationImageView;

  @UiThread
  public OccupationFragment_ViewBinding(final OccupationFragment target, View source) {
    super(target, source);

    this.fragment = target;

    target.gridView = Utils.findRequiredViewAsType(source, IdRes.occupationContainer, "field 'gridView'", GridView.class);
    target.placeholderImage = Utils.findRequiredViewAsType(source, IdRes.placeholderImage, "field 'placeholderImage'", ImageView.class);
    target.occupationTitle = Utils.findRequiredViewAsType(source, IdRes.occupationTitle, "field 'occupationTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so the stored image button and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, IdRes.occupationImage, "field 'occupationImage' and method 'didClickOccupationImage'");
    target.occupationImage = Utils.castView(view, IdRes.occupationImage, "field 'occupationImage'", ImageButton.class);
    occupationImageView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, and the fragment then
    // checks ClickGuard as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickOccupationImage();
      }
    });
    target.rlProgressContainer = Utils.findRequiredViewAsType(source, IdRes.cl_progress_container, "field 'rlProgressContainer'", ConstraintLayout.class);
    target.progressImageBg = Utils.findRequiredViewAsType(source, IdRes.iv_progress_bg, "field 'progressImageBg'", ImageView.class);
    target.spacerProgress = Utils.findRequiredViewAsType(source, IdRes.spacer_progress, "field 'spacerProgress'", Space.class);
    target.progressTitle = Utils.findRequiredViewAsType(source, IdRes.progressTitle, "field 'progressTitle'", TextView.class);
    target.chooseOccupationText = Utils.findRequiredViewAsType(source, IdRes.chooseOccupation, "field 'chooseOccupationText'", TextView.class);
    target.badgeButton = Utils.findRequiredViewAsType(source, IdRes.badgeButton, "field 'badgeButton'", SoundButton.class);
    target.tvNoOccupationAvailable = Utils.findRequiredViewAsType(source, IdRes.tvNoOccupationAvailable, "field 'tvNoOccupationAvailable'", TextView.class);
  }

  @Override
  public void unbind() {
    OccupationFragment target = this.fragment;
    // A null fragment means the bindings have already been cleared, so a second unbind call fails
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Once the fields are nulled, fragment methods that touch views, such as refreshOccupation,
    // must not run until the view is bound again.
    target.gridView = null;
    target.placeholderImage = null;
    target.occupationTitle = null;
    target.occupationImage = null;
    target.rlProgressContainer = null;
    target.progressImageBg = null;
    target.spacerProgress = null;
    target.progressTitle = null;
    target.chooseOccupationText = null;
    target.badgeButton = null;
    target.tvNoOccupationAvailable = null;

    // Removing the listener drops the anonymous class that still references the fragment.
    occupationImageView.setOnClickListener(null);
    occupationImageView = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
