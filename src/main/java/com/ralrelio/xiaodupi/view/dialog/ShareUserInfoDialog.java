/*
 * Shows the user's profile stats and outfit as a shareable card built from a ShareInfo given at
 * construction. setupViews copies the nickname, title and counts into text views, loads the
 * background image and dresses the skeleton. It also wires the cancel and confirm buttons and, as
 * its last step, registers on the EventBus. Confirm turns the scroll container into an image
 * through ShareImageUtils and hands it to ShareChannels for preview, or shows an error dialog when
 * sharing is unsupported. An OnShareSuccess event closes the dialog, dismiss leaves the bus, and
 * each show records a take_picture statistics event.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.model.share.ShareInfo;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import org.greenrobot.eventbus.ThreadMode;

import com.ralrelio.xiaodupi.base.BaseDialog;
import unnamed.ClickGuard;
import unnamed.DrawableRes;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventIds;
import unnamed.FeatureFlags;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LayoutRes;
import kotlin.jvm.internal.Intrinsics;
import unnamed.GlobalUtils;
import unnamed.LocalClothCache;
import unnamed.ShareImageUtils;
import unnamed.ShareChannels;
import com.ralrelio.common_watch.model.event.OnShareSuccess;
import unnamed.StatisticsManager;
import org.greenrobot.eventbus.Subscribe;

public final class ShareUserInfoDialog extends BaseDialog {

	@BindView(2500)
	public SkeletonView svSkeleton;

	@BindView(2553)
	public TextView tvClothNum;
	@BindView(2559)
	public TextView tvLoginDaysNum;
	@BindView(2563)
	public TextView tvNickname;
	@BindView(2566)
	public TextView tvOccupationNum;
	@BindView(2570)
	public TextView tvPostcardNum;
	@BindView(2575)
	public TextView tvTitle;
	@BindView(2578)
	public TextView tvVisitNum;
	@BindView(2159)
	public ImageView ivBgImage;
	@BindView(2499)
	public ScrollView svContainer;
	@BindView(2118)
	public SoundButton btnCancel;
	@BindView(2119)
	public SoundButton btnConfirm;
	@BindView(2152)
	public ImageView ivAchievementScoreNum;
	@BindView(2550)
	public TextView tvAchievementScoreTitle;
	@BindView(2549)
	public TextView tvAchievementScoreNum;
	/**
	 * Read only by setupViews; the constructor rejects null, so every getter call there has an
	 * object to work on.
	 */
	public final ShareInfo shareInfo;

	public boolean isFullscreen() {
		return true;
	}

	public ShareUserInfoDialog(Context ctx, ShareInfo shareInfo) {
		super(ctx);
		// checkParameterIsNotNull throws for a null argument; it runs after super(ctx), so
		// BaseDialog has already received ctx.
		Intrinsics.checkParameterIsNotNull(ctx, "ctx");
		Intrinsics.checkParameterIsNotNull(shareInfo, "shareInfo");
		this.shareInfo = shareInfo;
	}

	@Override
	public int getLayoutId() {
		return LayoutRes.dialog_share_user;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void setupViews() {
		super.setupViews();

		// When FeatureFlags.instance reports enabled, confirm is hidden, although its click
		// listener is still attached below.
		if (FeatureFlags.instance.isEnabled()) {
			View btnConfirm = this.btnConfirm;
			if (btnConfirm != null) {
				btnConfirm.setVisibility(View.GONE);
			} else {
				// On a null view, NullChecks.throwUninitializedPropertyAccessException gets the
				// field name, then throw null still ends the branch. setupViews therefore never
				// continues with an unbound view. The same pattern repeats for every view below.
				Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
				throw null;
			}
		}
		View.OnClickListener cancelClickListener;
		SoundButton btnCancel = this.btnCancel;
		if (btnCancel != null) {
			cancelClickListener = new View.OnClickListener() {
				public final void onClick(View it) {
					// Cancel only dismisses, and dismiss also unregisters from the EventBus.
					dismiss();
				}
			};
			btnCancel.setOnClickListener(cancelClickListener);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("btnCancel");
			throw null;
		}

		SoundButton btnConfirm = this.btnConfirm;
		if (btnConfirm != null) {
			btnConfirm.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View it) {
					// ClickGuard drops repeat taps so a second share image is not built.
					if (ClickGuard.isFastClick())
						return;

					// The image is built from the view returned by getScrollContainer, so it
					// reflects the text, background and skeleton filled in by setupViews.
					if (ShareChannels.isSupported()) {
						ShareChannels.getInstance().showPreview(getContext(),
								ShareImageUtils.createShareImage(getScrollContainer()), false);
					} else {
						(new ErrorInfoDialog(getContext())).showError("你的设备不支持分享哦~");
					}

				}
			});
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
			throw null;
		}
		TextView tvNickname = this.tvNickname;
		if (tvNickname != null) {
			tvNickname.setText(this.shareInfo.getNickname());
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvNickname");
			throw null;
		}
		tvNickname = this.tvTitle;
		if (tvNickname != null) {
			tvNickname.setText(this.shareInfo.getTitle());
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
			throw null;
		}
		tvNickname = this.tvVisitNum;
		if (tvNickname != null) {
			tvNickname.setText(String.valueOf(this.shareInfo.getVisitNum()));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvVisitNum");
			throw null;
		}
		tvNickname = this.tvLoginDaysNum;
		if (tvNickname != null) {
			tvNickname.setText(String.valueOf(this.shareInfo.getLoginDaysNum()));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvLoginDaysNum");
			throw null;
		}
		tvNickname = this.tvClothNum;
		if (tvNickname != null) {
			tvNickname.setText(String.valueOf(this.shareInfo.getClothNum()));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvClothNum");
			throw null;
		}
		tvNickname = this.tvOccupationNum;
		if (tvNickname != null) {
			tvNickname.setText(String.valueOf(this.shareInfo.getOccupationNum()));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvOccupationNum");
			throw null;
		}
		tvNickname = this.tvPostcardNum;
		if (tvNickname != null) {
			tvNickname.setText(String.valueOf(this.shareInfo.getPostcardNum()));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvPostcardNum");
			throw null;
		}
		tvNickname = this.tvAchievementScoreNum;
		if (tvNickname != null) {
			// The score text is set before the check below, so a score view that is then hidden
			// still holds it.
			tvNickname.setText(String.valueOf(this.shareInfo.getAchievementScore()));
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tvAchievementScoreNum");
			throw null;
		}
		// Intrinsics.areEqual is a null-tolerant equals against the string "0". With a score of
		// "0", the number, its icon and its title are all hidden; with "150" all three stay
		// visible.
		if (Intrinsics.areEqual(this.shareInfo.getAchievementScore(), "0")) {
			View tvNickname2 = this.tvAchievementScoreNum;
			if (tvNickname2 != null) {
				tvNickname2.setVisibility(View.GONE);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("tvAchievementScoreNum");
				throw null;
			}
			tvNickname2 = this.ivAchievementScoreNum;
			if (tvNickname2 != null) {
				tvNickname2.setVisibility(View.GONE);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("ivAchievementScoreNum");
				throw null;
			}
			tvNickname2 = this.tvAchievementScoreTitle;
			if (tvNickname2 != null) {
				tvNickname2.setVisibility(View.GONE);
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("tvAchievementScoreTitle");
				throw null;
			}
		}
		// The request gets a placeholder drawable before into attaches it to ivBgImage.
		ImageRequest request = ImageLoader.with(getContext()).load(shareInfo.getBgImageUrl());
		request.placeholder(DrawableRes.xtc_bg_xiaowo);
		ImageView ivBgImage = this.ivBgImage;
		if (ivBgImage != null) {
			request.into(ivBgImage);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("ivBgImage");
			throw null;
		}

		// The body of the chosen gender first, then the clothes worn now.
		SkeletonView svSkeleton = this.svSkeleton;
		if (svSkeleton != null) {
			svSkeleton.setGender(GlobalUtils.Companion.getInstance().getGender());
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("svSkeleton");
			throw null;
		}

		svSkeleton = this.svSkeleton;
		if (svSkeleton != null) {
			LocalClothCache clothCache = LocalClothCache.getSharedInstance();
			svSkeleton.setClothes(clothCache.getCurrentCloths());
			// Registration is the last step and is reached only when every view above was bound;
			// without it, onShareSuccess would never close the dialog.
			EventBus.getDefault().register(this);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("svSkeleton");
			throw null;
		}

	}

	/**
	 * Used by the confirm listener to build the share image; an unbound container throws through
	 * the same path instead of returning null.
	 */
	public final ScrollView getScrollContainer() {
		ScrollView svContainer = this.svContainer;
		if (svContainer != null) {
			return svContainer;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("svContainer");
			throw null;
		}
	}


	/**
	 * Delivered on the main thread for any OnShareSuccess posted while registered, that is,
	 * between setupViews and dismiss. It only closes the dialog.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void onShareSuccess(OnShareSuccess event) {
		Intrinsics.checkParameterIsNotNull(event, "event");
		dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Every way of closing, including cancel and a share success, leaves the EventBus here,
		// after super.dismiss.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void show() {
		// Tracked after super.show on each call, so reopening the same dialog counts again.
		super.show();
		StatisticsManager
				.getInstance().track(EventIds.take_picture);
	}


}
