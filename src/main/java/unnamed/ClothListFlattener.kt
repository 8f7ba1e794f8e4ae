/*
 * Concatenates, in order, the cloth lists that a zip receives into one list. Each element is cast
 * to a mutable cloth list.
 */
package unnamed

import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth
import io.reactivex.functions.Function

object ClothListFlattener : Function<Array<Any>, List<SkeletonCloth>> {
    override fun apply(array: Array<Any>): List<SkeletonCloth> {
        val result = mutableListOf<SkeletonCloth>()
        array.map { it as MutableList<SkeletonCloth> }.forEach { list ->
            result.addAll(list)
        }
        return result as List<SkeletonCloth>
    }
}
