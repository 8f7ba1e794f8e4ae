/*
 * Polls the server once a second for the current battle's info and hands the first matching
 * response to a callback. fetchBattleInfo cancels any earlier poll, stores the battle id and
 * starts an interval whose ticks call getBattleInfo. getBattleInfo keeps at most one request in
 * flight, guarded by isRequesting, and cancelRequest stops the poll and clears the id. The shared
 * helper comes from the lazy instance field.
 */
package unnamed;

import com.ralrelio.zzq.model.api.ApiProvider;
import com.ralrelio.zzq.model.battle.GetCurrentBattleInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BattleInfoHelper {
    public static final Companion COMPANION_INSTANCE = new Companion(null);
    public static final String TAG;
    public static final Lazy instance;

    static {
        String simpleName = BattleInfoHelper.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "GetCurrentBattleInfoHelper::class.java.simpleName");
        TAG = simpleName;
        // The synchronized lazy builds the helper through InstanceFactory on the first getInstance
        // call. Later calls return that same object.
        instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    }

    //最近一次的battleID
    public String battleId;
    //当前的轮询任务
    public Disposable disposable;
    //接口是全局锁，同时只做一次请求
    public boolean isRequesting;

    /**
     * 停止轮询
     */
    public final void cancelRequest() {
        Logger.debug(TAG, "cancelGetBattleInfo");
        //清除battleId
        battleId = null;
        // The field is read into a local so the null check and dispose act on one reference.
        // Disposing stops further ticks, but a request already in flight still completes. Its
        // response is then dropped, because battleId is now null and the equals check fails.
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 每1秒获取一次battleInfo
     */
    public final void fetchBattleInfo(String battleId, final Function1<? super GetCurrentBattleInfo, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(battleId, "battleId");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        //停止上一个battleInfo任务
        cancelRequest();
        //设置当前最新battleId
        this.battleId = battleId;
        Logger.debug(TAG, "startGetBattleInfo");
        //开启轮询，1秒获取一次
        disposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public final void accept(Long l) {
                invokeCallback(BattleInfoHelper.this, callback);
            }
        });
    }

    /**
     * 请求battleInfo
     */
    public final void getBattleInfo(final Function1<? super GetCurrentBattleInfo, Unit> callback) {
        //没有battleId或已有请求时不发起新的请求
        if (isRequesting || this.battleId == null || !FamilyAppCache.INSTANCE.isLoggedIn()) {
            return;
        }
        isRequesting = true;//上锁
        Logger.debug(TAG, "getBattleInfo");
        HashMap<String, Object> map = new HashMap<>();
        // The id is copied so the response listener can compare it with whatever id is current
        // when the reply arrives. For example, a reply for battle A that lands after
        // fetchBattleInfo switched to battle B fails the equals check and is ignored.
        final String battleId = this.battleId;
        if (battleId == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        map.put("battle_id", battleId);
        SocketRequest request = ApiProvider.Companion.getINSTANCE().imApi().getCurrentBattleInfo(map);
        request.setSuccessListener(new SocketRequest.SuccessListener<GetCurrentBattleInfo>() {
            @Override
            public final void onResponse(GetCurrentBattleInfo info) {
                // The lock is released before the id check, so a stale reply still frees the lock
                // for the new battle's poll.
                isRequesting = false;//解锁
                if (!battleId.equals(BattleInfoHelper.this.battleId)) {
                    return;
                }
                // Polling stops, and battleId is cleared, after the first successful response. The
                // callback runs after this.
                cancelRequest();
                Function1 function = callback;
                Intrinsics.checkExpressionValueIsNotNull(info, "it");
                function.invoke(info);
            }
        });
        request.setFailureListener(new SocketRequest.FailureListener() {
            @Override
            public final void onError(int i, String s) {
                // A failure only releases the lock. Polling keeps running, so the next tick
                // retries with the same battle id.
                isRequesting = false;//解锁
            }
        });
        request.execute();
    }

    public static final class Companion {
        public static final KProperty[] $$delegatedProperties;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl localPropertyReference1Impl = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/ralrelio/zzq/utils/GetCurrentBattleInfoHelper;");
            Reflection.property1(localPropertyReference1Impl);
            properties[0] = localPropertyReference1Impl;
            $$delegatedProperties = properties;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the single helper, created lazily on first use and shared by every caller.
         */
        public final BattleInfoHelper getInstance() {
            Lazy localLazy = getLazyInstance();
            KProperty localKProperty = $$delegatedProperties[0];
            return (BattleInfoHelper) localLazy.getValue();
        }
    }


    /**
     * Static bridge that the interval consumer uses to run getBattleInfo on the helper with the
     * caller's callback.
     */
    public static final void invokeCallback(BattleInfoHelper battleInfoHelper, Function1 function) {
        battleInfoHelper.getBattleInfo(function);
    }

    public static final void setRequesting(BattleInfoHelper battleInfoHelper, boolean isRequesting) {
        battleInfoHelper.isRequesting = isRequesting;
    }

    public static final Lazy getLazyInstance() {
        return instance;
    }
}
