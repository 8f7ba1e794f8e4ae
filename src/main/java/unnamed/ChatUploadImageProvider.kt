/*
 * Fills a chat row for an image still uploading: getInflater names the binding's inflate for the
 * base provider, and convert hands each ChatUploadImageMessage to that binding on every bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralrelio.zzfamily.base.BaseBindingViewHolder
import com.ralrelio.zzfamily.databinding.ProviderChatUploadImageBinding
import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage

/** A picture being uploaded (view type 6). */
class ChatUploadImageProvider : BaseBindingProvider<ProviderChatUploadImageBinding, ChatUploadImageMessage>() {
    override val itemViewType = 6

    /**
     * The reference takes the inflater, the parent and the attach flag, matching Function3's three
     * inputs.
     */
    override fun getInflater(): Function3<LayoutInflater, ViewGroup, Boolean, ProviderChatUploadImageBinding> = ProviderChatUploadImageBinding::inflate

    override fun convert(helper: BaseBindingViewHolder<ProviderChatUploadImageBinding>, item: ChatUploadImageMessage) {
        helper.binding().setUploadMessage(item)
    }
}
