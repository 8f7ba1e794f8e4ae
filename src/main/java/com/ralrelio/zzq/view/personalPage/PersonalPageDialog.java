/*
 * Shows a user's personal page in a dialog whose RecyclerView lists either occupations or
 * postcards, chosen by occupationMode. setData turns the first page of each kind into list models,
 * two occupations or one postcard per item, and fills displayModels, the list handed to the
 * adapter, with the models of the current mode. Scrolling to the bottom asks the server for the
 * next page of the current mode, keyed by the user id and the search id from the last page, and
 * the answer is appended to that mode's models. The adapter's listener callbacks switch modes by
 * refilling displayModels.
 */
package com.ralrelio.zzq.view.personalPage;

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

import com.ralrelio.zzq.R;
import com.ralrelio.zzq.model.api.ApiProvider;
import com.ralrelio.zzq.model.personalPage.GetMoreOccupationInfo;
import com.ralrelio.zzq.model.personalPage.GetMorePostCard;
import com.ralrelio.zzq.model.personalPage.GetZzxyInfo;
import com.ralrelio.zzq.model.personalPage.PersonalListModel;
import com.ralrelio.zzq.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

import unnamed.LayoutIds;
import unnamed.AnimationIds;
import unnamed.Logger;
import unnamed.SocketRequest;
import unnamed.ClickDebouncer;

public class PersonalPageDialog extends BaseDialog implements PersonalListAdapter.PersonalActionListener {

    public interface PageCallback {
    }

    @BindView(R.id.cl_list_container)
    public ConstraintLayout listContainer;
    @BindView(R.id.rl_list)
    public RecyclerView recyclerView;
    @BindView(R.id.ib_step)
    public ImageButton stepButton;

    @BindView(R.id.cl_other_step)
    public ConstraintLayout otherStepContainer;

    @BindView(R.id.tv_step)
    public TextView otherStep;

    public PersonalListAdapter adapter;

    public LinearLayoutManager layoutManager;

    /**
     * The latest page received for each kind; the loadMore answers replace these, while the model
     * lists keep every page.
     */
    public GetZzxyInfo.PostcardList postcardList;
    public GetZzxyInfo.OccupationInfo occupationInfo;

    public long userId;

    /**
     * When true, didClickStepButton returns before showing otherStepContainer; isPersonalPage also
     * reports this value.
     */
    public boolean stepEnabled = true;

    /**
     * postcardModels and occupationModels hold every loaded item of each kind. displayModels is
     * the one list given to the adapter, so it is refilled in place and never replaced.
     */
    public List<PersonalListModel> postcardModels = new ArrayList<>();
    public List<PersonalListModel> occupationModels = new ArrayList<>();
    public List<PersonalListModel> displayModels = new ArrayList<>();

    /**
     * True means no further page is requested for that kind. Both start true, so nothing loads
     * until setData or a page answer reports an unfinished list.
     */
    public boolean occupationFinished = true;
    public boolean postcardFinished = true;

    public int occupationSearchId;
    public int postcardSearchId;
    /**
     * The search id already requested for each kind, whether the request is in flight or answered;
     * null means the current search id may be requested. Objects.equals compares these with the
     * int search ids after boxing, so null never matches.
     */
    private Integer requestedOccupationSearchId;
    private Integer requestedPostcardSearchId;

    public int viewOffsetY = 0;
    public int viewOffsetX = 0;

    public static boolean isAtBottom(RecyclerView recyclerView) {
        if(recyclerView == null)
            return false;
        // The bottom is reached when visible extent plus scroll offset reaches the total range.
        // Extent 800, offset 1200 and range 2000 give 2000 >= 2000, true; offset 1100 gives false.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public PersonalPageDialog(@NonNull Context context) {
        super(context);
    }

    public void setPageCallback(PageCallback pageCallback) {
    }

