package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answers of the HTTP calls, from the request and the state. Calls that change something do
 * it here; calls that only read answer the seed's template for their path, filled in for the
 * user. A path the server does not know is refused with status 404.
 */
public final class Calls {

    private final State state;

    public Calls(State state) {
        this.state = state;
    }

    public JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "app/appInit":
            case "watchUser/appInit": {
                JsonObject data = new JsonObject();
                data.addProperty("privacy_title", state.seed.get("privacy_title").getAsString());
                data.addProperty("privacy_message", state.seed.get("privacy_message").getAsString());
                return data;
            }
            case "login/sendCaptcha":
                return sendCaptcha(p);
            case "login/phoneLogin":
                return phoneLogin(p);
            case "login/visitorLogin":
            case "login/watchUidLogin":
                return familyLogin(state.userFor(p), false);
            case "login/logout": {
                synchronized (state) {
                    state.tokens.remove(p.get("auth_token"));
                }
                return new JsonObject();
            }
            case "login/familyBeforeLogin":
            case "login/familyInit":
                return state.answer(path, null);
            case "zzqLogin/login":
                return zzqLogin(state.userFor(p));
            case "zzqLogin/init":
                return zzqInit(state.userFor(p));
            case "watchFamily/familyIndex":
                return familyIndex(state.userFor(p));
            case "userInfo/updateUserInterests":
            case "userInfo/updateUserBirthday":
            case "userInfo/updateUserSchool":
                return updateUserInfo(state.userFor(p), path, p);
            case "watchUser/checkDate":
            case "login/familyCheckDate":
                return checkDate(state.userFor(p));
            case "watchUser/setUserGender":
            case "watchUser/changeUserGender":
                return setGender(state.userFor(p), p);
            case "watchUser/editUserInfo":
            case "login/editUserInfo":
                return editUserInfo(state.userFor(p), p);
            case "watchStore/getStoreGoodsList":
                return goods(state.userFor(p));
            case "watchStore/buyStoreGoods":
                return buy(state.userFor(p), p);
            case "pay/createXtcOrder":
            case "pay/createFamilyOrder":
                return createOrder(state.userFor(p), path, p);
            case "pay/checkXtcOrder":
            case "pay/checkFamilyOrder":
            case "zzqLogin/checkOrder":
            case "watchUser/checkZzxyOrder":
                return checkOrder(p);
            case "zzqBattle/getUserBattleRankFirstPage":
                return rankFirstPage(state.userFor(p));
            case "zzqBattle/getUserBattleRankList":
                return rankList(state.userFor(p), p.get("type"));
            // xdp-post: xiaodupi's friends, homepages, photo posts
            case "watchFriend/getWatchUserFriendList":
                return friendList(state.userFor(p));
            case "watchFriend/getWatchUserInfo":
                return homepage(state.userFor(p), p);
            case "watchFriend/getUserPhotoList":
                return photoList(state.userFor(p), p);
            case "watchFriend/addUserPhoto":
                return addPhoto(state.userFor(p), p);
            case "event/addEvent":
            case "zzqLogin/initCode":
            case "watchUser/initCode":
            case "pay/uploadXtcPayError":
            case "pay/updateXtcOrderOpenId":
            case "familyGuide/finishGuide":
            case "watchCrash/uploadUserAnrLog":
            case "login/updateUserPushInfo":
                return new JsonObject();
            default: {
                JsonObject template = state.answer(path, userOrNull(p));
                if (template == null) {
                    throw new StandInServer.ApiError(404, "the stand-in server has no answer for " + path);
                }
                return template;
            }
        }
    }

    private JsonObject userOrNull(Map<String, String> p) {
        try {
            return state.userFor(p);
        } catch (StandInServer.ApiError e) {
            return null;
        }
    }

    /**
     * A four-digit code for the phone; the answer carries it, as the family app's test servers do.
     */
    private JsonElement sendCaptcha(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StandInServer.ApiError(1, "请输入正确的手机号");
        }
        String code = String.format("%04d", state.random.nextInt(10000));
        synchronized (state) {
            state.captchas.put(phone, code);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_success", true);
        data.addProperty("captcha", code);
        data.addProperty("left_time", 60);
        return data;
    }

    /**
     * The code sent to the phone signs in its user, made on first login.
     */
    private JsonElement phoneLogin(Map<String, String> p) {
        String phone = p.get("phone");
        String code = p.containsKey("captcha") ? p.get("captcha") : p.get("code");
        String sent;
        synchronized (state) {
            sent = state.captchas.get(phone);
        }
        if (sent == null || !sent.equals(code)) {
            throw new StandInServer.ApiError(1, "验证码错误");
        }
        synchronized (state) {
            state.captchas.remove(phone);
            boolean old = false;
            for (JsonObject user : state.users.values()) {
                old |= user.has("phone") && phone.equals(user.get("phone").getAsString());
            }
            return familyLogin(state.findOrCreate("phone", phone), old);
        }
    }

    private JsonElement familyLogin(JsonObject user, boolean old) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.get("uid").getAsLong());
        data.addProperty("is_old_user", old);
        data.addProperty("is_watch_visitor", false);
        data.addProperty("auth_token", state.newToken(user));
        data.addProperty("has_nickname", user.has("nickname"));
        data.addProperty("is_login", true);
        data.addProperty("check_phone_bind", false);
        return data;
    }

    /**
     * The home screen's login: the user, the day's battles, and the day's check-in award once.
     */
    private JsonElement zzqLogin(JsonObject user) {
        JsonObject data = state.answer("zzqLogin/login", user);
        String today = State.today();
        synchronized (state) {
            if (!today.equals(stringOf(user, "battle_num_day"))) {
                user.addProperty("battle_num_day", today);
                user.addProperty("daily_battle_num", 0);
            }
            data.addProperty("user_daily_battle_num", state.count(user, "daily_battle_num"));
        }
        List<JsonObject> awards = checkIn(user);
        if (!awards.isEmpty()) {
            JsonObject award = new JsonObject();
            JsonArray list = new JsonArray();
            awards.forEach(list::add);
            award.add("award_list", list);
            data.add("check_award_info", award);
        }
        JsonObject notice = data.getAsJsonObject("user_rank_info");
        notice.addProperty("content", String.format(notice.get("content").getAsString(), rankOf(user)));
        return data;
    }

    private JsonElement zzqInit(JsonObject user) {
        JsonObject data = state.answer("zzqLogin/init", user);
        JsonObject battle = new JsonObject();
        synchronized (state) {
            battle.addProperty("status", user.has("battle_status") ? user.get("battle_status").getAsString() : "none");
            battle.addProperty("battle_id", stringOf(user, "battle_id"));
            battle.addProperty("time_out_time", user.has("match_time_out") ? user.get("match_time_out").getAsLong() : 0);
        }
        data.add("battle_info", battle);
        return data;
    }

    private JsonElement checkDate(JsonObject user) {
        List<JsonObject> awards = checkIn(user);
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        awards.forEach(list::add);
        data.add("award_list", list);
        synchronized (state) {
            data.addProperty("check_days", state.count(user, "check_days"));
            data.addProperty("check_day", state.count(user, "check_days"));
        }
        return data;
    }

    /**
     * The first call of a day gives the seed's check-in award and counts the day; later calls give
     * nothing.
     */
    private List<JsonObject> checkIn(JsonObject user) {
        List<JsonObject> awards = new ArrayList<>();
        String today = State.today();
        synchronized (state) {
            if (today.equals(stringOf(user, "check_day"))) {
                return awards;
            }
            user.addProperty("check_day", today);
            state.add(user, "check_days", 1, "");
            for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("check_in_award").entrySet()) {
                state.add(user, e.getKey(), e.getValue().getAsInt(), "");
                JsonObject award = new JsonObject();
                award.addProperty("award_type", e.getKey());
                award.addProperty("award_name", "gold".equals(e.getKey()) ? "金币" : "PK金币");
                award.addProperty("award_text", "+" + e.getValue().getAsInt());
                award.addProperty("award_button_text", "收下");
                JsonObject info = new JsonObject(); // what it gives, as the zzxy and family awards read it
                info.addProperty("num", e.getValue().getAsInt());
                award.add("award_info", info);
                awards.add(award);
            }
        }
        return awards;
    }

    /** The family onboarding's steps (guide lines) and the user field each one fills. */
    private static final String[][] ONBOARDING = {
            {"LINE_SELECT_INTEREST", "interests"}, {"LINE_SELECT_BIRTHDAY", "birthday"}, {"LINE_SELECT_SCHOOL", "school"}};

    /**
     * The family home's index: the seed's template for the user, with the onboarding steps whose
     * field the user has not filled yet as unfinished guide lines.
     */
    private JsonElement familyIndex(JsonObject user) {
        JsonObject data = state.answer("watchFamily/familyIndex", user);
        JsonArray unfinished = new JsonArray();
        synchronized (state) {
            for (String[] step : ONBOARDING) {
                if (!user.has(step[1])) {
                    unfinished.add(step[0]);
                }
            }
        }
        JsonObject guide = new JsonObject();
        guide.add("unfinished_guide_line", unfinished);
        guide.add("guide_node_map", new JsonObject());
        data.add("guide_info", guide);
        return data;
    }

    /** An onboarding answer (interests, birthday, school) stored on the user. */
    private JsonElement updateUserInfo(JsonObject user, String path, Map<String, String> p) {
        String field = path.endsWith("Interests") ? "interests" : path.endsWith("Birthday") ? "birthday" : "school";
        synchronized (state) {
            user.addProperty(field, p.getOrDefault(field, ""));
        }
        return new JsonObject();
    }

    private JsonElement setGender(JsonObject user, Map<String, String> p) {
        synchronized (state) {
            user.addProperty("gender", Integer.parseInt(p.get("gender")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_success", 1);
        data.addProperty("default_image", stringOf(user, "image"));
        return data;
    }

    private JsonElement editUserInfo(JsonObject user, Map<String, String> p) {
        String forbidden = forbiddenWord(p.get("nickname"));
        if (forbidden != null) {
            return forbiddenAnswer(forbidden);
        }
        synchronized (state) {
            if (p.containsKey("nickname")) {
                user.addProperty("nickname", p.get("nickname"));
            }
            if (p.containsKey("image")) {
                user.addProperty("image", p.get("image"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_forbidden", 0);
        data.addProperty("forbidden_message", "");
        data.addProperty("avatar_url", stringOf(user, "image"));
        return data;
    }

    private JsonElement goods(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("goods_list", state.seed.getAsJsonArray("goods").deepCopy());
        data.addProperty("gold", state.count(user, "gold"));
        return data;
    }

    /**
     * In-game coins pay for the goods; what a good gives is counted on the user.
     */
    private JsonElement buy(JsonObject user, Map<String, String> p) {
        String id = p.containsKey("goods_id") ? p.get("goods_id") : p.get("id");
        for (JsonElement element : state.seed.getAsJsonArray("goods")) {
            JsonObject good = element.getAsJsonObject();
            if (good.get("id").getAsString().equals(id)) {
                synchronized (state) {
                    state.add(user, good.get("currency").getAsString(), -good.get("price").getAsInt(), "金币不够啦");
                    if (good.has("gives")) {
                        state.add(user, good.get("gives").getAsString(), 1, "");
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_success", 1);
                data.addProperty("gold", state.count(user, "gold"));
                return data;
            }
        }
        throw new StandInServer.ApiError(1, "没有这个商品");
    }

    /**
     * A real-money order is written down and stays unpaid: no payment reaches this server.
     */
    private JsonElement createOrder(JsonObject user, String path, Map<String, String> p) {
        JsonObject order = new JsonObject();
        String id = "order-" + (state.orders.size() + 1);
        order.addProperty("order_id", id);
        order.addProperty("uid", user.get("uid").getAsLong());
        order.addProperty("product_id", p.getOrDefault("product_id", p.getOrDefault("goods_id", "")));
        order.addProperty("paid", false);
        synchronized (state) {
            state.orders.put(id, order);
        }
        JsonObject data = new JsonObject();
        if (path.startsWith("pay/createXtc")) {
            JsonObject info = new JsonObject();
            info.addProperty("order_id", id);
            data.add("order_info", info);
            data.addProperty("open_id", "");
        } else {
            data.addProperty("order_id", id);
            data.addProperty("code_url", "");
        }
        return data;
    }

    private JsonElement checkOrder(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.addProperty("is_success", false);
        data.addProperty("is_paid", 0);
        data.add("award_list", new JsonArray());
        return data;
    }

    /**
     * The users by battle score; the asking user's place among them.
     */
    /**
     * Battle grade's first page: the asking user, this week's grade (their place in each list) and
     * the two tabs of lists.
     */
    private JsonElement rankFirstPage(JsonObject user) {
        JsonObject data = state.answer("zzqBattle/getUserBattleRankFirstPage", user);
        for (JsonElement grade : data.getAsJsonObject("battle_result").getAsJsonArray("result")) {
            for (JsonElement item : grade.getAsJsonObject().getAsJsonArray("rank_list")) {
                JsonObject row = item.getAsJsonObject();
                row.addProperty("rank_text", String.format(row.get("rank_text").getAsString(), rankOf(user)));
            }
        }
        return data;
    }

    /**
     * One battle rank list: every user by score ("friend": the asking user alone, as no
     * friendships are kept), the asking user marked.
     */
    private JsonElement rankList(JsonObject user, String type) {
        JsonObject data = state.answer("zzqBattle/getUserBattleRankList", user);
        JsonArray list = new JsonArray();
        synchronized (state) {
            List<JsonObject> ranked = new ArrayList<>(state.users.values());
            ranked.sort((a, b) -> state.count(b, "score") - state.count(a, "score"));
            for (JsonObject u : ranked) {
                if ("friend".equals(type) && u != user) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("uid", stringOf(u, "uid"));
                item.addProperty("nickname", stringOf(u, "nickname"));
                item.addProperty("gender", state.count(u, "gender"));
                item.addProperty("image", stringOf(u, "image"));
                item.addProperty("is_friend", 0);
                item.addProperty("is_self", u == user ? 1 : 0);
                item.addProperty("rank", rankOf(u));
                item.addProperty("is_vip", state.count(u, "is_vip"));
                item.addProperty("avatar_border", "");
                item.addProperty("rank_text", state.count(u, "score") + "分");
                item.add("diamond_images", new JsonArray());
                JsonObject level = new JsonObject();
                level.addProperty("current_level", state.count(u, "level"));
                level.addProperty("upgrade_score", 0);
                level.addProperty("current_score", state.count(u, "score"));
                level.addProperty("current_logo", "");
                item.add("level_info", level);
                list.add(item);
            }
        }
        data.getAsJsonObject("rank_list").add("result", list);
        return data;
    }

    public int rankOf(JsonObject user) {
        synchronized (state) {
            int better = 0;
            for (JsonObject u : state.users.values()) {
                if (state.count(u, "score") > state.count(user, "score")) {
                    better++;
                }
            }
            return better + 1;
        }
    }

    // ---- xdp-post: friends, homepages, photo posts ----

    /** The seed's forbidden word the text holds, or null when it holds none. */
    private String forbiddenWord(String text) {
        if (text == null) {
            return null;
        }
        for (JsonElement word : state.seed.getAsJsonObject("xdp_post").getAsJsonArray("forbidden_words")) {
            if (text.contains(word.getAsString())) {
                return word.getAsString();
            }
        }
        return null;
    }

    /** A refusal for a text with a forbidden word: nothing is saved. */
    private JsonObject forbiddenAnswer(String word) {
        JsonObject data = new JsonObject();
        data.addProperty("is_forbidden", 1);
        data.addProperty("forbidden_message",
                String.format(state.seed.getAsJsonObject("xdp_post").get("forbidden_message").getAsString(), word));
        return data;
    }

    /** A user as the friend screens read one (ZZUser / ZZFriend). */
    private JsonObject userInfo(JsonObject u) {
        JsonObject item = new JsonObject();
        item.addProperty("uid", u.get("uid").getAsLong());
        item.addProperty("nickname", stringOf(u, "nickname"));
        item.addProperty("image", stringOf(u, "image"));
        item.addProperty("gender", state.count(u, "gender"));
        item.addProperty("is_vip", state.count(u, "is_vip"));
        item.addProperty("is_register_zzxy", 1);
        item.addProperty("description_text", "");
        return item;
    }

    /** Every other user of the server is a friend of the asking user. */
    private JsonElement friendList(JsonObject user) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonObject u : state.users.values()) {
                if (u != user) {
                    list.add(userInfo(u));
                }
            }
            data.add("user_info", userInfo(user));
        }
        JsonObject info = new JsonObject();
        info.add("pages", finishedPages());
        info.add("list", list);
        data.add("friend_info", info);
        data.addProperty("friend_num", list.size());
        data.addProperty("schoolmate_num", 0);
        return data;
    }

    private static JsonObject finishedPages() {
        JsonObject pages = new JsonObject();
        pages.addProperty("is_finish", 1);
        pages.addProperty("search_id", "0");
        return pages;
    }

    private JsonObject userByUid(Map<String, String> p, JsonObject asking) {
        String uid = p.get("uid");
        synchronized (state) {
            if (uid != null && !uid.isEmpty() && !"-1".equals(uid)) {
                JsonObject u = state.users.get(Long.parseLong(uid));
                if (u == null) {
                    throw new StandInServer.ApiError(1, "没有这个小伙伴");
                }
                return u;
            }
        }
        return asking;
    }

    /** A user's homepage: who they are, friend of the asking user unless it is the user's own. */
    private JsonElement homepage(JsonObject user, Map<String, String> p) {
        JsonObject owner = userByUid(p, user);
        JsonObject data = new JsonObject();
        synchronized (state) {
            data.add("user_info", userInfo(owner));
            data.addProperty("is_friend", owner != user ? 1 : 0);
            data.addProperty("is_star", false);
            data.addProperty("visit_num", state.count(owner, "visit_num"));
            state.add(owner, "visit_num", 1, "");
        }
        data.addProperty("background", "");
        data.addProperty("person_image", "");
        data.addProperty("is_register_zzxy", 1);
        data.addProperty("is_open_detail", false);
        data.addProperty("visit_red", 0);
        data.add("friend_circle_bg", new JsonArray());
        data.addProperty("is_apply", 0);
        data.addProperty("can_add_friend", 0);
        data.add("family_bg", new JsonObject());
        return data;
    }

    /** The photos a user posted, newest first. */
    private JsonElement photoList(JsonObject user, Map<String, String> p) {
        JsonObject owner = userByUid(p, user);
        JsonObject data = new JsonObject();
        synchronized (state) {
            JsonArray photos = owner.has("photos") ? owner.getAsJsonArray("photos") : new JsonArray();
            JsonArray result = new JsonArray();
            for (int i = photos.size() - 1; i >= 0; i--) {
                JsonObject photo = photos.get(i).getAsJsonObject().deepCopy();
                photo.add("user_info", userInfo(owner));
                result.add(photo);
            }
            data.add("result", result);
        }
        data.add("pages", finishedPages());
        return data;
    }

    /** A text post: refused with a forbidden word, else kept on the user and read back in their list. */
    private JsonElement addPhoto(JsonObject user, Map<String, String> p) {
        String text = p.getOrDefault("text", "");
        String forbidden = forbiddenWord(text);
        if (forbidden != null) {
            return forbiddenAnswer(forbidden);
        }
        JsonObject photo = new JsonObject();
        synchronized (state) {
            if (!user.has("photos")) {
                user.add("photos", new JsonArray());
            }
            String id = user.get("uid").getAsString() + "-" + (user.getAsJsonArray("photos").size() + 1);
            photo.addProperty("id", id);
            photo.addProperty("content_type", "omnipotent");
            photo.addProperty("create_datetime",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            JsonObject content = new JsonObject();
            content.addProperty("text", text);
            photo.add("omnipotent", content);
            user.getAsJsonArray("photos").add(photo);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_forbidden", 0);
        data.addProperty("forbidden_message", "");
        data.addProperty("photo_id", photo.get("id").getAsString());
        Map<String, String> own = new java.util.HashMap<>();
        own.put("uid", user.get("uid").getAsString());
        data.add("page_list", photoList(user, own));
        return data;
    }

    static String stringOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
