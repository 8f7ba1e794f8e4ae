/*
 * Declares the game's socket service calls as an interface, implemented by what
 * SocketServiceLocator returns to ApiProvider. Each method's @ServiceName names the remote service
 * it targets. Its @ParamsMap map carries the request parameters, and it returns a SocketRequest
 * typed with the reply model. Two methods route replies through a @ResponseAdapter that turns the
 * raw model into another type, and two carry a @MockResponse JSON body. The calls cover the test
 * service, user profile data, questions and choices, battle state and results, and matchmaking.
 */
package com.ralrelio.zzq.model.api;

import com.ralrelio.zzq.model.adapter.InitAdapter;
import com.ralrelio.zzq.model.adapter.TestAdapter;
import com.ralrelio.zzq.model.battle.BattleInfoModel;
import com.ralrelio.zzq.model.battle.ChoiceCommandModel;
import com.ralrelio.zzq.model.battle.CommandModel;
import com.ralrelio.zzq.model.battle.GetBattleReviewModel;
import com.ralrelio.zzq.model.battle.GetCurrentBattleInfo;
import com.ralrelio.zzq.model.battle.GetQuestionsModel;
import com.ralrelio.zzq.model.battle.SyncTimeModel;
import com.ralrelio.zzq.model.login.AdaptZztInitModel;
import com.ralrelio.zzq.model.match.CheckMatchModel;
import com.ralrelio.zzq.model.match.ConfirmMatchModel;
import com.ralrelio.zzq.model.match.JoinMatchModel;
import com.ralrelio.zzq.model.match.QuitMatchModel;
import com.ralrelio.zzq.model.personalPage.GetMoreOccupationInfo;
import com.ralrelio.zzq.model.personalPage.GetMorePostCard;
import com.ralrelio.zzq.model.personalPage.GetZzxyExtraInfo;
import com.ralrelio.zzq.model.personalPage.GetZzxyInfo;
import com.ralrelio.zzq.model.result.PkResult;

import java.util.HashMap;

import unnamed.SocketRequest;
import unnamed.MockResponse;
import unnamed.ParamsMap;
import unnamed.ResponseAdapter;
import unnamed.ServiceName;
import unnamed.TestResult;

public interface ImApi {

    /**
     * The JSON fields name, action, type and words match what TestAdapter reads from a
     * TestResponse when it builds the TestResult this method returns.
     */
    @MockResponse(responseJson = "{\n" +
            "          \"name\": \"吃饭\",\n" +
            "          \"action\": \"pet\",\n" +
            "          \"type\": \"eat\",\n" +
            "          \"words\": [\n" +
            "            \"吃饭\",\n" +
            "            \"亿特\",\n" +
            "            \"充饥\"\n" +
            "          ]\n" +
            "        }")
    @ResponseAdapter(adapter = TestAdapter.class)
    @ServiceName("test")
    SocketRequest<TestResult> test(@ParamsMap HashMap<String, String> params);

    /**
     * InitAdapter turns the ZztInitModel reply into the AdaptZztInitModel returned here, so the
     * declared type differs from the raw reply model.
     */
    @ResponseAdapter(adapter = InitAdapter.class)
    @ServiceName("user.ZzTInit")
    SocketRequest<AdaptZztInitModel> zztInit2(@ParamsMap HashMap<String, String> map);

    /**
     * The user.* calls take Object-valued maps, so their parameters need not be strings.
     */
    @ServiceName("user.GetZzxyInfo")
    SocketRequest<GetZzxyInfo> getZzxyInfo(@ParamsMap HashMap<String, Object> map);

    @ServiceName("user.GetZzxyExtraInfo")
    SocketRequest<GetZzxyExtraInfo> getZzxyExtraInfo(@ParamsMap HashMap<String, Object> map);

    /**
     * The service names use the user.GetUserMore prefix, while the method names do not.
     */
    @ServiceName("user.GetUserMoreOccupation")
    SocketRequest<GetMoreOccupationInfo> getMoreOccupationInfo(@ParamsMap HashMap<String, Object> map);

    @ServiceName("user.GetUserMorePostCard")
    SocketRequest<GetMorePostCard> getMorePostCards(@ParamsMap HashMap<String, Object> map);

    @ServiceName("user.GetQuestions")
    SocketRequest<GetQuestionsModel> getQuestions(@ParamsMap HashMap<String, Object> map);

    @ServiceName("battle.AddUserChoice")
    SocketRequest<ChoiceCommandModel> addUserChoice(@ParamsMap HashMap<String, Object> map);

