/*
 * Supplies the function-conversation row through a binding-based provider. The base class inflates
 * ItemChatConversationFuncBinding with the shared ItemBindingInflater, and convert hands each
 * ChatFunctionConversation to that binding. The row is registered under view type 2.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrelio.zzfamily.base.BaseBindingViewHolder;
import com.ralrelio.zzfamily.databinding.ItemChatConversationFuncBinding;
import com.ralrelio.zzfamily.model.chat.ChatFunctionConversation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;

public final class ChatFunctionProvider extends BaseBindingProvider<ItemChatConversationFuncBinding, ChatFunctionConversation> {

    /**
     * Set once in the constructor and returned by getItemViewType.
     */
    public final int viewType;

    public ChatFunctionProvider() {
        viewType = 2;
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, ItemChatConversationFuncBinding> getInflater() {
        return ChatFunctionProvider.ItemBindingInflater.INSTANCE;
    }

    @Override
    public void convert(BaseBindingViewHolder<ItemChatConversationFuncBinding> helper, ChatFunctionConversation data) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // The whole conversation object goes to the binding; no individual view is set here.
        helper.binding().setConversation(data);
    }

    @Override
    public int getItemViewType() {
        return this.viewType;
    }

    // Function reference to ItemChatConversationFuncBinding.inflate
    public static final class ItemBindingInflater extends FunctionReference implements Function3 {

        /**
         * Single shared instance returned by getInflater, so no new reference object is made per
         * call.
         */
        public static final ItemBindingInflater INSTANCE = new ItemBindingInflater();

        /**
         * inflater must be non-null. parent may be null. attachToParent says whether the view is attached to parent.
         */
        public final ItemChatConversationFuncBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            return ItemChatConversationFuncBinding.inflate(inflater, parent, attachToParent);
        }

        @Override
        public final String getName() {
            return "inflate";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(ItemChatConversationFuncBinding.class);
        }

        @Override
        public final String getSignature() {
            // JVM descriptor of the target: a LayoutInflater, a ViewGroup and a boolean (Z) in,
            // the binding out, mirroring the static inflate method.
            return "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/ralrelio/zzfamily/databinding/ItemChatConversationFuncBinding;";
        }

        public ItemBindingInflater() {
            // The arity 3 given here matches the three arguments that invoke takes.
            super(3);
        }

        @Override
        public Object invoke(Object inflater, Object parent, Object attachToParent) {
            // Untyped entry point used through Function3; because of the casts and the unboxing, a
            // null or non-Boolean third argument throws instead of reaching inflate.
            return this.inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
        }
    }
}
