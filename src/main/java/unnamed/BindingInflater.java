/*
 * Wraps the generated binding's static inflate method as a three-argument Kotlin function object,
 * so code that expects a Function3 can inflate a ProviderChatUnkownBinding. A single shared
 * INSTANCE is built in the static initializer, and the name, JVM signature and owner class
 * describe the referenced method for reflection.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrelio.zzfamily.databinding.ProviderChatUnkownBinding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class BindingInflater extends FunctionReference implements Function3 {
    public static final BindingInflater INSTANCE;

    @Override
    public final String getName() {
        return "inflate";
    }

    @Override
    public final String getSignature() {
        return "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/ralrelio/zzfamily/databinding/ProviderChatUnkownBinding;";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProviderChatUnkownBinding.class);
    }

    public final ProviderChatUnkownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only the inflater is null-checked; parent is passed straight through.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return ProviderChatUnkownBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attachToParent) {
        // The third argument is unboxed, so a null or non-Boolean value throws instead of
        // defaulting to false.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
    }

    public BindingInflater() {
        // Arity 3 matches the three arguments that invoke accepts.
        super(3);
    }

    static {
        INSTANCE = new BindingInflater();
    }

}
