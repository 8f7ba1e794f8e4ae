/*
 * Binds the views of the fragment_study layout to typed final fields, so callers reach them
 * without doing their own lookups. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or hands an already inflated root straight to bind. bind looks up
 * every required ID under that root in a fixed order. It stops at the first absent one and throws
 * a NullPointerException that names it. Once built, an instance holds no other state: each field
 * refers to a view in the same tree, and getRoot returns the view bind was given.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.common_watch.view.ZZTextView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.LevelLockView;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.ralrelio.zzfamily.view.VerticalLevelLockView;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements ViewBinding so generic code can reach the layout through getRoot. An instance that
 * comes from bind has a non-null view in every field, because bind returns only after every one of
 * its null checks has passed.
 */
public final class FragmentStudyBinding implements ViewBinding {
  /**
   * Top view of the bound tree, typed ConstraintLayout because bind casts its argument to that
   * class before constructing. getRoot returns this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Banner from the youth banner library; this class only holds the reference and sets no adapter,
   * images or listeners on it.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ScaleButton addFriendButton;

  @NonNull
  public final ScaleButton commonButton;

  @NonNull
  public final ScaleButton designStudioButton;

  @NonNull
  public final ScaleButton shareButton;

  @NonNull
  public final ScaleButton welfareButton;

  @NonNull
  public final ConstraintLayout btContainer;

  @NonNull
  public final ConstraintLayout container;

  /**
   * CoordinatorLayout found by the clCoordinator ID; any coordination of appBar with scrolling
   * content comes from the layout's attributes, since this class adds no behaviours.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Found through findViewById, which also tests rootView itself, so this may be the same object
   * as rootView if the root carries the clRoot ID.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Guideline is an invisible anchor. Changing its percent or begin or end
   * offset at runtime moves every view constrained to it, which is the usual reason to keep a
   * reference to one.
   */
  @NonNull
  public final Guideline designStudioGuideline;

  /**
   * ConstraintLayout Group objects apply their visibility and elevation to every view listed in
   * their referenced IDs. Setting visibility on a group therefore changes all its members in one
   * call, and setting a member's visibility directly can be overridden the next time the group
   * updates. Membership comes from the layout, not from this class.
   */
  @NonNull
  public final Group addFriendGroup;

  @NonNull
  public final Group commonGroup;

  @NonNull
  public final Group designGroup;

  @NonNull
  public final Group shareGroup;

  @NonNull
  public final Group welfareGroup;

  /**
   * backgroundImage and bgImage bind two different IDs, ivBackground and ivBg. They are distinct
   * views, so setting a drawable on one leaves the other unchanged.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView bannerBgImage;

  @NonNull
  public final ImageView bannerPlaceholderImage;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView contributeImage;

  @NonNull
  public final ImageView familyShopImage;

  /**
   * familyShopImage, familyShopBgImage and familyShopTopImage are three separate ImageViews under
   * three IDs. How they stack is decided by the layout, not here.
   */
  @NonNull
  public final ImageView familyShopBgImage;

  @NonNull
  public final ImageView familyShopTopImage;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final ImageView occupationImage;

  @NonNull
  public final ImageView openButtonImage;

  /**
   * One of two LottieAnimationView fields, the other being lottieAnimation. Each is bound to its
   * own ID, so starting or cancelling one has no effect on the other.
   */
  @NonNull
  public final LottieAnimationView jiangBingAnimation;

  /**
   * Lock views share the LevelLockView type, except designStudioLock, which is a
   * VerticalLevelLockView. Code that treats all the locks as one collection cannot assume a single
   * class.
   */
  @NonNull
  public final LevelLockView contributeLock;

  @NonNull
  public final LevelLockView designContestLock;

  @NonNull
  public final VerticalLevelLockView designStudioLock;

  @NonNull
  public final LevelLockView familyShopLock;

  @NonNull
  public final LevelLockView mapLock;

  @NonNull
  public final LevelLockView occupationLock;

  @NonNull
  public final LevelLockView zzqLock;

  /**
   * Bound to the bare lottie ID. Whether it autoplays or loops is set by its layout attributes or
   * by the caller, not by this class.
   */
  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * MagicIndicator from the hackware library. This class sets no navigator on it and links it to
   * no pager, so both steps fall to whoever uses the binding.
   */
  @NonNull
  public final MagicIndicator photoTypeIndicator;

