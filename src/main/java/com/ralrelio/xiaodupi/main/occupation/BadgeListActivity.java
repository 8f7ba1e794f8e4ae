/*
 * Shows the user's finished-occupation badges in a RecyclerView and fetches them page by page with
 * a search_id cursor. Each successful response is cut into rows of four and appended to the badges
 * list, which the adapter shares. Scrolling to the bottom requests the next page, but only when
 * the list is not finished, no request is in flight and a first load has succeeded. The adapter
 * hands its footer back through setFooter, so the end-of-list text can be shown. Tapping a badge
 * with status "badge_new" opens an image dialog; tapping any other badge routes to the occupation
 * list.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.xiaodupi.base.BaseActivity;
import com.ralrelio.xiaodupi.model.badge.BadgeItem;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_badgeList;
import com.ralrelio.xiaodupi.view.badgeList.BadgeListAdapter;
import com.ralrelio.xiaodupi.view.badgeList.BadgeListFooter;
import com.ralrelio.xiaodupi.view.dialog.PowerfulConfirmDialog;
import com.ralrelio.xiaodupi.view.guideView.GuideDialogBottomScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiRequest;
import unnamed.ApiClient;
import unnamed.DialogItem;
import unnamed.EventBusManager;
import unnamed.GuideNode;
import unnamed.ImageDialogItem;
import unnamed.LayoutResources;
import unnamed.Logger;
import kotlin.Unit;

public class BadgeListActivity extends BaseActivity implements BadgeListAdapter.Listener, EventBusManager.EventListener, GuideDialogBottomScreen.Listener {

    /**
     * Rows shown by the adapter: each BadgeItem holds up to four occupations. Pages are only ever
     * appended here; nothing clears the list.
     */
    public List<BadgeItem> badges = new ArrayList<>();
    /**
     * Paging cursor sent as search_id. It is 0 for the first request and is replaced by the
     * server's value after each successful load that carries user occupations.
     */
    public int searchId = 0;
    /**
     * finished mirrors the server's isFinish == 1. loading stops duplicate page requests.
     * canLoadMore stays false until a success, so scrolling cannot trigger a load before the first
     * page arrives.
     */
    public boolean finished = false, loading = false, canLoadMore = false;
    public Response_badgeList response;
    /**
     * Supplied by the adapter through setFooter and null until then, which is why the end text is
     * applied only when it is non-null.
     */
    public BadgeListFooter footer;
    public BadgeListAdapter adapter;
    @BindView(3011)
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return LayoutResources.rect_activity_badge_list;
    }

    @Override
    public void initView() {
        // The adapter gets the same list object that loadBadges appends to, so
        // notifyDataSetChanged after an append is enough to show new rows.
        adapter = new BadgeListAdapter(this, badges);
        adapter.listener = this;

        LinearLayoutManager manager = new LinearLayoutManager(this);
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

                // 判断是否滚动到底部
                boolean isSlideToBottom = !recyclerView.canScrollVertically(1);
                if (isSlideToBottom) {
                    Logger.d("滚到底部了");
                    // loading is set before the request so that repeated scroll callbacks at the
                    // bottom do not send duplicate requests. The success and error callbacks clear it
                    // again.
                    if (!finished && !isLoading(BadgeListActivity.this) && canLoadMore(BadgeListActivity.this)) {
                        setLoading(BadgeListActivity.this, true);
                        loadBadges();
                    }
                }
            }
        });

        // The first page is requested without setting loading. The scroll guard still cannot fire,
        // because canLoadMore is false until this call succeeds.
        loadBadges();
    }

    public static boolean canLoadMore(BadgeListActivity badgeListActivity) {
        return badgeListActivity.canLoadMore;
    }

    public static boolean isLoading(BadgeListActivity badgeListActivity) {
        return badgeListActivity.loading;
    }

    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static boolean setLoading(BadgeListActivity badgeListActivity, boolean b) {
        badgeListActivity.loading = b;
        return b;
    }

    /**
     * Builds a request for the page at searchId. On success it appends rows, advances the cursor,
     * updates the footer or canLoadMore, and sets the title. On error it only clears loading, so a
     * later scroll to the bottom retries the same searchId.
     */
    public void loadBadges() {
        Map<String, Object> params = new TreeMap<>();
        params.put("search_id", searchId);

        ApiRequest<Response_badgeList> call = ApiClient.Companion.getInstance().getService().getFinishedOccupationList(params);
        call.onSuccess(result -> {
            loading = false;
            response = result;

            if (response.getUserOccupations() != null) {
                // count is a double so that count / 4 is not truncated. For example, 10 results
                // gives ceil(2.5) = 3 rows.
                double count = response.getUserOccupations().getResult().size();
                int lines = (int) Math.ceil(count / 4);
                for (int line = 1; line <= lines; line++) {
                    // Add a line
                    List<OccupationInfoBean> lineItems = new ArrayList<>();
                    BadgeItem item = new BadgeItem(lineItems);

                    for (int column = 1; column <= 4; column++) {
                        // index is 1-based within this response. With 10 results, row 3 column 3
                        // gives index 11, which is greater than 10 and ends the row after two
                        // badges; get(index-1) then maps back to 0-based positions.
                        int index = (line - 1) * 4 + column;
                        if (index > response.getUserOccupations().getResult().size()) {
                            // End, no more item
                            break;
                        }

                        // Add badge
                        lineItems.add(response.getUserOccupations().getResult().get(index-1));
                    }

                    badges.add(item);
                }

                // Cursor and finished are advanced only when userOccupations is present; otherwise
                // the previous values are kept for the next request.
                searchId = response.getUserOccupations().getPages().getSearchId();
                finished = response.getUserOccupations().getPages().isFinish() == 1;
            }
            // If finished is true but the footer is not yet set, the else branch still sets
            // canLoadMore. The scroll guard also tests finished, so no further page is requested.
            if (finished && footer != null) {
                footer.setText("看到底啦( ..›ᴗ‹..)");
            } else {
                canLoadMore = true;
            }

            SpannableString title = new SpannableString("勋章：" + response.getFinishOccupationCount());
            // The span starts at offset 3, the length of "勋章：", so only the count after the prefix
            // is coloured.
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#6F3B1D")), 3, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            adapter.setTitle(title);
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        });
        call.setErrorCallback(error -> {
            loading = false;
            return Unit.INSTANCE;
        });
        call.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);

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
    public void onOccupationClick(OccupationInfoBean occupation) {
        // New badges get the image dialog; every other status navigates to the occupation list
        // with the occupation's id.
        if (TextUtils.equals(occupation.getBadgeStatus(), "badge_new")) {
            showBadgeDialog(occupation);
        } else {
            ARouter.getInstance().build("/occupation/OccupationList")
                    .withString("occupation_id", occupation.getId())
                    .navigation();
        }
    }

    /**
     * Prefers the suit image and falls back to the plain image. When both are empty, no dialog is
     * shown.
     */
    public final void showBadgeDialog(OccupationInfoBean occupation) {
        String url = occupation.getSuitImage();
        if (TextUtils.isEmpty(url)) {
            url = occupation.getImage();
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        PowerfulConfirmDialog.Builder builder = new PowerfulConfirmDialog.Builder(this);
        builder.setItems(new DialogItem[]{
                new ImageDialogItem(url)
        });
        builder.setConfirmText("知道了");
        builder.build().show();
    }

    @Override
    public void setFooter(BadgeListFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onGuideNodeShown(GuideNode.ViewState state) {

    }

    @Override
    public void onGuideNodeLocated(GuideNode.ViewState state, PointF locationT) {

    }
}
