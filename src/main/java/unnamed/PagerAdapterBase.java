package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Base adapter that supplies pages and a tab view, and notifies registered observers when its data changes.
 */

public abstract class PagerAdapterBase {

    /**
     * Holds the observers. notifyDataSetChanged calls onChanged on each registered one.
     */
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * Returns 1 for every position by default. Override it to vary the width per page.
     */
    public float getPageWidth(Context context,int position) {
        return 1.f;
    }

    /**
     * Registers an observer that is notified when the adapter data changes.
     */
    public final void registerObserver(DataSetObserver observer) {
        // Registering the same observer twice throws IllegalStateException, and null throws
        // IllegalArgumentException.
        observable.registerObserver(observer);
    }

    /**
     * Unregisters an observer from data change notifications.
     */
    public final void unregisterObserver(DataSetObserver observer) {
        // Throws IllegalStateException for an observer that is not registered.
        observable.unregisterObserver(observer);
    }



    /**
     * Creates the page at the given position.
     *
     * @param context  The context used to build the page.
     * @param position The position of the page to build.
     * @return The page view.
     */
    public abstract ItemView createPageView(Context context, int position);

    /**
     * Creates the tab view.
     *
     * @param context  The context used to build the view.
     *
     * @return The tab view.
     */
    public abstract IPagerIndicator createTabView(Context context);

    /**
     * @return the number of pages which your adapter contains
     */
    public abstract int getCount();

    /**
     * Notifies all registered observers that the data has changed.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
