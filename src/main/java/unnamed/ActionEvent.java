package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * An action a screen announces to whoever listens, e.g. "finish" when a family screen closes;
 * {@link #post()} publishes it on the default event bus.
 */
public class ActionEvent {

    public final String action;

    public ActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
