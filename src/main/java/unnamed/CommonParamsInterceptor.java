/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. Multipart requests go
 * through as an unchanged copy. All other requests get User-Agent and Referer headers, and form
 * bodies are rebuilt with the common parameters merged in. Requests to the login path also trigger
 * the login hook before they are sent.
 */
package unnamed;

import android.text.TextUtils;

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

public class CommonParamsInterceptor implements Interceptor
{
    /**
     * @param chain 链路
     * @return 响应
     * @throws IOException io异常
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Request request = chain.request();
        Request updateRequest;
        if (request.body() instanceof MultipartBody)
        {
            // Multipart bodies get no extra headers and no extra parameters.
            updateRequest = request.newBuilder().build();
        }
        else
        {
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("User-Agent", RequestHeaders.getUserAgent());
            requestBuilder.addHeader("Referer", RequestHeaders.referer);

            if (request.body() instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) request.body();
                // The TreeMap sorts fields by name and keeps only the last value of a repeated
                // name. For example, the fields b=2, a=1, a=3 become a=3, b=2 in the rebuilt form.
                Map<String, Object> params = new TreeMap<>();
                if (oldFormBody != null) {
                    for (int i = 0; i < oldFormBody.size(); i++) {
                        params.put(oldFormBody.name(i), oldFormBody.value(i));
                    }
                }

                // The log is written before the common parameters are added, so it shows only the
                // caller's own fields.
                Logger.info(AppContextProvider.LOG_TAG, "formBody : " + params);
                RequestHeaders.appendCommonParams(params);

                Set<String> keys = params.keySet();
                for (String headerKey : keys) {
                    // Values pass through String.valueOf, so a null value is sent as the text
                    // "null".
                    newFormBody.add(headerKey, String.valueOf(params.get(headerKey)));
                }

                requestBuilder.method(request.method(), newFormBody.build());
            }
            else {
                requestBuilder.method(request.method(), request.body());
            }

            // Only the URL path is matched, so the host and the query string do not affect whether
            // the hook fires.
            if (TextUtils.equals("/zzqLogin/login", request.url().uri().getPath())){
                LoginHooks.onLoginRequest();
            }

            updateRequest = requestBuilder.build();
        }
        return chain.proceed(updateRequest);
    }
}
