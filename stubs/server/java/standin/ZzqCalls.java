package standin;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answers of zzq's HTTP calls beyond the start (league, auth code, personal page).
 */
final class ZzqCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    ZzqCalls(State state, Calls calls) {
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
