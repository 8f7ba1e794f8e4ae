/*
 * Declares the game's HTTP endpoints as a Retrofit interface, which ApiProvider obtains from
 * RetrofitManager under the "zzq" key. Every method is a form-encoded POST whose @FieldMap map
 * becomes the body fields, and each returns an ApiRequest typed with the reply model. The paths
 * are relative, so the base URL set for that service decides the host. Most paths sit under
 * zzqLogin, and the others under app, watchUser, event and zzqBattle.
 */
package com.ralrelio.zzq.model.api;

import com.ralrelio.zzq.model.PKShop.OrderModel;
import com.ralrelio.zzq.model.PKShop.PKShopModel;
import com.ralrelio.zzq.model.ResponseAppInit;
import com.ralrelio.zzq.model.battle.InitBattleModel;
import com.ralrelio.zzq.model.login.LoginModel;
import com.ralrelio.zzq.model.login.SplashModel;
import com.ralrelio.zzq.model.pop.PopInfoModel;
import com.ralrelio.zzq.model.rank.BattleRankListInfo;
import com.ralrelio.zzq.model.rank.UserBattleWeeklyRankInfo;
import com.ralrelio.zzq.model.vip.AuthChangeModel;
import com.ralrelio.zzq.model.vip.CheckBindModel;
import com.ralrelio.zzq.model.vip.LeagueModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import unnamed.ApiRequest;
import unnamed.ApiResponse;

public interface ZZApi {
    @POST("zzqLogin/checkBind")
    @FormUrlEncoded
    ApiRequest<CheckBindModel> checkBind(@FieldMap Map<String, Object> map);

    @POST("zzqLogin/authChangeWeChat")
    @FormUrlEncoded
    ApiRequest<AuthChangeModel> authChangeWeChat(@FieldMap Map<String, Object> map);

    @POST("zzqLogin/checkOrder")
    @FormUrlEncoded
    ApiRequest<OrderModel> getOrderInfo(@FieldMap Map<String, Object> map);

    @POST("app/appInit")
    @FormUrlEncoded
    ApiRequest<ResponseAppInit> appInit(@FieldMap Map<String, Object> map);

    @POST("zzqLogin/login")
    @FormUrlEncoded
    ApiRequest<LoginModel> login(@FieldMap Map<String, Object> map);

    @POST("zzqLogin/init")
    @FormUrlEncoded
    ApiRequest<InitBattleModel> init(@FieldMap Map<String, Object> map);

    /**
     * initCode and addEvent reply with the generic ApiResponse rather than a dedicated model.
     */
    @POST("zzqLogin/initCode")
    @FormUrlEncoded
    ApiRequest<ApiResponse> initXTCCode(@FieldMap Map<String, Object> map);

    @POST("zzqLogin/getZzqSplash")
    @FormUrlEncoded
    ApiRequest<SplashModel> getZzqSplash(@FieldMap Map<String, Object> params);

    @POST("watchUser/getPopInfo")
    @FormUrlEncoded
    ApiRequest<PopInfoModel> getPopInfo(@FieldMap Map<String, Object> map);

    @POST("zzqLogin/getLeague")
    @FormUrlEncoded
    ApiRequest<LeagueModel> getLeague(@FieldMap Map<String, Object> map);

    @POST("event/addEvent")
    @FormUrlEncoded
    ApiRequest<ApiResponse> addEvent(@FieldMap Map<String, Object> map);

    @POST("zzqLogin/getPkShopInfo")
    @FormUrlEncoded
    ApiRequest<PKShopModel> getPKShopInfo(@FieldMap Map<String, Object> map);

    /**
     * Both rank calls use the zzqBattle path. The first-page call returns a
     * UserBattleWeeklyRankInfo, and the list call returns a BattleRankListInfo.
     */
    @POST("zzqBattle/getUserBattleRankFirstPage")
    @FormUrlEncoded
    ApiRequest<UserBattleWeeklyRankInfo> getUserBattleRankFirstPage(@FieldMap Map<String, Object> map);

    @POST("zzqBattle/getUserBattleRankList")
    @FormUrlEncoded
    ApiRequest<BattleRankListInfo> getUserBattleRankList(@FieldMap Map<String, Object> map);
}
