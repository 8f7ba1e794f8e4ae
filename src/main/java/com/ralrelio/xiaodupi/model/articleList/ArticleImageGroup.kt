/*
 * Groups a title, its images and a footer, flips their shrink flags together, and matches list
 * entries against any of them by payload.
 */
package com.ralrelio.xiaodupi.model.articleList

data class ArticleImageGroup(
    val title: ArticleTitleItem,
    val images: MutableList<ArticleImageItem>,
    val footer: ArticleFooterItem
) {

    fun changeExpandStatus() {
        images.forEach {
            it.isShrink = !it.isShrink
        }
        footer.isShrink = !footer.isShrink
    }

    /**
     * Reads only the footer's flag, which changeExpandStatus flips in step with every image's
     * flag.
     */
    fun isExpand(): Boolean = !footer.isShrink

    fun isSameOne(bean: ArticleImageBean?): Boolean {
        return when {
            bean == null -> {
                false
            }
            title == bean.data || footer == bean.data || images.contains(bean.data) -> {
                true
            }
            else -> {
                false
            }
        }
    }

}
