/*
 * Shows a paged list of friends, or an empty placeholder screen with a rank badge and an entrance
 * to a stranger's homepage when there are none. onCreate builds the adapter over the activity's
 * own friends list and routes its callbacks to the same handlers the footer views use. It then
 * starts the first load. Each load sends searchId as a cursor; the success callback stores the
 * next cursor and the finish flag before renderData appends results and switches views. A scroll
 * listener calls loadMore when the last item reaches the bottom edge, and the two loading flags
 * stop it while a request is pending or after the server reports the end.
 */
package com.ralrelio.xiaodupi.main.friend;

import kotlin.jvm.functions.Function1;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelio.xiaodupi.R2;
import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.friend.FriendListData;
import com.ralrelio.xiaodupi.model.friend.Pages;
import com.ralrelio.xiaodupi.model.friend.UserInfo;
import com.ralrelio.xiaodupi.model.friend.ZZFriend;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.xiaodupi.view.friend.FriendListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnimationLoader;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ClickGuard;
import unnamed.GlobalState;
import unnamed.GlobalUtils;
import unnamed.Layouts;
import unnamed.Logger;
import unnamed.ShareManager;
import unnamed.StringChecks;
import unnamed.ToastHelper;
import unnamed.Toaster;
import kotlin.Unit;

public final class FriendListActivity extends BaseActivity {
    @BindView(R2.id.recycleView)
    public RecyclerView recycleView;
    @BindView(R2.id.tvPlaceholderNotice)
    public TextView tvPlaceholderNotice;
    @BindView(R2.id.ivBg)
    public ImageView ivBg;
    @BindView(R2.id.ivRankBoard)
    public ImageView ivRankBoard;
    @BindView(R2.id.ivFooterPlaceholder)
    public ImageView ivFooterPlaceholder;
    @BindView(R2.id.ivMe)
    public ImageView ivMe;
    @BindView(R2.id.mtvMyRank)
    public MagicTextView mtvMyRank;
    @BindView(R2.id.ivFooterEntrance)
    public ImageView ivFooterEntrance;
    @BindView(R2.id.ivDimensionDoor)
    public ImageView ivDimensionDoor;
    /**
     * Created in onCreate over the same friends list, so appending to friends and calling
     * notifyDataSetChanged is how new rows appear.
     */
    public FriendListAdapter adapter;
    /**
     * Set from the server's finish flag after each successful page; once true, loadMore does
     * nothing.
     */
    public boolean isLoading;
    /**
     * True only while a loadMore request is outstanding; it is cleared on both success and error,
     * so a failed page can be requested again by scrolling.
     */
    public boolean isLoadingMore;
    /**
     * Shared with the adapter; the shown code only appends to it, so each successful page grows
     * it.
     */
    public final List<ZZFriend> friends;
    /**
     * Paging cursor sent as search_id; starts at 0 and is replaced by the server's value, or reset
     * to 0 when the response has no pages.
     */
    public int searchId;

    @Override
    public void setupClickListeners() {
        // The adapter's entrance and placeholder callbacks lead to these same two handlers.
        ivFooterEntrance.setOnClickListener(v -> openStrangerHomepage());
        ivFooterPlaceholder.setOnClickListener(v -> onPlaceholderTap());
    }

    /**
     * The visit limit is checked only when a cached user page exists; when the limit is reached it
     * shows the maximum count in a toast and stops. The stranger entry passes uid 0, gender 0, an
     * empty nickname and true as the last flag, unlike openFriendHomepage.
     */
    public final void openStrangerHomepage() {
        if (ClickGuard.isFastClick()) return;
        // 去陌生人之前检查次数 每天最多X次
        Response_userPage res = GlobalUtils.Companion.getInstance().getUserPage();
        if (res != null && res.isVisitStrangerUpToLimit()) {
            Response_userPage res1 = GlobalUtils.Companion.getInstance().getUserPage();
            ToastHelper.show("一天最多穿越任意门" + (res1 != null ? res1.getMaxVisitStrangeNum() : null) + "次哦~");
            return;
        }
        PersonalHomepageActivity.Companion.start(this, 0L, 0, "", false, false, true);
    }

    /**
     * Does nothing beyond passing the click through the fast-click guard.
     */
    public final void onPlaceholderTap() {
        // 占位图点击暂时只做防连点
        if (ClickGuard.isFastClick()) return;
    }

    @Override
    public int getLayoutId() {
        return Layouts.activity_friend_list;
    }

