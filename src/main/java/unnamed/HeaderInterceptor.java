/*
 * Rewrites each outgoing request. It sets the User-Agent and Referer headers from ApiParams, and
 * for form-encoded bodies it rebuilds the body from the signed, name-sorted parameters before
 * passing the request down the chain.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.header("User-Agent", ApiParams.buildUserAgent());
        builder.header("Referer", ApiParams.getUserSecret());
        // MultipartBody is left as is. Any other non-form body, null included, is passed on unchanged.
        if (!(request.body() instanceof MultipartBody)) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                // TreeMap sorts parameters by name and keeps only the last value for a repeated
                // name. For example, fields a=1, b=2, a=3 become a=3, b=2.
                Map params = new TreeMap<>();
                if (formBody != null) {
                    for (int i = 0; i < formBody.size(); i++) {
                        params.put(formBody.name(i), formBody.value(i));
                    }
                }

                Logger.debug(AppContextProvider.tag, "formBody : " + params + Thread.currentThread());

                // Signs the parameters in place.
                ApiParams.signParamsForPath(params, request.url().encodedPath());
                // The rebuilt form carries the signed map in key order, and String.valueOf turns
                // any non-string value into text.
                for (String key : (Set<String>) params.keySet()) {
                    formBuilder.add(key, String.valueOf(params.get(key)));
                }
                // Keeps the original HTTP method while swapping in the new body.
                builder.method(request.method(), formBuilder.build());
            } else {
                builder.method(request.method(), request.body());
            }
        }
        return chain.proceed(builder.build());
    }
}
