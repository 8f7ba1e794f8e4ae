/*
 * Declares the data binding for item_chat_conversation_user, exposing nine child views, including
 * the avatar, a level info view, four text views and a VIP list view. A bindable DpConversation
 * field holds the bound data, and the concrete implementation behind setConversation moves it into
 * those views. Both inflate overloads end in ViewDataBinding.inflateInternal with this layout.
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
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView;
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView;
import com.ralrelio.zzfamily.R;

import unnamed.DpConversation;

public abstract class ItemChatConversationUserBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ZZAvatarView avatar;

  @NonNull
  public final ZzxyLevelInfoView levelInfo;

  @NonNull
  public final Space avatarSpace;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ZzxyUserVipListView vipList;

  /**
   * The conversation currently bound to this item; it is assigned through setConversation in the
   * implementing class.
   */
  @Bindable
  public DpConversation conversation;

  public ItemChatConversationUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ZZAvatarView avatar,
      ZzxyLevelInfoView levelInfo, Space avatarSpace, TextView nameText, TextView titleText,
      TextView subtitleText, TextView countText, ZzxyUserVipListView vipList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatar = avatar;
    this.levelInfo = levelInfo;
    this.avatarSpace = avatarSpace;
    this.nameText = nameText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.vipList = vipList;
  }

  /**
   * Implementations store the conversation and schedule a rebind so the bound views pick up its
   * values; null is permitted.
   */
  public abstract void setConversation(@Nullable DpConversation conversation);

  @NonNull
  public static ItemChatConversationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatConversationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_chat_conversation_user, optionally attaching it to root, and returns the
    // concrete binding created for that layout.
    return ViewDataBinding.<ItemChatConversationUserBinding>inflateInternal(inflater, R.layout.item_chat_conversation_user, root, attachToRoot, component);
  }
}
