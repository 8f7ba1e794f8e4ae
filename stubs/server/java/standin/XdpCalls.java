package standin;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answers of xiaodupi's reachable screens: homepages, photo circle, posting, welfare, VIP, message centre, links.
 */
final class XdpCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    XdpCalls(State state, Calls calls) {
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
