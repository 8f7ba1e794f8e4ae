/*
 * Wraps the conversation-list fragment layout: inflate builds the view tree from
 * R.layout.family_fragment_conversation_list, bind looks up the add-friend ScaleButton, the
 * conversation RecyclerView and the title TextView by id, and the constructor stores them with the
 * root in final fields. Both inflate overloads funnel into bind, so a layout lacking any of the
 * three ids fails with a NullPointerException instead of yielding a half-filled binding.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public final class FamilyFragmentConversationListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScaleButton addFriendButton;

  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final TextView titleView;

  public FamilyFragmentConversationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScaleButton addFriendButton, @NonNull RecyclerView conversationList,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.conversationList = conversationList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyFragmentConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyFragmentConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs; the view is attached by hand afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.family_fragment_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyFragmentConversationListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id name.
    String missingId;
    // Each lookup first writes its id name into missingId, so a break leaves the name of the view
    // that failed; for example, with rvConversation absent the message ends in rvConversation.
    missingId: {
      missingId = "btnAddFriend";
      ScaleButton addFriendButton = (ScaleButton) rootView.findViewById(R.id.btnAddFriend);
      if (addFriendButton == null) {
        break missingId;
      }

      missingId = "rvConversation";
      RecyclerView conversationList = (RecyclerView) rootView.findViewById(R.id.rvConversation);
      if (conversationList == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView titleView = (TextView) rootView.findViewById(R.id.tvTitle);
      if (titleView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FamilyFragmentConversationListBinding((ConstraintLayout) rootView, addFriendButton,
          conversationList, titleView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
