/*
 * Connects a PersonalListHeader to views found under a source view. The occupation and postcard
 * buttons are looked up by id and stored in the header's fields, and postcard clicks reach
 * didClickPostcard through a debouncing listener. unbind clears those fields and the listener, and
 * throws if run a second time.
 */
package com.ralrelio.zzq.view.personalPage;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import unnamed.ViewIds;

public class PersonalListHeader_ViewBinding implements Unbinder {
  public PersonalListHeader target;

  public View postcardButtonView;

  @UiThread
  public PersonalListHeader_ViewBinding(final PersonalListHeader target, View source) {
    this.target = target;

    View view;
    target.occupationButton = Utils.findRequiredViewAsType(source, ViewIds.ib_occupation, "field 'occupationButton'", ImageButton.class);
    // Only the postcard button gets a click listener; the occupation button is bound as a field
    // alone.
    view = Utils.findRequiredView(source, ViewIds.ib_postcard, "field 'postcardButton' and method 'didClickPostcard'");
    target.postcardButton = Utils.castView(view, ViewIds.ib_postcard, "field 'postcardButton'", ImageButton.class);
    postcardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickPostcard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalListHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.occupationButton = null;
    target.postcardButton = null;

    postcardButtonView.setOnClickListener(null);
    postcardButtonView = null;
  }
}
