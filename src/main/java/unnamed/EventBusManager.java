package unnamed;

import org.greenrobot.eventbus.EventBus;

/** The apps' event bus: EventBus's default bus, under the names the screens use. */
public final class EventBusManager {

    private EventBusManager() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
