/*
 * Gives the right-side text chat row a typed holder for its text view, its avatar view and the
 * message it shows, with setMessage left to a subclass. Both inflate overloads end in the
 * library's inflateInternal with the provider_chat_right_text layout, so the object returned is
 * the binding class the library maps to that layout.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;
import com.ralrelio.zzfamily.R;

import unnamed.DpMessage;

public abstract class ProviderChatRightTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ZZXYAvatarView avatar;

  /**
   * Holds the message variable; setMessage in the subclass writes it, and the bind pass reads its
   * text content.
   */
  @Bindable
  public DpMessage mMessage;

  public ProviderChatRightTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, ZZXYAvatarView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.avatar = avatar;
  }

  public abstract void setMessage(@Nullable DpMessage message);

  @NonNull
  public static ProviderChatRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProviderChatRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row is added to root as well as returned.
    return ViewDataBinding.<ProviderChatRightTextBinding>inflateInternal(inflater, R.layout.provider_chat_right_text, root, attachToRoot, component);
  }
}
