/*
 * Wraps one image string as a pop item with item type 1.
 */
package com.ralrelio.xiaodupi.model.pop

data class PopImage(
    val image: String?
) : PopItem {

    override val itemType: Int
        get() = 1

}
