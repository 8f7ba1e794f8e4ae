/*
 * Lets service methods return ApiCall<T> or ApiRequest<T>. get takes T as the type Retrofit
 * converts the body to. The adapter it returns wraps each Call in an ApiCall. For ApiRequest
 * methods, it wraps that ApiCall again in an ApiRequest tagged with the method's @POST path.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.http.POST;

/**
 * Adapts the service methods that return {@link ApiCall} or {@link ApiRequest}; an ApiRequest is
 * tagged with the method's path.
 */
public class ApiCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> rawType = getRawType(returnType);
        // Returning null lets Retrofit try its next factory; an ApiCall or ApiRequest without a
        // type argument is refused here too.
        if ((rawType != ApiCall.class && rawType != ApiRequest.class) || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A method without @POST, such as a GET, gets an empty tag.
        String path = "";
        for (Annotation annotation : annotations) {
            if (annotation instanceof POST) {
                path = ((POST) annotation).value();
            }
        }
        final String tag = path;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public Object adapt(Call<Object> call) {
                ApiCall apiCall = new ApiCall<>(call);
                return rawType == ApiCall.class ? apiCall : new ApiRequest(apiCall, tag);
            }
        };
    }
}
