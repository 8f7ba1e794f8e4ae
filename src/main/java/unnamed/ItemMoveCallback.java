/*
 * Declares a library-scoped callback for dispatching an item to an optional value callback and for
 * reporting an item moved within a list.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public interface ItemMoveCallback {
    <T> void dispatchItem(T t, @Nullable ValueCallback2<T> valueCallback2);

    void onItemMoved(Item item, int i, List<Item> list, Item items);
}
