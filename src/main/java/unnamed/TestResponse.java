package unnamed;

import java.util.List;

/**
 * The socket channel's "test" reply: a word group (name, action, type and its words).
 */
public final class TestResponse {
    private String name;
    private String action;
    private String type;
    private List<String> words;

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public List<String> getWords() {
        return words;
    }
}
