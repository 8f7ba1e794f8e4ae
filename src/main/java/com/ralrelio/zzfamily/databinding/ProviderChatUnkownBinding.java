/*
 * Wraps the provider_chat_unkown layout, whose root is a ConstraintLayout and whose only reference
 * kept is that root. inflate inflates it without attaching, adds it to the parent on request, then
 * hands it to bind.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;

public final class ProviderChatUnkownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ProviderChatUnkownBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderChatUnkownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the root keeps the parent's layout params but is added
    // only by the branch below.
    View root = inflater.inflate(R.layout.provider_chat_unkown, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderChatUnkownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Rejects a null root even though it is annotated non-null, so the failure names the
      // argument.
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout; any other view type makes this cast throw.
    return new ProviderChatUnkownBinding((ConstraintLayout) rootView);
  }
}
