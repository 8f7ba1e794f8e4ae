/*
 * A single shared instance keeps two counters under its own monitor. Each write goes through
 * setPkGold or setItemCount, which store the value and then notify that counter's listeners.
 * Notices run on the main thread: at once when the write is made there, posted to it otherwise.
 * The listener lists are copy-on-write, so adding or removing a listener during a notice does not
 * disturb the loop in progress.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player's PK gold (a coin per match) and items (鸡腿) as the home screen shows them: set from
 * the login reply, spent and given back as matches start and end. Listeners hear each change on the
 * main thread.
 */
public final class PkGoldItemManager {
    public static final PkGoldItemManager instance = new PkGoldItemManager();

    public interface PkGoldChangeListener {
        void onPkGoldChanged(int count);
    }

    public interface ItemChangeListener {
        void onItemChanged(int remains);
    }

    private final List<PkGoldChangeListener> goldListeners = new CopyOnWriteArrayList<>();
    private final List<ItemChangeListener> itemListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pkGold;
    private int itemCount;

    public static PkGoldItemManager getInstance() {
        return instance;
    }

    public synchronized int getPkGold() {
        return pkGold;
    }

    public void setPkGold(int pkGold) {
        synchronized (this) {
            this.pkGold = pkGold;
        }
        // Notifies after the synchronized block, so a direct call does not hold the monitor while
        // listeners run; a call through addPkGold or spendPkGold still does.
        notifyGold(pkGold);
    }

    public synchronized int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        synchronized (this) {
            this.itemCount = itemCount;
        }
        notifyItems(itemCount);
    }

    public synchronized void addPkGold(int num) {
        // synchronized makes the read, add and write one step: 5 gold plus 3 always stores 8, even
        // with concurrent callers. A negative num is not checked.
        setPkGold(getPkGold() + num);
    }

    /**
     * Takes num gold, never below zero.
     */
    public synchronized void spendPkGold(int num) {
        // For example, 2 gold with 5 spent stores 0, not -3.
        setPkGold(Math.max(0, getPkGold() - num));
    }

    /**
     * Uses num items, never below zero.
     */
    public synchronized void consume(int num) {
        // For example, 1 item with 3 used stores 0.
        setItemCount(Math.max(0, getItemCount() - num));
    }

    public void addPkGoldChangeListener(PkGoldChangeListener listener) {
        // The same listener added twice is kept only once.
        if (!goldListeners.contains(listener)) {
            goldListeners.add(listener);
        }
    }

    public void removePkGoldChangeListener(PkGoldChangeListener listener) {
        goldListeners.remove(listener);
    }

    public void addItemChangeListener(ItemChangeListener listener) {
        if (!itemListeners.contains(listener)) {
            itemListeners.add(listener);
        }
    }

    public void removeItemChangeListener(ItemChangeListener listener) {
        itemListeners.remove(listener);
    }

    private void notifyGold(final int count) {
        runOnMain(() -> {
            for (PkGoldChangeListener listener : goldListeners) {
                listener.onPkGoldChanged(count);
            }
        });
    }

    private void notifyItems(final int count) {
        runOnMain(() -> {
            for (ItemChangeListener listener : itemListeners) {
                listener.onItemChanged(count);
            }
        });
    }

    private void runOnMain(Runnable action) {
        // From the main thread, listeners run before the setter returns. From other threads they
        // run later with the value captured at set time, which may since have changed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
