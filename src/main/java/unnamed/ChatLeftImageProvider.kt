/*
 * Supplies the adapter with the row for a received picture: getInflater hands back the generated
 * binding's inflate as a method reference, and convert passes the item's dpMessage to the binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralrelio.zzfamily.base.BaseBindingViewHolder
import com.ralrelio.zzfamily.databinding.ProviderChatLeftImageBinding
import com.ralrelio.zzfamily.model.chat.ChatDpMessage

/** A received picture's row (view type 3). */
class ChatLeftImageProvider : BaseBindingProvider<ProviderChatLeftImageBinding, ChatDpMessage>() {
    override val itemViewType = 3

    override fun getInflater(): Function3<LayoutInflater, ViewGroup, Boolean, ProviderChatLeftImageBinding> = ProviderChatLeftImageBinding::inflate

    override fun convert(helper: BaseBindingViewHolder<ProviderChatLeftImageBinding>, item: ChatDpMessage) {
        // With no executePendingBindings call, the new message reaches the views at the next
        // frame.
        helper.binding().setMessage(item.dpMessage)
    }
}
