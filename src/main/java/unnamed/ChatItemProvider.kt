/*
 * Supplies the adapter with the row for a conversation with a user under
 * IChatConversation.TYPE_CONVERSATION: getInflater wraps the generated binding's inflate in a
 * Function3 lambda, and convert hands the item's dpConversation to the binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralrelio.zzfamily.base.BaseBindingViewHolder
import com.ralrelio.zzfamily.databinding.ItemChatConversationUserBinding
import com.ralrelio.zzfamily.model.chat.ChatUserConversation
import com.ralrelio.zzfamily.model.chat.IChatConversation

/** Binds a ChatUserConversation (a chat with a user) into its conversation row, under view type 1. */
class ChatItemProvider : BaseBindingProvider<ItemChatConversationUserBinding, ChatUserConversation>() {

    override val itemViewType: Int = IChatConversation.TYPE_CONVERSATION

    override fun getInflater(): Function3<LayoutInflater, ViewGroup, Boolean, ItemChatConversationUserBinding> =
        { inflater, parent, attach -> ItemChatConversationUserBinding.inflate(inflater, parent, attach) }

    override fun convert(helper: BaseBindingViewHolder<ItemChatConversationUserBinding>, item: ChatUserConversation) {
        helper.binding().setConversation(item.dpConversation)
        // Applies the binding at once rather than at the next frame, so a recycled row doesn't
        // briefly show its previous conversation.
        helper.binding().executePendingBindings()
    }
}
