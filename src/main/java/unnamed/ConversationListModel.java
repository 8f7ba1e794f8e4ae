/*
 * View model that pages through conversation messages for one target and conversation type. init
 * must run before fetchRemote or the accessors, since type and target id live in Kotlin not-null
 * delegates that throw IllegalStateException when read unset. fetchRemote sends a
 * conversation-list request anchored at the current conversation's id and hands the raw
 * ServerResult to successInvoker. loadFromResponse turns such a result into its message list,
 * throwing on a server error and setting isFinished when the page is short. PROPERTIES holds the
 * property references those delegates are called with.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

public final class ConversationListModel extends BaseRequestViewModel {

    public static final KProperty[] PROPERTIES;
    public boolean isFinished;
    public int count;
    public DpMessage conversation;
    /**
     * Reading before setConversationType has run throws IllegalStateException; targetId$delegate
     * behaves the same.
     */
    public final ReadWriteProperty conversationType$delegate = Delegates.INSTANCE.notNull();
    public final ReadWriteProperty targetId$delegate = Delegates.INSTANCE.notNull();

    static {
        // Built once per class: index 0 is conversationType and index 1 is targetId, and every
        // getter and setter indexes PROPERTIES by these positions, so the order must stay matched.
        KProperty[] properties = new KProperty[2];
        MutablePropertyReference1Impl conversationTypeReference =
                new MutablePropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationListModel.class),
                        "conversationType",
                        "getConversationType()I");
        Reflection.mutableProperty1(conversationTypeReference);
        properties[0] = conversationTypeReference;
        MutablePropertyReference1Impl targetIdReference =
                new MutablePropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationListModel.class),
                        "targetId",
                        "getTargetId()Ljava/lang/String;");
        Reflection.mutableProperty1(targetIdReference);
        properties[1] = targetIdReference;
        PROPERTIES = properties;
        new Companion(null);
    }

    /**
     * Default-argument bridge: when mask has the 16 bit set, count was omitted and falls back to
     * 10; other mask bits are ignored and the passed values are used as given.
     */
    public static void init$default(
            ConversationListModel viewModel,
            int type,
            String targetId,
            DpMessage conversation,
            boolean isFinished,
            int count,
            int mask,
            Object marker) {
        if ((mask & 16) != 0) {
            count = 10;
        }

        viewModel.init(type, targetId, conversation, isFinished, count);
    }

    /**
     * A null conversation is accepted and makes fetchRemote anchor the request at an empty id.
     */
    public final void init(int type, String targetId, DpMessage conversation, boolean isFinished,
            int count) {
        Intrinsics.checkNotNullParameter(targetId, "targetId");
        this.setConversationType(type);
        this.setTargetId(targetId);
        this.conversation = conversation;
        this.isFinished = isFinished;
        this.count = count;
    }

    @Override
    public void handleServerResult(Object sRes, Function1 sResInvoker) {
        this.loadFromResponse((ServerResult) sRes, sResInvoker);
    }

    public void loadFromResponse(ServerResult sRes,
            Function1<? super List<DpMessage>, Unit> sResInvoker) {
        Intrinsics.checkNotNullParameter(sRes, "sRes");
        Intrinsics.checkNotNullParameter(sResInvoker, "sResInvoker");
        ServerError sServerError = sRes.getError();
        // A server error aborts with IllegalStateException carrying the server message, and
        // sResInvoker is not called.
        if (sServerError != null) {
            throw new IllegalStateException(sServerError.getMessage());
        } else {
            // A page shorter than count is the oldest one: there is no more history to fetch.
            isFinished = sRes.getMessages() == null || sRes.getMessages().size() < count;
            // With count 10, a page of 7 messages sets isFinished and a page of 10 clears it; a
            // null list counts as finished and is still passed on as null.
            sResInvoker.invoke(sRes.getMessages());
        }
    }

    @Override
    public boolean isValid(Object itemOrNull) {
        // The item is cast to a List; filterResult accepts every list, so every item passes.
        return this.filterResult((List) itemOrNull);
    }

    public boolean filterResult(List<DpMessage> items) {
        return true;
    }

    @Override
    public void fetchRemote(Function1 successInvoker, Function0 failedInvoker) {
        Intrinsics.checkNotNullParameter(successInvoker, "successInvoker");
        Intrinsics.checkNotNullParameter(failedInvoker, "failedInvoker");
        String conversationId;
        // Without a conversation, or when its id is null, the request uses an empty id.
        if (this.conversation == null || (conversationId = this.conversation.getId()) == null) {
            conversationId = "";
        }
        SocketRequest aps = SocketServiceLocator.getInstance().getService(DpApi.class).getConversationList(new ConversationRequest(this.getTargetId2(), this.getConversationType2(), conversationId));
        // Listeners are then called directly on whichever thread delivers the socket result
        // instead of being posted to the main handler.
        aps.setCallbackOnMainThread(false);
        // A response that carries a ServerError is routed to failedInvoker, so both listeners can
        // end in the same failure callback; failedInvoker is the first constructor argument here.
        aps.setSuccessListener(new ConversationSuccessListener<>(failedInvoker, successInvoker));
        aps.setFailureListener(new ConversationFailureListener(failedInvoker));
        aps.execute();
    }

    @Override
    public LiveData<List<DpMessage>> createSource() {
        return super.createSource();
    }

    public final void setConversationType(int value) {
        this.conversationType$delegate.setValue(this, PROPERTIES[0], value);
    }

    /**
     * Throws IllegalStateException if neither init nor setConversationType has run.
     */
    public final int getConversationType2() {
        return ((Number) this.conversationType$delegate.getValue(this, PROPERTIES[0])).intValue();
    }

    public final boolean isFinished() {
        return this.isFinished;
    }

    /**
     * Throws IllegalStateException if neither init nor setTargetId has run.
     */
    public final String getTargetId2() {
        return (String) this.targetId$delegate.getValue(this, PROPERTIES[1]);
    }

    public final void setTargetId(String value) {
        this.targetId$delegate.setValue(this, PROPERTIES[1], value);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
