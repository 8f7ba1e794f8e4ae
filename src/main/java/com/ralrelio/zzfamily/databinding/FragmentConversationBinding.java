/*
 * Declares typed references to the nine views of the conversation layout on top of the data
 * binding runtime, and leaves the binding logic to FragmentConversationBindingImpl. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.fragment_conversation, a null
 * parent and no attachment. The data binding runtime then picks the concrete class and fills these
 * fields through the constructor.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.xiaodupi.view.ZzxyLevelInfoView;
import com.ralrelio.xiaodupi.view.ZzxyUserVipListView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.chat.ChatRecyclerView;
import com.ralrelio.zzfamily.view.chat.InputView;

public abstract class FragmentConversationBinding extends ViewDataBinding {
  @NonNull
  public final ScaleButton btnBack;

  /**
   * The layout root itself, unlike the other fields; the subclass fills it from slot 0 of its
   * bindings array.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final InputView ivInputView;

  @NonNull
  public final ZzxyLevelInfoView livLevelInfo;

  @NonNull
  public final ChatRecyclerView rvChat;

  @NonNull
  public final MagicTextView tvNickname;

  @NonNull
  public final ZzxyUserVipListView uvlvVipList;

  @NonNull
  public final View vTitleBarBg;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observed fields
   * from it; FragmentConversationBindingImpl passes 0.
   */
  public FragmentConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScaleButton btnBack, ConstraintLayout rootContainer, ImageView ivBackground,
      InputView ivInputView, ZzxyLevelInfoView livLevelInfo, ChatRecyclerView rvChat,
      MagicTextView tvNickname, ZzxyUserVipListView uvlvVipList, View vTitleBarBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.rootContainer = rootContainer;
    this.ivBackground = ivBackground;
    this.ivInputView = ivInputView;
    this.livLevelInfo = livLevelInfo;
    this.rvChat = rvChat;
    this.tvNickname = tvNickname;
    this.uvlvVipList = uvlvVipList;
    this.vTitleBarBg = vTitleBarBg;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which stays null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the returned root is detached, so the caller must add it
    // to a container.
    return ViewDataBinding.<FragmentConversationBinding>inflateInternal(inflater, R.layout.fragment_conversation, null, false, component);
  }
}
