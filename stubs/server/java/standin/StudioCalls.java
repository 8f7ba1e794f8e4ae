package standin;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answers of zzfamily's design studio and joining the design contest.
 */
final class StudioCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    StudioCalls(State state, Calls calls) {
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
