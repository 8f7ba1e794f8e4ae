/*
 * Builds a page for sharing a match result. parseArguments takes a PkResult, both teams and a team
 * tag out of a nested argument bundle. initView then fills the name, a server-time date line, the
 * ResultDetailView and an optional rank list from them, and the takePicture sound plays. The
 * confirm button captures the whole ScrollView as a bitmap and builds a share dialog from it, with
 * a custom channel list when FeatureFlags reports isTablet; cancel pops the page. The shareDialog
 * field links showShareDialog, onShareResponse, which dismisses it on success, and the upload
 * listener, which reads it at click time.
 */
package com.ralrelio.zzq.main.share;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelio.zzq.base.BaseFragment;
import com.ralrelio.zzq.main.result.ResultDetailView;
import com.ralrelio.zzq.model.api.ApiProvider;
import com.ralrelio.zzq.model.battle.Player;
import com.ralrelio.zzq.model.battle.Team;
import com.ralrelio.zzq.model.event.OnShareSuccess;
import com.ralrelio.zzq.model.result.PkResult;
import com.ralrelio.zzq.model.result.Rank;
import com.ralrelio.zzq.view.button.SoundButton;
import com.xtc.shareapi.share.communication.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageUtils;
import unnamed.BridgeProxy;
import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import unnamed.DateUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DensityUtil;
import unnamed.DrawableRes;
import unnamed.FeatureFlags;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds;
import unnamed.ScreenShotUtils;
import unnamed.ServerTimeUtils;
import unnamed.ShareChannels;
import unnamed.ShareItem;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.StringIds;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ViewIds;

public final class PkResultShareFragment extends BaseFragment {
    static {
        new Companion(null);
    }

    /**
     * Lookup cache for getViewById, keyed by view id. It is created on first lookup and emptied in
     * onDestroyView, so a recreated view hierarchy is never served views from the old one.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Starts as "" and parseArguments also falls back to "" when the extra is absent, so
     * ResultDetailView never receives a null tag from here.
     */
    public String myTeamTag = "";
    /**
     * Set only by parseArguments; every later reader throws through
     * throwUninitializedPropertyAccessException if it is still null.
     */
    public PkResult pkResult;
    public Team myTeam;
    public Team opponentTeam;
    /**
     * Last dialog built by showShareDialog, or null before the first confirm click; each new click
     * replaces it.
     */
    public Dialog shareDialog;
    @BindView(2889)
    public ImageView ivBottom;
    @BindView(3280)
    public ResultDetailView resultDetailView;
    @BindView(3069)
    public RecyclerView rvRank;
    @BindView(3116)
    public Space spaceBottom;
    @BindView(3151)
    public ScrollView svContainer;
    @BindView(3229)
    public TextView tvName;
    @BindView(3221)
    public TextView tvDate;

