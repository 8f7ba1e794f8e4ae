/*
 * Binds the furniture page layout: a MagicIndicator tab strip, a view used as the tab background
 * and a ViewPager2 under a ConstraintLayout root. The field names differ from the layout IDs: bind
 * looks up miFurnitureTag, viewTabBg and vpFurnitureList and stores them as indicator, tabBg and
 * pager. Lookups run in that order and stop at the first absent view.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelio.zzfamily.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFurniturePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final View tabBg;

  @NonNull
  public final ViewPager2 pager;

  public FragmentFurniturePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull View tabBg, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tabBg = tabBg;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFurniturePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFurniturePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes bind receive the layout root; when attaching, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_furniture_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFurniturePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID name of the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.miFurnitureTag;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        // The error text uses the layout ID and not the field name, so a missing indicator is
        // reported as miFurnitureTag.
        missingId = "miFurnitureTag";
        break missingId;
      }

      id = R.id.viewTabBg;
      View tabBg = rootView.findViewById(id);
      if (tabBg == null) {
        missingId = "viewTabBg";
        break missingId;
      }

      id = R.id.vpFurnitureList;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        missingId = "vpFurnitureList";
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups pass and throws
      // ClassCastException for another root type.
      return new FragmentFurniturePageBinding((ConstraintLayout) rootView, indicator, tabBg, pager);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
