package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The answers of zzq's HTTP calls beyond the start (league, auth code, personal page).
 * <p>
 * A watch's user is bound to the parents once its {@code bound_parent} field is set (the parents'
 * WeChat binding); the league's checkBind reads it.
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
            case "zzqLogin/initCode": { // the watch's auth code: init stops asking for it
                String code = p.get("code");
                if (code == null || code.isEmpty()) {
                    throw new StandInServer.ApiError(1, "授权失败");
                }
                state.put(state.userFor(p), "xtc_code", code);
                return new JsonObject();
            }
            case "zzqLogin/checkBind":
                return checkBind(state.userFor(p));
            case "zzqLogin/authChangeWeChat": { // the child lets the parents change the WeChat: the binding is released
                JsonObject user = state.userFor(p);
                synchronized (state) {
                    user.remove("bound_parent");
                }
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    /**
     * Whether the watch is bound to the parents; the first answer after the binding brings the
     * member's gift (the seed's zzq_vip_gift), which is then given.
     */
    private JsonElement checkBind(JsonObject user) {
        JsonObject data = state.answer("zzqLogin/checkBind", user);
        synchronized (state) {
            boolean bound = !Calls.stringOf(user, "bound_parent").isEmpty();
            data.addProperty("type", bound ? "is_bind" : "not_bind");
            if (bound && !user.has("vip_gift_given")) {
                JsonObject gift = state.seed.getAsJsonObject("zzq_vip_gift");
                String type = gift.get("award_type").getAsString();
                int num = gift.get("num").getAsInt();
                state.add(user, type, num, "");
                user.addProperty("vip_gift_given", State.today());
                JsonObject award = new JsonObject();
                award.addProperty("award_type", type);
                award.addProperty("award_name", gift.get("award_name").getAsString());
                award.addProperty("award_text", "+" + num);
                award.addProperty("award_button_text", "领取");
                JsonObject info = new JsonObject();
                info.addProperty("num", num);
                award.add("award_info", info);
                data.add("vip_gift", award);
            }
        }
        data.add("check_day_award_list", new JsonArray());
        return data;
    }
}
