package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Property reference whose owner, name and signature are fixed at construction.
 */
public class ReflectedProperty extends PropertyReference {
    public final DeclarationContainer owner;
    public final String name;
    public final String signature;

    public ReflectedProperty(@NotNull DeclarationContainer owner, @NotNull String name, @NotNull String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    @Nullable
    public Object get(@Nullable Object obj) {
        // Reads the property through its getter, with obj as the receiver.
        return getGetter().call(obj);
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }

    @Override
    @NotNull
    public DeclarationContainer getOwner() {
        return this.owner;
    }

    @Override
    @NotNull
    public String getSignature() {
        return this.signature;
    }
}
