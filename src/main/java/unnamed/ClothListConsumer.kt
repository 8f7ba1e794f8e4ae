/*
 * Adapts a list of cloth models to a Kotlin function; it ignores the list.
 */
package unnamed

import com.ralrelio.xiaodupi.model.ClothModel

object ClothListConsumer : Function1<List<ClothModel>, Unit> {
    fun accept(list: List<ClothModel>) {}
    override operator fun invoke(it: List<ClothModel>) {
        accept(it)
    }
}
