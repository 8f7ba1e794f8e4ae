/*
 * Binds the photo-list fragment layout: inflate creates the tree from
 * R.layout.fragment_base_photo_list, and bind resolves a friend red dot, three RecyclerViews for
 * backgrounds, filters and photos, and a my-friend ScaleButton, then passes them with the root to
 * the constructor. Views are looked up in a fixed order and the first missing one aborts with a
 * NullPointerException naming its id, so callers get either every field filled or no binding at
 * all.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public final class FragmentBasePhotoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RedDotView friendRedDot;

  @NonNull
  public final RecyclerView bgList;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ScaleButton myFriendButton;

  public FragmentBasePhotoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RedDotView friendRedDot, @NonNull RecyclerView bgList,
      @NonNull RecyclerView filterList, @NonNull RecyclerView photoList,
      @NonNull ScaleButton myFriendButton) {
    this.rootView = rootView;
    this.friendRedDot = friendRedDot;
    this.bgList = bgList;
    this.filterList = filterList;
    this.photoList = photoList;
    this.myFriendButton = myFriendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasePhotoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: with a null parent and attachToParent false, nothing is added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasePhotoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be generated for the root; attachToRoot is false
    // so the inflater returns this layout's root, and attachment happens on the next line only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_photo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasePhotoListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id name.
    String missingId;
    // missingId is set before each findViewById so that breaking out reports the current id; for
    // example, when rvFilterList is absent after rvBg succeeded, the exception reads Missing
    // required view with ID: rvFilterList.
    missingId: {
      missingId = "redDotFriend";
      RedDotView friendRedDot = (RedDotView) rootView.findViewById(R.id.redDotFriend);
      if (friendRedDot == null) {
        break missingId;
      }

      missingId = "rvBg";
      RecyclerView bgList = (RecyclerView) rootView.findViewById(R.id.rvBg);
      if (bgList == null) {
        break missingId;
      }

      missingId = "rvFilterList";
      RecyclerView filterList = (RecyclerView) rootView.findViewById(R.id.rvFilterList);
      if (filterList == null) {
        break missingId;
      }

      missingId = "rvPhotoList";
      RecyclerView photoList = (RecyclerView) rootView.findViewById(R.id.rvPhotoList);
      if (photoList == null) {
        break missingId;
      }

      missingId = "sbMyFriend";
      ScaleButton myFriendButton = (ScaleButton) rootView.findViewById(R.id.sbMyFriend);
      if (myFriendButton == null) {
        break missingId;
      }

      return new FragmentBasePhotoListBinding((ConstraintLayout) rootView, friendRedDot, bgList,
          filterList, photoList, myFriendButton);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
