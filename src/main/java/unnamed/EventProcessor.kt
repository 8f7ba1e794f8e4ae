package unnamed

import android.app.Activity
import org.greenrobot.eventbus.EventBus

/**
 * Registers a screen's event handlers (its @Subscribe methods, e.g. BaseActivity's refresh of extra
 * params and flags) on the default event bus for as long as the screen lives.
 */
class EventProcessor(private val activity: Activity) {

    fun register() {
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity)
        }
    }

    fun unregister() {
        if (EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity)
        }
    }
}