  /**
   * RedDotView fields from the common_watch view package, most found under rdv-prefixed IDs. Two
   * neighbouring fields, notificationText and addFriendText, are ZZTextView instead.
   */
  @NonNull
  public final RedDotView commonRedDot;

  @NonNull
  public final RedDotView contributeRedDot;

  @NonNull
  public final RedDotView designContestRedDot;

  @NonNull
  public final RedDotView designStudioRedDot;

  @NonNull
  public final RedDotView familyShopRedDot;

  @NonNull
  public final RedDotView mapRedDot;

  /**
   * Found under the rdvNotification ID but typed ZZTextView. The matching cast in bind must stay
   * in step with this type, and the layout element with that ID must be a ZZTextView or a
   * subclass.
   */
  @NonNull
  public final ZZTextView notificationText;

  @NonNull
  public final RedDotView occupationRedDot;

  @NonNull
  public final RedDotView welfareRedDot;

  @NonNull
  public final RedDotView zzqRedDot;

  /**
   * Found under the redDotAddFriend ID but typed ZZTextView rather than RedDotView. The same type
   * rule as for notificationText applies.
   */
  @NonNull
  public final ZZTextView addFriendText;

  @NonNull
  public final RedDotView btnGroupRedDot;

  @NonNull
  public final ScaleButton backToTopButton;

  @NonNull
  public final ScaleButton contributeButton;

  /**
   * Several features have two ScaleButton views under separate IDs, one named as the button and
   * one as its click area. Each is a separate view with its own listeners, so wiring only one of
   * them leaves the other inert.
   */
  @NonNull
  public final ScaleButton contributeClickArea;

  @NonNull
  public final ScaleButton designContestButton;

  @NonNull
  public final ScaleButton designContestClickArea;

  @NonNull
  public final ScaleButton familyShopButton;

  @NonNull
  public final ScaleButton familyShopClickArea;

  @NonNull
  public final ScaleButton mapButton;

  @NonNull
  public final ScaleButton mapClickArea;

  @NonNull
  public final ScaleButton notificationButton;

  @NonNull
  public final ScaleButton notificationClickArea;

  @NonNull
  public final ScaleButton occupationButton;

  @NonNull
  public final ScaleButton occupationClickArea;

  @NonNull
  public final ScaleButton zzqButton;

  @NonNull
  public final ScaleButton zzqClickArea;

  /**
   * SmartRefreshLayout from the scwang library. Refresh and load listeners are not attached here.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView addFriendLabel;

  @NonNull
  public final TextView commonLabel;

  @NonNull
  public final TextView designContestLabel;

  @NonNull
  public final TextView designStudioLabel;

  @NonNull
  public final TextView occupationLabel;

  @NonNull
  public final TextView shareLabel;

  @NonNull
  public final TextView welfareLabel;

  @NonNull
  public final TextView zzqLabel;

  /**
   * Held as a plain View, so bind applies no cast to it, and any view class under the viewOpenBt
   * ID is accepted.
   */
  @NonNull
  public final View openButtonView;

  /**
   * A ViewPager2 shows nothing until an adapter is set. This class sets none and does not connect
   * it to photoTypeIndicator.
   */
  @NonNull
  public final ViewPager2 photosPager;

