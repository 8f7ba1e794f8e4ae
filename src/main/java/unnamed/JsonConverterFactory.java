package unnamed;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response body through {@link JsonResponseConverter}, which unwraps the server's
 * status/message/data envelope into the ApiResponse model.
 */
public class JsonConverterFactory extends Converter.Factory {

    public final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseConverter<>(gson, type);
    }
}