    @Override
    public boolean isShareEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        navigateTo(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the cache drops its references to views of the destroyed
        // hierarchy; the next getViewById looks them up again from the new root.
        clearViewCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onShareSuccess(OnShareSuccess event) {
        Intrinsics.checkNotNullParameter(event, "event");
        popBackStack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which reads pkResult and throws if it was never set.
        parseArguments();
        initView();
        ApiProvider.Companion.getINSTANCE().soundApi().takePicture().play();
    }

    public final void dismissPage() {
        popBackStack();
    }

    @Override
    public void onShareResponse(boolean success, BaseResponse response) {
        super.onShareResponse(success, response);
        if (success) {
            Dialog dialog = this.shareDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Static bridges that let the anonymous click listeners reach the fragment's share method and
     * its current dialog.
     */
    public static final void invokeShareDialog(PkResultShareFragment fragment) {
        fragment.showShareDialog();
    }

    public static final Dialog getShareDialog(PkResultShareFragment fragment) {
        return fragment.shareDialog;
    }

    /**
     * Creates the share dialog from a fresh screenshot; a click arriving too soon after the
     * previous one is dropped.
     */
    public final void showShareDialog() {
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        Dialog dialog;
        if (FeatureFlags.INSTANCE.isTablet()) {
            final ScrollView scrollView = this.svContainer;
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("svContainer");
                throw null;
            }
            // Captures the full scroll container, including content scrolled out of view, as one
            // bitmap that every channel below shares.
            final Bitmap screenBitmap = ScreenShotUtils.capture(scrollView);
            Intrinsics.checkNotNullExpressionValue(screenBitmap, "screenBitmap");
            // The preview keeps the screenshot width and sets its height to width × 240 / 320,
            // truncated by the int cast; for example a width of 480 gives a height of 360.
            final Bitmap miniBitmap = ImageUtils.scale(screenBitmap, screenBitmap.getWidth(), (int) (screenBitmap.getWidth() * 240 / 320.0F));
            ShareChannels shareChannels = ShareChannels.getInstance();
            List<ShareItem> shareItems = new ArrayList<>();
            // The upload item is always the first entry. Its listener reads the dialog through
            // getShareDialog at click time rather than at construction time, so it gets the dialog
            // assigned just after this list is built instead of null.
            shareItems.add(new ShareItem(DrawableRes.image_xueyuanbao, "学园堡", ShareChannels.ShareType.SHARE_TYPE_ZZXY, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (ClickGuard.onClick(view)) {
                        return;
                    }
                    if (ClickDebouncer.isRapidClick()) {
                        return;
                    }
                    BridgeProxy bridge = BridgeProxy.INSTANCE;
                    PkResultShareFragment fragment = PkResultShareFragment.this;
                    Dialog currentDialog = PkResultShareFragment.getShareDialog(fragment);
                    Intrinsics.checkNotNullExpressionValue(miniBitmap, "miniBitmap");
                    Intrinsics.checkNotNullExpressionValue(screenBitmap, "screenBitmap");
                    // The upload gets both the reduced preview and the full screenshot, plus the
                    // current dialog.
                    bridge.uploadSharePage(fragment, "zzq", currentDialog, miniBitmap, screenBitmap);
                }
            }));
            // Unless isTestEnv is true, QQ and WeChat are added, each gated by its own
            // isShareAppInstalled, in that order after the first item.
            if (!Intrinsics.areEqual(BridgeProxy.INSTANCE.isTestEnv(), Boolean.valueOf(true))) {
                if (BridgeProxy.INSTANCE.isShareAppInstalled(1)) {
                    // Each channel listener holds the full-size screenshot, not the preview.
                    shareItems.add(new ShareItem(DrawableRes.image_qq, "QQ", ShareChannels.ShareType.SHARE_TYPE_ZZXY, new QqShareClickListener(screenBitmap)));
                }

                if (BridgeProxy.INSTANCE.isShareAppInstalled(0)) {
                    shareItems.add(new ShareItem(DrawableRes.image_weixin, "微信", ShareChannels.ShareType.SHARE_TYPE_ZZXY, new WeChatShareClickListener(screenBitmap)));
                }
            }

            // Builds the dialog from the explicit item list, so only the channels added above are
            // offered.
            dialog = shareChannels.createShareDialog(this.getContext(), screenBitmap, false, shareItems);
        } else {
            // On other devices the overload without an item list is used, leaving the choice of
            // channels to ShareChannels.
            Bitmap screenBitmap = ScreenShotUtils.capture(this.svContainer);
            dialog = ShareChannels.getInstance().createShareDialog(this.getContext(), screenBitmap, false);
        }
        // Stored so that onShareResponse and the upload listener can reach the dialog later.
        this.shareDialog = dialog;
    }

