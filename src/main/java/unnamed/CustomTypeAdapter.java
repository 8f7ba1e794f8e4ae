package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads the server's numbers leniently: a number may come as a string, and an empty string reads
 * as 0 (as null into a boxed field). Every other type is left to Gson.
 */
public class CustomTypeAdapter implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!(raw.isPrimitive() ? raw != boolean.class && raw != char.class : Number.class.isAssignableFrom(raw))) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final boolean primitive = raw.isPrimitive();
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.STRING) {
                    String text = in.nextString().trim();
                    if (text.isEmpty()) {
                        return primitive ? delegate.fromJson("0") : null;
                    }
                    return delegate.fromJson(text);
                }
                return delegate.read(in);
            }
        };
    }
}
