/*
 * Maps classes to rb adapters in registration order. getAdapter returns the adapter of the first
 * entry whose class is the requested class or one of its supertypes, or null when no entry
 * matches. Both methods synchronize on the registry, so a lookup and an addition from different
 * threads do not interleave.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ConverterRegistry {
    public final List<TypeAdapterEntry<?>> entries = new ArrayList<>();

    @Nullable
    public synchronized <T> rb<T> getAdapter(@NonNull Class<T> type) {
        // The first match wins: an adapter added for Object before one for String is also returned
        // for String requests.
        for (TypeAdapterEntry<?> entry : entries) {
            if (entry.matches(type)) {
                return (rb<T>) entry.adapter;
            }
        }
        return null;
    }

    public synchronized <T> void addAdapter(@NonNull Class<T> type, @NonNull rb<T> adapter) {
        entries.add(new TypeAdapterEntry<>(type, adapter));
    }

    public static final class TypeAdapterEntry<T> {
        public final Class<T> type;
        public final rb<T> adapter;

        public TypeAdapterEntry(@NonNull Class<T> type, @NonNull rb<T> adapter) {
            this.type = type;
            this.adapter = adapter;
        }

        public boolean matches(@NonNull Class<?> requestedType) {
            return this.type.isAssignableFrom(requestedType);
        }
    }
}