    /**
     * Asks PkResult for the ranks selected by getSharePageRankShow and keeps only those whose name
     * and num are both non-empty. For example, a rank with name "A" and num "" is dropped. Throws
     * if pkResult is unset.
     */
    public final ArrayList<Rank> getShareRankList() {
        PkResult result = this.pkResult;
        if (result != null) {
            List allRanks = result.handleRankList(result.getSharePageRankShow());
            ArrayList<Rank> shareRanks = new ArrayList<>();
            Iterator iterator = allRanks.iterator();

            while (iterator.hasNext()) {
                Rank rank = (Rank) iterator.next();
                boolean hasContent = !TextUtils.isEmpty(rank.getName()) && !TextUtils.isEmpty(rank.getNum());
                if (hasContent) {
                    shareRanks.add(rank);
                }
            }

            return shareRanks;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pkResult");
            throw null;
        }
    }

    /**
     * True only when the share-page selection is non-empty, the filtered list is non-empty and at
     * least one entry has type "rank" or "percent". A list whose entries all have some other type
     * gives false, which hides the list in initView.
     */
    public final boolean hasRankData(ArrayList<Rank> ranks) {
        Iterator<Rank> iterator = ranks.iterator();
        boolean hasRankType = false;

        while (iterator.hasNext()) {
            Rank rank = iterator.next();

            // The loop does not stop at the first match; a single matching entry is enough, so
            // later entries cannot change the result.
            if (TextUtils.equals(rank.getType(), "rank") || TextUtils.equals(rank.getType(), "percent")) {
                hasRankType = true;
            }
        }

        PkResult result = this.pkResult;
        if (result != null) {
            return result.getSharePageRankShow().length != 0 && !ranks.isEmpty() && hasRankType;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pkResult");
            throw null;
        }
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_pk_result_share;
    }

    /**
     * Fills the static texts, hands the result to ResultDetailView, picks the layout with or
     * without the rank list, and wires the two buttons. It needs parseArguments and the view
     * bindings to be done first.
     */
    public final void initView() {
        TextView nameView = this.tvName;
        if (nameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvName");
            throw null;
        }
        Team team = this.myTeam;
        List<Player> players;
        Player myPlayer;
        String nickName;
        // The name comes from the first player of myTeam. A null team, a null player list or a
        // null first player leaves the name null.
        if (team != null && (players = team.getPlayers()) != null && (myPlayer = players.get(0)) != null) {
            nickName = myPlayer.getNickName();
        } else {
            nickName = null;
        }
        nameView.setText(nickName);

        TextView dateView = this.tvDate;
        if (dateView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDate");
            throw null;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String template = getString(StringIds.pk_result_share_date);
        Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.pk_result_share_date)");
        // The template gets two arguments in this order: the channel from BridgeProxy, then
        // today's date from server time (not the device clock), formatted with dateMonthDayA.
        String dateText = String.format(template, Arrays.copyOf(new Object[]{BridgeProxy.INSTANCE.getChannel(), DateUtil.format(new Date(ServerTimeUtils.getServerMillis()), DateUtil.dateMonthDayA)}, 2));
        Intrinsics.checkNotNullExpressionValue(dateText, "java.lang.String.format(format, *args)");
        dateView.setText(dateText);

        ImageView bottomView = this.ivBottom;
        if (bottomView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBottom");
            throw null;
        }
        // Shows only the part of the image from 26 dp to 294 dp across and from 0 to 95 dp down, a
        // strip 268 dp wide.
        bottomView.setClipBounds(new Rect(DensityUtil.dp2px(26.0F), 0, DensityUtil.dp2px(294.0F), DensityUtil.dp2px(95.0F)));

        ResultDetailView detailView = this.resultDetailView;
        if (detailView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resultDetailView");
            throw null;
        }
        PkResult result = this.pkResult;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pkResult");
            throw null;
        }
        detailView.setResult(result, this.myTeam, opponentTeam, this.myTeamTag, 1);

