/*
 * Supplies the adapter with the row for a received text message: getInflater hands back the
 * generated binding's inflate as a method reference, and convert passes the item's dpMessage to
 * the binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralrelio.zzfamily.base.BaseBindingViewHolder
import com.ralrelio.zzfamily.databinding.ProviderChatLeftTextBinding
import com.ralrelio.zzfamily.model.chat.ChatDpMessage

/** A received text message's row (view type 1). */
class ChatLeftTextProvider : BaseBindingProvider<ProviderChatLeftTextBinding, ChatDpMessage>() {
    override val itemViewType = 1

    override fun getInflater(): Function3<LayoutInflater, ViewGroup, Boolean, ProviderChatLeftTextBinding> = ProviderChatLeftTextBinding::inflate

    override fun convert(helper: BaseBindingViewHolder<ProviderChatLeftTextBinding>, item: ChatDpMessage) {
        // With no executePendingBindings call, the new message reaches the views at the next
        // frame.
        helper.binding().setMessage(item.dpMessage)
    }
}
