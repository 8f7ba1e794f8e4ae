/*
 * Tags one list entry with a view type (title, image or footer) and its payload.
 */
package com.ralrelio.xiaodupi.model.articleList

data class ArticleImageBean(val type: Int, val data: Any) {
    companion object {
        const val IMAGE = 1
        const val TITLE = 0
        const val FOOTER = 2
    }
}
