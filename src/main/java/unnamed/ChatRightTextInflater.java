/*
 * A singleton Kotlin function reference to ProviderChatRightTextBinding.inflate, which
 * ChatRightTextProvider uses as its three-argument inflater. invoke unboxes the generic arguments
 * and forwards them to inflate, while getName, getOwner and getSignature describe the referenced
 * method to Kotlin reflection.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrelio.zzfamily.databinding.ProviderChatRightTextBinding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;

public final class ChatRightTextInflater extends FunctionReference implements Function3 {
    public static final ChatRightTextInflater INSTANCE = new ChatRightTextInflater();

    public ChatRightTextInflater() {
        // Arity 3 matches the LayoutInflater, ViewGroup and attach flag.
        super(3);
    }

    @Override
    public final String getName() {
        return "inflate";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ProviderChatRightTextBinding.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor of the referenced method; it must match inflate's parameter and return
        // types.
        return "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/ralrelio/zzfamily/databinding/ProviderChatRightTextBinding;";
    }

    public final ProviderChatRightTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return ProviderChatRightTextBinding.inflate(layoutInflater, viewGroup, attachToParent);
    }

    @Override
    public Object invoke(Object inflater, Object parent, Object attach) {
        // Arguments of other types throw ClassCastException, and a null attach flag throws
        // NullPointerException when unboxed.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attach).booleanValue());
    }
}
