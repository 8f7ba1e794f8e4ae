/*
 * Holds typed references to the views of the activity_family_shop layout so callers can reach them
 * without their own lookups. Each inflate overload builds the view tree from
 * R.layout.activity_family_shop and passes its root to bind. bind finds each required view by its
 * R.id in a fixed order. It then either passes all of them to the constructor or throws
 * NullPointerException naming the first view it could not find. The constructor only stores what
 * it is given, and getRoot returns the root view, which must be a ConstraintLayout.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityFamilyShopBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it, and every other field
   * holds a view found by id in its tree.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ablAppBar;

  /**
   * Found by its own id, so it is a different object from rootView unless the layout's root
   * element itself carries this id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clShowcase;

  @NonNull
  public final View courseHourClickArea;

  /**
   * The Guideline fields, like every field below, must exist in the layout, because bind stops
   * before construction if any of them is absent.
   */
  @NonNull
  public final Guideline gCourseHour;

  @NonNull
  public final Guideline gItemsExchange;

  @NonNull
  public final Guideline gSugarBottom;

  @NonNull
  public final Guideline gSugarLeft;

  @NonNull
  public final Guideline gSugarRight;

  @NonNull
  public final Guideline gTopButtonsBottom;

  @NonNull
  public final View itemsExchangeClickArea;

  @NonNull
  public final ImageView ivCourseHour;

  @NonNull
  public final ImageView ivItemsExchange;

  @NonNull
  public final MagicIndicator miGoods;

  @NonNull
  public final View purpleSugarClickArea;

  /**
   * Each RedDotView is matched by id and typed by the assignment in bind, so a view of another
   * class under that id fails there with ClassCastException.
   */
  @NonNull
  public final RedDotView rdvCourseHourChangeRedDot;

  @NonNull
  public final RedDotView rdvCourseHourRedDot;

  @NonNull
  public final RedDotView rdvPurpleSugarRedDot;

  @NonNull
  public final RedDotView rdvRedSugarRedDot;

  @NonNull
  public final View redSugarClickArea;

  /**
   * Only the reference is held here; nothing in this class sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvFloatGiftBag;

  @NonNull
  public final Space sCenter;

  /**
   * The ScaleButton fields, like all the others, are non-null whenever the binding was built
   * through bind, since bind breaks out on any null lookup.
   */
  @NonNull
  public final ScaleButton sbBack;

  @NonNull
  public final ScaleButton sbPurple;

  @NonNull
  public final ScaleButton sbRed;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewTabBg;

  @NonNull
  public final ViewPager2 vpGoods;

  public ActivityFamilyShopBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout ablAppBar,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clShowcase,
      @NonNull View courseHourClickArea, @NonNull Guideline gCourseHour,
      @NonNull Guideline gItemsExchange, @NonNull Guideline gSugarBottom,
      @NonNull Guideline gSugarLeft, @NonNull Guideline gSugarRight,
      @NonNull Guideline gTopButtonsBottom, @NonNull View itemsExchangeClickArea,
      @NonNull ImageView ivCourseHour, @NonNull ImageView ivItemsExchange,
      @NonNull MagicIndicator miGoods, @NonNull View purpleSugarClickArea,
      @NonNull RedDotView rdvCourseHourChangeRedDot, @NonNull RedDotView rdvCourseHourRedDot,
      @NonNull RedDotView rdvPurpleSugarRedDot, @NonNull RedDotView rdvRedSugarRedDot,
      @NonNull View redSugarClickArea, @NonNull RecyclerView rvFloatGiftBag,
      @NonNull Space sCenter, @NonNull ScaleButton sbBack, @NonNull ScaleButton sbPurple,
      @NonNull ScaleButton sbRed, @NonNull View viewBg, @NonNull View viewTabBg,
      @NonNull ViewPager2 vpGoods) {
    this.rootView = rootView;
    this.ablAppBar = ablAppBar;
    this.clRoot = clRoot;
    this.clShowcase = clShowcase;
    this.courseHourClickArea = courseHourClickArea;
    this.gCourseHour = gCourseHour;
    this.gItemsExchange = gItemsExchange;
    this.gSugarBottom = gSugarBottom;
    this.gSugarLeft = gSugarLeft;
    this.gSugarRight = gSugarRight;
    this.gTopButtonsBottom = gTopButtonsBottom;
    this.itemsExchangeClickArea = itemsExchangeClickArea;
    this.ivCourseHour = ivCourseHour;
    this.ivItemsExchange = ivItemsExchange;
    this.miGoods = miGoods;
    this.purpleSugarClickArea = purpleSugarClickArea;
    this.rdvCourseHourChangeRedDot = rdvCourseHourChangeRedDot;
    this.rdvCourseHourRedDot = rdvCourseHourRedDot;
    this.rdvPurpleSugarRedDot = rdvPurpleSugarRedDot;
    this.rdvRedSugarRedDot = rdvRedSugarRedDot;
    this.redSugarClickArea = redSugarClickArea;
    this.rvFloatGiftBag = rvFloatGiftBag;
    this.sCenter = sCenter;
    this.sbBack = sbBack;
    this.sbPurple = sbPurple;
    this.sbRed = sbRed;
    this.viewBg = viewBg;
    this.viewTabBg = viewTabBg;
    this.vpGoods = vpGoods;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, so calling findViewById on it reaches every view held
    // in these fields.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout's root gets no layout parameters
   * generated from a parent.
   */
  @NonNull
  public static ActivityFamilyShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityFamilyShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its type can generate layout parameters for the root, but always with
    // attachToRoot false so inflate returns the layout's own root rather than parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_family_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root whether or not it was attached, so the binding's root is
    // never parent itself.
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere from this layout; rootView must be a
   * ConstraintLayout, or the cast after all lookups succeed throws ClassCastException.
   */
  @NonNull
  public static ActivityFamilyShopBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was null, and
    // the first missing view in this order ends the search. For example, if miGoods and vpGoods
    // were both absent, the search stops at miGoods, fourteenth in line, and vpGoods is never
    // looked up.
    missingId: {
      id = "ablAppBar";
      // findViewById searches rootView and its descendants, and this assignment casts the result
      // to AppBarLayout. A view of another class under this id therefore throws ClassCastException
      // instead of breaking out.
      AppBarLayout ablAppBar = rootView.findViewById(R.id.ablAppBar);
      if (ablAppBar == null) {
        break missingId;
      }

      id = "clRoot";
      ConstraintLayout clRoot = rootView.findViewById(R.id.clRoot);
      if (clRoot == null) {
        break missingId;
      }

      id = "clShowcase";
      ConstraintLayout clShowcase = rootView.findViewById(R.id.clShowcase);
      if (clShowcase == null) {
        break missingId;
      }

      id = "courseHourClickArea";
      View courseHourClickArea = rootView.findViewById(R.id.courseHourClickArea);
      if (courseHourClickArea == null) {
        break missingId;
      }

      id = "gCourseHour";
      Guideline gCourseHour = rootView.findViewById(R.id.gCourseHour);
      if (gCourseHour == null) {
        break missingId;
      }

      id = "gItemsExchange";
      Guideline gItemsExchange = rootView.findViewById(R.id.gItemsExchange);
      if (gItemsExchange == null) {
        break missingId;
      }

      id = "gSugarBottom";
      Guideline gSugarBottom = rootView.findViewById(R.id.gSugarBottom);
      if (gSugarBottom == null) {
        break missingId;
      }

      id = "gSugarLeft";
      Guideline gSugarLeft = rootView.findViewById(R.id.gSugarLeft);
      if (gSugarLeft == null) {
        break missingId;
      }

      id = "gSugarRight";
      Guideline gSugarRight = rootView.findViewById(R.id.gSugarRight);
      if (gSugarRight == null) {
        break missingId;
      }

      id = "gTopButtonsBottom";
      Guideline gTopButtonsBottom = rootView.findViewById(R.id.gTopButtonsBottom);
      if (gTopButtonsBottom == null) {
        break missingId;
      }

      id = "itemsExchangeClickArea";
      View itemsExchangeClickArea = rootView.findViewById(R.id.itemsExchangeClickArea);
      if (itemsExchangeClickArea == null) {
        break missingId;
      }

      id = "ivCourseHour";
      ImageView ivCourseHour = rootView.findViewById(R.id.ivCourseHour);
      if (ivCourseHour == null) {
        break missingId;
      }

      id = "ivItemsExchange";
      ImageView ivItemsExchange = rootView.findViewById(R.id.ivItemsExchange);
      if (ivItemsExchange == null) {
        break missingId;
      }

      id = "miGoods";
      MagicIndicator miGoods = rootView.findViewById(R.id.miGoods);
      if (miGoods == null) {
        break missingId;
      }

      id = "purpleSugarClickArea";
      View purpleSugarClickArea = rootView.findViewById(R.id.purpleSugarClickArea);
      if (purpleSugarClickArea == null) {
        break missingId;
      }

      id = "rdvCourseHourChangeRedDot";
      RedDotView rdvCourseHourChangeRedDot = rootView.findViewById(R.id.rdvCourseHourChangeRedDot);
      if (rdvCourseHourChangeRedDot == null) {
        break missingId;
      }

      id = "rdvCourseHourRedDot";
      RedDotView rdvCourseHourRedDot = rootView.findViewById(R.id.rdvCourseHourRedDot);
      if (rdvCourseHourRedDot == null) {
        break missingId;
      }

      id = "rdvPurpleSugarRedDot";
      RedDotView rdvPurpleSugarRedDot = rootView.findViewById(R.id.rdvPurpleSugarRedDot);
      if (rdvPurpleSugarRedDot == null) {
        break missingId;
      }

      id = "rdvRedSugarRedDot";
      RedDotView rdvRedSugarRedDot = rootView.findViewById(R.id.rdvRedSugarRedDot);
      if (rdvRedSugarRedDot == null) {
        break missingId;
      }

      id = "redSugarClickArea";
      View redSugarClickArea = rootView.findViewById(R.id.redSugarClickArea);
      if (redSugarClickArea == null) {
        break missingId;
      }

      id = "rvFloatGiftBag";
      RecyclerView rvFloatGiftBag = rootView.findViewById(R.id.rvFloatGiftBag);
      if (rvFloatGiftBag == null) {
        break missingId;
      }

      id = "sCenter";
      Space sCenter = rootView.findViewById(R.id.sCenter);
      if (sCenter == null) {
        break missingId;
      }

      id = "sbBack";
      ScaleButton sbBack = rootView.findViewById(R.id.sbBack);
      if (sbBack == null) {
        break missingId;
      }

      id = "sbPurple";
      ScaleButton sbPurple = rootView.findViewById(R.id.sbPurple);
      if (sbPurple == null) {
        break missingId;
      }

      id = "sbRed";
      ScaleButton sbRed = rootView.findViewById(R.id.sbRed);
      if (sbRed == null) {
        break missingId;
      }

      id = "viewBg";
      View viewBg = rootView.findViewById(R.id.viewBg);
      if (viewBg == null) {
        break missingId;
      }

      id = "viewTabBg";
      View viewTabBg = rootView.findViewById(R.id.viewTabBg);
      if (viewTabBg == null) {
        break missingId;
      }

      id = "vpGoods";
      ViewPager2 vpGoods = rootView.findViewById(R.id.vpGoods);
      if (vpGoods == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned a view; the cast assumes the layout's root
      // element is a ConstraintLayout.
      return new ActivityFamilyShopBinding((ConstraintLayout) rootView, ablAppBar, clRoot,
          clShowcase, courseHourClickArea, gCourseHour, gItemsExchange, gSugarBottom,
          gSugarLeft, gSugarRight, gTopButtonsBottom, itemsExchangeClickArea, ivCourseHour,
          ivItemsExchange, miGoods, purpleSugarClickArea, rdvCourseHourChangeRedDot,
          rdvCourseHourRedDot, rdvPurpleSugarRedDot, rdvRedSugarRedDot, redSugarClickArea,
          rvFloatGiftBag, sCenter, sbBack, sbPurple, sbRed, viewBg, viewTabBg, vpGoods);
    }
    // Reached only through a break, and every break follows an assignment to id. For example, the
    // message reads "Missing required view with ID: sbRed" when sbRed is the only view absent.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
