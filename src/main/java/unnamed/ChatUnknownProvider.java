/*
 * Provides a chat list item for ChatDpMessage that inflates the ProviderChatUnkownBinding layout
 * through the shared BindingInflater; its convert step only null-checks the holder and fills
 * nothing from the message.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrelio.zzfamily.base.BaseBindingViewHolder;
import com.ralrelio.zzfamily.databinding.ProviderChatUnkownBinding;
import com.ralrelio.zzfamily.model.chat.ChatDpMessage;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ChatUnknownProvider extends BaseBindingProvider<ProviderChatUnkownBinding, ChatDpMessage> {
    /**
     * Public and never assigned here, so it stays 0 until a caller sets it, and getItemViewType
     * returns it unchanged.
     */
    public int itemViewType;

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, ProviderChatUnkownBinding> getInflater() {
        return BindingInflater.INSTANCE;
    }

    @Override
    public void convert(BaseBindingViewHolder<ProviderChatUnkownBinding> helper, ChatDpMessage item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
    }

    @Override
    public int getItemViewType() {
        return this.itemViewType;
    }

}
