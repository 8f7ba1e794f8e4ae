/*
 * Declares the data binding for item_chat_conversation_func, exposing four child views and a
 * bindable ChatFunctionConversation. The subclass implements setConversation and the binding
 * logic. Both inflate overloads resolve to ViewDataBinding.inflateInternal with this layout, so
 * callers receive an instance of the concrete implementation.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.common_watch.view.ZZAvatarView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.chat.ChatFunctionConversation;

public abstract class ItemChatConversationFuncBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ZZAvatarView avatar;

  @NonNull
  public final Space avatarSpace;

  @NonNull
  public final TextView contentText;

  /**
   * Holds the currently bound conversation; its content string resource drives contentText once
   * bindings execute.
   */
  @Bindable
  public ChatFunctionConversation conversation;

  public ItemChatConversationFuncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ZZAvatarView avatar, Space avatarSpace, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatar = avatar;
    this.avatarSpace = avatarSpace;
    this.contentText = contentText;
  }

  /**
   * Implementations store the value and schedule a rebind; a null conversation is accepted.
   */
  public abstract void setConversation(@Nullable ChatFunctionConversation conversation);

  @NonNull
  public static ItemChatConversationFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component obtained from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatConversationFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_chat_conversation_func and, when attachToRoot is true, attaches the result to
    // root.
    return ViewDataBinding.<ItemChatConversationFuncBinding>inflateInternal(inflater, R.layout.item_chat_conversation_func, root, attachToRoot, component);
  }
}
