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

import unnamed.ApiCall;
import unnamed.ApiResponse;
import unnamed.FormEncoded;
import unnamed.QueryMap;
import unnamed.RequestMethod;

public interface ZZApi {
    @RequestMethod("zzqLogin/checkBind")
    @FormEncoded
    ApiCall<CheckBindModel> checkBind(@QueryMap Map<String, Object> map);

    @RequestMethod("zzqLogin/authChangeWeChat")
    @FormEncoded
    ApiCall<AuthChangeModel> authChangeWeChat(@QueryMap Map<String, Object> map);

    /**
     * The method name differs from its path, zzqLogin/checkOrder. Search by path when matching
     * this call to the server.
     */
    @RequestMethod("zzqLogin/checkOrder")
    @FormEncoded
    ApiCall<OrderModel> getOrderInfo(@QueryMap Map<String, Object> map);

    @RequestMethod("app/appInit")
    @FormEncoded
    ApiCall<ResponseAppInit> appInit(@QueryMap Map<String, Object> map);

    @RequestMethod("zzqLogin/login")
    @FormEncoded
    ApiCall<LoginModel> login(@QueryMap Map<String, Object> map);

    @RequestMethod("zzqLogin/init")
    @FormEncoded
    ApiCall<InitBattleModel> init(@QueryMap Map<String, Object> map);

    /**
     * Named initXTCCode, but the path is zzqLogin/initCode. It returns only the bare ApiResponse
     * with no typed payload, as addEvent does.
     */
    @RequestMethod("zzqLogin/initCode")
    @FormEncoded
    ApiCall<ApiResponse> initXTCCode(@QueryMap Map<String, Object> map);

    @RequestMethod("zzqLogin/getZzqSplash")
    @FormEncoded
    ApiCall<SplashModel> getZzqSplash(@QueryMap Map<String, Object> params);

    @RequestMethod("watchUser/getPopInfo")
    @FormEncoded
    ApiCall<PopInfoModel> getPopInfo(@QueryMap Map<String, Object> map);

    @RequestMethod("zzqLogin/getLeague")
    @FormEncoded
    ApiCall<LeagueModel> getLeague(@QueryMap Map<String, Object> map);

    @RequestMethod("event/addEvent")
    @FormEncoded
    ApiCall<ApiResponse> addEvent(@QueryMap Map<String, Object> map);

    @RequestMethod("zzqLogin/getPkShopInfo")
    @FormEncoded
    ApiCall<PKShopModel> getPKShopInfo(@QueryMap Map<String, Object> map);

    /**
     * The first page and the later pages of the rank use separate endpoints with different result
     * models. Changing one does not change the other.
     */
    @RequestMethod("zzqBattle/getUserBattleRankFirstPage")
    @FormEncoded
    ApiCall<UserBattleWeeklyRankInfo> getUserBattleRankFirstPage(@QueryMap Map<String, Object> map);

    @RequestMethod("zzqBattle/getUserBattleRankList")
    @FormEncoded
    ApiCall<BattleRankListInfo> getUserBattleRankList(@QueryMap Map<String, Object> map);
}
