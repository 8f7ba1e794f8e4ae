/*
 * Holds typed references to the root and ten child views of the view_memory_card_pack layout,
 * covering an image, price, refresh and text labels. inflate builds the view tree detached,
 * optionally adds it to the parent, and passes the root to bind. bind resolves each child by ID in
 * a fixed order and throws on the first one it cannot find. Only bind checks that the views exist;
 * the constructor trusts its arguments.
 */
package com.ralrelio.xiaodupi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.ViewIds2;
import unnamed.LayoutIds;

public final class ViewMemoryCardPackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView priceIcon;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView label0;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView refreshText;

  /**
   * Stores all eleven references exactly as given, without null checks or lookups, so a caller
   * that skips bind must supply views that are all present.
   */
  public ViewMemoryCardPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout priceLayout, @NonNull ImageView image,
      @NonNull ImageView priceIcon, @NonNull ImageView refreshIcon, @NonNull TextView label0,
      @NonNull TextView label1, @NonNull TextView name, @NonNull TextView originalPrice,
      @NonNull TextView price, @NonNull TextView refreshText) {
    this.rootView = rootView;
    this.priceLayout = priceLayout;
    this.image = image;
    this.priceIcon = priceIcon;
    this.refreshIcon = refreshIcon;
    this.label0 = label0;
    this.label1 = label1;
    this.name = name;
    this.originalPrice = originalPrice;
    this.price = price;
    this.refreshText = refreshText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemoryCardPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the parent provide layout params, but returns the layout's
    // own root for bind instead of returning the parent.
    View root = inflater.inflate(LayoutIds.view_memory_card_pack, parent, false);
    if (attachToParent) {
      // The parent is dereferenced only here, so a null parent works only when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemoryCardPackBinding bind(@NonNull View rootView) {
    // The name of each view is recorded before its lookup so a failed lookup reports it.
    String missingId;
    // A failed lookup breaks to the throw with missingId naming the view; e.g. if ivPriceIcon is
    // absent the message ends in ivPriceIcon, and the seven later IDs are never searched.
    missingId: {
      missingId = "clPrice";
      // The price group is a nested ConstraintLayout, separate from the root, and is found like
      // any other child rather than assumed to be the root.
      ConstraintLayout priceLayout = (ConstraintLayout) rootView.findViewById(ViewIds2.clPrice);
      if (priceLayout == null) {
        break missingId;
      }

      missingId = "ivImage";
      ImageView image = (ImageView) rootView.findViewById(ViewIds2.ivImage);
      if (image == null) {
        break missingId;
      }

      missingId = "ivPriceIcon";
      ImageView priceIcon = (ImageView) rootView.findViewById(ViewIds2.ivPriceIcon);
      if (priceIcon == null) {
        break missingId;
      }

      missingId = "ivRefresh";
      ImageView refreshIcon = (ImageView) rootView.findViewById(ViewIds2.ivRefresh);
      if (refreshIcon == null) {
        break missingId;
      }

      missingId = "tvLabel0";
      TextView label0 = (TextView) rootView.findViewById(ViewIds2.tvLabel0);
      if (label0 == null) {
        break missingId;
      }

      missingId = "tvLabel1";
      TextView label1 = (TextView) rootView.findViewById(ViewIds2.tvLabel1);
      if (label1 == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView name = (TextView) rootView.findViewById(ViewIds2.tvName);
      if (name == null) {
        break missingId;
      }

      missingId = "tvOriginalPrice";
      TextView originalPrice = (TextView) rootView.findViewById(ViewIds2.tvOriginalPrice);
      if (originalPrice == null) {
        break missingId;
      }

      missingId = "tvPrice";
      TextView price = (TextView) rootView.findViewById(ViewIds2.tvPrice);
      if (price == null) {
        break missingId;
      }

      missingId = "tvRefresh";
      TextView refreshText = (TextView) rootView.findViewById(ViewIds2.tvRefresh);
      if (refreshText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten children are found, so a root of
      // another type fails here with ClassCastException rather than the NullPointerException
      // below.
      return new ViewMemoryCardPackBinding((ConstraintLayout) rootView, priceLayout, image,
          priceIcon, refreshIcon, label0, label1, name, originalPrice, price, refreshText);
    }
    // Reached only through a break, so missingId always holds the name of the lookup that just
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
