/*
 * A list entry holding a type from the constants below, a search id and optional text.
 */
package com.ralrelio.zzfamily.model.memory

data class MemoryMoreItemModel(
        var type: String,
        var searchId: Int,
        var text: String?
) : BaseMemoryItemModel() {

    companion object {
        const val TYPE_UNLEARNED = "un_learned"

        const val TYPE_FINISH = "finish"
    }
}
