package unnamed;

import java.util.List;

/**
 * What the "test" call gives its caller: the reply's word group and a status text.
 */
public final class TestResult {
    public final String name;
    public final String action;
    public final String type;
    public final List<String> words;
    public final String msg;

    public TestResult(String name, String action, String type, List<String> words, String msg) {
        this.name = name;
        this.action = action;
        this.type = type;
        this.words = words;
        this.msg = msg;
    }
}
