package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The family chat's local store, a plain in-memory one: the users met in conversations
 * ([userDao], by uid) and each signed-in user's conversations ([conversationDao]: the other sides,
 * newest conversation first, as LiveData the conversation list observes). It mirrors the
 * conversations the server keeps of the chat screen's messages; [MessageManager] fills it.
 */
class ChatDatabase private constructor() {

    private val users = HashMap<Long, ChatUserInfo>()
    private val conversations = HashMap<Long, MutableLiveData<List<DpFriend>>>()

    private val userDao = object : UserDao {
        override fun findUserByUid(uid: Long): ChatUserInfo? = synchronized(users) { users[uid] }
    }

    private val conversationDao = ConversationDao()

    fun userDao(): UserDao = userDao

    fun conversationDao(): ConversationDao = conversationDao

    inner class ConversationDao {

        /** The conversations of [ownerUid]; asking for them refreshes them from the server. */
        fun getConversations(ownerUid: Long): LiveData<List<DpFriend>> {
            MessageManager.sync(ownerUid)
            return rows(ownerUid)
        }

        /** Stores [ownerUid]'s conversations with these users, newest first, and their users. */
        fun save(ownerUid: Long, others: List<ChatUserInfo>) {
            synchronized(users) {
                others.forEach { users[it.uid] = it }
            }
            rows(ownerUid).value = others.map { DpFriend(it) }
        }

        private fun rows(ownerUid: Long): MutableLiveData<List<DpFriend>> =
            synchronized(conversations) { conversations.getOrPut(ownerUid) { MutableLiveData() } }
    }

    companion object {
        private val instance = ChatDatabase()

        @JvmStatic
        fun getInstance(): ChatDatabase = instance
    }
}
