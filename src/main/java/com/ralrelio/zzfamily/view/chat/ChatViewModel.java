/*
 * Holds the state of one conversation with peerId: a local cache of shown messages, live delivery
 * of new incoming ones, paged history, and sending of text and images. New messages reach
 * cacheObserver from MessageCenter between construction and onCleared. They are filtered against
 * the cache, appended to it and published through messagesLiveData. History pages from
 * ConversationListModel are prepended to the cache and published through historyData, and both
 * paths use buildMessageList to insert time labels.
 */
package com.ralrelio.zzfamily.view.chat;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ralrelio.imlib.core.UnPeekLiveData;
import com.ralrelio.zzfamily.model.chat.ChatDpMessage;
import com.ralrelio.zzfamily.model.chat.ChatHistoryMessageListData;
import com.ralrelio.zzfamily.model.chat.ChatTimeMessage;
import com.ralrelio.zzfamily.model.chat.ChatUploadImageMessage;
import com.ralrelio.zzfamily.model.chat.IChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DpApi;
import unnamed.SocketServiceLocator;
import kotlin.collections.CollectionsKt;
import unnamed.ChatImageUploader;
import unnamed.ConversationListModel;
import unnamed.DateUtils;
import unnamed.DpMessage;
import unnamed.DpMessageViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import unnamed.MessageCenter;
import kotlin.TuplesKt;
import unnamed.ResultWrapper;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import unnamed.TextContent;

public final class ChatViewModel extends BaseChatViewModel {

    /**
     * Ten minutes in milliseconds (1000 × 60 × 10 = 600,000), the gap createTimeMessage compares
     * against.
     */
    public final long messageGapMillis = 1000 * 60 * 10L;

    /**
     * Starts empty and must be set through setPeerId before loading or sending, since incoming
     * filtering, history queries and new messages all read it.
     */
    public String peerId = "";
    //聊天过程中，本地缓存消息
    public final List<IChatMessage> cachedIChatMessageData = Collections.synchronizedList(new ArrayList<>());

