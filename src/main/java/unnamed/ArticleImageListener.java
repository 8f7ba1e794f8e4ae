/*
 * Callback reporting that an article image group's selection state changed.
 */
package unnamed;

import com.ralrelio.xiaodupi.model.articleList.ArticleImageGroup;

public interface ArticleImageListener {
    void onArticleImageChanged(ArticleImageGroup articleImageGroup, boolean selected);
}
