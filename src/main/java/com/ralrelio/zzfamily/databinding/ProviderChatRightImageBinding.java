/*
 * Gives a chat row that shows an image on the right a typed holder for its rounded image view, its
 * avatar view and the message it shows, and leaves setMessage to a concrete subclass. Both inflate
 * overloads end in the library's inflateInternal with the provider_chat_right_image layout, so the
 * object returned is the binding class the library maps to that layout.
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

public abstract class ProviderChatRightImageBinding extends ViewDataBinding {
  @NonNull
  public final DpRoundedImageView imageView;

  @NonNull
  public final ZZXYAvatarView avatar;

  /**
   * Holds the message variable; setMessage in the subclass writes it, and the bind pass reads it.
   */
  @Bindable
  public DpMessage mMessage;

  public ProviderChatRightImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpRoundedImageView imageView, ZZXYAvatarView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.avatar = avatar;
  }

  public abstract void setMessage(@Nullable DpMessage message);

  @NonNull
  public static ProviderChatRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProviderChatRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row is added to root as well as returned.
    return ViewDataBinding.<ProviderChatRightImageBinding>inflateInternal(inflater, R.layout.provider_chat_right_image, root, attachToRoot, component);
  }
}
