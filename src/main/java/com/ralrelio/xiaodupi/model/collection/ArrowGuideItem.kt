/*
 * Holds an arrow guide row type and guide type; only needShow can change after creation.
 */
package com.ralrelio.xiaodupi.model.collection

data class ArrowGuideItem(val itemType: Int, val type: String?, var needShow: Int)
