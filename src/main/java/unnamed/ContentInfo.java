package unnamed;

import java.util.List;

/**
 * Nothing here promises non-null results or an unmodifiable tag list.
 */
public interface ContentInfo {
    Category getCategory();

    String getName();

    String getUrl();

    List<String> getTags();

    String getDescription();

    String getSource();
}
