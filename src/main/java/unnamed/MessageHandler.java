package unnamed;

import android.os.Message;

/**
 * 消息处理器
 */
public interface MessageHandler {

    /**
     * 开启消息
     * @param msg 消息
     */
    void onStart(Message msg);

    /**
     * 停止消息
     * @param msg 消息
     */
    void onStop(Message msg);

    /**
     * 暂停消息
     * @param msg 消息
     */
    void onPause(Message msg);

    /**
     * 恢复消息
     * @param msg 消息
     */
    void onResume(Message msg);
}
