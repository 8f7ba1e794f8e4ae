package com.ralrelio.zzfamily.ui.chat

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.ralrelio.zzfamily.model.chat.ChatFunctionConversation
import com.ralrelio.zzfamily.model.chat.ChatUserConversation
import com.ralrelio.zzfamily.model.chat.IChatConversation
import unnamed.ChatDatabase
import unnamed.ComparableId
import unnamed.DpFriend
import unnamed.DebugLogger
import unnamed.DpConversation
import unnamed.DpMessage
import unnamed.FamilyAppCache
import unnamed.MessageManager

class ConversationListViewModel : ViewModel() {

    companion object {
        var conversationId = -1L
        var lastMessage: DpMessage? = null
        var unreadCount: Int = 0
    }

    var pinnedConversation: ChatUserConversation? = null
        private set


    val conversationLiveData = MediatorLiveData<List<IChatConversation>>()

    // Kept, so a second loadConversations observes with them again rather than adding more;
    // onCleared removes them.
    private val initMessagesObserver = Observer<List<DpMessage>> { messageList ->
        DebugLogger.appDebugLog("初始化消息", messageList)
        mergeMessages(messageList)
    }
    private val receivedMessagesObserver = Observer<List<DpMessage>> { messageList ->
        DebugLogger.appDebugLog("收到消息", messageList)
        mergeMessages(messageList)
    }

    fun loadConversations() {
        ChatDatabase.getInstance().userDao().findUserByUid(conversationId)
            ?.let {
                pinnedConversation =
                    ChatUserConversation(DpConversation(DpFriend(it)))
            }
        val conversations = ChatDatabase.getInstance().conversationDao().getConversations(FamilyAppCache.INSTANCE.getUserId())
        conversationLiveData.removeSource(conversations)
        conversationLiveData.addSource(conversations) {
            val data = it.map { ChatUserConversation(DpConversation(it)) }
                .toMutableList()
            pinnedConversation?.apply {
                dpConversation.lastMessage = ConversationListViewModel.lastMessage
                dpConversation.unReadCount = ConversationListViewModel.unreadCount
                data.add(0, this)
            }
            conversationLiveData.value = data
            mergeMessages(MessageManager.initMessageList().value)
        }
        MessageManager.initMessageList()
            .observeForever(initMessagesObserver)
        MessageManager.receivedMessageList()
            .observeForever(receivedMessagesObserver)
    }

    override fun onCleared() {
        MessageManager.initMessageList().removeObserver(initMessagesObserver)
        MessageManager.receivedMessageList().removeObserver(receivedMessagesObserver)
    }

    fun mergeMessages(messages: List<DpMessage>?) {
        if (conversationLiveData.value == null) return
        if (messages == null) return

        val newConversations = mutableListOf<IChatConversation>()
        val messageMap = mutableMapOf<Any?, DpConversation>()

        conversationLiveData.value!!.forEach { conversation ->
            if (conversation is ChatUserConversation) {
                val newConversation = conversation.copy()!! as ChatUserConversation
                newConversations.add(newConversation)
                messageMap[newConversation.dpConversation.convTarget.targetId] = newConversation.dpConversation
            }
        }

        messages.forEach { message ->
            if (message.targetId in messageMap) {
                val currentLast = messageMap[message.targetId]?.lastMessage
                if (currentLast == null
                    || ComparableId(message.id).compareTo(ComparableId(currentLast.id)) > 0
                ) {
                    messageMap[message.targetId]?.lastMessage = message
                }
                if (!message.isRead) {
                    messageMap[message.targetId]?.let { it.unReadCount += 1 }
                }
            }
        }
        // 按最后一条消息的更新时间倒序排列
        newConversations.sortByDescending { it.getLastMessageUpdateTime() }
        if (newConversations.size <= 5) {
            newConversations.add(ChatFunctionConversation(1))
            newConversations.add(ChatFunctionConversation(2))
        }
        conversationLiveData.value = newConversations
    }

}
