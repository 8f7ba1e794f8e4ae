package unnamed;

/**
 * The zzxy app's HTTP client: gives its service interface, {@link WatchApi}, made on first use.
 * Reached as {@code ApiClient.Companion.getInstance()}, {@code ApiClient.getInstance()} or
 * {@code ApiClient.instance}; the service as {@code getApi()}, {@code getService()} or
 * {@code getApiService()}.
 */
public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    public static final Companion Companion = new Companion();

    private WatchApi api;

    public static ApiClient getInstance() {
        return instance;
    }

    public static final class Companion {
        public ApiClient getInstance() {
            return instance;
        }
    }

    public synchronized WatchApi getApi() {
        if (api == null) {
            api = RetrofitManager.getInstance().getService(RetrofitManager.ZZXY, WatchApi.class);
        }
        return api;
    }

    public WatchApi getService() {
        return getApi();
    }

    public WatchApi getApiService() {
        return getApi();
    }
}
