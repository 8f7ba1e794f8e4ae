package unnamed;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Makes the apps' HTTP service interfaces. Each app has its own client, which signs its form
 * requests its own way (zzfamily through HttpUtils, zzxy through ApiParams, zzq through
 * RequestHeaders); all of them talk to the server of the environment in force (EnvHolder).
 */
public final class RetrofitManager {

    public static final String FAMILY = "zzfamily";
    public static final String ZZXY = "zzxy";
    public static final String ZZQ = "zzq";

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    /**
     * Logs the requests of every app's client; off until the debug screen turns it on.
     */
    public final LoggingInterceptor mLoggingInterceptor = new LoggingInterceptor();

    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * A service of the family app.
     */
    public <T> T create(Class<T> service) {
        return getService(FAMILY, service);
    }

    /**
     * A service of the app named {@code app} ({@link #FAMILY}, {@link #ZZXY} or {@link #ZZQ}).
     */
    public synchronized <T> T getService(String app, Class<T> service) {
        Retrofit retrofit = retrofits.get(app);
        if (retrofit == null) {
            retrofit = build(app);
            retrofits.put(app, retrofit);
        }
        return retrofit.create(service);
    }

    private Retrofit build(String app) {
        // The environment's server is also the base of its web pages (and zzxy's Referer).
        ApiParams.setUserSecret(EnvHolder.currentEnv().getBaseUrl());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(signer(app))
                .addInterceptor(mLoggingInterceptor)
                .build();
        return new Retrofit.Builder()
                .baseUrl(EnvHolder.currentEnv().getBaseUrl())
                .client(client)
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(new ExecutorCallAdapterFactory())
                .addCallAdapterFactory(new ApiCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static Interceptor signer(String app) {
        switch (app) {
            case ZZXY:
                return new HeaderInterceptor();
            case ZZQ:
                return new CommonParamsInterceptor();
            default:
                return new RequestInterceptor();
        }
    }
}
