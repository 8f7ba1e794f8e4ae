/*
 * Feeds Intents to MiPush's PushMessageReceiver and checks which callback each one reaches. With
 * message_type 1, the arrived flag selects onNotificationMessageArrived and otherwise the content
 * goes to onReceivePassThroughMessage. With message_type 2 the intent goes to onCommandResult, and
 * a register command stores the reg id before that callback runs. The pay test sends an order
 * through PayApiManager, takes the answering Intent that the activity was asked to start, and
 * hands it back to handleIntent. The callback must get exactly one SendPayMesToXTC.Response, and
 * an unrelated Intent must produce none.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xtc.payapi.contact.BaseRequest;
import com.xtc.payapi.contact.BaseResponse;
import com.xtc.payapi.contact.IPayResponseCallback;
import com.xtc.payapi.contact.SendPayMesToXTC;
import com.xtc.payapi.paymanager.PayApiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The push and pay SDKs' stand-ins: what the services send reaches the app's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStubsTest {
    @Test
    public void aPushMessageReachesTheMatchingCallbackAndRegisteringKeepsTheRegId() {
        Context context = ApplicationProvider.getApplicationContext();
        final List<String> calls = new ArrayList<>();
        PushMessageReceiver receiver = new PushMessageReceiver() {
            @Override
            public void onNotificationMessageArrived(Context context, MiPushMessage message) {
                calls.add("arrived " + message.getTitle() + " " + message.getNotifyId());
            }

            @Override
            public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
                calls.add("pass " + message.getContent());
            }

            @Override
            public void onCommandResult(Context context, MiPushCommandMessage message) {
                calls.add("command " + message.getCommand() + " " + MiPushClient.getRegId(context));
            }
        };
        // No reg id before any register command has been received.
        assertNull(MiPushClient.getRegId(context));

        // Type 1 with the arrived and notified flags goes to the arrival callback, which sees the
        // title and notifyId extras.
        receiver.onReceive(context, new Intent().putExtra("message_type", 1).putExtra("arrived", true)
                .putExtra("notified", true).putExtra("title", "hi").putExtra("notifyId", 7));
        // The same type without the arrived flag goes to the pass-through callback, which sees the
        // content unchanged.
        receiver.onReceive(context, new Intent().putExtra("message_type", 1).putExtra("content", "{\"a\":1}"));
        // A register command with resultCode 0 and argument reg-1; getRegId returns reg-1 inside
        // the callback, so the id is stored first.
        receiver.onReceive(context, new Intent().putExtra("message_type", 2).putExtra("command", "register")
                .putExtra("resultCode", 0L)
                .putStringArrayListExtra("commandArguments", new ArrayList<>(Arrays.asList("reg-1"))));

        // One callback per intent, in the order the intents were sent.
        assertEquals(Arrays.asList("arrived hi 7", "pass {\"a\":1}", "command register reg-1"), calls);
    }

    @Test
    public void anOrderIsAnsweredUnpaidThroughTheRequestingActivity() {
        // A real Activity built by Robolectric, so the activities it starts are recorded by its
        // shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayApiManager manager = new PayApiManager(activity);
        SendPayMesToXTC.Request request = new SendPayMesToXTC.Request();
        request.orderId = "order-1";
        assertTrue(manager.sendRequestToXTC(request));

        // The pay answer comes back as the next Intent the activity was asked to start.
        Intent answer = Shadows.shadowOf(activity).getNextStartedActivity();
        final List<BaseResponse> responses = new ArrayList<>();
        IPayResponseCallback callback = new IPayResponseCallback() {
            @Override
            public void onRequest(BaseRequest request) {
            }

            @Override
            public void onResponse(BaseResponse response) {
                responses.add(response);
            }
        };
        assertTrue(manager.handleIntent(answer, callback));
        assertEquals(1, responses.size());
        assertTrue(responses.get(0) instanceof SendPayMesToXTC.Response);
        // The test only requires the error code to differ from "1".
        assertNotEquals("1", responses.get(0).errorCode);
        // An Intent that is not a pay answer returns false, and the callback is not called, as the
        // unchanged count below confirms.
        assertEquals(false, manager.handleIntent(new Intent(), callback));
        assertEquals(1, responses.size());
    }
}
