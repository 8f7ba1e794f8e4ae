package standin;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answers of xiaodupi's collection hub (职业), its rows, the occupation list, the personal summary, the share card.
 */
final class CollectionCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    CollectionCalls(State state, Calls calls) {
        this.state = state;
        this.calls = calls;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            default:
                return null;
        }
    }
}
