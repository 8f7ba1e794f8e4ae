/*
 * Read-only view of a content item: its category level, name, URL, tags, description and source.
 */
package unnamed;

import com.ralrelio.common_watch.model.level.LevelInfo;

import java.util.List;

public interface ContentInfo {
    LevelInfo getCategory();

    String getName();

    String getUrl();

    List<String> getTags();

    String getDescription();

    String getSource();
}