    /**
     * Unlike addUserChoice, which returns ChoiceCommandModel, this call returns the plain
     * CommandModel.
     */
    @ServiceName("battle.DeleteQuestionChoice")
    SocketRequest<CommandModel> deleteQuestionChoice(@ParamsMap HashMap<String, Object> map);

    /**
     * The mock body follows the PkResult shape. It has battle_result with winner, duration and
     * team scores, plus is_surrender and answer_question_ids. Its rank_list entries carry type,
     * num, range, name and change. It also has the share_delay and close_result_delay numbers and
     * the slots_rank_show and share_page_rank_show lists of range names.
     */
    @ServiceName("battle.Result")
    @MockResponse(responseJson = "\n" +
            " {\n" +
            "    \"battle_result\": {\n" +
            "      \"winner\": \"draw\",\n" +
            "      \"duration\": 72211,\n" +
            "      \"team1_score\": 1 ,\n" +
            "      \"team2_score\": 1\n" +
            "    },\n" +
            "    \"is_surrender\": false,\n" +
            "    \"answer_question_ids\": [1,2],\n" +
            "    \"rank_list\": [\n" +
            "      {\n" +
            "        \"type\": \"percent\",\n" +
            "        \"num\": \"6.15\",\n" +
            "        \"range\": \"country\",\n" +
            "        \"name\": \"中国\",\n" +
            "        \"change\": 1\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"percent\",\n" +
            "        \"num\": \"10.00\",\n" +
            "        \"range\": \"province\",\n" +
            "        \"name\": \"北京\",\n" +
            "        \"change\": -1\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"percent\",\n" +
            "        \"num\": \"\",\n" +
            "        \"range\": \"city\",\n" +
            "        \"name\": \"北京\",\n" +
            "        \"change\": 1\n" +
            "      },\n" +
            "      {\n" +
            "        \"type\": \"rank\",\n" +
            "        \"num\": \"5\",\n" +
            "        \"range\": \"friend\",\n" +
            "        \"name\": \"好友\",\n" +
            "        \"change\": -1\n" +
            "      }\n" +
            "    ],\n" +
            "    \"share_delay\": 1000,\n" +
            "    \"close_result_delay\": 70000,\n" +
            "    \"slots_rank_show\": [\n" +
            "      \"country\",\n" +
            "      \"province\",\n" +
            "      \"friend\"\n" +
            "    ],\n" +
            "    \"share_page_rank_show\": [\n" +
            "      \"country\",\n" +
            "      \"province\",\n" +
            "      \"city\",\n" +
            "      \"friend\"\n" +
            "    ]\n" +
            "  }\n")
    SocketRequest<PkResult> result(@ParamsMap HashMap<String, String> map);

    /**
     * The battle.* calls from here on take String-valued maps, except getCurrentBattleInfo and
     * getBattleResult, which take Object values.
     */
    @ServiceName("battle.SyncTime")
    SocketRequest<SyncTimeModel> syncTime(@ParamsMap HashMap<String, String> map);

    @ServiceName("battle.GetAllBattleInfo")
    SocketRequest<BattleInfoModel> getAllBattleInfo(@ParamsMap HashMap<String, String> map);

    @ServiceName("battle.GetCurrentBattleInfo")
    SocketRequest<GetCurrentBattleInfo> getCurrentBattleInfo(@ParamsMap HashMap<String, Object> map);

    @ServiceName("battle.GetBattleReview")
    SocketRequest<GetBattleReviewModel> getBattleReview(@ParamsMap HashMap<String, String> map);

    /**
     * Returns the same PkResult model as result, but targets battle.GetBattleResult instead of
     * battle.Result.
     */
    @ServiceName("battle.GetBattleResult")
    SocketRequest<PkResult> getBattleResult(@ParamsMap HashMap<String, Object> map);

    /**
     * Typed as Object, so callers get the reply without a specific model.
     */
    @ServiceName("battle.SurrenderBattle")
    SocketRequest<Object> surrenderBattle(@ParamsMap HashMap<String, String> map);


    /**
     * The four matchmaking calls take String-valued maps, and each returns its own model.
     */
    @ServiceName("battle.CheckMatch")
    SocketRequest<CheckMatchModel> checkMatch(@ParamsMap HashMap<String, String> map);

    @ServiceName("battle.ConfirmMatch")
    SocketRequest<ConfirmMatchModel> confirmMatch(@ParamsMap HashMap<String, String> map);

    @ServiceName("battle.JoinMatch")
    SocketRequest<JoinMatchModel> joinMatch(@ParamsMap HashMap<String, String> map);

    @ServiceName("battle.QuitMatch")
    SocketRequest<QuitMatchModel> quitMatch(@ParamsMap HashMap<String, String> map);
}
