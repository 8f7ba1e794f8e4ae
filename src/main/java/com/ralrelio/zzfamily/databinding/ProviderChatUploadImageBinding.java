/*
 * Gives the chat row for an image being uploaded a typed holder for its rounded image view, its
 * avatar view and the ChatUploadImageMessage it shows, with setUploadMessage left to a subclass.
 * Both inflate overloads reach the library's inflateInternal with the provider_chat_upload_image
 * layout, so callers get the binding class the library maps to that layout.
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
import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;

public abstract class ProviderChatUploadImageBinding extends ViewDataBinding {
  @NonNull
  public final DpRoundedImageView imageView;

  @NonNull
  public final ZZXYAvatarView avatar;

  /**
   * Holds the upload message variable; setUploadMessage writes it, and the bind pass reads its
   * path.
   */
  @Bindable
  public ChatUploadImageMessage mUploadMessage;

  public ProviderChatUploadImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DpRoundedImageView imageView, ZZXYAvatarView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.avatar = avatar;
  }

  public abstract void setUploadMessage(@Nullable ChatUploadImageMessage uploadMessage);

  @NonNull
  public static ProviderChatUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component, so callers can leave it out.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProviderChatUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row is also added to root.
    return ViewDataBinding.<ProviderChatUploadImageBinding>inflateInternal(inflater, R.layout.provider_chat_upload_image, root, attachToRoot, component);
  }
}
