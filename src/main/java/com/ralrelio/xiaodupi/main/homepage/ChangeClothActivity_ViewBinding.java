/*
 * Binds ChangeClothActivity to its layout. The constructor finds five views under source, stores
 * each in a field of the activity, and routes clicks on the bottom button and the cloth-count
 * container to the activity's handlers. The two clickable views are also held here so that unbind
 * can detach their listeners. unbind clears the activity's fields and then the listeners, and it
 * works only once per instance.
 */
package com.ralrelio.xiaodupi.main.homepage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import unnamed.IdResources;

public final class ChangeClothActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a second unbind call is detected.
   */
  public ChangeClothActivity target;

  public View bottomButtonView;

  public View clClothNumView;

  @UiThread
  public ChangeClothActivity_ViewBinding(final ChangeClothActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an absent id is reported with
    // what depended on it. findRequiredView fails rather than returning null.
    view = Utils.findRequiredView(source, IdResources.bottomButton, "field 'bottomButton' and method 'onClickBottomButton'");
    target.bottomButton = Utils.castView(view, IdResources.bottomButton, "field 'bottomButton'", SoundButton.class);
    bottomButtonView = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onClickBottomButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBottomButton();
      }
    });
    target.skeletonView = Utils.findRequiredViewAsType(source, IdResources.skeleton_view, "field 'skeletonView'", SkeletonView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, IdResources.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tvPostcardCount = Utils.findRequiredViewAsType(source, IdResources.tv_postcard_count, "field 'tvPostcardCount'", TextView.class);
    view = Utils.findRequiredView(source, IdResources.clClothNum, "field 'clClothNum' and method 'didClickPostcard'");
    target.clClothNum = Utils.castView(view, IdResources.clClothNum, "field 'clClothNum'", ConstraintLayout.class);
    clClothNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickPostcard();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeClothActivity target = this.target;
    // A second unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomButton = null;
    target.skeletonView = null;
    target.recyclerView = null;
    target.tvPostcardCount = null;
    target.clClothNum = null;

    // Listeners are removed through the views held by this class, because the activity's own
    // fields were just cleared.
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
    clClothNumView.setOnClickListener(null);
    clClothNumView = null;
  }
}