    /**
     * Requests one page for the current searchId with a loading indicator. On error only
     * isLoadingMore is cleared and the cursor stays unchanged, so the next call asks for the same
     * page again.
     */
    public final void loadFriendList() {
        Map<String, Object> params = new HashMap<>();
        params.put("search_id", searchId);
        ApiRequest request = ApiClient.Companion.getInstance().getService().getWatchUserFriendList(params);
        request.setShowLoading(true);
        request.setSuccessCallback(new Function1<FriendListData, Unit>() {
            @Override
            public Unit invoke(FriendListData data) {
                Pages pages = data.getPages();
                searchId = pages != null ? pages.getSearchId() : 0;
                Pages pages1 = data.getPages();
                // Example: isFinish() of 1 makes isLoading true and stops further paging, 0 keeps
                // it false, and missing pages count as finished.
                isLoading = (pages1 != null ? pages1.isFinish() : 1) == 1;
                isLoadingMore = false;
                renderData(data);
                return Unit.INSTANCE;
            }
        });
        request.setErrorCallback(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable thr) {
                isLoadingMore = false;
                return Unit.INSTANCE;
            }
        });
        request.execute();
    }

    /**
     * Appends the page's results, passes the user's rank to the adapter and refreshes it, then
     * switches between list mode and the empty placeholder screen; last, it copies the server text
     * into the placeholder notice.
     */
    public final void renderData(FriendListData data) {
        //list
        Collection result = data.getResult();
        if (result != null && !result.isEmpty()) {
            friends.addAll(data.getResult());
        }
        if (adapter != null) {
            // The adapter receives null as the rank when userInfo is absent.
            UserInfo userInfo = data.getUserInfo();
            String rank;
            if (userInfo != null) {
                rank = userInfo.getRank();
            } else {
                rank = null;
            }
            String myRank = rank;
            adapter.setMyRank(myRank);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Any friend means list mode; the placeholder decoration is hidden with INVISIBLE, so it
        // still keeps its layout space.
        if (friends.size() > 0) {
            recycleView.setVisibility(View.VISIBLE);
            tvPlaceholderNotice.setVisibility(View.INVISIBLE);
            ivBg.setVisibility(View.INVISIBLE);
            ivRankBoard.setVisibility(View.INVISIBLE);
            ivFooterPlaceholder.setVisibility(View.INVISIBLE);
            ivMe.setVisibility(View.INVISIBLE);
            mtvMyRank.setVisibility(View.INVISIBLE);
            ivFooterEntrance.setVisibility(View.INVISIBLE);
            ivDimensionDoor.setVisibility(View.INVISIBLE);
        } else {
            // Empty list: the placeholder visuals are shown, while the avatar and rank area depend
            // on login, ShareManager availability and the rank switch.
            recycleView.setVisibility(View.INVISIBLE);
            tvPlaceholderNotice.setVisibility(View.VISIBLE);
            ivBg.setVisibility(View.VISIBLE);
            ivFooterEntrance.setVisibility(View.VISIBLE);
            ivFooterPlaceholder.setVisibility(View.VISIBLE);
            ivDimensionDoor.setVisibility(View.VISIBLE);
            // Logged-out users see neither the avatar nor the rank board.
            if (GlobalState.Companion.getInstance().isLoggedIn()) {
                ivMe.setVisibility(View.VISIBLE);
                // When ShareManager is unavailable, the rank board shows the fixed prompt
                // regardless of the rank switch.
                if (ShareManager.isAvailable()) {
                    if (GlobalState.Companion.getInstance().isRankEnabled()) {
                        UserInfo userInfo1 = data.getUserInfo();
                        CharSequence rank1;
                        if (userInfo1 != null) {
                            rank1 = userInfo1.getRank();
                        } else {
                            rank1 = null;
                        }
                        // A missing or empty rank shows the prompt text instead of a rank.
                        if (rank1 == null || rank1.length() == 0) {
                            mtvMyRank.setText("去只只竞赛");
                        } else {
                            UserInfo userInfo2 = data.getUserInfo();
                            String myRank;
                            if (userInfo2 != null) {
                                myRank = userInfo2.getRank();
                            } else {
                                myRank = null;
                            }
                            // A numeric rank is wrapped as an ordinal, so "12" gives "我：第12名"; any
                            // other text is shown after "我：" unchanged.
                            boolean isRankInNumber = StringChecks.isNumber(myRank != null ? myRank : "暂无名次");
                            StringBuilder rankText;
                            if (isRankInNumber) {
                                rankText = new StringBuilder();
                                mtvMyRank.setText(rankText.append("我：第").append(myRank).append('名').toString());
                            } else {
                                rankText = new StringBuilder();
                                mtvMyRank.setText(rankText.append("我：").append(myRank).toString());
                            }
                        }
                        mtvMyRank.setVisibility(View.VISIBLE);
                        ivRankBoard.setVisibility(View.VISIBLE);
                    } else {
                        mtvMyRank.setVisibility(View.INVISIBLE);
                        ivRankBoard.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mtvMyRank.setText("去只只竞赛");
                    mtvMyRank.setVisibility(View.VISIBLE);
                    ivRankBoard.setVisibility(View.VISIBLE);
                }
            } else {
                mtvMyRank.setVisibility(View.INVISIBLE);
                ivMe.setVisibility(View.INVISIBLE);
                ivRankBoard.setVisibility(View.INVISIBLE);
            }
        }

        //tips
        CharSequence tips = data.getText();
        boolean noTips;
        // The notice text is replaced only when the server text is non-empty; otherwise the
        // previous text stays.
        if (tips != null && tips.length() != 0) {
            noTips = false;
        } else {
            noTips = true;
        }

        if (!noTips) {
            tvPlaceholderNotice.setText(data.getText());
        }
    }

    public final RecyclerView getRecycleView() {
        return recycleView;
    }

    /**
     * Stops duplicate requests: nothing happens once the last page was reported or while a
     * load-more request is pending.
     */
    public final void loadMore() {
        if (!isLoading && !isLoadingMore) {
            Logger.debug("loadMore");
            isLoadingMore = true;
            loadFriendList();
        }
    }

    public final void openFriendHomepage(ZZFriend friend) {
        if (ClickGuard.isFastClick()) return;
        // 检验UID是否存在
        if (friend.getUid() == 0L) {
            Toaster toaster = this.toaster;
            if (toaster != null) {
                toaster.show("用户uid为空");
            }

            return;
        }
        //检测是否有新消息
        if (friend.getRedPoint() == 1) {
            friend.setRedPoint(0);
            GlobalState state = GlobalState.Companion.getInstance();
            state.setRedPointCount(state.getRedPointCount() - 1);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
        String nickname = friend.getNickname();
        if (nickname == null) {
            // A friend without a nickname opens the homepage with an empty name.
            nickname = "";
        }
        // isVip() of 1 becomes true; the fifth and last arguments are true and false here, the
        // reverse of the stranger entry.
        PersonalHomepageActivity.Companion.start(this, friend.getUid(), friend.getGender(), nickname, friend.isVip() == 1, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the friends list itself, so later appends reach it after
        // notifyDataSetChanged.
        adapter = new FriendListAdapter(friends);
        adapter.setEntranceCallback(() -> {
            openStrangerHomepage();
            return Unit.INSTANCE;
        });
        adapter.setPlaceholderCallback(() -> {
            onPlaceholderTap();
            return Unit.INSTANCE;
        });
        // Item clicks arrive untyped and are cast to ZZFriend.
        adapter.setItemClickCallback(it -> {
            openFriendHomepage((ZZFriend) it);
            return Unit.INSTANCE;
        });

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Bottom detection needs the last attached child to end exactly at the height
                // minus the bottom padding and to be the adapter's last item; for example, a
                // height of 1000 with padding 40 needs a bottom of 960.
                RecyclerView.LayoutManager layoutManager = getRecycleView().getLayoutManager();
                View lastChildView = layoutManager.getChildAt(getRecycleView().getLayoutManager().getChildCount() - 1);
                int lastVisibleItemBottom = lastChildView.getBottom();
                int recycleViewPaddingBottom = getRecycleView().getHeight() - getRecycleView().getPaddingBottom();
                int lastVisible = getRecycleView().getLayoutManager().getPosition(lastChildView);
                if (lastVisibleItemBottom == recycleViewPaddingBottom) {
                    if (lastVisible == getRecycleView().getLayoutManager().getItemCount() - 1) {
                        Logger.debug("滚到底部了");
                        loadMore();
                    }
                }
            }
        });
        // The first page is requested directly, without setting isLoadingMore.
        loadFriendList();
        AnimationLoader.preload(this, "renyimen/renyimen.json");
    }

    /**
     * friends is created here, so it exists before onCreate hands it to the adapter.
     */
    public FriendListActivity() {
        friends = (List) (new ArrayList());
    }
}
