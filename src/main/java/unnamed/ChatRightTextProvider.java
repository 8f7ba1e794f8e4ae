/*
 * List item provider for right-side text chat messages: it inflates its binding through
 * ChatRightTextInflater, reports view type 2 and binds each message's DpMessage to the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrelio.zzfamily.base.BaseBindingViewHolder;
import com.ralrelio.zzfamily.databinding.ProviderChatRightTextBinding;
import com.ralrelio.zzfamily.model.chat.ChatDpMessage;
import kotlin.jvm.functions.Function3;

public final class ChatRightTextProvider extends BaseBindingProvider<ProviderChatRightTextBinding, ChatDpMessage> {
    public final int viewType = 2;

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, ProviderChatRightTextBinding> getInflater() {
        return ChatRightTextInflater.INSTANCE;
    }

    @Override
    public void convert(BaseBindingViewHolder<ProviderChatRightTextBinding> helper, ChatDpMessage message) {
        DpMessage dpMessage;
        // A null message, or one without a DpMessage, leaves the binding untouched, so the view
        // keeps its previous content.
        if (!(message == null || (dpMessage = message.getDpMessage()) == null)) {
            helper.binding().setMessage(dpMessage);
        }
    }

    @Override
    public int getItemViewType() {
        return this.viewType;
    }
}
