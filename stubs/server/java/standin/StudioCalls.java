package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The answers of zzfamily's design studio and joining the design contest. The seed's "studio"
 * holds the wardrobe types, their materials (price in coins, clew to make with) and the day's
 * making limits; a user's materials ("materials": id to count), the combinations made
 * ("diy_made") and the day's making count are kept on the user. A made cloth joins the user's
 * wardrobe. Joining the contest adds the user's entry to the seed's contest entries, where the
 * contest's list, scoring and ranking read it.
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
            case "designStudio/initIndex":
                return initIndex(state.userFor(p));
            case "designStudio/getMaterialList":
                return materialList(state.userFor(p), p.get("material_type"));
            case "designStudio/buyMaterial":
                return buyMaterials(state.userFor(p), ids(p));
            case "designStudio/judgeWardrobeDiy":
                return judge(state.userFor(p), ids(p));
            case "designStudio/tryWardrobeDiy":
                return tryMake(state.userFor(p), ids(p));
            case "designStudio/makeWardrobeDiy":
                return make(state.userFor(p), ids(p), p);
            case "contest/getDesignInitialData":
                return calls.answer("contest/getScoreInitialData", p);
            case "contest/joinContest":
                return joinContest(state.userFor(p), p);
            case "watchVisit/getUserPostCard":
                return postcards(state.userFor(p));
            default:
                return null;
        }
    }

    private JsonObject studio() {
        return state.seed.getAsJsonObject("studio");
    }

    private static List<String> ids(Map<String, String> p) {
        List<String> ids = new ArrayList<>();
        String list = p.get("material_id_list");
        if (list != null && !list.isEmpty()) {
            for (JsonElement id : JsonParser.parseString(list).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        if (ids.isEmpty()) {
            throw new StandInServer.ApiError(1, "请先选择素材");
        }
        return ids;
    }

    private JsonObject material(String id) {
        for (JsonElement e : studio().getAsJsonArray("materials")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(1, "没有这个素材");
    }

    /** The user's materials: id to the number owned. */
    private JsonObject owned(JsonObject user) {
        if (!user.has("materials")) {
            user.add("materials", new JsonObject());
        }
        return user.getAsJsonObject("materials");
    }

    private JsonObject currency(JsonObject user, String type) {
        JsonObject info = new JsonObject();
        info.addProperty("num", state.count(user, type));
        info.addProperty("type", type);
        info.addProperty("image", "");
        info.addProperty("name", studio().getAsJsonObject("currency_names").get(type).getAsString());
        return info;
    }

    private JsonElement initIndex(JsonObject user) {
        JsonObject s = studio();
        JsonObject data = new JsonObject();
        synchronized (state) {
            data.addProperty("material_clew_proportion", s.get("clew_per_material").getAsInt());
            JsonObject currencies = new JsonObject();
            currencies.addProperty("course_hour_shell_proportion", s.get("course_hour_shell_proportion").getAsFloat());
            for (String type : new String[]{"gold", "shell", "course_hour", "clew"}) {
                currencies.add(type, currency(user, type));
            }
            data.add("user_currency_info", currencies);
            JsonObject make = new JsonObject();
            make.addProperty("today_use_num", madeToday(user));
            make.add("level_diy_num_map", s.get("level_diy_num_map").deepCopy());
            make.addProperty("material_not_enough", s.get("material_not_enough").getAsString());
            data.add("make_button_info", make);
        }
        data.add("wardrobe_type_list", s.get("wardrobe_types").deepCopy());
        data.addProperty("background_image", "");
        data.addProperty("introduce_display", false);
        return data;
    }

    /** The materials of a type, as the material pages read them, with the number the user owns. */
    private JsonElement materialList(JsonObject user, String type) {
        JsonArray result = new JsonArray();
        synchronized (state) {
            for (JsonElement e : studio().getAsJsonArray("materials")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("material_type").getAsString().equals(type)) {
                    JsonObject item = state.fill(m, user).getAsJsonObject();
                    item.addProperty("user_have_num", state.count(owned(user), m.get("id").getAsString()));
                    result.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("pages", Calls.finishedPages());
        return data;
    }

    /** Buys one of each material not yet owned with its price; refused as a whole when coins are short. */
    private JsonElement buyMaterials(JsonObject user, List<String> ids) {
        synchronized (state) {
            JsonObject cost = new JsonObject();
            for (String id : ids) {
                JsonObject price = material(id).getAsJsonObject("price");
                if (price != null && state.count(owned(user), id) <= 0) {
                    String type = price.get("type").getAsString();
                    cost.addProperty(type, state.count(cost, type) + price.get("num").getAsInt());
                }
            }
            for (Map.Entry<String, JsonElement> c : cost.entrySet()) {
                if (state.count(user, c.getKey()) < c.getValue().getAsInt()) {
                    throw new StandInServer.ApiError(2, "小朋友的" + currencyName(c.getKey()) + "不够啦");
                }
            }
            for (Map.Entry<String, JsonElement> c : cost.entrySet()) {
                state.add(user, c.getKey(), -c.getValue().getAsInt(), "");
            }
            for (String id : ids) {
                if (state.count(owned(user), id) <= 0) {
                    state.add(owned(user), id, 1, "");
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("dialog", studio().get("bought_dialog").getAsString());
        return data;
    }

    private String currencyName(String type) {
        JsonObject names = studio().getAsJsonObject("currency_names");
        return names.has(type) ? names.get(type).getAsString() : type;
    }

    /** A combination of materials, as one key whatever their order. */
    private static String combination(List<String> ids) {
        return String.join(",", new TreeSet<>(ids));
    }

    private JsonArray made(JsonObject user) {
        if (!user.has("diy_made")) {
            user.add("diy_made", new JsonArray());
        }
        return user.getAsJsonArray("diy_made");
    }

    private int madeToday(JsonObject user) {
        return State.today().equals(Calls.stringOf(user, "diy_day")) ? state.count(user, "diy_today") : 0;
    }

    private JsonElement judge(JsonObject user, List<String> ids) {
        JsonObject data = new JsonObject();
        synchronized (state) {
            data.addProperty("has_got", made(user).contains(new com.google.gson.JsonPrimitive(combination(ids))));
        }
        data.addProperty("dialog", studio().get("has_got_dialog").getAsString());
        return data;
    }

    /** Whether the combination still needs its pictures: always, here, since no cloth is shared between users. */
    private JsonElement tryMake(JsonObject user, List<String> ids) {
        synchronized (state) {
            clewFor(user, ids);
        }
        JsonObject data = new JsonObject();
        data.addProperty("wardrobe_not_exit", true);
        return data;
    }

    /** The clew the materials cost; refused when a material is not owned or the day's making is used up. */
    private int clewFor(JsonObject user, List<String> ids) {
        int clew = 0;
        for (String id : ids) {
            if (state.count(owned(user), id) <= 0) {
                throw new StandInServer.ApiError(2, "小朋友还没有" + material(id).get("name").getAsString() + "嗷");
            }
            clew += material(id).getAsJsonObject("clew").get("num").getAsInt();
        }
        JsonObject limit = studio().getAsJsonObject("level_diy_num_map").getAsJsonObject(String.valueOf(state.count(user, "level")));
        if (limit != null && madeToday(user) >= limit.get("max_num").getAsInt()) {
            throw new StandInServer.ApiError(2, limit.get("toast").getAsString());
        }
        return clew;
    }

    /**
     * Makes the cloth: the clew goes, each material is used up once, and the cloth (its pictures'
     * slots as the upload names them) joins the user's wardrobe.
     */
    private JsonElement make(JsonObject user, List<String> ids, Map<String, String> p) {
        JsonObject suit;
        synchronized (state) {
            int clew = clewFor(user, ids);
            state.add(user, "clew", -clew, "小朋友需要的线团不够");
            for (String id : ids) {
                state.add(owned(user), id, -1, "");
            }
            made(user).add(combination(ids));
            if (madeToday(user) == 0) {
                state.put(user, "diy_day", State.today());
                user.addProperty("diy_today", 0);
            }
            state.add(user, "diy_today", 1, "");
            state.add(user, "diy_count", 1, "");
            suit = cloth(user, ids, p);
            calls.addToWardrobe(user, suit);
        }
        JsonArray awards = new JsonArray();
        awards.add(calls.wardrobeAward(suit));
        JsonObject data = new JsonObject();
        data.addProperty("dialog", studio().get("made_dialog").getAsString());
        data.add("award_list", awards);
        return data;
    }

    /** The made cloth as a suit of the wardrobe ("result" entries of 换装's wardrobe). */
    private JsonObject cloth(JsonObject user, List<String> ids, Map<String, String> p) {
        String id = "diy" + user.get("uid").getAsString() + "_" + state.count(user, "diy_count");
        String type = p.getOrDefault("show_type", "");
        String name = material(ids.get(0)).get("name").getAsString();
        for (JsonElement t : studio().getAsJsonArray("wardrobe_types")) {
            if (t.getAsJsonObject().get("wardrobe_type").getAsString().equals(type)) {
                name = "我设计的" + t.getAsJsonObject().get("name").getAsString();
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("wardrobe_id", id);
        info.addProperty("suit_id", id);
        info.addProperty("show_name", name);
        info.addProperty("show_type", type);
        info.addProperty("gender", state.count(user, "gender"));
        info.addProperty("image", "");
        info.addProperty("kind", type);
        info.add("exclude_kind", new JsonArray());
        info.addProperty("image_zip", "");
        info.add("spines", new JsonArray());
        String content = p.get("content");
        info.add("content", content == null ? new JsonArray() : JsonParser.parseString(content));
        info.addProperty("isDiy", true);
        JsonObject wardrobe = new JsonObject();
        wardrobe.addProperty("id", id);
        wardrobe.addProperty("wardrobe_id", id);
        wardrobe.addProperty("suit_id", id);
        wardrobe.addProperty("gender", state.count(user, "gender"));
        wardrobe.addProperty("type", "diy");
        wardrobe.add("info", info);
        JsonArray wardrobes = new JsonArray();
        wardrobes.add(wardrobe);
        JsonObject suit = new JsonObject();
        suit.addProperty("id", id);
        suit.addProperty("suit_id", id);
        suit.addProperty("gender", state.count(user, "gender"));
        suit.addProperty("image", "");
        suit.add("wardrobes", wardrobes);
        return suit;
    }

    /**
     * The postcards the user owns (post_cards: card id to copies, the seed's "postcards" telling
     * what each is), usable for the contest when the user is a member or the card is not a
     * members' one.
     */
    private JsonElement postcards(JsonObject user) {
        JsonArray result = new JsonArray();
        int total = 0;
        synchronized (state) {
            JsonObject cards = user.has("post_cards") ? user.getAsJsonObject("post_cards") : new JsonObject();
            for (Map.Entry<String, JsonElement> c : cards.entrySet()) {
                int num = c.getValue().getAsInt();
                for (JsonElement e : state.seed.getAsJsonArray("postcards")) {
                    JsonObject card = e.getAsJsonObject();
                    if (num > 0 && card.get("id").getAsString().equals(c.getKey())) {
                        JsonObject item = card.deepCopy();
                        item.addProperty("num", num);
                        boolean vipOnly = card.has("vip_only") && card.get("vip_only").getAsBoolean();
                        item.addProperty("can_use", !vipOnly || state.count(user, "is_vip") == 1 ? 1 : 0);
                        result.add(item);
                        total += num;
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("pages", Calls.finishedPages());
        data.addProperty("user_card_total", total);
        data.addProperty("is_zzxy_vip", state.count(user, "is_vip"));
        return data;
    }

    /**
     * The user's entry in the contest on show: the clothes worn (wardrobe ids) and the postcard,
     * which the user must own. One entry a user.
     */
    private JsonElement joinContest(JsonObject user, Map<String, String> p) {
        JsonObject contest = state.seed.getAsJsonObject("contest");
        if (!contest.get("id").getAsString().equals(p.get("contest_id"))) {
            throw new StandInServer.ApiError(1, "这期比赛已经结束啦");
        }
        JsonObject content = JsonParser.parseString(p.getOrDefault("content", "{}")).getAsJsonObject();
        JsonArray worn = content.has("wardrobe_ids") ? content.getAsJsonArray("wardrobe_ids") : new JsonArray();
        if (worn.size() == 0) {
            throw new StandInServer.ApiError(1, "至少要穿一件衣服嗷~");
        }
        synchronized (state) {
            String uid = user.get("uid").getAsString();
            for (JsonElement e : contest.getAsJsonArray("entries")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    throw new StandInServer.ApiError(2, "小朋友已经参加这期比赛了，不需要再参加哦～");
                }
            }
            JsonArray wardrobes = new JsonArray();
            for (JsonElement suit : calls.wardrobeOf(user)) {
                for (JsonElement w : suit.getAsJsonObject().getAsJsonArray("wardrobes")) {
                    if (worn.contains(w.getAsJsonObject().get("wardrobe_id"))) {
                        wardrobes.add(w.deepCopy());
                    }
                }
            }
            if (wardrobes.size() < worn.size()) {
                throw new StandInServer.ApiError(1, "衣柜里没有这件衣服");
            }
            String card = content.has("card_id") ? content.get("card_id").getAsString() : null;
            JsonObject cards = user.has("post_cards") ? user.getAsJsonObject("post_cards") : new JsonObject();
            if (card == null || state.count(cards, card) <= 0) {
                throw new StandInServer.ApiError(1, "请先选一张穿越卡");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("contest_detail_id", "j" + uid);
            entry.addProperty("uid", uid);
            entry.addProperty("nickname", Calls.stringOf(user, "nickname"));
            entry.addProperty("gender", state.count(user, "gender"));
            entry.addProperty("total_score", 0);
            entry.addProperty("total_num", 0);
            for (JsonElement e : state.seed.getAsJsonArray("postcards")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(card)) {
                    entry.addProperty("post_card", Calls.stringOf(e.getAsJsonObject(), "image"));
                }
            }
            entry.add("wardrobes", wardrobes);
            contest.getAsJsonArray("entries").add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("extra_info", "评分人数达到要求就能上榜了嗷～");
        data.add("award_list", new JsonArray());
        return data;
    }
}
