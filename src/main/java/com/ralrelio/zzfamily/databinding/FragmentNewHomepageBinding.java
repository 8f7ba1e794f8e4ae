/*
 * Binds the fragment_new_homepage layout by resolving a MagicIndicator, a RecyclerView, a plain
 * View and a ViewPager2 once and keeping them in final fields beside the ConstraintLayout root.
 * Both inflate overloads end in bind. That means callers always get either a fully populated
 * binding or an exception, never a partly filled one.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelio.zzfamily.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentNewHomepageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final RecyclerView giftBagList;

  @NonNull
  public final View studyTab;

  @NonNull
  public final ViewPager2 contentPager;

  public FragmentNewHomepageBinding(@NonNull ConstraintLayout root,
      @NonNull MagicIndicator tabIndicator, @NonNull RecyclerView giftBagList,
      @NonNull View studyTab, @NonNull ViewPager2 contentPager) {
    this.root = root;
    this.tabIndicator = tabIndicator;
    this.giftBagList = giftBagList;
    this.studyTab = studyTab;
    this.contentPager = contentPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNewHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's layout params apply while the view
    // stays detached; attaching happens just below, before bind runs.
    View root = inflater.inflate(R.layout.fragment_new_homepage, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomepageBinding bind(@NonNull View rootView) {
    String missingId;
    // Each null lookup records its id name and breaks to the throw, so only the first missing id
    // is reported. For example, if miTab is found but rvFloatGiftBag is not, the message names
    // rvFloatGiftBag and viewStudyTab is never searched.
    missingId: {
      MagicIndicator tabIndicator = rootView.findViewById(R.id.miTab);
      if (tabIndicator == null) {
        missingId = "miTab";
        break missingId;
      }

      RecyclerView giftBagList = rootView.findViewById(R.id.rvFloatGiftBag);
      if (giftBagList == null) {
        missingId = "rvFloatGiftBag";
        break missingId;
      }

      View studyTab = rootView.findViewById(R.id.viewStudyTab);
      if (studyTab == null) {
        missingId = "viewStudyTab";
        break missingId;
      }

      ViewPager2 contentPager = rootView.findViewById(R.id.vpContent);
      if (contentPager == null) {
        missingId = "vpContent";
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, or this cast fails.
      return new FragmentNewHomepageBinding((ConstraintLayout) rootView, tabIndicator,
          giftBagList, studyTab, contentPager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