    /**
     * Gets every list MessageCenter publishes and turns only the new messages of this conversation
     * into chat items.
     */
    public final Observer<List<DpMessage>> cacheObserver = new Observer<List<DpMessage>>() {
        @Override
        public void onChanged(final List<DpMessage> list) {
            List<IChatMessage> cachedIChatMessageData = ChatViewModel.this.cachedIChatMessageData;
            Intrinsics.checkNotNullExpressionValue(cachedIChatMessageData, "cachedIChatMessageData");
            ArrayList<ChatDpMessage> messages = new ArrayList<>();
            for (IChatMessage it : cachedIChatMessageData) {
                if (it instanceof ChatDpMessage) {
                    messages.add((ChatDpMessage) it);
                }
            }

            // 第一条已有id的消息
            ChatDpMessage lastChatDpMessage = null;
            // The anchor is the first cached message, in list order, whose id is non-empty. Cached
            // messages with an empty id are never chosen.
            for (ChatDpMessage message : messages) {
                if (message.getDpMessage().getId().length() > 0) {
                    lastChatDpMessage = message;
                    break;
                }
            }
            final DpMessage lastDpMessage = lastChatDpMessage != null ? lastChatDpMessage.getDpMessage() : null;

            Intrinsics.checkNotNullExpressionValue(list, "list");
            Sequence<DpMessage> sequence = CollectionsKt.asSequence((Iterable) list);
            Function1<DpMessage, Boolean> function1 = new Function1<DpMessage, Boolean>() {

                @Override
                public final Boolean invoke(DpMessage dpMessage) {
                    Intrinsics.checkNotNullParameter(dpMessage, "it");
                    return Intrinsics.areEqual(dpMessage.getTargetId(), peerId);
                }
            };
            // Keeps only messages whose target id equals peerId at the moment of the change.
            Sequence<DpMessage> sequence2 = SequencesKt.filter(sequence, (Function1<? super DpMessage, Boolean>) function1);
            // Without an anchor, as with an empty cache, no age filter is applied and every
            // non-duplicate message of this peer passes.
            if (lastDpMessage != null) {
                sequence2 = SequencesKt.filter(sequence2, (Function1<? super DpMessage, Boolean>) new NewerThanFilter(lastDpMessage));
            }


            //去除掉已有的消息
            sequence2 = SequencesKt.filter(sequence2, (Function1<? super DpMessage, Boolean>) new NotDuplicateFilter(messages));

            List<DpMessage> list2 = SequencesKt.toList(sequence2);
            if (!list2.isEmpty()) {
                // Because showImmediately is false, the first new message gets no leading label.
                // Because order is false, arrival order is kept, so the batch fits the end of the
                // cache.
                List<IChatMessage> chatMessages = buildMessageList(lastDpMessage, false, list2, false);
                ChatViewModel.this.cachedIChatMessageData.addAll(chatMessages);
                // Only the new batch is published, not the whole cache.
                messagesLiveData.setValue(chatMessages);

                //聊天信息已读
                ArrayList<DpMessage> messageList = new ArrayList<>();
                for (DpMessage obj : list2) {
                    if (!obj.isRead()) {
                        messageList.add(obj);
                    }
                }
                ArrayList<String> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messageList, 10));
                Iterator it3 = messageList.iterator();
                while (it3.hasNext()) {
                    ids.add(((DpMessage) it3.next()).getId());
                }

                List<String> list3 = ids;
                // An empty id list becomes null, so no request is sent when every new message was
                // already read.
                if (!list3.isEmpty()) {
                    list3 = ids;
                } else {
                    list3 = null;
                }
                if (list3 != null) {
                    Map<String, List<String>> map = MapsKt.mapOf(TuplesKt.to("message_ids", list3));
                    // The request body maps the key message_ids to the collected ids.
                    SocketServiceLocator.getInstance().getService(DpApi.class).readMessages(map).execute();
                }

            }
        }
    };

    /**
     * observeForever has no lifecycle owner, so onCleared must remove cacheObserver to stop
     * updates to this instance.
     */
    public ChatViewModel() {
        //监听消息变化
        MessageCenter.Companion.getMessages().observeForever(cacheObserver);
    }

    /**
     * Returns a LiveData that holds the outgoing message at once so it can be shown. Later it
     * re-emits the same object after DpSendObserver updates its status and id.
     */
    public LiveData<IChatMessage> sendMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        DpMessageViewModel viewModel = new DpMessageViewModel();
        DpMessage dpMessage = DpMessage.Companion.create(peerId, 0, new TextContent(message));
        // The status starts at 1, and DpSendObserver changes it to 2 on failure or 0 on success.
        dpMessage.setSentStatus(1);
        LiveData result = viewModel.getResults();
        MediatorLiveData<IChatMessage> mediator = new MediatorLiveData<>();

        // The observer is attached before the send starts, and it detaches the results source
        // itself once a final status arrives.
        mediator.addSource(viewModel.getResults(), (Observer) new DpSendObserver(dpMessage, mediator, result));
        mediator.setValue(new ChatDpMessage(dpMessage));
        viewModel.setDpMessage(dpMessage);
        viewModel.loadAndObserve();
        return mediator;
    }

    public final MediatorLiveData<ChatHistoryMessageListData> historyData = new MediatorLiveData<>();

    public final MediatorLiveData<ChatHistoryMessageListData> getHistoryData() {
        return historyData;
    }

    /**
     * A label is made when there is no previous item, or when preItem's creation time exceeds
     * item's by more than messageGapMillis. For example, 1,000,000 ms minus 300,000 ms is 700,000,
     * which is above 600,000, so a label is made; a difference of exactly 600,000 gives null.
     */
    public final ChatTimeMessage createTimeMessage(DpMessage preItem, DpMessage item) {
        if (preItem == null || preItem.getCreateTime() - item.getCreateTime() > messageGapMillis) {
            Date date = new Date(item.getCreateTime());
            String format = DateUtils.formatDate(date, true, true);
            Intrinsics.checkNotNullExpressionValue(format, "DateUtils.getFormatDateStr(date)");
            return new ChatTimeMessage(format);
        }

        return null;
    }

    public final List<MutableLiveData<ChatUploadImageMessage>> uploadImages(List<String> imagePaths) {
        Intrinsics.checkNotNullParameter(imagePaths, "imagePaths");
        ChatImageUploader uploader = ChatImageUploader.INSTANCE;
        List<String> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imagePaths, 10));
        Iterator it = imagePaths.iterator();
        while (it.hasNext()) {
            Uri parse = Uri.parse((String) it.next());
            Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(it)");
            String path = parse.getPath();
            if (path == null) {
                path = "";
            }
            paths.add(path);
        }

        return uploader.uploadImages(paths);
    }

    /**
     * Wraps each message in a ChatDpMessage and puts any label from createTimeMessage before it,
     * and each message becomes preItem for the next. The first message is only checked when
     * showImmediately is true. With order true the result is reversed, labels included, so [label,
     * a, b] becomes [b, a, label]; a null list gives an empty list.
     */
    public final List<IChatMessage> buildMessageList(DpMessage preItem, boolean showImmediately, List<DpMessage> list, boolean order) {

        ArrayList<IChatMessage> arrayList = new ArrayList<>();
        if (list != null) {
            Iterator<DpMessage> iterator = list.iterator();
            int n = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int n2 = n + 1;
                // The index only turns negative on integer overflow, which is raised as an error
                // instead of continuing with a wrong index.
                if (n < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                DpMessage item = (DpMessage) next;
                if (showImmediately || n != 0) {
                    ChatTimeMessage createTimeMessage = createTimeMessage(preItem, item);
                    if (createTimeMessage != null) {
                        arrayList.add(createTimeMessage);
                    }
                }
                arrayList.add(new ChatDpMessage(item));
                preItem = item;
                n = n2;
            }
        }

        if (order) {
            return CollectionsKt.reversed(arrayList);
        }
        return arrayList;
    }

    public void loadHistory(final boolean fromLatest) {
        final ConversationListModel model = new ConversationListModel();
        List<IChatMessage> cachedIChatMessageData = this.cachedIChatMessageData;
        Intrinsics.checkNotNullExpressionValue(cachedIChatMessageData, "cachedIChatMessageData");
        IChatMessage first = null;
        // The first ChatDpMessage in the cache is the anchor. With no such item it stays null and
        // the query runs without an anchor.
        for (IChatMessage it : cachedIChatMessageData) {
            if (it instanceof ChatDpMessage) {
                first = it;
                break;
            }
        }

        if (!(first instanceof ChatDpMessage)) {
            first = null;
        }
        final ChatDpMessage firstChatDpMessage = (ChatDpMessage) first;
        final DpMessage lastDpMessage = firstChatDpMessage != null ? firstChatDpMessage.getDpMessage() : null;

        ConversationListModel.init$default(model, 0, peerId, lastDpMessage, true, 0, 16, null);

        // On ERROR or SUCCESS the source is detached, so each call handles one final result. Other
        // statuses leave it attached.
        final LiveData source = model.getResults();
        historyData.addSource(source, (Observer) new Observer<ResultWrapper<List<DpMessage>>>() {

            @Override
            public final void onChanged(ResultWrapper<List<DpMessage>> resultWrapper) {
                switch (resultWrapper.getStatus()) {
                    // historyData gets no value on error.
                    case ERROR:
                        historyData.removeSource(source);
                        break;
                    case SUCCESS:
                        historyData.removeSource(source);

                        Iterable iterable = ChatViewModel.this.cachedIChatMessageData;
                        Intrinsics.checkNotNullExpressionValue(iterable, "cachedIChatMessageData");
                        ArrayList<ChatDpMessage> list = new ArrayList<>();
                        // Page messages whose id is already cached are removed, so an overlapping
                        // page does not repeat items.
                        for (Object object : iterable) {
                            if (object instanceof ChatDpMessage) {
                                list.add((ChatDpMessage) object);
                            }
                        }

                        List<DpMessage> data = resultWrapper.getData();
                        if (data != null) {
                            Sequence sequence = CollectionsKt.asSequence(data);
                            if (sequence != null) {
                                Sequence sequence2 = SequencesKt.filter(sequence, (Function1<? super DpMessage, Boolean>) new NotInListFilter(list));
                                if (sequence2 != null) {
                                    data = SequencesKt.toList(sequence2);
                                }
                            }
                        }

                        // preItem starts at the anchor, which is compared with the first page
                        // message only when fromLatest is true. The page comes back reversed.
                        List<IChatMessage> historyMessages = buildMessageList(lastDpMessage, fromLatest, data, true);
                        // Index 0 puts the page ahead of everything already cached.
                        ChatViewModel.this.cachedIChatMessageData.addAll(0, historyMessages);
                        historyData.setValue(new ChatHistoryMessageListData(fromLatest, model.isFinished(), historyMessages));
                        break;
                }
            }
        });

        model.loadAndObserve();
    }

    public final UnPeekLiveData<List<IChatMessage>> messagesLiveData = new UnPeekLiveData<>();

    public final UnPeekLiveData<List<IChatMessage>> getMessagesLiveData() {
        return messagesLiveData;
    }

    public final void setPeerId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.peerId = str;
    }

    public final String getPeerId() {
        return this.peerId;
    }

    /**
     * Without this removal MessageCenter would keep calling into a cleared ViewModel.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        //离开当前页面
        MessageCenter.Companion.getMessages().removeObserver(this.cacheObserver);
    }

}
