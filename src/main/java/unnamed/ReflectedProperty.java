/*
 * Kotlin single-receiver property reference built from a stored owner, name and signature, which
 * the overridden getters return as given. get calls the getter of the reflected property with obj
 * as its receiver.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReflectedProperty extends PropertyReference1 {
    public final KDeclarationContainer owner;
    public final String name;
    public final String signature;

    public ReflectedProperty(@NotNull KDeclarationContainer owner, @NotNull String name, @NotNull String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    @Override
    @Nullable
    public Object get(@Nullable Object obj) {
        return getGetter().call(obj);
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }

    @Override
    @NotNull
    public KDeclarationContainer getOwner() {
        return this.owner;
    }

    @Override
    @NotNull
    public String getSignature() {
        return this.signature;
    }
}
