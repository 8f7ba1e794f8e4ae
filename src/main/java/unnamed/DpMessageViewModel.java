/*
 * Sends one DpMessage over a socket request using the base class's load flow. setDpMessage must be
 * called before loadAndObserve. createSource then gives the message a new local id, and because
 * isValid accepts everything, the message is shown as cached before fetchRemote sends it. The
 * final result is the server's reply message, or the sent message when the reply carries none.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DpMessageViewModel extends BaseRequestViewModel<ServerResponse, DpMessage> {
    public DpMessage dpMessage;


    @Override
    public void runInvoker(Function0<Unit> invoker) {
        Intrinsics.checkParameterIsNotNull(invoker, "invoker");
        invoker.invoke();
    }

    @Override
    public boolean isValid(DpMessage localResult) {
        // Always true, so every load both shows the local message and sends it.
        return true;
    }

    @Override
    public void handleServerResult(ServerResponse sRes, Function1<? super DpMessage, Unit> sResInvoker) {
        Intrinsics.checkParameterIsNotNull(sRes, "sRes");
        Intrinsics.checkParameterIsNotNull(sResInvoker, "sResInvoker");
        DpMessage message;
        //If server responded with null value as the message,
        //we use the DpMessage posted to server as message content
        if (sRes.getMessage() == null) {
            if (dpMessage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dpMessage");
            }
            message = dpMessage;
        } else {
            message = sRes.getMessage();
        }
        sResInvoker.invoke(message);
    }

    @Override
    public void fetchRemote(final Function1<? super ServerResponse, Unit> successInvoker, final Function0<Unit> failedInvoker) {
        Intrinsics.checkParameterIsNotNull(successInvoker, "successInvoker");
        Intrinsics.checkParameterIsNotNull(failedInvoker, "failedInvoker");
        DpApi api = SocketServiceLocator.getInstance().getService(DpApi.class);


        if (dpMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dpMessage");
        }

        SocketRequest<ServerResponse> req = api.sendMessage(new AddMessageRequestModel(dpMessage));

        // Through the base class, success feeds the response to handleServerResult, and failure
        // posts an empty result.
        req.setSuccessListener(new SuccessListener(successInvoker));
        req.setFailureListener(new FailureListener(failedInvoker));
        req.execute();
    }

    @Override
    public LiveData<DpMessage> createSource() {
        //Generate local id of the new DpMessage
        if (dpMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dpMessage");
        }
        // Example: a last local id of 41 gives this message 42, and the counter moves to 42 so the
        // next message gets 43.
        dpMessage.setMsgLocalId(MessageIdCounter.Companion.getLastLocalId() + 1L);
        if (dpMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dpMessage");
        }
        MessageIdCounter.Companion.setLastLocalId(dpMessage.getMsgLocalId());

        MutableLiveData<DpMessage> source = new MutableLiveData<>();
        if (dpMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dpMessage");
        }
        // Because this uses setValue, createSource must be called on the main thread.
        source.setValue(dpMessage);
        return source;
    }

    public final void setDpMessage(DpMessage message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        dpMessage = message;
    }
}
