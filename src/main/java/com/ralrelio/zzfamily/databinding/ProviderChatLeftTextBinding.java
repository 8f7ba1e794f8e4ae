/*
 * Declares the data-binding base for the provider_chat_left_text layout, exposing its TextView,
 * its avatar view and a bindable message. The concrete subclass implements setMessage and executes
 * the bindings, and inflate delegates to ViewDataBinding.inflateInternal to build the instance for
 * this layout.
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

public abstract class ProviderChatLeftTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @NonNull
  public final ZZXYAvatarView avatar;

  /**
   * Message last passed to setMessage, read by the subclass when bindings run.
   */
  @Bindable
  public DpMessage mMessage;

  public ProviderChatLeftTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text, ZZXYAvatarView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.avatar = avatar;
  }

  public abstract void setMessage(@Nullable DpMessage message);

  @NonNull
  public static ProviderChatLeftTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProviderChatLeftTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProviderChatLeftTextBinding>inflateInternal(inflater, R.layout.provider_chat_left_text, root, attachToRoot, component);
  }
}
