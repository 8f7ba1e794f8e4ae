package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Writes with the runtime class's adapter when that is more specific. Reading always uses the
 * delegate.
 */
public final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type type;

    public TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.gson = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a sub class of the declared type)
        // Fourth preference: reflective type adapter for the declared type

        TypeAdapter chosen = delegate;
        Type runtimeType = getRuntimeType(type, value);
        // Identity compare: when the value's class is the declared Class itself, no extra adapter
        // lookup happens.
        if (runtimeType != type) {
            TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || (chosen instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // The runtime type adapter is used unless it is reflective while the declared one is not

                chosen = runtimeTypeAdapter;
            }
        }

        chosen.write(out, value);
    }

    /**
     * Only Object, a type variable or a plain Class is widened to the value's class. Parameterized
     * types and null values keep the declared type.
     */
    public Type getRuntimeType(Type type, Object value) {
        return value != null &&
                (
                        type == Object.class ||
                                type instanceof TypeVariable ||
                                type instanceof Class
                ) ? value.getClass() : type;
    }
}
