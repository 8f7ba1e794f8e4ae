/*
 * Gives the chat time-stamp row a typed holder for its time text view and the ChatTimeMessage it
 * shows, with setTimeMessage left to a subclass. Both inflate overloads reach the library's
 * inflateInternal with the provider_chat_time layout.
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

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.chat.ChatTimeMessage;

public abstract class ProviderChatTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeText;

  /**
   * Holds the time message variable; setTimeMessage writes it, and the bind pass reads its time
   * string.
   */
  @Bindable
  public ChatTimeMessage mTimeMessage;

  public ProviderChatTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
  }

  public abstract void setTimeMessage(@Nullable ChatTimeMessage timeMessage);

  @NonNull
  public static ProviderChatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers can omit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProviderChatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is attached to root as well as returned.
    return ViewDataBinding.<ProviderChatTimeBinding>inflateInternal(inflater, R.layout.provider_chat_time, root, attachToRoot, component);
  }
}
