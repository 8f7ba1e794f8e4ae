/*
 * Binds the castle fragment layout, whose root is a CoordinatorLayout, to typed references for its
 * app bar, an inner coordinator, the tab container, the falling-gift view, the header, back-to-top
 * and castle buttons, a light view, three tab views with their background, and a ViewPager2.
 * inflate builds the tree from R.layout.fragment_castle and always hands the result to bind, which
 * resolves thirteen child views in declaration order and only then calls the constructor. A
 * missing id stops the lookup at that point and throws a NullPointerException carrying the id
 * name.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ui.newHomepage.castle.CastleTabView;
import com.ralrelio.zzfamily.ui.newHomepage.castle.PersonalHomepageHeader;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.fallingGiftView.FallingGiftView;

public final class FragmentCastleBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Found by id clRoot under rootView; if the root itself carries that id, findViewById returns
   * the root, so this field and rootView can be the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final FallingGiftView fallingGiftView;

  @NonNull
  public final PersonalHomepageHeader header;

  @NonNull
  public final ScaleButton backToTopButton;

  @NonNull
  public final ScaleButton castleButton;

  /**
   * lightView and tabBackground are plain View references, so bind takes them without a cast and
   * any view type satisfies them.
   */
  @NonNull
  public final View lightView;

  @NonNull
  public final CastleTabView tab1;

  @NonNull
  public final CastleTabView tab2;

  @NonNull
  public final CastleTabView tab3;

  @NonNull
  public final View tabBackground;

  @NonNull
  public final ViewPager2 castlePager;

  public FragmentCastleBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull ConstraintLayout tabLayout,
      @NonNull FallingGiftView fallingGiftView, @NonNull PersonalHomepageHeader header,
      @NonNull ScaleButton backToTopButton, @NonNull ScaleButton castleButton,
      @NonNull View lightView, @NonNull CastleTabView tab1, @NonNull CastleTabView tab2,
      @NonNull CastleTabView tab3, @NonNull View tabBackground, @NonNull ViewPager2 castlePager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorRoot = coordinatorRoot;
    this.tabLayout = tabLayout;
    this.fallingGiftView = fallingGiftView;
    this.header = header;
    this.backToTopButton = backToTopButton;
    this.castleButton = castleButton;
    this.lightView = lightView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tabBackground = tabBackground;
    this.castlePager = castlePager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastleBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached binding: the root is inflated without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; when attachToParent
    // is true the root is added to parent by hand, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_castle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastleBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id name.
    String missingId;
    // Every step writes the id name first and breaks on a null lookup, so the throw below reports
    // the first missing id in this order; for example, if only header is absent, the four earlier
    // lookups succeed, the message ends in header, and none of the later eight ids is looked up.
    missingId: {
      missingId = "appbar";
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
      if (appBar == null) {
        break missingId;
      }

      missingId = "clRoot";
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView.findViewById(R.id.clRoot);
      if (coordinatorRoot == null) {
        break missingId;
      }

      missingId = "clTab";
      ConstraintLayout tabLayout = (ConstraintLayout) rootView.findViewById(R.id.clTab);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "fallingGiftView";
      FallingGiftView fallingGiftView = (FallingGiftView) rootView.findViewById(R.id.fallingGiftView);
      if (fallingGiftView == null) {
        break missingId;
      }

      missingId = "header";
      PersonalHomepageHeader header = (PersonalHomepageHeader) rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      missingId = "sbBackToTop";
      ScaleButton backToTopButton = (ScaleButton) rootView.findViewById(R.id.sbBackToTop);
      if (backToTopButton == null) {
        break missingId;
      }

      missingId = "sbCastle";
      ScaleButton castleButton = (ScaleButton) rootView.findViewById(R.id.sbCastle);
      if (castleButton == null) {
        break missingId;
      }

      missingId = "viewLight";
      View lightView = rootView.findViewById(R.id.viewLight);
      if (lightView == null) {
        break missingId;
      }

      missingId = "viewTab1";
      CastleTabView tab1 = (CastleTabView) rootView.findViewById(R.id.viewTab1);
      if (tab1 == null) {
        break missingId;
      }

      missingId = "viewTab2";
      CastleTabView tab2 = (CastleTabView) rootView.findViewById(R.id.viewTab2);
      if (tab2 == null) {
        break missingId;
      }

      missingId = "viewTab3";
      CastleTabView tab3 = (CastleTabView) rootView.findViewById(R.id.viewTab3);
      if (tab3 == null) {
        break missingId;
      }

      missingId = "viewTabBg";
      View tabBackground = rootView.findViewById(R.id.viewTabBg);
      if (tabBackground == null) {
        break missingId;
      }

      missingId = "vpCastle";
      ViewPager2 castlePager = (ViewPager2) rootView.findViewById(R.id.vpCastle);
      if (castlePager == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout whose top-level view is another type
      // throws ClassCastException after all thirteen lookups succeed.
      return new FragmentCastleBinding((CoordinatorLayout) rootView, appBar, coordinatorRoot,
          tabLayout, fallingGiftView, header, backToTopButton, castleButton, lightView, tab1, tab2,
          tab3, tabBackground, castlePager);
    }
    // Reached only through a break, with missingId holding the id name set just before the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
