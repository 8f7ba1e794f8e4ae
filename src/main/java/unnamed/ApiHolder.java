/*
 * Holds one process-wide pair of API services: a ZZApi created by RetrofitManager and an ImApi
 * obtained from SocketServiceLocator. InstanceHolder builds the pair in its static initializer,
 * and ApiHolder's own static block copies it into instance, so both services are created when
 * ApiHolder is first initialized. getInstance and Companion.getInstance both return that same
 * object.
 */
package unnamed;

import com.ralrelio.zzfamily.model.ZZApi;
import com.ralrelio.zzq.model.api.ImApi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiHolder {
    public static final ApiHolder.Companion Companion = new ApiHolder.Companion((DefaultConstructorMarker)null);
    public ZZApi api;
    public ImApi imApi;
    public static final ApiHolder instance;

    public final ZZApi getApi() {
        return this.api;
    }

    public final ImApi getImApi() {
        return this.imApi;
    }

    public ApiHolder(ZZApi api, ImApi imApi) {
        this.api = api;
        this.imApi = imApi;
    }

    public ApiHolder(ZZApi api, ImApi imApi, DefaultConstructorMarker marker) {
        this(api, imApi);
    }

    public static final ApiHolder getInstance() {
        return instance;
    }

    static {
        // Touching InstanceHolder here runs its static initializer, so a failure creating either
        // service surfaces as an initialization error of ApiHolder.
        instance = InstanceHolder.instance.getValue();
    }

    public static final class Companion {
        public final ApiHolder getInstance() {
            return ApiHolder.getInstance();
        }

        public Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class InstanceHolder {
        public static final ApiHolder value;
        public static final ApiHolder.InstanceHolder instance;

        public final ApiHolder getValue() {
            return value;
        }

        static {
            InstanceHolder holder = new InstanceHolder();
            instance = holder;
            ZZApi zzApi = (ZZApi) RetrofitManager.getInstance().create(ZZApi.class);
            // Throws NullPointerException if the factory returned null, before the holder is
            // built.
            Intrinsics.checkNotNullExpressionValue(zzApi, "RetrofitManager.getInsta…ateReq(ZZApi::class.java)");
            ImApi imApiService = SocketServiceLocator.getInstance().getService(ImApi.class);
            Intrinsics.checkNotNullExpressionValue(imApiService, "VenusManager.getInstance…create(ImApi::class.java)");
            value = new ApiHolder(zzApi, imApiService, (DefaultConstructorMarker) null);
        }
    }
}