  public FragmentStudyBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Banner banner, @NonNull ScaleButton addFriendButton,
      @NonNull ScaleButton commonButton, @NonNull ScaleButton designStudioButton,
      @NonNull ScaleButton shareButton, @NonNull ScaleButton welfareButton,
      @NonNull ConstraintLayout btContainer, @NonNull ConstraintLayout container,
      @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout rootLayout,
      @NonNull Guideline designStudioGuideline, @NonNull Group addFriendGroup,
      @NonNull Group commonGroup, @NonNull Group designGroup, @NonNull Group shareGroup,
      @NonNull Group welfareGroup, @NonNull ImageView backgroundImage,
      @NonNull ImageView bannerBgImage, @NonNull ImageView bannerPlaceholderImage,
      @NonNull ImageView bgImage, @NonNull ImageView contributeImage,
      @NonNull ImageView familyShopImage, @NonNull ImageView familyShopBgImage,
      @NonNull ImageView familyShopTopImage, @NonNull ImageView mapImage,
      @NonNull ImageView notificationImage, @NonNull ImageView occupationImage,
      @NonNull ImageView openButtonImage, @NonNull LottieAnimationView jiangBingAnimation,
      @NonNull LevelLockView contributeLock, @NonNull LevelLockView designContestLock,
      @NonNull VerticalLevelLockView designStudioLock, @NonNull LevelLockView familyShopLock,
      @NonNull LevelLockView mapLock, @NonNull LevelLockView occupationLock,
      @NonNull LevelLockView zzqLock, @NonNull LottieAnimationView lottieAnimation,
      @NonNull MagicIndicator photoTypeIndicator, @NonNull RedDotView commonRedDot,
      @NonNull RedDotView contributeRedDot, @NonNull RedDotView designContestRedDot,
      @NonNull RedDotView designStudioRedDot, @NonNull RedDotView familyShopRedDot,
      @NonNull RedDotView mapRedDot, @NonNull ZZTextView notificationText,
      @NonNull RedDotView occupationRedDot, @NonNull RedDotView welfareRedDot,
      @NonNull RedDotView zzqRedDot, @NonNull ZZTextView addFriendText,
      @NonNull RedDotView btnGroupRedDot, @NonNull ScaleButton backToTopButton,
      @NonNull ScaleButton contributeButton, @NonNull ScaleButton contributeClickArea,
      @NonNull ScaleButton designContestButton, @NonNull ScaleButton designContestClickArea,
      @NonNull ScaleButton familyShopButton, @NonNull ScaleButton familyShopClickArea,
      @NonNull ScaleButton mapButton, @NonNull ScaleButton mapClickArea,
      @NonNull ScaleButton notificationButton, @NonNull ScaleButton notificationClickArea,
      @NonNull ScaleButton occupationButton, @NonNull ScaleButton occupationClickArea,
      @NonNull ScaleButton zzqButton, @NonNull ScaleButton zzqClickArea,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView addFriendLabel,
      @NonNull TextView commonLabel, @NonNull TextView designContestLabel,
      @NonNull TextView designStudioLabel, @NonNull TextView occupationLabel,
      @NonNull TextView shareLabel, @NonNull TextView welfareLabel, @NonNull TextView zzqLabel,
      @NonNull View openButtonView, @NonNull ViewPager2 photosPager) {
    // Plain assignments in declaration order. Every field is final, so these are the only writes
    // the fields ever receive.
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.addFriendButton = addFriendButton;
    this.commonButton = commonButton;
    this.designStudioButton = designStudioButton;
    this.shareButton = shareButton;
    this.welfareButton = welfareButton;
    this.btContainer = btContainer;
    this.container = container;
    this.coordinator = coordinator;
    this.rootLayout = rootLayout;
    this.designStudioGuideline = designStudioGuideline;
    this.addFriendGroup = addFriendGroup;
    this.commonGroup = commonGroup;
    this.designGroup = designGroup;
    this.shareGroup = shareGroup;
    this.welfareGroup = welfareGroup;
    this.backgroundImage = backgroundImage;
    this.bannerBgImage = bannerBgImage;
    this.bannerPlaceholderImage = bannerPlaceholderImage;
    this.bgImage = bgImage;
    this.contributeImage = contributeImage;
    this.familyShopImage = familyShopImage;
    this.familyShopBgImage = familyShopBgImage;
    this.familyShopTopImage = familyShopTopImage;
    this.mapImage = mapImage;
    this.notificationImage = notificationImage;
    this.occupationImage = occupationImage;
    this.openButtonImage = openButtonImage;
    this.jiangBingAnimation = jiangBingAnimation;
    this.contributeLock = contributeLock;
    this.designContestLock = designContestLock;
    this.designStudioLock = designStudioLock;
    this.familyShopLock = familyShopLock;
    this.mapLock = mapLock;
    this.occupationLock = occupationLock;
    this.zzqLock = zzqLock;
    this.lottieAnimation = lottieAnimation;
    this.photoTypeIndicator = photoTypeIndicator;
    this.commonRedDot = commonRedDot;
    this.contributeRedDot = contributeRedDot;
    this.designContestRedDot = designContestRedDot;
    this.designStudioRedDot = designStudioRedDot;
    this.familyShopRedDot = familyShopRedDot;
    this.mapRedDot = mapRedDot;
    this.notificationText = notificationText;
    this.occupationRedDot = occupationRedDot;
    this.welfareRedDot = welfareRedDot;
    this.zzqRedDot = zzqRedDot;
    this.addFriendText = addFriendText;
    this.btnGroupRedDot = btnGroupRedDot;
    this.backToTopButton = backToTopButton;
    this.contributeButton = contributeButton;
    this.contributeClickArea = contributeClickArea;
    this.designContestButton = designContestButton;
    this.designContestClickArea = designContestClickArea;
    this.familyShopButton = familyShopButton;
    this.familyShopClickArea = familyShopClickArea;
    this.mapButton = mapButton;
    this.mapClickArea = mapClickArea;
    this.notificationButton = notificationButton;
    this.notificationClickArea = notificationClickArea;
    this.occupationButton = occupationButton;
    this.occupationClickArea = occupationClickArea;
    this.zzqButton = zzqButton;
    this.zzqClickArea = zzqClickArea;
    this.refreshLayout = refreshLayout;
    this.addFriendLabel = addFriendLabel;
    this.commonLabel = commonLabel;
    this.designContestLabel = designContestLabel;
    this.designStudioLabel = designStudioLabel;
    this.occupationLabel = occupationLabel;
    this.shareLabel = shareLabel;
    this.welfareLabel = welfareLabel;
    this.zzqLabel = zzqLabel;
    this.openButtonView = openButtonView;
    this.photosPager = photosPager;
  }

  /**
   * Returns rootView, the view handed to bind, not the separately looked-up rootLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_width, layout_height and other layout_ attributes
   * are then not turned into LayoutParams, and the tree comes back detached, so the caller must
   * add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, the parent.addView call below
   * throws a NullPointerException on a null parent.
   */
  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for that parent
    // from the root's layout_ attributes. Attaching is left to the explicit step below, so the
    // tree reaches bind the same way in both modes.
    View root = inflater.inflate(R.layout.fragment_study, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child, using the LayoutParams
      // the inflater already set on it.
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the exception is thrown while the
    // tree is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required ID. findViewById searches rootView itself
   * and then its descendants and returns the first match, so with a duplicated ID the view the
   * search reaches first is the one bound. The view passed in must also be a ConstraintLayout; a
   * view of another class passes every lookup and then fails with ClassCastException at the final
   * cast.
   */
  @NonNull
  public static FragmentStudyBinding bind(@NonNull View rootView) {
    // Name of the view being looked up, reported if it turns out to be missing.
    String missingId;
    // The labelled block gives every failed lookup a single exit. break missingId leaves the block
    // with missingId still naming the failed ID, and control falls through to the throw after the
    // block. A run where every lookup succeeds never reaches the end of the block, because it
    // returns from inside.
    missingId: {
      // missingId is set before each lookup, not after it, so when a null check breaks out the
      // variable already names the failing ID. Setting it afterwards would report the previous
      // view, which had been found.
      missingId = "ablAppBar";
      // The cast checks the class of the found view. A view with this ID but of another class
      // throws ClassCastException rather than the NullPointerException used for absence.
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(R.id.ablAppBar);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. For example, if both bBanner
      // and vpPhotos were absent, the message would name only bBanner, because nothing after it is
      // checked.
      missingId = "bBanner";
      Banner banner = (Banner) rootView.findViewById(R.id.bBanner);
      if (banner == null) {
        break missingId;
      }

      missingId = "btnAddFriend";
      ScaleButton addFriendButton = (ScaleButton) rootView.findViewById(R.id.btnAddFriend);
      if (addFriendButton == null) {
        break missingId;
      }

      missingId = "btnCommon";
      ScaleButton commonButton = (ScaleButton) rootView.findViewById(R.id.btnCommon);
      if (commonButton == null) {
        break missingId;
      }

      missingId = "btnDesignStudio";
      ScaleButton designStudioButton = (ScaleButton) rootView.findViewById(R.id.btnDesignStudio);
      if (designStudioButton == null) {
        break missingId;
      }

      missingId = "btnShare";
      ScaleButton shareButton = (ScaleButton) rootView.findViewById(R.id.btnShare);
      if (shareButton == null) {
        break missingId;
      }

      missingId = "btnWelfare";
      ScaleButton welfareButton = (ScaleButton) rootView.findViewById(R.id.btnWelfare);
      if (welfareButton == null) {
        break missingId;
      }

      missingId = "clBtContainer";
      ConstraintLayout btContainer = (ConstraintLayout) rootView.findViewById(R.id.clBtContainer);
      if (btContainer == null) {
        break missingId;
      }

      missingId = "clContainer";
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(R.id.clContainer);
      if (container == null) {
        break missingId;
      }

      missingId = "clCoordinator";
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView.findViewById(R.id.clCoordinator);
      if (coordinator == null) {
        break missingId;
      }

      missingId = "clRoot";
      ConstraintLayout rootLayout = (ConstraintLayout) rootView.findViewById(R.id.clRoot);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "glDesignStudio";
      Guideline designStudioGuideline = (Guideline) rootView.findViewById(R.id.glDesignStudio);
      if (designStudioGuideline == null) {
        break missingId;
      }

      missingId = "groupAddFriend";
      Group addFriendGroup = (Group) rootView.findViewById(R.id.groupAddFriend);
      if (addFriendGroup == null) {
        break missingId;
      }

      missingId = "groupCommon";
      Group commonGroup = (Group) rootView.findViewById(R.id.groupCommon);
      if (commonGroup == null) {
        break missingId;
      }

      missingId = "groupDesign";
      Group designGroup = (Group) rootView.findViewById(R.id.groupDesign);
      if (designGroup == null) {
        break missingId;
      }

      missingId = "groupShare";
      Group shareGroup = (Group) rootView.findViewById(R.id.groupShare);
      if (shareGroup == null) {
        break missingId;
      }

      missingId = "groupWelfare";
      Group welfareGroup = (Group) rootView.findViewById(R.id.groupWelfare);
      if (welfareGroup == null) {
        break missingId;
      }

      missingId = "ivBackground";
      ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.ivBackground);
      if (backgroundImage == null) {
        break missingId;
      }

      missingId = "ivBannerBg";
      ImageView bannerBgImage = (ImageView) rootView.findViewById(R.id.ivBannerBg);
      if (bannerBgImage == null) {
        break missingId;
      }

      missingId = "ivBannerPlaceholder";
      ImageView bannerPlaceholderImage = (ImageView) rootView.findViewById(R.id.ivBannerPlaceholder);
      if (bannerPlaceholderImage == null) {
        break missingId;
      }

      missingId = "ivBg";
      ImageView bgImage = (ImageView) rootView.findViewById(R.id.ivBg);
      if (bgImage == null) {
        break missingId;
      }

      missingId = "ivContribute";
      ImageView contributeImage = (ImageView) rootView.findViewById(R.id.ivContribute);
      if (contributeImage == null) {
        break missingId;
      }

      missingId = "ivFamilyShop";
      ImageView familyShopImage = (ImageView) rootView.findViewById(R.id.ivFamilyShop);
      if (familyShopImage == null) {
        break missingId;
      }

      missingId = "ivFamilyShopBg";
      ImageView familyShopBgImage = (ImageView) rootView.findViewById(R.id.ivFamilyShopBg);
      if (familyShopBgImage == null) {
        break missingId;
      }

      missingId = "ivFamilyShopTop";
      ImageView familyShopTopImage = (ImageView) rootView.findViewById(R.id.ivFamilyShopTop);
      if (familyShopTopImage == null) {
        break missingId;
      }

      missingId = "ivMap";
      ImageView mapImage = (ImageView) rootView.findViewById(R.id.ivMap);
      if (mapImage == null) {
        break missingId;
      }

      missingId = "ivNotification";
      ImageView notificationImage = (ImageView) rootView.findViewById(R.id.ivNotification);
      if (notificationImage == null) {
        break missingId;
      }

      missingId = "ivOccupation";
      ImageView occupationImage = (ImageView) rootView.findViewById(R.id.ivOccupation);
      if (occupationImage == null) {
        break missingId;
      }

      missingId = "ivOpenBt";
      ImageView openButtonImage = (ImageView) rootView.findViewById(R.id.ivOpenBt);
      if (openButtonImage == null) {
        break missingId;
      }

      missingId = "lavJiangBing";
      LottieAnimationView jiangBingAnimation = (LottieAnimationView) rootView.findViewById(R.id.lavJiangBing);
      if (jiangBingAnimation == null) {
        break missingId;
      }

      missingId = "lockContribute";
      LevelLockView contributeLock = (LevelLockView) rootView.findViewById(R.id.lockContribute);
      if (contributeLock == null) {
        break missingId;
      }

      missingId = "lockDesignContest";
      LevelLockView designContestLock = (LevelLockView) rootView.findViewById(R.id.lockDesignContest);
      if (designContestLock == null) {
        break missingId;
      }

      missingId = "lockDesignStudio";
      VerticalLevelLockView designStudioLock = (VerticalLevelLockView) rootView.findViewById(R.id.lockDesignStudio);
      if (designStudioLock == null) {
        break missingId;
      }

      missingId = "lockFamilyShop";
      LevelLockView familyShopLock = (LevelLockView) rootView.findViewById(R.id.lockFamilyShop);
      if (familyShopLock == null) {
        break missingId;
      }

      missingId = "lockMap";
      LevelLockView mapLock = (LevelLockView) rootView.findViewById(R.id.lockMap);
      if (mapLock == null) {
        break missingId;
      }

      missingId = "lockOccupation";
      LevelLockView occupationLock = (LevelLockView) rootView.findViewById(R.id.lockOccupation);
      if (occupationLock == null) {
        break missingId;
      }

      missingId = "lockZZQ";
      LevelLockView zzqLock = (LevelLockView) rootView.findViewById(R.id.lockZZQ);
      if (zzqLock == null) {
        break missingId;
      }

      missingId = "lottie";
      LottieAnimationView lottieAnimation = (LottieAnimationView) rootView.findViewById(R.id.lottie);
      if (lottieAnimation == null) {
        break missingId;
      }

      missingId = "miPhotoType";
      MagicIndicator photoTypeIndicator = (MagicIndicator) rootView.findViewById(R.id.miPhotoType);
      if (photoTypeIndicator == null) {
        break missingId;
      }

      missingId = "rdvCommon";
      RedDotView commonRedDot = (RedDotView) rootView.findViewById(R.id.rdvCommon);
      if (commonRedDot == null) {
        break missingId;
      }

      missingId = "rdvContribute";
      RedDotView contributeRedDot = (RedDotView) rootView.findViewById(R.id.rdvContribute);
      if (contributeRedDot == null) {
        break missingId;
      }

      missingId = "rdvDesignContest";
      RedDotView designContestRedDot = (RedDotView) rootView.findViewById(R.id.rdvDesignContest);
      if (designContestRedDot == null) {
        break missingId;
      }

      missingId = "rdvDesignStudio";
      RedDotView designStudioRedDot = (RedDotView) rootView.findViewById(R.id.rdvDesignStudio);
      if (designStudioRedDot == null) {
        break missingId;
      }

      missingId = "rdvFamilyShop";
      RedDotView familyShopRedDot = (RedDotView) rootView.findViewById(R.id.rdvFamilyShop);
      if (familyShopRedDot == null) {
        break missingId;
      }

      missingId = "rdvMap";
      RedDotView mapRedDot = (RedDotView) rootView.findViewById(R.id.rdvMap);
      if (mapRedDot == null) {
        break missingId;
      }

      // Casts to ZZTextView although the neighbouring rdv IDs cast to RedDotView. Changing the
      // field's type needs the same change here, or the assignment will not compile.
      missingId = "rdvNotification";
      ZZTextView notificationText = (ZZTextView) rootView.findViewById(R.id.rdvNotification);
      if (notificationText == null) {
        break missingId;
      }

      missingId = "rdvOccupation";
      RedDotView occupationRedDot = (RedDotView) rootView.findViewById(R.id.rdvOccupation);
      if (occupationRedDot == null) {
        break missingId;
      }

      missingId = "rdvWelfare";
      RedDotView welfareRedDot = (RedDotView) rootView.findViewById(R.id.rdvWelfare);
      if (welfareRedDot == null) {
        break missingId;
      }

      missingId = "rdvZZQ";
      RedDotView zzqRedDot = (RedDotView) rootView.findViewById(R.id.rdvZZQ);
      if (zzqRedDot == null) {
        break missingId;
      }

      // Same pattern as rdvNotification: a redDot-named ID bound as a ZZTextView.
      missingId = "redDotAddFriend";
      ZZTextView addFriendText = (ZZTextView) rootView.findViewById(R.id.redDotAddFriend);
      if (addFriendText == null) {
        break missingId;
      }

      missingId = "redDotBtnGroup";
      RedDotView btnGroupRedDot = (RedDotView) rootView.findViewById(R.id.redDotBtnGroup);
      if (btnGroupRedDot == null) {
        break missingId;
      }

      missingId = "sbBackToTop";
      ScaleButton backToTopButton = (ScaleButton) rootView.findViewById(R.id.sbBackToTop);
      if (backToTopButton == null) {
        break missingId;
      }

      missingId = "sbContribute";
      ScaleButton contributeButton = (ScaleButton) rootView.findViewById(R.id.sbContribute);
      if (contributeButton == null) {
        break missingId;
      }

      // The click-area lookup is independent of its button. A layout that has sbContribute but
      // lacks sbContributeClickArea still fails here and reports the click-area ID.
      missingId = "sbContributeClickArea";
      ScaleButton contributeClickArea = (ScaleButton) rootView.findViewById(R.id.sbContributeClickArea);
      if (contributeClickArea == null) {
        break missingId;
      }

      missingId = "sbDesignContest";
      ScaleButton designContestButton = (ScaleButton) rootView.findViewById(R.id.sbDesignContest);
      if (designContestButton == null) {
        break missingId;
      }

      missingId = "sbDesignContestClickArea";
      ScaleButton designContestClickArea = (ScaleButton) rootView.findViewById(R.id.sbDesignContestClickArea);
      if (designContestClickArea == null) {
        break missingId;
      }

      missingId = "sbFamilyShop";
      ScaleButton familyShopButton = (ScaleButton) rootView.findViewById(R.id.sbFamilyShop);
      if (familyShopButton == null) {
        break missingId;
      }

      missingId = "sbFamilyShopClickArea";
      ScaleButton familyShopClickArea = (ScaleButton) rootView.findViewById(R.id.sbFamilyShopClickArea);
      if (familyShopClickArea == null) {
        break missingId;
      }

      missingId = "sbMap";
      ScaleButton mapButton = (ScaleButton) rootView.findViewById(R.id.sbMap);
      if (mapButton == null) {
        break missingId;
      }

      missingId = "sbMapClickArea";
      ScaleButton mapClickArea = (ScaleButton) rootView.findViewById(R.id.sbMapClickArea);
      if (mapClickArea == null) {
        break missingId;
      }

      missingId = "sbNotification";
      ScaleButton notificationButton = (ScaleButton) rootView.findViewById(R.id.sbNotification);
      if (notificationButton == null) {
        break missingId;
      }

      missingId = "sbNotificationClickArea";
      ScaleButton notificationClickArea = (ScaleButton) rootView.findViewById(R.id.sbNotificationClickArea);
      if (notificationClickArea == null) {
        break missingId;
      }

      missingId = "sbOccupation";
      ScaleButton occupationButton = (ScaleButton) rootView.findViewById(R.id.sbOccupation);
      if (occupationButton == null) {
        break missingId;
      }

      missingId = "sbOccupationClickArea";
      ScaleButton occupationClickArea = (ScaleButton) rootView.findViewById(R.id.sbOccupationClickArea);
      if (occupationClickArea == null) {
        break missingId;
      }

      missingId = "sbZZQ";
      ScaleButton zzqButton = (ScaleButton) rootView.findViewById(R.id.sbZZQ);
      if (zzqButton == null) {
        break missingId;
      }

      missingId = "sbZZQClickArea";
      ScaleButton zzqClickArea = (ScaleButton) rootView.findViewById(R.id.sbZZQClickArea);
      if (zzqClickArea == null) {
        break missingId;
      }

      missingId = "srlRefresh";
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srlRefresh);
      if (refreshLayout == null) {
        break missingId;
      }

      missingId = "tvAddFriend";
      TextView addFriendLabel = (TextView) rootView.findViewById(R.id.tvAddFriend);
      if (addFriendLabel == null) {
        break missingId;
      }

      missingId = "tvCommon";
      TextView commonLabel = (TextView) rootView.findViewById(R.id.tvCommon);
      if (commonLabel == null) {
        break missingId;
      }

      missingId = "tvDesignContest";
      TextView designContestLabel = (TextView) rootView.findViewById(R.id.tvDesignContest);
      if (designContestLabel == null) {
        break missingId;
      }

      missingId = "tvDesignStudio";
      TextView designStudioLabel = (TextView) rootView.findViewById(R.id.tvDesignStudio);
      if (designStudioLabel == null) {
        break missingId;
      }

      missingId = "tvOccupation";
      TextView occupationLabel = (TextView) rootView.findViewById(R.id.tvOccupation);
      if (occupationLabel == null) {
        break missingId;
      }

      missingId = "tvShare";
      TextView shareLabel = (TextView) rootView.findViewById(R.id.tvShare);
      if (shareLabel == null) {
        break missingId;
      }

      missingId = "tvWelfare";
      TextView welfareLabel = (TextView) rootView.findViewById(R.id.tvWelfare);
      if (welfareLabel == null) {
        break missingId;
      }

      missingId = "tvZZQ";
      TextView zzqLabel = (TextView) rootView.findViewById(R.id.tvZZQ);
      if (zzqLabel == null) {
        break missingId;
      }

      missingId = "viewOpenBt";
      // Assigned straight to View with no cast, so only absence can fail here, never a class
      // mismatch.
      View openButtonView = rootView.findViewById(R.id.viewOpenBt);
      if (openButtonView == null) {
        break missingId;
      }

      missingId = "vpPhotos";
      ViewPager2 photosPager = (ViewPager2) rootView.findViewById(R.id.vpPhotos);
      if (photosPager == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view. Arguments must match the
      // constructor's parameter order exactly. Long runs of neighbouring parameters share a type,
      // such as the ScaleButton and RedDotView runs, so a swapped pair still compiles and quietly
      // puts one view into another's field. The cast of rootView here is the last point where bind
      // can fail.
      return new FragmentStudyBinding((ConstraintLayout) rootView, appBar, banner, addFriendButton,
          commonButton, designStudioButton, shareButton, welfareButton, btContainer, container,
          coordinator, rootLayout, designStudioGuideline, addFriendGroup, commonGroup, designGroup,
          shareGroup, welfareGroup, backgroundImage, bannerBgImage, bannerPlaceholderImage, bgImage,
          contributeImage, familyShopImage, familyShopBgImage, familyShopTopImage, mapImage,
          notificationImage, occupationImage, openButtonImage, jiangBingAnimation, contributeLock,
          designContestLock, designStudioLock, familyShopLock, mapLock, occupationLock, zzqLock,
          lottieAnimation, photoTypeIndicator, commonRedDot, contributeRedDot, designContestRedDot,
          designStudioRedDot, familyShopRedDot, mapRedDot, notificationText, occupationRedDot,
          welfareRedDot, zzqRedDot, addFriendText, btnGroupRedDot, backToTopButton, contributeButton,
          contributeClickArea, designContestButton, designContestClickArea, familyShopButton,
          familyShopClickArea, mapButton, mapClickArea, notificationButton, notificationClickArea,
          occupationButton, occupationClickArea, zzqButton, zzqClickArea, refreshLayout,
          addFriendLabel, commonLabel, designContestLabel, designStudioLabel, occupationLabel,
          shareLabel, welfareLabel, zzqLabel, openButtonView, photosPager);
    }
    // Every break follows an assignment to missingId, so the name is never null here. For example,
    // a layout where every earlier ID is found but srlRefresh is absent produces "Missing required
    // view with ID: srlRefresh".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
