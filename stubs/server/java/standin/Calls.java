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

    /** The screens' calls, a part a file; a part answers null for a path it does not know. */
    private final List<Part> parts = new ArrayList<>();

    /** One part of the answers, in a file of its own. */
    interface Part {
        JsonElement answer(String path, Map<String, String> p);
    }

    public Calls(State state) {
        this.state = state;
        parts.add(new ShopCalls(state, this));
        parts.add(new CollectionCalls(state, this));
        parts.add(new CastleCalls(state, this));
        parts.add(new StudioCalls(state, this));
        parts.add(new ZzqCalls(state, this));
        parts.add(new XdpCalls(state, this));
        parts.add(new FamilyCalls(state, this));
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
            // xdp-shop: xiaodupi's 换装 saves the outfit
            case "watchWardrobe/getWatchUserWardrobe": {
                JsonObject user = state.userFor(p);
                JsonObject data = state.answer(path, user);
                data.add("result", wardrobeOf(user).deepCopy());
                data.addProperty("wardrobe_num", wardrobeOf(user).size());
                return data;
            }
            case "watchWardrobe/saveUserWatchWardrobe":
                return saveWardrobe(state.userFor(p), p);
            // xdp-occ: xiaodupi's occupations (choose one, a task a day, finish, badges)
            case "watchUser/getUserPage": {
                JsonObject user = state.userFor(p);
                JsonObject data = state.answer(path, user);
                data.add("user_occupation_info", userOccupation(user));
                data.add("upload_ware_info", CollectionCalls.wareInfo(user)); // collection hub
                data.addProperty("draw_left_num", CollectionCalls.drawsLeft(state, user)); // collection hub
                data.addProperty("remain_send_post_card", XdpCalls.remainSend(state, user)); // xdp
                data.addProperty("post_card_num", XdpCalls.postcardNum(state, user)); // xdp
                return data;
            }
            case "watchOccupation/getOccupationInfo":
                return occupationInfo(state.userFor(p), p.get("occupation_id"));
            case "watchOccupation/startOccupation":
                return startOccupation(state.userFor(p), p.get("occupation_id"));
            case "watchOccupation/getUserOccupationDetail":
                return occupationTask(state.userFor(p));
            case "watchOccupation/finishUserOccupationDetail":
                return finishOccupationTask(state.userFor(p));
            case "watchOccupation/getFinishedOccupationList":
                return finishedOccupations(state.userFor(p), p.get("search_id"));
            case "zzqLogin/getLeague":
                return league(state.userFor(p));
            case "watchVisit/getPostCardPopInfo":
                return readPostcard(userOrNull(p), p.get("post_card_id"));
            // end xdp-occ
            // xdp-post: xiaodupi's friends, homepages, photo posts
            case "watchFriend/getWatchUserFriendList":
                return friendList(state.userFor(p));
            case "watchFriend/getWatchUserInfo":
                return homepage(state.userFor(p), p);
            case "watchFriend/getUserPhotoList":
                return photoList(state.userFor(p), p);
            case "watchFriend/addUserPhoto":
                return addPhoto(state.userFor(p), p);
            // zzf-memory: zzfamily's memory cards (a lesson's cards, learning one)
            case "memoryCard/getMemoryCardInfo":
                return memoryCards(p.get("id"));
            case "memoryCard/finishMemoryCard":
                return finishMemoryCard(state.userFor(p), p.get("id"));
            case "memoryCard/getCourseDetail":
                return courseDetail(p.get("course_id"));
            case "memoryCard/getCourseTaskDataList":
                return courseTasks(state.userFor(p), p.get("course_id"));
            case "memoryCard/getCourseMemoryCardList":
                return courseCards(state.userFor(p), p.get("course_id"));
            // end zzf-memory
            case "event/addEvent":
            case "watchUser/initCode":
            case "pay/uploadXtcPayError":
            case "pay/updateXtcOrderOpenId":
            case "familyGuide/finishGuide":
            case "watchCrash/uploadUserAnrLog":
            case "login/updateUserPushInfo":
                return new JsonObject();
            // zzf-design: the design contest (scoring others' entries, the award, the ranking)
            case "contest/getScoreInitialData":
                return contestScoreInitial(state.userFor(p));
            case "contest/getWaitingScoreEntries":
                return contestWaiting(state.userFor(p));
            case "contest/submitUserScore":
                return contestSubmitScore(state.userFor(p), p);
            case "contest/exchangeAward":
                return contestExchangeAward(state.userFor(p));
            case "contest/getRankInitialData":
                return contestRankInitial(state.userFor(p));
            case "contest/getRankEntries/all":
                return contestRankEntries(state.userFor(p));
            case "watchFriend/setStarFriend":
                return starFriend(state.userFor(p), p, true);
            case "watchFriend/unsetStarFriend":
                return starFriend(state.userFor(p), p, false);
            default: {
                for (Part part : parts) {
                    JsonElement answer = part.answer(path, p);
                    if (answer != null) {
                        return answer;
                    }
                }
                JsonObject template = state.answer(path, userOrNull(p));
                if (template == null) {
                    throw new StandInServer.ApiError(404, "the stand-in server has no answer for " + path);
                }
                return template;
            }
        }
    }

    JsonObject userOrNull(Map<String, String> p) {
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

    JsonElement familyLogin(JsonObject user, boolean old) {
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
        List<JsonObject> awards = checkIn(user); // zzq: before the user's counts are read, so they include the award
        JsonObject data = state.answer("zzqLogin/login", user);
        String today = State.today();
        synchronized (state) {
            if (!today.equals(stringOf(user, "battle_num_day"))) {
                user.addProperty("battle_num_day", today);
                user.addProperty("daily_battle_num", 0);
            }
            data.addProperty("user_daily_battle_num", state.count(user, "daily_battle_num"));
        }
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
            battle.addProperty("time_out_time", user.has("match_time_out") // seconds left to wait for the match
                    ? Math.max(0, user.get("match_time_out").getAsLong() - System.currentTimeMillis() / 1000) : 0);
            data.addProperty("is_need_code", !user.has("xtc_code")); // zzq: until the watch's auth code is given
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
            JsonObject score = FamilyCalls.checkInScore(state, user);
            if (score != null) {
                awards.add(score);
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
        data.addProperty("finish_daily_memory_card", learnedToday(user, DAILY_MEMORY_CARD) ? 1 : 0); // zzf-memory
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
            if (p.containsKey("image_id")) { // an avatar of the list (CollectionCalls)
                user.addProperty("image", CollectionCalls.avatarImage(state, p.get("image_id")));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_forbidden", 0);
        data.addProperty("forbidden_message", "");
        data.addProperty("avatar_url", stringOf(user, "image"));
        return data;
    }

    /**
     * The suits the user owns, as 换装 lists them: the seed's starter suits (the wardrobe template's
     * "result") on first sight, then what the user gets is added ({@link #addToWardrobe}).
     */
    JsonArray wardrobeOf(JsonObject user) {
        synchronized (state) {
            if (!user.has("wardrobe")) {
                JsonObject template = state.seed.getAsJsonObject("answers").getAsJsonObject("watchWardrobe/getWatchUserWardrobe");
                user.add("wardrobe", state.fill(template.get("result"), user));
            }
            return user.getAsJsonArray("wardrobe");
        }
    }

    /** Gives the user a suit (in the form of the wardrobe's "result" entries). */
    void addToWardrobe(JsonObject user, JsonObject suit) {
        synchronized (state) {
            wardrobeOf(user).add(suit);
        }
    }

    /** A suit given as an award, as the awards dialogs read a cloth (award_type wardrobe): the app puts it on. */
    JsonObject wardrobeAward(JsonObject suit) {
        JsonObject cloth = suit.getAsJsonArray("wardrobes").get(0).getAsJsonObject().getAsJsonObject("info");
        JsonObject award = new JsonObject();
        award.addProperty("award_type", "wardrobe");
        award.add("award_name", cloth.get("show_name"));
        award.addProperty("award_text", "+1");
        award.addProperty("award_button_text", "收下");
        JsonObject info = new JsonObject();
        info.addProperty("num", 1);
        info.add("wardrobe_info", cloth.deepCopy());
        award.add("award_info", info);
        return award;
    }

    /**
     * xdp-shop: the outfit xiaodupi's 换装 saves (the clothes worn, as the watch lists them) is kept on
     * the user; no snapshot of the avatar is asked for.
     */
    private JsonElement saveWardrobe(JsonObject user, Map<String, String> p) {
        String content = p.get("content");
        if (content == null) {
            throw new StandInServer.ApiError(1, "没有要保存的衣服");
        }
        state.put(user, "saved_wardrobe", content);
        JsonObject data = new JsonObject();
        data.addProperty("need_upload_image", 0);
        return data;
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

    /**
     * In this stub every order check answers unpaid with an empty award list, whatever order it
     * names, and createOrder only records the order with paid false and gives an empty open_id or
     * code_url. A live payment backend instead reports an order as paid once its payment has gone
     * through.
     */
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

    // xdp-occ: xiaodupi's occupations. The user keeps the occupation in progress
    // ("occupation_id"), the days done ("occupation_day"), the day of the last task done
    // ("occupation_done_on") and the occupations finished ("finished_occupations").

    private JsonObject occupation(String id) {
        for (JsonElement e : state.seed.getAsJsonArray("occupations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(1, "没有这个职业");
    }

    /** An occupation as the app reads it: the seed's, without its tasks. */
    private JsonObject occupationBean(JsonObject occupation, String status) {
        JsonObject bean = occupation.deepCopy();
        bean.remove("tasks");
        bean.addProperty("status", status);
        return bean;
    }

    private String currentOccupation(JsonObject user) {
        return user.has("occupation_id") ? user.get("occupation_id").getAsString() : null;
    }

    private boolean doneToday(JsonObject user) {
        return State.today().equals(stringOf(user, "occupation_done_on"));
    }

    private static int secondsToTomorrow() {
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        return (int) java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds();
    }

    /** The occupation part of the user's home page. */
    private JsonObject userOccupation(JsonObject user) {
        JsonObject info = new JsonObject();
        synchronized (state) {
            String id = currentOccupation(user);
            info.addProperty("is_occupation", id == null ? 0 : 1);
            info.addProperty("user_occupation_day", state.count(user, "occupation_day"));
            info.addProperty("today_finish", doneToday(user) ? 1 : 0);
            info.addProperty("left_time", doneToday(user) ? secondsToTomorrow() : 0);
            if (id != null) {
                info.add("occupation_info", occupationBean(occupation(id), "doing"));
                info.addProperty("user_detail_id", user.get("uid").getAsString() + "-" + id);
            }
        }
        return info;
    }

    private JsonElement occupationInfo(JsonObject user, String id) {
        JsonObject data = new JsonObject();
        synchronized (state) {
            data.add("occupation_info", occupationBean(occupation(id), id.equals(currentOccupation(user)) ? "doing" : ""));
            data.addProperty("user_detail_show_day", id.equals(currentOccupation(user)) ? state.count(user, "occupation_day") : 0);
        }
        return data;
    }

    /** Starts an occupation from its first day; one in progress is left. */
    private JsonElement startOccupation(JsonObject user, String id) {
        JsonObject occupation = occupation(id);
        synchronized (state) {
            user.addProperty("occupation_id", id);
            user.addProperty("occupation_day", 0);
            user.remove("occupation_done_on");
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_detail_id", user.get("uid").getAsString() + "-" + id);
        data.addProperty("vip_occupation_voucher", -1);
        data.add("occupation_info", occupationBean(occupation, "doing"));
        data.add("detail_info", task(occupation, 0));
        return data;
    }

    private JsonObject task(JsonObject occupation, int index) {
        JsonArray tasks = occupation.getAsJsonArray("tasks");
        JsonObject task = tasks.get(Math.min(index, tasks.size() - 1)).getAsJsonObject().deepCopy();
        task.addProperty("id", occupation.get("id").getAsString() + "-" + (index + 1));
        task.addProperty("day", String.valueOf(index + 1));
        task.addProperty("occupation_id", occupation.get("id").getAsString());
        task.add("story_image", new JsonArray());
        task.addProperty("voice_url", "");
        return task;
    }

    /**
     * The day's task of the occupation in progress (is_task 1), or, once the day's task is done,
     * the time left until the next (is_task 0).
     */
    private JsonElement occupationTask(JsonObject user) {
        JsonObject data = new JsonObject();
        synchronized (state) {
            String id = currentOccupation(user);
            boolean done = id == null || doneToday(user);
            data.addProperty("is_task", done ? 0 : 1);
            data.addProperty("left_time", done ? secondsToTomorrow() : 0);
            data.addProperty("show_guide", 0);
            if (id != null) {
                JsonObject occupation = occupation(id);
                int day = state.count(user, "occupation_day");
                data.add("occupation_info", occupationBean(occupation, "doing"));
                data.add("detail_info", task(occupation, done ? day - 1 : day));
                data.addProperty("user_detail_id", user.get("uid").getAsString() + "-" + id);
                data.addProperty("user_day", String.valueOf(day));
            }
        }
        return data;
    }

    /**
     * The day's task done: a day more, the seed's award; the last day finishes the occupation
     * and gives its badge.
     */
    private JsonElement finishOccupationTask(JsonObject user) {
        JsonObject data = new JsonObject();
        JsonArray awards = new JsonArray();
        synchronized (state) {
            String id = currentOccupation(user);
            if (id == null) {
                throw new StandInServer.ApiError(1, "还没有开始职业哦");
            }
            if (doneToday(user)) {
                throw new StandInServer.ApiError(1, "今天的任务已经完成啦");
            }
            JsonObject occupation = occupation(id);
            int day = state.add(user, "occupation_day", 1, "");
            user.addProperty("occupation_done_on", State.today());
            for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("occupation_award").entrySet()) {
                state.add(user, e.getKey(), e.getValue().getAsInt(), "");
                JsonObject award = new JsonObject();
                award.addProperty("award_type", e.getKey());
                award.addProperty("award_name", "金币");
                award.addProperty("award_text", "+" + e.getValue().getAsInt());
                award.addProperty("award_button_text", "领取");
                JsonObject info = new JsonObject();
                info.addProperty("num", e.getValue().getAsInt());
                award.add("award_info", info);
                awards.add(award);
            }
            boolean finished = day >= occupation.get("day").getAsInt();
            if (finished) {
                if (!user.has("finished_occupations")) {
                    user.add("finished_occupations", new JsonArray());
                }
                user.getAsJsonArray("finished_occupations").add(id);
                user.remove("occupation_id");
            }
            data.add("occupation_info", occupationBean(occupation, finished ? "finish" : "doing"));
            data.addProperty("is_occupation_finish", finished ? 1 : 0);
            data.addProperty("user_occupation_day", day);
        }
        data.addProperty("today_finish", 1);
        data.addProperty("left_time", secondsToTomorrow());
        data.addProperty("show_guide", 0);
        data.addProperty("occupation_jump_uri", "");
        data.add("awards", awards);
        return data;
    }

    /**
     * The badges: the occupations the user finished, newest first, eight a page; search_id is the
     * number of badges sent before the page.
     */
    private JsonElement finishedOccupations(JsonObject user, String searchId) {
        int from = searchId == null ? 0 : Integer.parseInt(searchId);
        JsonArray result = new JsonArray();
        int total;
        synchronized (state) {
            JsonArray finished = user.has("finished_occupations") ? user.getAsJsonArray("finished_occupations") : new JsonArray();
            total = finished.size();
            for (int i = total - 1 - from; i >= 0 && i > total - 1 - from - 8; i--) {
                result.add(occupationBean(occupation(finished.get(i).getAsString()), "finish"));
            }
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("is_finish", from + 8 >= total ? 1 : 0);
        pages.addProperty("search_id", from + 8);
        JsonObject list = new JsonObject();
        list.add("pages", pages);
        list.add("result", result);
        JsonObject data = new JsonObject();
        data.addProperty("finish_occupation_count", total);
        data.add("user_occupations", list);
        return data;
    }
    /**
     * A postcard opened; red_point tells whether the user had not read it yet, and it is read from
     * now on (a caller not signed in just sees it).
     */
    private JsonElement readPostcard(JsonObject user, String id) {
        for (JsonElement e : state.seed.getAsJsonArray("postcards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            if (card.get("id").getAsString().equals(id)) {
                int unread = 1;
                if (user != null) {
                    synchronized (state) {
                        if (!user.has("read_postcards")) {
                            user.add("read_postcards", new JsonArray());
                        }
                        JsonArray read = user.getAsJsonArray("read_postcards");
                        unread = read.contains(card.get("id")) ? 0 : 1;
                        if (unread == 1) {
                            read.add(id);
                        }
                    }
                }
                card.addProperty("red_point", unread);
                card.addProperty("post_card_id", id);
                JsonObject data = new JsonObject();
                data.add("post_card_info", card);
                return data;
            }
        }
        throw new StandInServer.ApiError(1, "没有这张明信片");
    }

    /** zzq's league page; a member's row says until when (a month on: no purchase date is kept). */
    private JsonElement league(JsonObject user) {
        JsonObject data = state.answer("zzqLogin/getLeague", user);
        for (JsonElement row : data.getAsJsonArray("result")) {
            JsonObject vip = row.getAsJsonObject().getAsJsonObject("vip_info");
            if (vip != null && state.count(user, "is_vip") == 1) {
                vip.addProperty("expire_time", java.time.LocalDate.now().plusMonths(1) + " 00:00:00");
            }
        }
        return data;
    }
    // end xdp-occ

    // zzf-memory
    /** The task id of the day's memory card (the home's memory tab studies it until it is learned). */
    private static final String DAILY_MEMORY_CARD = "1000000";

    /** A task's cards and questions: the seed's (memory_cards), by task id. */
    private JsonElement memoryCards(String taskId) {
        JsonObject tasks = state.seed.getAsJsonObject("memory_cards");
        if (taskId == null || !tasks.has(taskId)) {
            throw new StandInServer.ApiError(1, "没有这个记忆卡");
        }
        return tasks.get(taskId).deepCopy();
    }

    /**
     * A task's cards learned: recorded for the user with the day (the day's card counts as learned
     * until tomorrow); the first time a day it gives the seed's memory_card_award, a review gives none.
     */
    private JsonElement finishMemoryCard(JsonObject user, String taskId) {
        memoryCards(taskId);
        JsonObject data = new JsonObject();
        JsonArray awards = new JsonArray();
        synchronized (state) {
            boolean review = learnedToday(user, taskId);
            if (!user.has("memory_learned")) {
                user.add("memory_learned", new JsonObject());
            }
            user.getAsJsonObject("memory_learned").addProperty(taskId, State.today());
            if (!review) {
                for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("memory_card_award").entrySet()) {
                    JsonObject award = new JsonObject();
                    award.addProperty("award_type", e.getKey());
                    award.addProperty("award_name", "记忆果");
                    award.addProperty("award_text", "+" + e.getValue().getAsInt());
                    state.add(user, e.getKey(), e.getValue().getAsInt(), "");
                    JsonObject info = new JsonObject();
                    info.addProperty("num", e.getValue().getAsInt());
                    award.add("award_info", info);
                    awards.add(award);
                }
            }
            data.addProperty("is_review", review);
        }
        data.add("award_list", awards);
        return data;
    }

    /** A lesson (course) of the seed's memory_courses: its task ids, in order, and its detail page. */
    private JsonObject course(String courseId) {
        JsonObject courses = state.seed.getAsJsonObject("memory_courses");
        if (courseId == null || !courses.has(courseId)) {
            throw new StandInServer.ApiError(1, "没有这门课");
        }
        return courses.getAsJsonObject(courseId);
    }

    /** A lesson's detail page (an opened lesson: its header, tabs and background). */
    private JsonElement courseDetail(String courseId) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "open");
        data.add("open", course(courseId).get("open").deepCopy());
        return data;
    }

    /**
     * A lesson's tasks, one page: a task learned is finished, the first one not learned is the
     * one to learn, the rest wait locked.
     */
    private JsonElement courseTasks(JsonObject user, String courseId) {
        JsonArray list = new JsonArray();
        boolean next = true;
        int num = 0;
        for (JsonElement id : course(courseId).getAsJsonArray("tasks")) {
            boolean learned = learned(user, id.getAsString());
            JsonObject task = new JsonObject();
            task.addProperty("task_id", id.getAsString());
            task.addProperty("status", learned ? "finish" : next ? "learning" : "lock");
            task.addProperty("task_num", ++num);
            task.addProperty("task_red_dot", !learned && next);
            task.addProperty("task_image", "");
            list.add(task);
            next &= learned;
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "course_task");
        data.add("course_task", page(list));
        return data;
    }

    /** A lesson's cards, one page: those of the tasks learned open, the others locked. */
    private JsonElement courseCards(JsonObject user, String courseId) {
        JsonArray list = new JsonArray();
        for (JsonElement id : course(courseId).getAsJsonArray("tasks")) {
            boolean learned = learned(user, id.getAsString());
            for (JsonElement c : memoryCards(id.getAsString()).getAsJsonObject().getAsJsonArray("memory_card_list")) {
                JsonObject card = c.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("name", card.get("name"));
                item.addProperty("is_lock", learned ? 0 : 1);
                item.add("image", card.get("image"));
                item.add("background_image", card.get("background_image"));
                item.addProperty("content", card.get("text").getAsString());
                item.add("voice", card.get("voice"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "normal_card");
        data.add("normal_card", page(list));
        return data;
    }

    private static JsonObject page(JsonArray list) {
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("is_finish", 1);
        pageInfo.addProperty("search_id", 0);
        JsonObject page = new JsonObject();
        page.add("page_info", pageInfo);
        page.add("list", list);
        return page;
    }

    private boolean learned(JsonObject user, String taskId) {
        synchronized (state) {
            return user.has("memory_learned") && user.getAsJsonObject("memory_learned").has(taskId);
        }
    }

    private boolean learnedToday(JsonObject user, String taskId) {
        synchronized (state) {
            return user.has("memory_learned")
                    && State.today().equals(stringOf(user.getAsJsonObject("memory_learned"), taskId));
        }
    }
    // end zzf-memory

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

    // zzf-design: the design contest. The seed's "contest" holds the contest and its entries; a
    // user's scoring chances and scored entries are counted on the user, each entry's scores on it.

    private JsonObject contest() {
        return state.seed.getAsJsonObject("contest");
    }

    /** Whether the user's own entry is in the contest (the design studio's joinContest adds it). */
    private boolean contestJoined(JsonObject user) {
        synchronized (state) {
            for (JsonElement e : contest().getAsJsonArray("entries")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Scoring chances left: the contest's maximum until the user first scores. */
    private int contestChances(JsonObject user) {
        if (!user.has("contest_chances")) {
            user.addProperty("contest_chances", contest().get("max_score_count").getAsInt());
        }
        return state.count(user, "contest_chances");
    }

    private JsonObject contestScoreCount(JsonObject user) {
        JsonObject count = new JsonObject();
        count.addProperty("total_score_count", state.count(user, "contest_scored_total"));
        count.addProperty("award_cost_score_count", contest().get("award_cost_score_count").getAsInt());
        count.addProperty("available_score_count", contestChances(user));
        count.addProperty("max_available_score_count", contest().get("max_score_count").getAsInt());
        count.addProperty("refresh_duration", contest().get("refresh_duration").getAsLong());
        if (contestChances(user) < contest().get("max_score_count").getAsInt()) {
            count.addProperty("refresh_remaining", contest().get("refresh_duration").getAsLong());
        }
        return count;
    }

    private String contestAverage(JsonObject entry) {
        int num = entry.get("total_num").getAsInt();
        return num == 0 ? "0" : String.valueOf(Math.round(entry.get("total_score").getAsDouble() / num));
    }

    /** An entry as the scoring screen reads it. */
    private JsonObject contestEntry(JsonObject entry) {
        JsonObject out = new JsonObject();
        out.addProperty("contest_detail_id", entry.get("contest_detail_id").getAsString());
        out.addProperty("uid", entry.get("uid").getAsString());
        out.addProperty("contest_id", contest().get("id").getAsString());
        out.addProperty("image", "");
        out.addProperty("total_score", entry.get("total_score").getAsInt());
        out.addProperty("total_num", entry.get("total_num").getAsInt());
        out.addProperty("post_card", stringOf(entry, "post_card"));
        out.add("wardrobes", entry.has("wardrobes") ? entry.get("wardrobes").deepCopy() : new JsonArray());
        out.addProperty("gender", entry.get("gender").getAsInt());
        return out;
    }

    /** The entries of others the user has not scored yet. */
    private JsonObject contestWaiting(JsonObject user) {
        JsonArray result = new JsonArray();
        synchronized (state) {
            JsonArray scored = user.has("contest_scored") ? user.getAsJsonArray("contest_scored") : new JsonArray();
            for (JsonElement e : contest().getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (!scored.contains(entry.get("contest_detail_id"))
                        && !entry.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    result.add(contestEntry(entry));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("pages", contestPages());
        return data;
    }

    private JsonObject contestPages() {
        JsonObject pages = new JsonObject();
        pages.addProperty("search_id", "0");
        pages.addProperty("is_finish", 1);
        return pages;
    }

    private JsonElement contestScoreInitial(JsonObject user) {
        JsonObject c = contest();
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "type", "title", "subtitle", "tooltip", "background"}) {
            data.add(field, c.get(field).deepCopy());
        }
        synchronized (state) {
            data.addProperty("is_self_joined", contestJoined(user));
            data.addProperty("is_self_ranked", false);
            data.addProperty("having_diy_wardrobe", false);
            data.addProperty("min_diy_wardrobe_count", 0);
            data.add("score_count_info", contestScoreCount(user));
            data.addProperty("award_red_dot", state.count(user, "contest_scored_total")
                    >= c.get("award_cost_score_count").getAsInt() ? 1 : 0);
        }
        data.add("award_list", new JsonArray());
        data.add("entries", contestWaiting(user));
        data.add("rank_entries", contestRankEntries(user));
        return data;
    }

    /** A score (39, 59, 79 or 99) for an entry the user has not scored, while chances are left. */
    private JsonElement contestSubmitScore(JsonObject user, Map<String, String> p) {
        String id = p.get("contest_detail_id");
        int score = Integer.parseInt(p.get("score"));
        synchronized (state) {
            JsonArray scored = user.has("contest_scored") ? user.getAsJsonArray("contest_scored") : new JsonArray();
            if (scored.contains(new com.google.gson.JsonPrimitive(id))) {
                throw new StandInServer.ApiError(2, "已经评过分啦");
            }
            for (JsonElement e : contest().getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("contest_detail_id").getAsString().equals(id)) {
                    contestChances(user);
                    state.add(user, "contest_chances", -1, "评分次数用完啦");
                    state.add(user, "contest_scored_total", 1, "");
                    scored.add(id);
                    user.add("contest_scored", scored);
                    entry.addProperty("total_score", entry.get("total_score").getAsInt() + score);
                    entry.addProperty("total_num", entry.get("total_num").getAsInt() + 1);
                    JsonObject data = new JsonObject();
                    data.addProperty("average_score", contestAverage(entry));
                    return data;
                }
            }
        }
        throw new StandInServer.ApiError(2, "作品不存在");
    }

    /** Each award_cost_score_count scores give the contest's award (gold). */
    private JsonElement contestExchangeAward(JsonObject user) {
        JsonObject c = contest();
        JsonArray awards = new JsonArray();
        synchronized (state) {
            state.add(user, "contest_scored_total", -c.get("award_cost_score_count").getAsInt(), "多多评分就可以领奖了嗷");
            JsonObject given = c.getAsJsonObject("award");
            int num = given.get("num").getAsInt();
            state.add(user, given.get("type").getAsString(), num, "");
            JsonObject award = new JsonObject();
            award.addProperty("award_type", given.get("type").getAsString());
            award.addProperty("award_name", given.get("name").getAsString());
            award.addProperty("award_text", "+" + num);
            award.addProperty("award_button_text", "收下");
            JsonObject info = new JsonObject();
            info.addProperty("num", num);
            award.add("award_info", info);
            awards.add(award);
        }
        JsonObject data = new JsonObject();
        data.add("award_list", awards);
        return data;
    }

    private JsonElement contestRankInitial(JsonObject user) {
        JsonObject c = contest();
        JsonObject data = new JsonObject();
        for (String field : new String[]{"id", "previous_id", "type", "title", "subtitle", "tooltip", "background"}) {
            data.add(field, c.get(field).deepCopy());
        }
        data.addProperty("is_self_joined", contestJoined(user));
        data.addProperty("is_self_ranked", false);
        data.addProperty("having_diy_wardrobe", false);
        data.addProperty("min_diy_wardrobe_count", 0);
        data.addProperty("extra_info", contestJoined(user) ? "我的排名：未上榜" : "我的排名：未参赛");
        data.add("zone_list", c.get("zone_list").deepCopy());
        data.add("award_introduce_image_list", new JsonArray());
        data.add("entries", contestRankEntries(user));
        return data;
    }

    /** The entries by average score, best first, with their rank text. */
    private JsonObject contestRankEntries(JsonObject user) {
        List<JsonObject> entries = new ArrayList<>();
        synchronized (state) {
            for (JsonElement e : contest().getAsJsonArray("entries")) {
                entries.add(e.getAsJsonObject());
            }
            entries.sort((a, b) -> Long.compare(Long.parseLong(contestAverage(b)), Long.parseLong(contestAverage(a))));
        }
        JsonArray result = new JsonArray();
        int rank = 1;
        for (JsonObject entry : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", entry.get("uid").getAsString());
            item.addProperty("contest_id", contest().get("id").getAsString());
            item.addProperty("average_score", contestAverage(entry));
            item.addProperty("rank_text", "第" + rank++ + "名");
            item.addProperty("gender", entry.get("gender").getAsInt());
            item.addProperty("image", "");
            item.addProperty("post_card", stringOf(entry, "post_card"));
            item.add("wardrobes", entry.has("wardrobes") ? entry.get("wardrobes").deepCopy() : new JsonArray());
            JsonObject info = new JsonObject();
            info.addProperty("nickname", entry.get("nickname").getAsString());
            info.addProperty("image", "");
            info.addProperty("gender", entry.get("gender").getAsInt());
            item.add("user_info", info);
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("pages", contestPages());
        return data;
    }

    // ---- xdp-post: friends, homepages, photo posts ----

    /** The seed's forbidden word the text holds, or null when it holds none. */
    String forbiddenWord(String text) {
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
    JsonObject forbiddenAnswer(String word) {
        JsonObject data = new JsonObject();
        data.addProperty("is_forbidden", 1);
        data.addProperty("forbidden_message",
                String.format(state.seed.getAsJsonObject("xdp_post").get("forbidden_message").getAsString(), word));
        return data;
    }

    /** A user as the friend screens read one (ZZUser / ZZFriend). */
    JsonObject userInfo(JsonObject u) {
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

    /** The asking user's friends (the uids kept in its "friends", see FamilyCalls). */
    private JsonElement friendList(JsonObject user) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonObject u : state.users.values()) {
                if (FamilyCalls.isFriend(user, u)) {
                    JsonObject friend = userInfo(u);
                    friend.addProperty("is_star", isStar(user, u));
                    list.add(friend);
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

    static JsonObject finishedPages() {
        JsonObject pages = new JsonObject();
        pages.addProperty("is_finish", 1);
        pages.addProperty("search_id", "0");
        return pages;
    }

    JsonObject userByUid(Map<String, String> p, JsonObject asking) {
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
            data.addProperty("is_star", isStar(user, owner));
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
        XdpCalls.homepage(state, user, owner, data); // xdp: postcards, the egg, the visits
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
                XdpCalls.photoView(state, this, user, photo, owner); // xdp: tips and comments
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

    /** Whether the user has made the other one a special ("star") friend. */
    boolean isStar(JsonObject user, JsonObject other) {
        synchronized (state) {
            return user.has("star_friends") && user.getAsJsonArray("star_friends").contains(other.get("uid"));
        }
    }

    /** Makes the friend the uid names a star friend of the user, or no longer one; kept on the user. */
    private JsonElement starFriend(JsonObject user, Map<String, String> p, boolean star) {
        JsonObject friend = userByUid(p, user);
        synchronized (state) {
            if (!user.has("star_friends")) {
                user.add("star_friends", new JsonArray());
            }
            JsonArray stars = user.getAsJsonArray("star_friends");
            stars.remove(friend.get("uid"));
            if (star) {
                stars.add(friend.get("uid"));
            }
        }
        return new JsonObject();
    }

    static String stringOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
