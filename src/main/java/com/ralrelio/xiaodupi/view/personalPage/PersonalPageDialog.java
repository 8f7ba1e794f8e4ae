/*
 * Shows a user's postcards or occupation entries in one RecyclerView, and switches between the two
 * lists when the adapter reports a tab click. updateData seeds both lists and their paging state.
 * After that, scrolling to the bottom calls requestPostcards or requestOccupations, which send the
 * current search id, append the returned page and store the next id and finish flag. displayItems
 * is the list given to the adapter, so each change copies the current mode's list into it and then
 * notifies the adapter. The requested search id fields remember which page was sent, so repeated
 * scroll events do not send the same request twice.
 */
package com.ralrelio.xiaodupi.view.personalPage;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrelio.xiaodupi.R2;
import com.ralrelio.xiaodupi.model.friend.OccupationInfo;
import com.ralrelio.xiaodupi.model.friend.PostcardList;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.PostcardInfo;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_badgeList;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPostCard;
import com.ralrelio.xiaodupi.model.personalPage.PersonalListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import com.ralrelio.xiaodupi.base.BaseDialog;
import unnamed.ClickGuard;
import unnamed.FeatureFlags;
import unnamed.LayoutRes;
import unnamed.StyleRes;

/**
 * Acts as the adapter's listener: the adapter asks it for the mode and the step flag, and forwards
 * tab clicks to it.
 */
public class PersonalPageDialog extends BaseDialog implements PersonalListAdapter.AdapterListener {


    @BindView(R2.id.cl_list_container)
    public ConstraintLayout listContainer;
    @BindView(R2.id.rl_list)
    public RecyclerView recyclerView;
    @BindView(R2.id.ib_step)
    public ImageButton stepButton;
    @BindView(R2.id.cl_other_step)
    public ConstraintLayout otherStepContainer;
    @BindView(R2.id.tv_step)
    public TextView otherStep;

    /**
     * Null until onCreate runs, so reset and updateData check it and can be called before the
     * dialog is shown.
     */
    public PersonalListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * While true, a step button click does nothing. The adapter reads this flag through
     * isPersonalPage.
     */
    public boolean stepEnabled = true;

    public interface Listener {

    }

