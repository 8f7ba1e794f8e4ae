package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts statistics to the statistics service of the server environment in force (EnvConfig's base
 * URL), in the background; a failed upload is logged and dropped.
 */
public final class StatisticClient {

    private static final String TAG = "DpStatistic";

    private static OkHttpClient client;

    private StatisticClient() {
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Where crash reports go. */
    public static String getUploadUrl() {
        return EnvConfig.getInstance().getBaseUrl() + "statistic/crash";
    }

    public static void send(Request request) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.warn(TAG, "upload failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.log(TAG, "uploaded: " + response.code());
                response.close();
            }
        });
    }
}
