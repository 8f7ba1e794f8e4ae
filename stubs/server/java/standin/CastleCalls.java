package standin;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answers of zzfamily's castle: a friend's castle, the castle editor, the room wardrobe, the screenshot.
 */
final class CastleCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    CastleCalls(State state, Calls calls) {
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
