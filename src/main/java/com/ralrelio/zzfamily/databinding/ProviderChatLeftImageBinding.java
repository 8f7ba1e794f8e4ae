/*
 * Declares the data-binding base for the provider_chat_left_image layout, exposing its rounded
 * image view, its avatar view and a bindable message. The concrete subclass supplies setMessage
 * and the binding logic, while inflate goes through ViewDataBinding.inflateInternal, which creates
 * the instance for this layout.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.common_watch.view.DpRoundedImageView;
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;
import com.ralrelio.zzfamily.R;

import unnamed.DpMessage;

public abstract class ProviderChatLeftImageBinding extends ViewDataBinding {
  @NonNull
  public final DpRoundedImageView image;

  @NonNull
  public final ZZXYAvatarView avatar;

  /**
   * Current message, written by the implementing setMessage and read each time bindings execute.
   */
  @Bindable
  public DpMessage mMessage;

  public ProviderChatLeftImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpRoundedImageView image, ZZXYAvatarView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.avatar = avatar;
  }

  public abstract void setMessage(@Nullable DpMessage message);

  @NonNull
  public static ProviderChatLeftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component registered with DataBindingUtil, which is
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProviderChatLeftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProviderChatLeftImageBinding>inflateInternal(inflater, R.layout.provider_chat_left_image, root, attachToRoot, component);
  }
}
