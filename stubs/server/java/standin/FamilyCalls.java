package standin;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answers of zzfamily's friends, photo lists, parent check, binding, web pages, level-up awards.
 */
final class FamilyCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    FamilyCalls(State state, Calls calls) {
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
