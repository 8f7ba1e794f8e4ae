/*
 * Marker type that combines a CoroutineScope with Coroutines<E> and declares no members of its
 * own.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public interface ItemList<E> extends CoroutineScope, Coroutines<E> {

}