        ArrayList<Rank> ranks = getShareRankList();
        // With rank data the list and the bottom image are shown and the bottom spacer is 6 dp
        // high; without it both are hidden and the spacer grows to 20 dp.
        if (hasRankData(ranks)) {
            RecyclerView rankView = this.rvRank;
            if (rankView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvRank");
                throw null;
            }
            rankView.setVisibility(View.VISIBLE);
            ImageView bottomImage = this.ivBottom;
            if (bottomImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivBottom");
                throw null;
            }
            bottomImage.setVisibility(View.VISIBLE);
            Space bottomSpace = this.spaceBottom;
            if (bottomSpace == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spaceBottom");
                throw null;
            }
            ViewGroup.LayoutParams params = bottomSpace.getLayoutParams();
            // The existing params object is edited in place. This runs from onViewCreated, before
            // the first layout pass.
            params.height = DensityUtil.dp2px(6.0F);
            BaseQuickAdapter<Rank, RankViewHolder> adapter = new RankAdapter();
            rankView = this.rvRank;
            if (rankView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvRank");
                throw null;
            }
            rankView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            rankView = this.rvRank;
            if (rankView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvRank");
                throw null;
            }
            rankView.setAdapter(adapter);
            rankView = this.rvRank;
            if (rankView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvRank");
                throw null;
            }
            // Stops the list from taking focus inside the ScrollView.
            rankView.setFocusable(false);
            // The adapter gets the same filtered list that hasRankData checked.
            adapter.setNewData(ranks);
        } else {
            RecyclerView rankView = this.rvRank;
            if (rankView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvRank");
                throw null;
            }
            rankView.setVisibility(View.GONE);
            ImageView bottomImage = this.ivBottom;
            if (bottomImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivBottom");
                throw null;
            }
            bottomImage.setVisibility(View.GONE);
            Space bottomSpace = this.spaceBottom;
            if (bottomSpace == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spaceBottom");
                throw null;
            }
            ViewGroup.LayoutParams params = bottomSpace.getLayoutParams();
            params.height = DensityUtil.dp2px(20.0F);
        }

        // Buttons are found through the cached lookup; each click passes through ClickGuard before
        // acting.
        SoundButton confirmButton = (SoundButton) this.getViewById(ViewIds.ib_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                PkResultShareFragment.invokeShareDialog(PkResultShareFragment.this);
            }
        });
        ((SoundButton) this.getViewById(ViewIds.ib_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                PkResultShareFragment.this.dismissPage();
            }
        });
    }

    /**
     * Reads everything from the nested "extraBundle". Missing arguments or a missing bundle leave
     * the fields unset, so initView later throws at pkResult. A bundle without "extraPkResult"
     * throws at once through throwNpe. Both teams may come back null.
     */
    public final void parseArguments() {
        Bundle arguments;
        if ((arguments = this.getArguments()) != null) {
            Bundle bundle = arguments.getBundle("extraBundle");
            if (bundle != null) {
                Parcelable parcelable = bundle.getParcelable("extraPkResult");
                if (parcelable != null) {
                    this.pkResult = (PkResult) parcelable;
                    this.myTeam = (Team) bundle.getParcelable("extraMyTeam");
                    this.opponentTeam = (Team) bundle.getParcelable("extraOpponentTeam");
                    String teamTag;
                    if ((teamTag = bundle.getString("extraMyTeamTag")) == null) {
                        teamTag = "";
                    }
                    this.myTeamTag = teamTag;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    /**
     * Returns null without caching when the fragment has no root view. A null result from
     * findViewById is stored, but the next call treats the null entry as a miss and searches
     * again.
     */
    public View getViewById(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View cachedView;
        if ((cachedView = this.viewCache.get(resId)) == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(resId);
            this.viewCache.put(resId, cachedView);
        }

        return cachedView;
    }

    /**
     * Inflates item_share_result_rank for each rank, starts with no data and hands binding to
     * RankViewHolder.bindRank; a null item throws through throwNpe.
     */
    public static final class RankAdapter extends BaseQuickAdapter<Rank, RankViewHolder> {
        public RankAdapter() {
            super(LayoutIds.item_share_result_rank, null);
        }

        @Override
        public void convert(RankViewHolder helper, Rank rank) {
            Intrinsics.checkNotNullParameter(helper, "helper");
            if (rank != null) {
                helper.bindRank(rank);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
