package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The answers of zzfamily's friends, photo lists, parent check, binding, web pages, level-up awards.
 * Friendships are the uids in each user's "friends"; an application waits in the applied user's
 * "friend_applies" until accepted. The parent check asks a sum kept on the user ("parent_question",
 * "parent_answer") and counts the day's wrong answers; phones, WeChat and QQ accounts are fields of
 * the user they are bound to.
 */
final class FamilyCalls implements Calls.Part {

    /** Wrong parent answers a day before the check refuses for the rest of the day. */
    private static final int PARENT_TRIES = 3;

    private final State state;
    private final Calls calls;
    private int nextApplyId = 1;

    FamilyCalls(State state, Calls calls) {
        this.state = state;
        this.calls = calls;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "friend/searchUser":
                return searchUser(state.userFor(p), p.getOrDefault("search_code", ""));
            case "friend/applyFriend":
                return applyFriend(state.userFor(p), calls.userByUid(p, null));
            case "friend/getFriendApplyList":
                return applyList(state.userFor(p));
            case "friend/acceptApply":
                return acceptApply(state.userFor(p), p.getOrDefault("apply_id", ""));
            case "watchFamilyFriend/getUserPhotoInitData":
                return photoInit(state.userFor(p), p);
            case "watchFamilyFriend/getPhotoAnswerList":
                return photoAnswers(p.getOrDefault("question_id", ""));
            case "login/getParentVerifyInfo":
                return parentVerifyInfo(state.userFor(p));
            case "login/submitParentVerify":
                return submitParentVerify(state.userFor(p), p.getOrDefault("answer", ""));
            case "login/bindUserPhone":
                return bindPhone(state.userFor(p), p);
            case "login/bindFamilyVisitorWechat":
                return bindAccount(state.userFor(p), "wechat_union_id", p.get("union_id"));
            case "login/pollLoginStatus": {
                // nobody can scan the login code on this host: the scan the poll waits for never comes
                JsonObject data = new JsonObject();
                data.addProperty("can_use", true);
                return data;
            }
            case "login/beforeWechatLogin": {
                JsonObject data = new JsonObject();
                data.addProperty("has_user", findBy("wechat_union_id", p.get("union_id")) != null);
                return data;
            }
            case "login/wechatLogin":
                return accountLogin("wechat_union_id", p.get("union_id"), p);
            case "login/qqLogin":
                return accountLogin("qq_union_id", p.get("qq_union_id"), p);
            case "login/familyInit":
                return familyInit(calls.userOrNull(p), p.get("family_app_version"));
            default:
                return null;
        }
    }

    // ---- friends ----

    /** Whether {@code other} is among the user's friends. */
    static boolean isFriend(JsonObject user, JsonObject other) {
        return user.has("friends") && user.getAsJsonArray("friends").contains(other.get("uid"));
    }

    private static JsonArray listOf(JsonObject user, String field) {
        if (!user.has(field)) {
            user.add(field, new JsonArray());
        }
        return user.getAsJsonArray(field);
    }

    /** The application {@code from} sent {@code to} that still waits, or null. */
    private static JsonObject waitingApply(JsonObject from, JsonObject to) {
        for (JsonElement e : listOf(to, "friend_applies")) {
            JsonObject apply = e.getAsJsonObject();
            if (apply.get("apply_uid").equals(from.get("uid")) && "wait".equals(apply.get("status").getAsString())) {
                return apply;
            }
        }
        return null;
    }

    /** Another user as the asking one sees them: friend or not, applied to or not. */
    private JsonObject seenBy(JsonObject user, JsonObject other) {
        JsonObject info = calls.userInfo(other);
        info.addProperty("is_friend", isFriend(user, other) ? 1 : 0);
        info.addProperty("is_apply", waitingApply(user, other) != null ? 1 : 0);
        return info;
    }

    private int commonFriends(JsonObject a, JsonObject b) {
        int n = 0;
        for (JsonElement uid : listOf(a, "friends")) {
            n += listOf(b, "friends").contains(uid) ? 1 : 0;
        }
        return n;
    }

    /** The user whose uid or bound phone is the code; the asking user finds anyone but themself. */
    private JsonElement searchUser(JsonObject user, String code) {
        JsonObject found = null;
        synchronized (state) {
            for (JsonObject u : state.users.values()) {
                if (u != user && (code.equals(u.get("uid").getAsString()) || code.equals(Calls.stringOf(u, "phone")))) {
                    found = u;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("error_message", found == null ? "没有找到这个小伙伴哦～" : "");
            data.addProperty("common_friends_num", found == null ? 0 : commonFriends(user, found));
            data.add("user_info", found == null ? null : seenBy(user, found));
            data.addProperty("enable_jump", found != null);
            return data;
        }
    }

    /** An application to the user the uid names, waiting in their list; one at a time. */
    private JsonElement applyFriend(JsonObject user, JsonObject to) {
        if (to == null) {
            throw new StandInServer.ApiError(1, "没有这个小伙伴");
        }
        if (to == user) {
            throw new StandInServer.ApiError(2, "不能加自己为好友哦");
        }
        synchronized (state) {
            if (isFriend(user, to)) {
                throw new StandInServer.ApiError(2, "你们已经是好友啦");
            }
            JsonObject apply = waitingApply(user, to);
            if (apply == null) {
                apply = new JsonObject();
                apply.addProperty("id", nextApplyId++);
                apply.add("apply_uid", user.get("uid"));
                apply.addProperty("status", "wait");
                listOf(to, "friend_applies").add(apply);
            }
            JsonObject data = new JsonObject();
            data.add("apply_id", apply.get("id"));
            return data;
        }
    }

    /** The applications the user received, newest first. */
    private JsonElement applyList(JsonObject user) {
        JsonArray result = new JsonArray();
        synchronized (state) {
            JsonArray applies = listOf(user, "friend_applies");
            for (int i = applies.size() - 1; i >= 0; i--) {
                JsonObject apply = applies.get(i).getAsJsonObject();
                JsonObject from = state.users.get(apply.get("apply_uid").getAsLong());
                JsonObject item = new JsonObject();
                item.add("apply_id", apply.get("id"));
                item.add("apply_info", apply.deepCopy());
                item.add("apply_user_info", seenBy(user, from));
                item.addProperty("common_friends_num", commonFriends(user, from));
                item.addProperty("enable_jump", true);
                result.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("pages", Calls.finishedPages());
        return data;
    }

    /** Accepting an application makes the two users friends of each other. */
    private JsonElement acceptApply(JsonObject user, String id) {
        synchronized (state) {
            for (JsonElement e : listOf(user, "friend_applies")) {
                JsonObject apply = e.getAsJsonObject();
                if (apply.get("id").getAsString().equals(id)) {
                    JsonObject from = state.users.get(apply.get("apply_uid").getAsLong());
                    apply.addProperty("status", "accept");
                    if (!isFriend(user, from)) {
                        listOf(user, "friends").add(from.get("uid"));
                        listOf(from, "friends").add(user.get("uid"));
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("is_expired", false);
                    return data;
                }
            }
        }
        throw new StandInServer.ApiError(2, "这条申请不见了");
    }

    // ---- photo lists ----

    /** A user's posts (kept by watchFriend/addUserPhoto), newest first, each with its poster. */
    private JsonObject postsOf(JsonObject owner, String question) {
        JsonArray result = new JsonArray();
        synchronized (state) {
            for (JsonObject u : owner == null ? state.users.values() : java.util.Collections.singletonList(owner)) {
                JsonArray photos = u.has("photos") ? u.getAsJsonArray("photos") : new JsonArray();
                for (int i = photos.size() - 1; i >= 0; i--) {
                    JsonObject photo = photos.get(i).getAsJsonObject();
                    if (question == null || question.equals(Calls.stringOf(photo, "question_id"))) {
                        JsonObject copy = photo.deepCopy();
                        copy.add("user_info", calls.userInfo(u));
                        result.add(copy);
                    }
                }
            }
        }
        JsonObject list = new JsonObject();
        list.add("result", result);
        list.add("pages", Calls.finishedPages());
        list.addProperty("answer_num", result.size());
        return list;
    }

    /** The photo list's first page: one tab of all the user's posts. */
    private JsonElement photoInit(JsonObject user, Map<String, String> p) {
        JsonObject owner = calls.userByUid(p, user);
        JsonObject tab = new JsonObject();
        tab.addProperty("type", "all");
        tab.addProperty("name", "全部");
        JsonObject tabs = new JsonObject();
        tabs.add("tab_list", new JsonArray());
        tabs.getAsJsonArray("tab_list").add(tab);
        tabs.addProperty("default_tab", "all");
        JsonObject data = new JsonObject();
        data.addProperty("user_name", Calls.stringOf(owner, "nickname"));
        data.addProperty("is_official", 0);
        data.add("tab_info", tabs);
        data.add("photo_circle_bg", new JsonArray());
        data.add("photo_list", postsOf(owner, null));
        return data;
    }

    /** The posts answering a question post (those made with its question_id). */
    private JsonElement photoAnswers(String question) {
        return postsOf(null, question);
    }

    // ---- the parent check before a purchase ----

    /** The day's wrong answers (the count starts again each day). */
    private int wrongToday(JsonObject user) {
        if (!State.today().equals(Calls.stringOf(user, "parent_wrong_day"))) {
            user.addProperty("parent_wrong_day", State.today());
            user.addProperty("parent_wrong", 0);
        }
        return state.count(user, "parent_wrong");
    }

    /** A new sum for the parent, kept on the user; its question text. */
    private String newQuestion(JsonObject user) {
        int a = 11 + state.random.nextInt(19);
        int b = 3 + state.random.nextInt(7);
        String question = "家长请回答：" + a + " × " + b + " = ?";
        user.addProperty("parent_question", question);
        user.addProperty("parent_answer", String.valueOf(a * b));
        return question;
    }

    private JsonElement parentVerifyInfo(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("need_verify", true);
        synchronized (state) {
            boolean limit = wrongToday(user) >= PARENT_TRIES;
            data.addProperty("is_limit", limit);
            data.addProperty("limit_message", limit ? state.seed.getAsJsonObject("parent_check").get("limit_message").getAsString() : "");
            data.addProperty("question", limit ? "" : newQuestion(user));
        }
        return data;
    }

    /** A right answer lets the purchase go on; a wrong one asks a new sum, until the day's tries are used. */
    private JsonElement submitParentVerify(JsonObject user, String answer) {
        JsonObject data = new JsonObject();
        synchronized (state) {
            if (wrongToday(user) < PARENT_TRIES && answer.trim().equals(Calls.stringOf(user, "parent_answer"))) {
                user.remove("parent_answer");
                data.addProperty("can_recharge", true);
                return data;
            }
            boolean limit = state.add(user, "parent_wrong", 1, "") >= PARENT_TRIES;
            data.addProperty("can_recharge", false);
            data.addProperty("is_limit", limit);
            data.addProperty("limit_message", limit ? state.seed.getAsJsonObject("parent_check").get("limit_message").getAsString() : "");
            data.addProperty("question", limit ? "" : newQuestion(user));
        }
        return data;
    }

    // ---- binding and the other sign-ins ----

    private JsonObject findBy(String field, String value) {
        synchronized (state) {
            for (JsonObject u : state.users.values()) {
                if (value != null && value.equals(Calls.stringOf(u, field))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A visitor: signed in by the watch alone, with no phone, WeChat or QQ bound. */
    private static boolean isVisitor(JsonObject user) {
        return user != null && !user.has("phone") && !user.has("wechat_union_id") && !user.has("qq_union_id");
    }

    /** The phone the captcha was sent to is bound to the user, unless another user has it. */
    private JsonElement bindPhone(JsonObject user, Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        synchronized (state) {
            String sent = state.captchas.get(phone);
            if (sent == null || !sent.equals(p.get("captcha"))) {
                throw new StandInServer.ApiError(1, "验证码错误");
            }
            state.captchas.remove(phone);
        }
        return bindAccount(user, "phone", phone);
    }

    private JsonElement bindAccount(JsonObject user, String field, String value) {
        if (value == null || value.isEmpty()) {
            throw new StandInServer.ApiError(2, "绑定失败");
        }
        synchronized (state) {
            JsonObject owner = findBy(field, value);
            if (owner != null && owner != user) {
                throw new StandInServer.ApiError(2, "已经绑定了别的账号哦");
            }
            state.put(user, field, value);
        }
        JsonObject data = new JsonObject();
        data.addProperty("bind_text", "绑定成功");
        data.add("school_info_url", state.fill(new JsonPrimitive("$server/familyWeb/schoolInfo"), user));
        return data;
    }

    /** A WeChat or QQ sign-in: the account the sign-in stand-in handed back, made on first sight. */
    private JsonElement accountLogin(String field, String id, Map<String, String> p) {
        if (id == null || id.isEmpty()) {
            throw new StandInServer.ApiError(1, "登录失败");
        }
        JsonObject user;
        boolean old;
        synchronized (state) {
            old = findBy(field, id) != null;
            user = state.findOrCreate(field, id);
            if (!old && p.containsKey("nickname")) {
                user.addProperty("nickname", p.get("nickname"));
            }
        }
        return calls.familyLogin(user, old);
    }

    /**
     * The family's init: the seed's template, the bind prompt and play time for a visitor, the feedback page,
     * the version info (the seed's app_version: its latest, else the version the app sent, which is then up to date).
     */
    private JsonElement familyInit(JsonObject user, String appVersion) {
        JsonObject data = state.answer("login/familyInit", user);
        JsonObject visitor = state.seed.getAsJsonObject("visitor");
        JsonObject pop = new JsonObject();
        pop.addProperty("is_open", isVisitor(user));
        pop.add("text", visitor.get("bind_text"));
        data.add("bind_pop_info", pop);
        if (isVisitor(user)) {
            data.add("visitor_day_time", visitor.get("day_time"));
        }
        JsonObject links = new JsonObject();
        links.add("opinion_feedback", state.fill(new JsonPrimitive("$server/familyWeb/feedback"), user));
        data.add("common_link", links);
        JsonObject version = state.seed.getAsJsonObject("app_version");
        String latest = version.get("latest").getAsString().isEmpty() ? appVersion : version.get("latest").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("latestVersion", latest);
        info.addProperty("nowVersion", appVersion);
        info.addProperty("isUpdate", !latest.equals(appVersion));
        info.add("latestVersionIntro", version.get("intro"));
        info.add("apk", state.fill(version.get("apk"), user));
        data.add("app_version_info", info);
        return data;
    }

    // ---- level-up awards ----

    /**
     * The day's check-in adds the seed's score to the user; when the score passes a level (the
     * seed's level_scores), the check-in's awards carry it as an "achievement" with its upgrade list
     * and the level-up screen's pop (the seed's level_up_pop).
     * Null while no level is passed.
     */
    static JsonObject checkInScore(State state, JsonObject user) {
        JsonObject levels = state.seed.getAsJsonObject("levels");
        int score = state.add(user, "score", levels.get("check_in_score").getAsInt(), "");
        JsonArray thresholds = levels.getAsJsonArray("level_scores");
        int level = 0;
        while (level < thresholds.size() && score >= thresholds.get(level).getAsInt()) {
            level++;
        }
        int old = state.count(user, "level");
        if (level <= old) {
            return null;
        }
        user.addProperty("level", level);
        JsonObject info = new JsonObject();
        info.addProperty("current_level", level);
        info.addProperty("current_score", score);
        info.addProperty("upgrade_score", level < thresholds.size() ? thresholds.get(level).getAsInt() : score);
        info.addProperty("current_logo", "");
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("old_level", old);
        upgrade.addProperty("new_level", level);
        JsonObject awardInfo = new JsonObject();
        awardInfo.addProperty("add_score", levels.get("check_in_score").getAsInt());
        awardInfo.add("level_info", info);
        awardInfo.add("upgrade_list", new JsonArray());
        awardInfo.getAsJsonArray("upgrade_list").add(upgrade);
        JsonObject pop = levels.getAsJsonObject("level_up_pop").deepCopy(); // what the level-up screen shows
        pop.addProperty("text", String.format(pop.get("text").getAsString(), level));
        awardInfo.add("pop_list", new JsonArray());
        awardInfo.getAsJsonArray("pop_list").add(pop);
        JsonObject award = new JsonObject();
        award.addProperty("award_type", "achievement");
        award.addProperty("award_name", "成长值");
        award.addProperty("award_text", "+" + levels.get("check_in_score").getAsInt());
        award.addProperty("award_button_text", "收下");
        award.add("award_info", awardInfo);
        return award;
    }
}