    public PersonalPageDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        // The listener is not used by this dialog.
    }

    public void setStepEnabled(boolean stepEnabled) {
        this.stepEnabled = stepEnabled;
    }

    public List<PersonalListModel> postcardItems = new ArrayList<>();
    /**
     * Each entry is one row holding up to two occupation beans, and only the last row may hold a
     * single bean.
     */
    public List<PersonalListModel> occupationItems = new ArrayList<>();
    /**
     * Handed to the adapter in onCreate; this class refills it in place from postcardItems or
     * occupationItems.
     */
    public List<PersonalListModel> displayItems = new ArrayList<>();
    /**
     * Both flags start as true, so scrolling requests nothing until updateData or a response
     * reports a finish value other than 1.
     */
    public boolean occupationFinished = true;
    public boolean postcardFinished = true;
    public int occupationSearchId;
    public int postcardSearchId;
    /**
     * Search id of the page whose request was last sent. updateData and the error callback clear
     * it so the same id can be asked for again, and null lets any id past the Objects.equals
     * check.
     */
    private Integer requestedOccupationSearchId;
    private Integer requestedPostcardSearchId;
    /**
     * Passed unchanged to the adapter through setCounts, together with the mode.
     */
    public int stepIndex = 0;
    public int stepTotal = 0;
    /**
     * False shows postcards and true shows occupation rows.
     */
    public boolean occupationMode = false;
    public long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_personal_page_zzxy;
    }

    /**
     * Clears the items and step counts and returns to postcard mode. Search ids and finish flags
     * are kept, so paging resumes from the state the last update or response left.
     */
    public void reset() {
        stepIndex = 0;
        stepTotal = 0;
        occupationMode = false;
        occupationItems.clear();
        postcardItems.clear();
        displayItems.clear();
        if (adapter != null) {
            adapter.setCounts(occupationMode, stepIndex, stepTotal);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        // The adapter receives displayItems. The dialog edits that list and then calls
        // notifyDataSetChanged.
        adapter = new PersonalListAdapter(getContext(), this.displayItems);
        adapter.setListener(this);
        adapter.setCounts(occupationMode, stepIndex, stepTotal);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isScrolledToBottom(recyclerView)) {
                    if (occupationMode && occupationFinished == false) {
                        requestOccupations();
                    }
                    if (occupationMode == false && postcardFinished == false) {
                        requestPostcards();
                    }
                }
            }
        });
        // The step button starts hidden, and nothing in this class shows it again.
        stepButton.setVisibility(View.GONE);
        // Sets the personal-page window animation only when the feature flag is off. getWindow
        // must not return null here, or requireNonNull throws.
        if (!FeatureFlags.INSTANCE.isEnabled()) {
            Objects.requireNonNull(getWindow()).getAttributes().windowAnimations =
                    StyleRes.AnimationPersonal;
        }
    }

    /**
     * Treats the list as at the bottom once the visible extent reaches the end of the scroll
     * range. For example, offset 900, extent 600 and range 1500 give 1500 >= 1500, which is true.
     * A null view gives false.
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        int offset = recyclerView.computeVerticalScrollOffset();//滚动偏移
        int range = recyclerView.computeVerticalScrollRange();//滚动范围
        int extent = recyclerView.computeVerticalScrollExtent();//滚动条长度
        return (offset + extent >= range);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Passes KEYCODE_UNKNOWN to the base class in place of the pressed key's code, so the base
        // handling never sees the real key.
        return super.onKeyDown(KeyEvent.KEYCODE_UNKNOWN, event);
    }

    @Override
    public boolean isSwipeBackAllowed() {
        return true;
    }


    @OnClick(R2.id.iv_bottom)
    public void didClickBottomBtn() {
        dismiss();
    }

    @OnClick(R2.id.ib_step)
    public void didClickStepButton() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Fast repeated clicks are ignored first. After that, the overlay opens only when
        // stepEnabled is false.
        if (stepEnabled) {
            return;
        }
        otherStepContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.cl_other_step)
    public void didClickOtherStep() {
        otherStepContainer.setVisibility(View.GONE);
    }


    @Override
    public boolean isOccupationMode() {
        return this.occupationMode;
    }

    @Override
    public boolean isPersonalPage() {
        // The adapter reads stepEnabled under this name.
        return this.stepEnabled;
    }

    @Override
    public void onOccupationClicked() {
        if (this.occupationMode) {
            return;
        }
        this.occupationMode = true;
        // The early return above makes a second click on the same tab do nothing. Otherwise the
        // shown list is rebuilt from occupation rows.
        displayItems.clear();
        displayItems.addAll(occupationItems);
        adapter.setCounts(occupationMode, stepIndex, stepTotal);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onPostcardClicked() {
        if (occupationMode == false) {
            return;
        }
        occupationMode = false;
        adapter.setCounts(occupationMode, stepIndex, stepTotal);
        displayItems.clear();
        displayItems.addAll(postcardItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces both lists with fresh data. Paging state changes only for a list whose page info is
     * present, and its remembered request id is cleared so the next scroll may ask for the
     * following page. A null source leaves its list empty.
     */
    public void updateData(PostcardList postcardList, OccupationInfo occupationInfo, int stepTotal, int stepIndex) {

        if (postcardList != null && postcardList.getPageInfo() != null) {
            this.postcardFinished = postcardList.getPageInfo().isFinish() == 1;
            this.postcardSearchId = postcardList.getPageInfo().getSearchId();
            this.requestedPostcardSearchId = null;
        }
        if (occupationInfo != null && occupationInfo.getPageInfo() != null) {
            this.occupationFinished = occupationInfo.getPageInfo().isFinish() == 1;
            this.occupationSearchId = occupationInfo.getPageInfo().getSearchId();
            this.requestedOccupationSearchId = null;
        }
        LogUtil.i("searchIdPostcard-->" + this.postcardSearchId);
        LogUtil.i("searchIdOccupation-->" + this.occupationSearchId);

        occupationItems.clear();
        postcardItems.clear();
        displayItems.clear();
        if (postcardList != null && postcardList.getPostCardList() != null) {
            for (int i = 0; postcardList != null && i < postcardList.getPostCardList().size(); i++) {
                PostcardInfo item = postcardList.getPostCardList().get(i);
                PersonalListModel model = new PersonalListModel();
                model.isOccupation = false;
                model.postCardInfo = item;
                postcardItems.add(model);
            }
        }
        this.stepIndex = stepIndex;
        this.stepTotal = stepTotal;
        if (adapter != null) {
            adapter.setCounts(occupationMode, stepIndex, stepTotal);
        }
        PersonalListModel occupationModel = null;
        if (occupationInfo != null && occupationInfo.getOccupations() != null) {
            // Pairs occupations into rows: a row starts on an even index and closes on an odd one.
            // For 5 occupations, indexes 1 and 3 close rows [0,1] and [2,3], and index 4 is left
            // open.
            for (int j = 0; occupationInfo != null && j < occupationInfo.getOccupations().size(); j++) {
                LogUtil.i(occupationInfo.getOccupations().size() + "");
                if (occupationModel == null) {
                    occupationModel = new PersonalListModel();
                    occupationModel.isOccupation = true;
                }
                OccupationInfoBean occupation = occupationInfo.getOccupations().get(j);
                occupationModel.occupations.add(occupation);
                if (j % 2 != 0) {
                    occupationItems.add(occupationModel);
                    occupationModel = null;
                }
            }
        }
        // Adds the half-filled row left by an odd count, such as [4] in the example above.
        if (occupationModel != null) {
            occupationItems.add(occupationModel);
        }

        // Fills the shown list for the current mode, so a refresh does not switch tabs.
        if (this.occupationMode == true) {
            displayItems.addAll(this.occupationItems);
        } else {
            displayItems.addAll(postcardItems);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void requestOccupations() {
        // Skips the request when the current search id was already sent. The first call passes
        // because the remembered id starts as null.
        if (Objects.equals(requestedOccupationSearchId, this.occupationSearchId)) {
            return;
        }
        // Recorded before sending, so scroll events that arrive while the request runs stop at the
        // check above.
        requestedOccupationSearchId = this.occupationSearchId;
        Map<String, Object> map;
        map = new HashMap<>();
        map.put("uid", this.userId);
        map.put("search_id", this.occupationSearchId);
        ApiRequest request = ApiClient.Companion.getInstance().getService().getFinishedOccupationList(map);
        request.setShowLoading(true);
        request.setSuccessCallback((Function1<Response_badgeList, Unit>) response -> {
            Response_badgeList.UserOccupationsBean userOccupations = response.getUserOccupations();
            // Without page info the search id stays the same, so the guard blocks further requests
            // until updateData clears the remembered id.
            if (response.getUserOccupations().getPages() != null) {
                this.occupationFinished = response.getUserOccupations().getPages().isFinish() == 1;
                this.occupationSearchId = response.getUserOccupations().getPages().getSearchId();
            }
            this.adapter.setCounts(occupationMode, stepIndex, stepTotal);
            PersonalListModel occupationModel = null;
            List<OccupationInfoBean> beans = new ArrayList<>();
            // The last row is taken apart and its beans are regrouped with the new page, so a row
            // with one bean gets filled. For example, last row [a] plus results [b, c, d] gives
            // beans [a, b, c, d] and rows [a, b] and [c, d].
            if (this.occupationItems.size() > 0) {
                beans.addAll(this.occupationItems.get(this.occupationItems.size() - 1).occupations);
                this.occupationItems.remove(this.occupationItems.size() - 1);
            }
            // 将服务器返回的数据加进去
            beans.addAll(userOccupations.getResult());
            for (int j = 0; j < beans.size(); j++) {
                if (occupationModel == null) {
                    occupationModel = new PersonalListModel();
                    occupationModel.isOccupation = true;
                }
                OccupationInfoBean occupation = beans.get(j);
                occupationModel.occupations.add(occupation);
                if (j % 2 != 0) {
                    this.occupationItems.add(occupationModel);
                    occupationModel = null;
                }
            }

            if (occupationModel != null) {
                occupationItems.add(occupationModel);
            }
            // Occupation rows grow even in postcard mode. The shown list is refreshed only while
            // occupations are on screen.
            if (occupationMode) {
                displayItems.clear();
                displayItems.addAll(occupationItems);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            return Unit.INSTANCE;
        });
        // A failed page may be asked for again.
        request.setErrorCallback((Function1<Throwable, Unit>) throwable -> {
            requestedOccupationSearchId = null;
            return Unit.INSTANCE;
        });

        request.execute();
    }

    public final void requestPostcards() {
        // Uses the same once-per-search-id guard as requestOccupations, so a null remembered id
        // lets the first call through.
        if (Objects.equals(requestedPostcardSearchId, this.postcardSearchId)) {
            return;
        }
        requestedPostcardSearchId = this.postcardSearchId;

        Map<String, Object> map;
        map = new HashMap<>();
        map.put("uid", this.userId);
        map.put("search_id", this.postcardSearchId);
        ApiRequest request = ApiClient.Companion.getInstance().getService().getUserPostcards(map);
        request.setShowLoading(true);
        request.setSuccessCallback((Function1<Response_userPostCard, Unit>) response -> {
            // 将服务器返回的数据加进去
            this.postcardSearchId = response.getPages().getSearchId();
            postcardFinished = response.getPages().isFinish() == 1;
            for (int i = 0; i < response.getResult().size(); i++) {
                PostcardInfo item = response.getResult().get(i);
                PersonalListModel model = new PersonalListModel();
                model.isOccupation = false;
                model.postCardInfo = item;
                postcardItems.add(model);
            }

            // postcardItems grows either way, but the shown list is refreshed only in postcard
            // mode.
            if (!occupationMode) {
                displayItems.clear();
                displayItems.addAll(postcardItems);
            }
            adapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        });
        request.setErrorCallback((Function1<Throwable, Unit>) throwable -> {
            requestedPostcardSearchId = null;
            return Unit.INSTANCE;
        });
        request.execute();
    }


}
