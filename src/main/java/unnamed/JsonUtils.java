/*
 * A process-wide Gson wrapper. The nested Holder class creates the instance when it is first
 * loaded, normally through getInstance. Its Gson has CustomTypeAdapter registered as a type
 * adapter factory, which then applies to every conversion below.
 */
package unnamed;

import java.lang.reflect.Type;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    public static class Holder {
        public static final JsonUtils INSTANCE = new JsonUtils();
    }

    public static JsonUtils getInstance() {
        return Holder.INSTANCE;
    }

    public Gson gson;

    private JsonUtils() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new CustomTypeAdapter());
        gson = builder.create();
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

}
