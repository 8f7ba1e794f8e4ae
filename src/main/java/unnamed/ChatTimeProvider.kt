/*
 * Fills a chat row for a time message: the base provider inflates the row with the function
 * getInflater returns, and convert gives each ChatTimeMessage to that row's binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralrelio.zzfamily.base.BaseBindingViewHolder
import com.ralrelio.zzfamily.databinding.ProviderChatTimeBinding
import com.ralrelio.zzfamily.model.chat.ChatTimeMessage

/** The time between messages ten minutes apart (view type 5). */
class ChatTimeProvider : BaseBindingProvider<ProviderChatTimeBinding, ChatTimeMessage>() {
    override val itemViewType = 5

    override fun getInflater(): Function3<LayoutInflater, ViewGroup, Boolean, ProviderChatTimeBinding> = ProviderChatTimeBinding::inflate

    override fun convert(helper: BaseBindingViewHolder<ProviderChatTimeBinding>, item: ChatTimeMessage) {
        // Runs on every bind, so a recycled row is given the new item.
        helper.binding().setTimeMessage(item)
    }
}
