/*
 * Shows the answered questions of one battle in a list. onViewCreated reads the battle id from the
 * arguments and attaches an adapter that holds the same questions list the fragment fills. onStart
 * then calls loadReview, which requests the battle review over the socket API only while that list
 * is empty. A successful reply appends the answered questions, hands the whole model to the
 * adapter, refreshes it and shows the list. A failure goes to ErrorLogger.
 */
package com.ralrelio.zzq.main.questionLibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrelio.zzq.base.BaseFragment;
import com.ralrelio.zzq.model.api.ApiProvider;
import com.ralrelio.zzq.model.battle.GetBattleReviewModel;
import com.ralrelio.zzq.model.responseModel.QuestionModel;
import com.ralrelio.zzq.view.questionLiarbry.QuestionLibraryListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SocketRequest;
import unnamed.LayoutIds;

public final class QuestionLibraryFragment extends BaseFragment {
    public HashMap viewCache;

    public String battleId = "";

    @BindView(3068) public RecyclerView recyclerView;

    public QuestionLibraryListAdapter adapter;

    public List<QuestionModel> questions = new ArrayList<>();

    public static final class Companion {
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_question_library;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();

        // A missing argument bundle or missing key leaves battleId as the empty string, and that
        // empty string is what gets sent as battle_id.
        battleId = arguments != null ? arguments.getString("battleId") : null;
        if (battleId == null) {
            battleId = "";
        }
        Context context = requireContext();
        final LinearLayoutManager layout_manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layout_manager);
        // The adapter receives the questions list object itself, so the addAll in loadReview
        // reaches it once refresh is called.
        adapter = new QuestionLibraryListAdapter(requireContext(), questions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadReview();
    }

    public final void loadReview() {
        // Because the check is on the list, another onStart after a successful load sends no
        // request. A reply with no answered questions leaves the list empty, so the next onStart
        // asks again.
        if (questions.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("battle_id", battleId);
            SocketRequest request = ApiProvider.Companion.getINSTANCE().imApi().getBattleReview(params);
            request.setShowLoading(true);
            request.setSuccessListener(new SocketRequest.SuccessListener<GetBattleReviewModel>() {
                @Override
                public final void onResponse(GetBattleReviewModel model) {
                    questions.addAll(model.getAnsweredQuestions());
                    if (adapter != null) {
                        adapter.setBattleReview(model);
                    }
                    if (adapter != null) {
                        adapter.refresh();
                    }
                    getRecyclerView().setVisibility(View.VISIBLE);
                }
            });
            request.setFailureListener(ErrorLogger.instance);
            request.execute();
        }
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls navigateTo(1) each time this fragment is destroyed, after the parent teardown has
        // run.
        navigateTo(1);
    }

    static {
        new Companion();
    }
}