    public void setData(GetZzxyInfo.PostcardList postcardList,GetZzxyInfo.OccupationInfo occupationInfo, int viewOffsetX, int viewOffsetY){
        this.postcardList = postcardList;
        this.occupationInfo = occupationInfo;
        // Finished flags, search ids and the request marks are reset only when page info is
        // present; otherwise they keep their earlier values.
        if(postcardList != null && postcardList.getPageInfo() != null){
            postcardFinished = postcardList.getPageInfo().isIs_finish();
            postcardSearchId = postcardList.getPageInfo().getSearch_id();
            requestedPostcardSearchId = null;
        }
        if(occupationInfo != null && occupationInfo.getPageInfo() != null){
            occupationFinished = occupationInfo.getPageInfo().isIs_finish();
            occupationSearchId = occupationInfo.getPageInfo().getSearch_id();
            requestedOccupationSearchId = null;
        }

        LogUtil.i("search_id_postcard-->"+postcardSearchId);
        LogUtil.i("search_id_occupation-->"+occupationSearchId);

        // All three lists are cleared, so setData replaces earlier content instead of adding to
        // it.
        occupationModels.clear();
        postcardModels.clear();
        displayModels.clear();

        if(postcardList != null && postcardList.getPostCardList() != null) {
            for (int i = 0; postcardList != null && i < postcardList.getPostCardList().size(); i++) {
                GetZzxyInfo.PostCardInfo postCardInfo = postcardList.getPostCardList().get(i);
                PersonalListModel m = new PersonalListModel();
                m.isOccupation = false;
                m.postCardInfo = postCardInfo;
                postcardModels.add(m);
            }
        }

        this.viewOffsetX = viewOffsetX;
        this.viewOffsetY = viewOffsetY;
        // adapter is null until onCreate, which passes the same mode and offsets itself, so
        // setData may run before the dialog is created.
        if(adapter != null) adapter.setCounts(occupationMode,viewOffsetY,viewOffsetX);

        // Occupations are grouped two per list item
        PersonalListModel occupationItem = null;
        if (occupationInfo != null && occupationInfo.getOccupations() != null) {
            for (int i = 0; occupationInfo != null && i < occupationInfo.getOccupations().size(); i++) {
                LogUtil.i(occupationInfo.getOccupations().size()+"");
                if (null == occupationItem) {
                    occupationItem = new PersonalListModel();
                    occupationItem.isOccupation = true;
                }
                GetZzxyInfo.OccupationInfoBean occupation = occupationInfo.getOccupations().get(i);
                occupationItem.occupations.add(occupation);
                // An item is closed after each odd index. Five occupations give the items [0,1],
                // [2,3] and [4], and the last one is added after the loop.
                if (0 != i % 2) {
                    occupationModels.add(occupationItem);
                    occupationItem = null;
                }
            }
        }
        if (null != occupationItem) {
            occupationModels.add(occupationItem);
        }
        // Only the current mode's models are shown; the other list stays ready for a switch.
        if (occupationMode) {
            displayModels.addAll(occupationModels);
        } else {
            displayModels.addAll(postcardModels);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_personal_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        // displayModels is handed to the adapter here. The rest of the dialog changes that same
        // list object and then calls notifyDataSetChanged, and never passes a new list.
        adapter = new PersonalListAdapter(getContext(), displayModels);
        adapter.setListener(this);
        adapter.setCounts(occupationMode,viewOffsetY,viewOffsetX);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires again and again while the list is at the bottom. The loadMore
                // methods skip a search id that was already requested, so each page is asked for
                // once.
                if(isAtBottom(recyclerView)){

                    if(occupationMode && !occupationFinished) loadMoreOccupation();
                    if(!occupationMode && !postcardFinished) loadMorePostcards();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        stepButton.setVisibility(View.GONE);
        // Throws if the dialog has no window, instead of going on without the animation.
        Objects.requireNonNull(getWindow()).getAttributes().windowAnimations = AnimationIds.AnimationPersonal;

    }

    @Override
    public boolean isPersonalPage(){
        return stepEnabled;
    }

    public void setStepEnabled(boolean enabled){
        stepEnabled = enabled;
    }

    @OnClick(R.id.iv_bottom)
    public void didClickBottomBtn() {
        dismiss();
    }

    @OnClick(R.id.cl_other_step)
    public void didClickOtherStep() {
        otherStepContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.ib_step)
    public void didClickStepButton() {

        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        // The hint container opens only when stepping is disabled; clicking otherStepContainer
        // hides it again.
        if(stepEnabled) return;
        otherStepContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        Logger.d("PersonalPageDialog dismiss");
        super.dismiss();

    }

    // Every key is passed on as an unknown key code
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(KeyEvent.KEYCODE_UNKNOWN, event);
    }



    /**
     * false shows postcards and true shows occupations. Only onOccupationClicked and
     * onPostcardClicked change it, and each returns early if that mode is already set.
     */
    public boolean occupationMode = false;

    @Override
    public boolean hasOccupation(){
        return occupationMode;
    }

    @Override
    public void onOccupationClicked() {

        if (occupationMode) {
            return;
        }

        occupationMode = true;
        // Switching rebuilds displayModels from the stored models without a network request.
        displayModels.clear();
        displayModels.addAll(occupationModels);
        adapter.setCounts(occupationMode,viewOffsetY,viewOffsetX);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPostcardClicked() {
        if (!occupationMode) {
            return;
        }

        occupationMode = false;
        adapter.setCounts(occupationMode,viewOffsetY,viewOffsetX);

        displayModels.clear();
        displayModels.addAll(postcardModels);
        adapter.notifyDataSetChanged();
    }

    public final void loadMoreOccupation() {
        // A page is asked for once; its answer brings the next search id.
        if (Objects.equals(requestedOccupationSearchId, occupationSearchId)) {
            return;
        }
        // The mark is set before the request is sent, so scroll events during the request do not
        // send it again. The failure listener clears the mark to allow a retry.
        requestedOccupationSearchId = occupationSearchId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("search_id", occupationSearchId);
        SocketRequest<GetMoreOccupationInfo> request = ApiProvider.Companion.getINSTANCE().imApi().getMoreOccupationInfo(params);
        request.setShowServerError(false);
        request.setSuccessListener(data -> {
            occupationInfo = data.getOccupationInfo();
            // The new page's search id replaces the one just requested, so the next bottom scroll
            // can ask for the following page.
            occupationFinished = occupationInfo.getPageInfo().isIs_finish();
            occupationSearchId = occupationInfo.getPageInfo().getSearch_id();
            adapter.setCounts(occupationMode,viewOffsetY,viewOffsetX);

            // Pairing starts again with each page. A page of three occupations adds [0,1] and [2],
            // so an item holding one occupation can sit between pages.
            PersonalListModel occupationItem = null;
            for (int i = 0; occupationInfo != null && i < occupationInfo.getOccupations().size(); i++) {
                LogUtil.i(occupationInfo.getOccupations().size()+"");
                if (null == occupationItem) {
                    occupationItem = new PersonalListModel();
                    occupationItem.isOccupation = true;
                }
                GetZzxyInfo.OccupationInfoBean occupation = occupationInfo.getOccupations().get(i);
                occupationItem.occupations.add(occupation);
                if (0 != i % 2) {
                    occupationModels.add(occupationItem);
                    occupationItem = null;
                }
            }
            if (null != occupationItem) {
                occupationModels.add(occupationItem);
            }

            // In postcard mode the new items stay in occupationModels until the user switches.
            if (occupationMode) {
                displayModels.clear();
                displayModels.addAll(occupationModels);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
        request.setFailureListener((code, msg) -> requestedOccupationSearchId = null);
        request.execute();
    }

    public final void loadMorePostcards() {
        // The same once-per-search-id guard as for occupations: a request goes out only when the
        // current postcard search id differs from the last one requested.
        if (Objects.equals(requestedPostcardSearchId, postcardSearchId)) {
            return;
        }
        requestedPostcardSearchId = postcardSearchId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("search_id", postcardSearchId);

        SocketRequest<GetMorePostCard> request = ApiProvider.Companion.getINSTANCE().imApi().getMorePostCards(params);
        request.setShowServerError(false);
        request.setSuccessListener(data -> {
            postcardList = data.getPostcardList();
            LogUtil.i(postcardList.getPostCardList().size()+"");
            postcardSearchId = postcardList.getPageInfo().getSearch_id();
            postcardFinished = postcardList.getPageInfo().isIs_finish();
            LogUtil.i("search_id-->"+postcardSearchId);
            LogUtil.i("isFinish-->"+postcardFinished);
            // Each postcard becomes one item, and the items are appended to earlier pages rather
            // than replacing them.
            for (int i = 0; postcardList != null && i < postcardList.getPostCardList().size(); i++) {
                GetZzxyInfo.PostCardInfo postCardInfo = postcardList.getPostCardList().get(i);
                PersonalListModel m = new PersonalListModel();
                m.isOccupation = false;
                m.postCardInfo = postCardInfo;
                postcardModels.add(m);
            }
            if (!occupationMode) {
                displayModels.clear();
                displayModels.addAll(postcardModels);
            }
            adapter.notifyDataSetChanged();
        });
        // Clearing the mark lets the next bottom scroll request the same search id again.
        request.setFailureListener((code, msg) -> requestedPostcardSearchId = null);
        request.execute();
    }

}
