/*
 * Rewrites each outgoing OkHttp request. It sets the User-Agent and Referer headers from
 * HttpUtils. A form body is rebuilt after its fields are sorted and handed to HttpUtils.signParams
 * with the URL's encoded path, while multipart and other bodies pass through unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import okhttp3.MultipartBody;
import okhttp3.Response;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    public static final String TAG = "u51";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("User-Agent", HttpUtils.getSystemInfo());
        requestBuilder.header("Referer", HttpUtils.getDeviceId());

        if (request.body() instanceof MultipartBody) {
            // the body is left as it is
        } else if (request.body() instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            // A TreeMap sorts the fields by name, and for a repeated name only the last value
            // survives.
            Map formParams = new TreeMap<>();
            if (formBody != null) {
                for (int i = 0; i < formBody.size(); i++) {
                    formParams.put(formBody.name(i), formBody.value(i));
                }
            }
            Logger.log(TAG, "formBody : " + formParams);

            HttpUtils.signParams(formParams, request.url().encodedPath());
            // The body is rebuilt from the map's keys after signParams runs, so any change it made
            // to the map is what gets sent.
            for (String key : (Set<String>) formParams.keySet()) {
                bodyBuilder.add(key, String.valueOf(formParams.get(key)));
            }
            requestBuilder.method(request.method(), bodyBuilder.build());
        } else {
            requestBuilder.method(request.method(), request.body());
        }
        return chain.proceed(requestBuilder.build());
    }
}
