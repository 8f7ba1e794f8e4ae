/*
 * Fragment base holding an insertion-ordered, duplicate-free listener set; addListener returns
 * false if the listener is already present.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class CallbackFragment<S> extends Fragment {

    public final LinkedHashSet<Listener2<S>> listeners = new LinkedHashSet<>();

    public boolean addListener(Listener2<S> listener) {
        return this.listeners.add(listener);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

}
