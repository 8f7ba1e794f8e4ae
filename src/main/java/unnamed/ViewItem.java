/*
 * A contract for items that build their own View and report a view type, span size, order and
 * height. The static begin field calls begin() when the interface is initialized; begin() reads
 * Holder.INSTANCE and returns true.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract interface ViewItem {
    static final class Holder {
        public static final Holder INSTANCE = new Holder();
    }
    static final boolean begin = begin();

    static boolean begin() {
        Holder holder = Holder.INSTANCE;
        return true;
    }

    public abstract int getViewType();

    public abstract View createView(Context context);

    public abstract int getSpanSize();

    public abstract int getOrder();

    public abstract int getHeight();
}
