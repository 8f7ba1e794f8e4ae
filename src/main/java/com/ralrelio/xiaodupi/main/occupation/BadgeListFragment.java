/*
 * Shows the user's finished occupations as badges in a paged RecyclerView, four to a row, and
 * reacts to badge taps. onInitData sets up the adapter and a scroll listener, then requests the
 * first page. Each successful response appends rows to badgeItems, stores the next searchId and
 * whether the server reports the end, and writes the finished count into the adapter's title.
 * Reaching the bottom of the list asks for the next page, gated by isFinished, isLoading and
 * isDataLoaded. The fragment registers with the shared GuideManager between onCreate and
 * onDestroy, but its guide callbacks do nothing.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.xiaodupi.base.BaseFragment;
import com.ralrelio.xiaodupi.model.badge.BadgeItem;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_badgeList;
import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.xiaodupi.view.badgeList.BadgeListAdapter;
import com.ralrelio.xiaodupi.view.badgeList.BadgeListFooter;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.DialogItem;
import unnamed.GuideManager;
import unnamed.GuideNode;
import unnamed.ImageItem;
import unnamed.LayoutIds;
import unnamed.Logger;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class BadgeListFragment extends BaseFragment implements BadgeListAdapter.Listener, GuideManager.GuideListener, GuideDialogBottomScreen.HandClickListener {
    @BindView(3379)
    public RecyclerView recyclerView;
    public BadgeListAdapter adapter;
    /**
     * The adapter is built on this list; the success callback appends rows and then calls
     * notifyDataSetChanged. It is never cleared, so pages accumulate.
     */
    public List<BadgeItem> badgeItems = new ArrayList<>();

    public Response_badgeList responseBean;
    /**
     * Paging cursor sent as search_id; 0 for the first request, then replaced by the value in each
     * response's pages.
     */
    public int searchId = 0;
    /**
     * Becomes true once a response reports isFinish() == 1, after which scrolling no longer loads.
     */
    public boolean isFinished = false;

    /**
     * Set by the scroll trigger and reset by both the success and the error callback.
     */
    public boolean isLoading = false;

    /**
     * Set after any response except the last page arriving while a footer is bound, so scroll
     * loading stays off until the first page has come back.
     */
    public boolean isDataLoaded = false;//是否获取到初始数据

    public BadgeListFooter footer;

    @Override
    public void onKeyword(GuideNode.GuideNodeKeyword keyword) {
    }

    @Override
    public void onBindFooter(BadgeListFooter footer) {
        // Kept so the end-of-list text can be set when the last page arrives; stays null until the
        // adapter hands one over.
        this.footer = footer;
    }

    @Override
    public void onHandClick(GuideNode.GuideNodeKeyword keyword, PointF point) {
    }

    @Override
    public void onBadgeClick(OccupationInfoBean bean) {
        // A non-empty jump URI takes priority; only without one does a "badge_new" status show the
        // suit dialog, and any other badge opens the occupation list for its id.
        if (!TextUtils.isEmpty(bean.getJumpUri())) {
            Router.INSTANCE.routeForServer(requireContext(), bean.getJumpUri());
        } else if (TextUtils.equals(bean.getBadgeStatus(),"badge_new")){
            showSuitDialog(bean);
        } else {
            ZZRouter.INSTANCE.build("/occupation/OccupationList")
                    .withString("occupation_id", bean.getId())
                    .navigate();
        }
    }

    public final void showSuitDialog(OccupationInfoBean bean) {
        // Falls back to the plain image when there is no suit image; with neither, no dialog is
        // shown.
        String suitImage = bean.getSuitImage();
        if (TextUtils.isEmpty(suitImage)) {
            suitImage = bean.getImage();
        }
        if (TextUtils.isEmpty(suitImage)) return;

        PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(requireContext());
        builder.setContent(new DialogItem[]{new ImageItem(suitImage)});
        builder.setConfirmText("知道了");
        PowerfulConfirmDialog dialog = builder.build();
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.rect_activity_badge_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy so the shared GuideManager does not keep calling
        // this fragment after it is destroyed.
        GuideManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        GuideManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onInitData() {
        adapter = new BadgeListAdapter(requireContext(), badgeItems);
        adapter.listener = this;
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means there is no more content below,
                // i.e. the list sits at its end.
                if (!recyclerView.canScrollVertically(1)) {
                    Logger.log("滚到底部了");
                    // onScrolled fires repeatedly while at the bottom, so isLoading stops
                    // duplicate requests and isDataLoaded blocks loads before the first page is
                    // in.
                    if (!isFinished && !isLoading && isDataLoaded) {
                        isLoading = true;
                        loadOccupations();
                    }
                }
            }
        });
        // The first page is requested directly, without passing through the scroll guards.
        loadOccupations();
    }

    public void loadOccupations() {
        // TreeMap keeps the request parameters ordered by key.
        Map<String, Object> params = new TreeMap<>();
        params.put("search_id", searchId);

        ApiRequest<Response_badgeList> call = ApiClient.Companion.getInstance().getApi().getFinishedOccupationList(params);
        call.setSuccessCallback(new Function1<Response_badgeList, Unit>() {
            @Override
            public Unit invoke(Response_badgeList response_badgeList) {
                isLoading = false;
                responseBean = response_badgeList;
                Response_badgeList.UserOccupationsBean userOccupations = responseBean.getUserOccupations();
                if (userOccupations != null) {
                    // group the badges into rows of four
                    int rowCount = (int) Math.ceil(userOccupations.getResult().size() / 4.0);
                    for (int i = 1; i <= rowCount; i++) {
                        List<OccupationInfoBean> items = new ArrayList<>();
                        BadgeItem item = new BadgeItem(items);
                        for (int j = 1; j <= 4; j++) {
                            // Index is 1-based. In row 3 of the 10-result example, j = 1 and 2
                            // give indexes 9 and 10, and j = 3 gives 11 > 10, so that row holds
                            // two badges.
                            int index = (i - 1) * 4 + j;
                            if (index > userOccupations.getResult().size()) {
                                break;
                            }
                            items.add(userOccupations.getResult().get(index - 1));
                        }
                        // Items are added to the list that was passed to the BadgeItem
                        // constructor, then the row is appended.
                        badgeItems.add(item);
                    }

                    // Read only when userOccupations is present; otherwise searchId and isFinished
                    // keep their earlier values.
                    searchId = responseBean.getUserOccupations().getPages().getSearchId();
                    isFinished = responseBean.getUserOccupations().getPages().isFinish() == 1;
                }
                if (isFinished && footer != null) {
                    footer.setText("看到底啦( ..›ᴗ‹..)");
                } else {
                    isDataLoaded = true;
                }
                // Span start 3 is the length of the three-character prefix, so only the count is
                // coloured: with a count of 12 the string has length 5 and the span covers indexes
                // 3 to 5.
                SpannableString spannableString = new SpannableString("勋章：" + responseBean.getFinishOccupationCount());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6F3B1D")), 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                adapter.setTitle(spannableString);
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        });
        call.setErrorCallback(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                // A failed page is asked for again at the next scroll to the bottom.
                isLoading = false;
                return Unit.INSTANCE;
            }
        });
        call.attachToFragment(this);
    }
}
