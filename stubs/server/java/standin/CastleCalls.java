package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
            case "watchFamilyFriend/getUserPageInfo":
                return userPage(state.userFor(p), p);
            case "castle/sendUserStar":
                return sendStar(state.userFor(p), p);
            case "castle/getCastleList":
                return castleList(state.userFor(p), p.getOrDefault("tab", ""));
            default:
                return null;
        }
    }

    /**
     * The castle page of the user the uid names (the asking user's own without one): the seed's
     * template for that user, who they are to the asking user (friend, star friend), and their castle's stars.
     */
    private JsonElement userPage(JsonObject user, Map<String, String> p) {
        JsonObject owner = calls.userByUid(p, user);
        JsonObject data = state.answer("watchFamilyFriend/getUserPageInfo", owner);
        data.add("user_info", relation(user, owner, calls.userInfo(owner)));
        data.add("castle_info", castle(user, owner));
        JsonObject lists = data.getAsJsonObject("castle_init_data"); // the castle tab's first list
        lists.add("castle_list", castleList(user, lists.get("default_tab").getAsString()));
        return data;
    }

    /** A user as the asking user sees them: a friend (every other user is, as in the friend list), a star friend. */
    private JsonObject relation(JsonObject user, JsonObject owner, JsonObject info) {
        info.addProperty("is_friend", owner != user ? 1 : 0);
        info.addProperty("is_star", calls.isStar(user, owner));
        return info;
    }

    /** The owner's castle (the seed's template for them), its stars, and whether the asking user gave one. */
    private JsonObject castle(JsonObject user, JsonObject owner) {
        JsonObject castle = state.answer("watchFamilyFriend/getUserPageInfo", owner).getAsJsonObject("castle_info");
        synchronized (state) {
            relation(user, owner, castle.getAsJsonObject("user_info"));
            castle.addProperty("star", state.count(owner, "castle_star"));
            castle.addProperty("is_starred", starred(user).contains(owner.get("uid")) ? 1 : 0);
        }
        return castle;
    }

    /** The castle tab's lists: the other users' castles, those of the asking user's school on the school tab. */
    private JsonElement castleList(JsonObject user, String tab) {
        JsonObject data = state.answer("castle/getCastleList", user);
        JsonArray result = new JsonArray();
        synchronized (state) {
            for (JsonObject owner : state.users.values()) {
                if (owner != user && (!"school".equals(tab) || Calls.stringOf(owner, "school").equals(Calls.stringOf(user, "school")))) {
                    result.add(castle(user, owner));
                }
            }
        }
        data.add("result", result);
        return data;
    }

    private JsonArray starred(JsonObject user) {
        if (!user.has("starred_castles")) {
            user.add("starred_castles", new JsonArray());
        }
        return user.getAsJsonArray("starred_castles");
    }

    /** A star (a like) for the castle of the user the uid names, counted on that user. */
    private JsonElement sendStar(JsonObject user, Map<String, String> p) {
        JsonObject owner = calls.userByUid(p, user);
        synchronized (state) {
            state.add(owner, "castle_star", 1, "");
            if (!starred(user).contains(owner.get("uid"))) {
                starred(user).add(owner.get("uid"));
            }
        }
        return new JsonObject();
    }
}
