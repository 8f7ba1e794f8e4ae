package standin;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answers of xiaodupi's shop (小铺) and zzfamily's family shop.
 */
final class ShopCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    ShopCalls(State state, Calls calls) {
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
