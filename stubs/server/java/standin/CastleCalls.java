package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
            case "castle/getDecorateInitialData":
                return decorateInitialData(state.userFor(p), p);
            case "castle/getFurnitureList":
                return furniturePage(state.userFor(p), p.get("type"), p.get("tag"));
            case "castle/buyFurniture":
                return buyFurniture(state.userFor(p), p);
            case "castle/saveUserRoom":
                return saveRoom(state.userFor(p), p);
            case "castle/saveUserRoomInitImage":
                return roomImage(state.userFor(p), p);
            case "castle/saveUserRoomWardrobe":
                return roomWardrobe(state.userFor(p), p);
            case "castle/uploadRoomWardrobeImage":
                synchronized (state) {
                    objectOf(state.userFor(p), "castle_room_models").addProperty(p.getOrDefault("layer", "0"), p.getOrDefault("image", ""));
                }
                return new JsonObject();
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
            JsonObject worn = objectOf(owner, "castle_layer_wardrobes");
            for (JsonElement layer : castle.getAsJsonArray("layers")) {
                String n = layer.getAsJsonObject().get("layer").getAsString();
                if (worn.has(n)) {
                    layer.getAsJsonObject().add("wardrobes", worn.get(n).deepCopy());
                }
            }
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

    // The castle editor: furniture bought with coins, then placed in a layer's room.

    /** The user's counter of things kept as an object (owned furniture, rooms by layer). */
    private JsonObject objectOf(JsonObject user, String field) {
        if (!user.has(field)) {
            user.add(field, new JsonObject());
        }
        return user.getAsJsonObject(field);
    }

    /** The furniture saved in a layer's room: {id, location} each. */
    private JsonArray room(JsonObject user, String layer) {
        JsonObject rooms = objectOf(user, "castle_rooms");
        return rooms.has(layer) ? rooms.getAsJsonArray(layer) : new JsonArray();
    }

    private JsonObject furniture(String id) {
        for (JsonElement f : state.seed.getAsJsonArray("castle_furniture")) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) {
                return f.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(1, "没有这个家具");
    }

    /** How many of a furniture the user's rooms hold, all layers. */
    private int placed(JsonObject user, String id) {
        int n = 0;
        for (Map.Entry<String, JsonElement> room : objectOf(user, "castle_rooms").entrySet()) {
            for (JsonElement item : room.getValue().getAsJsonArray()) {
                n += item.getAsJsonObject().get("id").getAsString().equals(id) ? 1 : 0;
            }
        }
        return n;
    }

    /** A furniture of the seed as the user sees it: how many they have, how many are not placed. */
    private JsonObject furnitureFor(JsonObject user, JsonObject seed) {
        JsonObject item = state.fill(seed, user).getAsJsonObject();
        int have = state.count(objectOf(user, "castle_owned"), seed.get("id").getAsString());
        item.addProperty("user_have_num", have);
        item.addProperty("user_avl_num", have - placed(user, seed.get("id").getAsString()));
        item.addProperty("forbid_buy_more", 0);
        item.addProperty("forbid_buy_more_toast", "");
        item.addProperty("show_price_info", 1);
        item.addProperty("red_dot", 0);
        item.addProperty("preview_image", item.get("image").getAsString());
        return item;
    }

    /** A furniture list's page: the seed's furniture of the type and tag. */
    private JsonObject furniturePage(JsonObject user, String type, String tag) {
        JsonArray result = new JsonArray();
        synchronized (state) {
            for (JsonElement f : state.seed.getAsJsonArray("castle_furniture")) {
                JsonObject seed = f.getAsJsonObject();
                if (seed.get("type").getAsString().equals(type) && (tag == null || seed.get("tag").getAsString().equals(tag))) {
                    result.add(furnitureFor(user, seed));
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("red_dot", 0);
        page.add("result", result);
        page.add("pages", Calls.finishedPages());
        return page;
    }

    private JsonObject currency(String type, int num) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("num", num);
        c.addProperty("image", "");
        return c;
    }

    /** The editor's start: the layer's room, the user's coins, the furniture kinds, the first page of the asked kind. */
    private JsonElement decorateInitialData(JsonObject user, Map<String, String> p) {
        JsonObject seed = state.seed.getAsJsonObject("castle_currency");
        JsonObject data = new JsonObject();
        data.addProperty("castle_disable", 0);
        data.addProperty("need_image", 0);
        data.addProperty("need_init_image", 0);
        JsonArray roomList = new JsonArray();
        JsonObject coins = new JsonObject();
        synchronized (state) {
            for (JsonElement placedItem : room(user, p.getOrDefault("layer", "0"))) {
                JsonObject item = new JsonObject();
                item.add("location", placedItem.getAsJsonObject().get("location"));
                item.add("furniture", furnitureFor(user, furniture(placedItem.getAsJsonObject().get("id").getAsString())));
                roomList.add(item);
            }
            for (JsonElement type : seed.getAsJsonArray("currencies")) {
                coins.add(type.getAsString(), currency(type.getAsString(), state.count(user, type.getAsString())));
            }
        }
        coins.add("course_hour_moonstone_proportion", seed.get("course_hour_moonstone_proportion"));
        coins.add("course_hour_shell_proportion", seed.get("course_hour_shell_proportion"));
        data.add("room_list", roomList);
        data.add("lock_list", new JsonArray());
        data.add("disable_list", new JsonArray());
        data.add("user_currency_info", coins);
        JsonArray types = state.seed.getAsJsonArray("castle_furniture_types");
        data.add("type_tag_list", types.deepCopy());
        String type = p.getOrDefault("type", "");
        String tag = null;
        for (JsonElement t : types) {
            if (t.getAsJsonObject().get("type").getAsString().equals(type)) {
                tag = t.getAsJsonObject().get("default").getAsString();
            }
        }
        data.add("furniture_list", furniturePage(user, type, tag));
        return data;
    }

    /**
     * Furniture bought with coins (the seed's prices times the counts asked): refused when the coins
     * do not reach; bought, it is owned, and the room sent with it is saved.
     */
    private JsonElement buyFurniture(JsonObject user, Map<String, String> p) {
        JsonObject counts = JsonParser.parseString(p.getOrDefault("furniture_map", "{}")).getAsJsonObject();
        synchronized (state) {
            Map<String, Integer> cost = new java.util.HashMap<>();
            for (Map.Entry<String, JsonElement> e : counts.entrySet()) {
                JsonObject price = furniture(e.getKey()).getAsJsonObject("price");
                cost.merge(price.get("type").getAsString(), price.get("num").getAsInt() * Math.max(0, e.getValue().getAsInt()), Integer::sum);
            }
            for (Map.Entry<String, Integer> c : cost.entrySet()) {
                if (state.count(user, c.getKey()) < c.getValue()) {
                    throw new StandInServer.ApiError(2, "金币不够啦");
                }
            }
            for (Map.Entry<String, Integer> c : cost.entrySet()) {
                state.add(user, c.getKey(), -c.getValue(), "金币不够啦");
            }
            for (Map.Entry<String, JsonElement> e : counts.entrySet()) {
                state.add(objectOf(user, "castle_owned"), e.getKey(), Math.max(0, e.getValue().getAsInt()), "");
            }
        }
        return p.containsKey("furniture_list") ? saveRoom(user, p) : roomSaved(0);
    }

    private JsonObject roomSaved(int swapped) {
        JsonObject data = new JsonObject();
        data.addProperty("need_image", 0);
        data.addProperty("swap_success", swapped);
        return data;
    }

    /**
     * A layer's room as placed: each furniture must be owned (as many as are placed in all rooms);
     * swap_with puts the layer's room in the other's place and the other's in this one.
     */
    private JsonElement saveRoom(JsonObject user, Map<String, String> p) {
        JsonArray list = JsonParser.parseString(p.getOrDefault("furniture_list", "[]")).getAsJsonArray();
        String layer = p.getOrDefault("layer", "0");
        synchronized (state) {
            JsonObject rooms = objectOf(user, "castle_rooms");
            JsonArray old = room(user, layer);
            rooms.add(layer, list);
            for (JsonElement item : list) {
                String id = item.getAsJsonObject().get("id").getAsString();
                furniture(id);
                if (placed(user, id) > state.count(objectOf(user, "castle_owned"), id)) {
                    rooms.add(layer, old);
                    throw new StandInServer.ApiError(1, "还有没买的家具哦");
                }
            }
            String swap = p.get("swap_with");
            if (swap != null && !swap.equals(layer)) {
                JsonArray other = room(user, swap);
                rooms.add(swap, list);
                rooms.add(layer, other);
                return roomSaved(1);
            }
        }
        return roomSaved(0);
    }

    /** The picture of a layer's room (its file's name, as the upload sends it). */
    private JsonElement roomImage(JsonObject user, Map<String, String> p) {
        synchronized (state) {
            objectOf(user, "castle_room_images").addProperty(p.getOrDefault("layer", "0"), p.getOrDefault("room_image", ""));
        }
        return new JsonObject();
    }

    /**
     * The clothes a layer's room wears (the clothes of the user's wardrobe the suit names, by
     * wardrobe_id); the castle then shows them on that layer, and its picture is asked for.
     */
    private JsonElement roomWardrobe(JsonObject user, Map<String, String> p) {
        JsonArray chosen = JsonParser.parseString(p.getOrDefault("wardrobes", "[]")).getAsJsonArray();
        JsonArray worn = new JsonArray();
        synchronized (state) {
            for (JsonElement c : chosen) {
                String id = c.getAsJsonObject().get("wardrobe_id").getAsString();
                for (JsonElement suit : calls.wardrobeOf(user)) {
                    for (JsonElement cloth : suit.getAsJsonObject().getAsJsonArray("wardrobes")) {
                        if (cloth.getAsJsonObject().get("wardrobe_id").getAsString().equals(id)) {
                            worn.add(cloth.deepCopy());
                        }
                    }
                }
            }
            objectOf(user, "castle_layer_wardrobes").add(p.getOrDefault("layer", "0"), worn);
        }
        JsonObject data = new JsonObject();
        data.addProperty("need_upload_image", 1);
        return data;
    }
}
