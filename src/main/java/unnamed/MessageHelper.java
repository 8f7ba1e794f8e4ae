/*
 * Builds pooled android.os.Message objects whose what field holds the caller's code, and declares
 * a listener that receives them.
 */
package unnamed;

import android.os.Message;

public class MessageHelper {
    public static Message obtainMessage(int callFrom) {
        Message message = Message.obtain();
        message.what = callFrom;
        return message;
    }

    public interface MessageListener {
        void onEvent(Message message);
    }
}
