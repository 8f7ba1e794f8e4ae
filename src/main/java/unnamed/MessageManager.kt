package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName
import com.ralrelio.zzfamily.model.chat.OfficialUser

/**
 * The family chat's messages as the conversation list reads them: the last message of each
 * conversation the server keeps ([initMessageList], from im.GetConversationList, whose
 * conversations go into [ChatDatabase]) and the messages that arrive afterwards
 * ([receivedMessageList], MessageCenter's).
 */
object MessageManager {

    private val initMessages = MutableLiveData<List<DpMessage>>()

    @JvmStatic
    fun initMessageList(): LiveData<List<DpMessage>> = initMessages

    @JvmStatic
    fun receivedMessageList(): LiveData<List<DpMessage>> = MessageCenter.messages

    /**
     * Asks the server for [ownerUid]'s conversations: their last messages are published first, then
     * the conversations are stored, so the list finds the messages when its rows arrive.
     */
    @JvmStatic
    fun sync(ownerUid: Long) {
        SocketServiceLocator.getInstance().getService(DpApi::class.java).getConversations(emptyMap())
            .setSuccessListener { result ->
                val list = result.conversations.orEmpty()
                initMessages.value = list.mapNotNull { it.lastMessage }
                ChatDatabase.getInstance().conversationDao().save(ownerUid, list.mapNotNull { it.dpUser })
            }
            .execute()
    }
}

/** The answer of im.GetConversationList: a conversation a row (the other side, its last message). */
class ConversationList(@SerializedName("conversations") val conversations: List<OfficialUser>?)
