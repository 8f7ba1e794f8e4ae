/*
 * Supplies the adapter with the row for a sent picture: getInflater hands back the generated
 * binding's inflate as a method reference, and convert passes the item's dpMessage to the binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralrelio.zzfamily.base.BaseBindingViewHolder
import com.ralrelio.zzfamily.databinding.ProviderChatRightImageBinding
import com.ralrelio.zzfamily.model.chat.ChatDpMessage

/** A sent picture's row (view type 4). */
class ChatRightImageProvider : BaseBindingProvider<ProviderChatRightImageBinding, ChatDpMessage>() {
    override val itemViewType = 4

    override fun getInflater(): Function3<LayoutInflater, ViewGroup, Boolean, ProviderChatRightImageBinding> = ProviderChatRightImageBinding::inflate

    override fun convert(helper: BaseBindingViewHolder<ProviderChatRightImageBinding>, item: ChatDpMessage) {
        // With no executePendingBindings call, the new message reaches the views at the next
        // frame.
        helper.binding().setMessage(item.dpMessage)
    }
}
