/*
 * Keeps a duplicate-free list of Observer3 listeners and calls update on each, passing itself and
 * an optional hint.
 */
package unnamed;

import java.util.ArrayList;

public class ObserverList {
    public final ArrayList<Observer3> listeners;

    {
        listeners = new ArrayList<Observer3>();
    }

    public ObserverList() {
    }

    public synchronized void addListener(Observer3 listener) {
        // Null is rejected, and a listener equal to one already held is skipped without error.
        if(listener == null)
            throw new NullPointerException();
        if(!this.listeners.contains(listener))
            this.listeners.add(listener);
    }

    public synchronized void removeListener(Observer3 listener) {
        this.listeners.remove(listener);
    }

    public void notifyListeners() {
        notifyListeners(null);
    }

    public void notifyListeners(Object hint) {
        Observer3[] observers;
        // Copying under the lock lets listeners add or remove themselves during update without
        // disturbing the current pass.
        synchronized(this) {
            observers = this.listeners.toArray(new Observer3[this.listeners.size()]);
        }

        // Notify in reverse order of registration.
        for(int i = observers.length - 1; i >= 0; i--) {
            observers[i].update(this, hint);
        }
    }
}
