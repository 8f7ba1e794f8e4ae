package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The socket services (zzq's ImApi) and the quiz battles behind them. Joining a match spends the
 * player's PK gold and pairs the player with a stand-in opponent from the seed, whom the server
 * finds after the seed's match_ms; a quit while matching gives the gold back. The confirmed battle
 * starts with the app's intro; then each question is open for answer_ms: the opponent answers as
 * its accuracy gives, after a delay from opponent_ms, and the question closes when both have
 * answered or its time is up; the right answer shows for reveal_ms before the next one opens.
 * After the last question the battle's result is settled (a win adds to the player's score) and
 * the end is pushed when its answer has been shown. Times come from the seed's "battle" settings,
 * so a test can keep them short. Also the player's page (user.GetZzxyInfo and the rest).
 */
public final class Battles {

    private final State state;
    private final Calls calls;
    private final Map<String, Battle> battles = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "standin-battles");
        thread.setDaemon(true);
        return thread;
    });
    private int nextId = 1;
    private final Chats chats = new Chats(); // zzf-chat: the family chat's services

    public Battles(State state, Calls calls) {
        this.state = state;
        this.calls = calls;
    }

    /**
     * One battle: team1 is the player, team2 the stand-in opponent. Times are the server's ms;
     * a side's score is how many questions it answered right.
     */
    final class Battle {
        final String id;
        final String matchKey;
        final JsonObject user;
        final JsonObject opponent;
        final List<JsonObject> questions;
        long startTime;
        long endTime;
        String status = "wait";
        /** The question on screen, or the one just closed until the next opens. */
        int index;
        boolean closed;
        long answerEnd;
        /** When the next question opens (or the battle ends): the end of this one's answer reveal. */
        long finishAt;
        int team1Right;
        int team2Right;
        boolean surrendered;
        Integer userChoice;
        Integer opponentChoice;

        Battle(String id, JsonObject user, JsonObject opponent, List<JsonObject> questions) {
            this.id = id;
            this.matchKey = "match-" + id;
            this.user = user;
            this.opponent = opponent;
            this.questions = questions;
        }
    }

    /**
     * The reply frame content to a request frame content {"id","url","body"}.
     */
    public JsonObject reply(StandInServer.Session session, JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.add("id", request.get("id"));
        JsonObject body = request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
        try {
            reply.add("data", answer(session.user, request.get("url").getAsString(), body));
            reply.addProperty("status", 0);
            reply.addProperty("message", "");
        } catch (StandInServer.ApiError e) {
            reply.addProperty("status", e.status);
            reply.addProperty("message", e.getMessage());
        }
        return reply;
    }

    JsonElement answer(JsonObject user, String service, JsonObject body) {
        synchronized (state) {
            switch (service) {
                case "battle.SyncTime": {
                    JsonObject data = new JsonObject();
                    data.addProperty("unix_time", System.currentTimeMillis() / 1000);
                    return data;
                }
                case "battle.JoinMatch":
                    return join(user);
                case "battle.CheckMatch":
                    return check(user);
                case "battle.ConfirmMatch":
                    return confirm(user);
                case "battle.QuitMatch":
                    return quit(user);
                case "battle.GetAllBattleInfo": {
                    JsonObject data = new JsonObject();
                    data.add("battle_info", info(battleOf(user, body)));
                    return data;
                }
                case "battle.GetCurrentBattleInfo": {
                    Battle battle = battleOf(user, body);
                    JsonObject data = new JsonObject();
                    data.add("current_question_info", "wait".equals(battle.status) ? null : questionInfo(battle));
                    data.addProperty("is_finish", "end".equals(battle.status));
                    return data;
                }
                case "user.GetQuestions":
                    return questions(battleOf(user, body), body);
                case "battle.AddUserChoice":
                    return choose(battleOf(user, body), body);
                case "battle.DeleteQuestionChoice":
                    return deleteChoice(battleOf(user, body), body);
                case "battle.SurrenderBattle": {
                    Battle battle = battleOf(user, body);
                    if ("battle".equals(battle.status)) {
                        battle.surrendered = true;
                        end(battle, now());
                    }
                    return new JsonObject();
                }
                case "battle.GetBattleResult":
                case "battle.Result": {
                    Battle battle = battleOf(user, body);
                    if (!"end".equals(battle.status)) {
                        throw new StandInServer.ApiError(3, "对局还没有结束");
                    }
                    return result(battle);
                }
                case "battle.GetBattleReview": // xdp-occ: zzq's question library
                    return review(battleOf(user, body));
                case "user.GetZzxyInfo":
                    return pageInfo(user, pageOwner(user, body));
                case "user.GetZzxyExtraInfo": {
                    JsonObject owner = pageOwner(user, body);
                    JsonObject data = new JsonObject();
                    data.add("occupation_info", occupationPage(owner, 0));
                    data.add("post_card_info", postcardPage(owner, 0));
                    data.addProperty("occupation_num", finishedOccupations(owner).size());
                    data.addProperty("post_card_num", postcards(owner).size());
                    return data;
                }
                case "user.GetUserMoreOccupation": {
                    JsonObject data = new JsonObject();
                    data.add("occupation_info", occupationPage(pageOwner(user, body), searchId(body)));
                    return data;
                }
                case "user.GetUserMorePostCard": {
                    JsonObject data = new JsonObject();
                    data.add("post_card_info", postcardPage(pageOwner(user, body), searchId(body)));
                    return data;
                }
                default:
                    if (service.startsWith("im.")) { // zzf-chat
                        return chats.answer(state, user, service, body);
                    }
                    throw new StandInServer.ApiError(404, "the stand-in server has no socket service " + service);
            }
        }
    }

    /**
     * The player's coin goes in: one PK gold is spent and a stand-in opponent is found after the
     * seed's match_ms. time_out_time is how many seconds the app waits for a match.
     */
    private JsonElement join(JsonObject user) {
        Battle current = current(user);
        if (current != null && !"end".equals(current.status)) {
            throw new StandInServer.ApiError(3, "已经在对局中了");
        }
        state.add(user, "pk_gold_num", -1, "PK金币不够啦");
        JsonArray opponents = state.seed.getAsJsonArray("opponents");
        JsonObject opponent = opponents.get(state.random.nextInt(opponents.size())).getAsJsonObject();
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement q : state.seed.getAsJsonArray("questions")) {
            pool.add(q.getAsJsonObject());
        }
        Collections.shuffle(pool, state.random);
        int num = Math.min(setting("question_num"), pool.size());
        Battle battle = new Battle("b" + nextId++, user, opponent, new ArrayList<>(pool.subList(0, num)));
        battles.put(battle.id, battle);
        user.addProperty("battle_id", battle.id);
        user.addProperty("battle_status", "wait");
        user.addProperty("match_time_out", now() / 1000 + setting("match_seconds"));
        JsonObject confirm = new JsonObject();
        confirm.addProperty("match_key", battle.matchKey);
        at(now() + setting("match_ms"), () -> {
            if ("wait".equals(battle.status) && battles.containsKey(battle.id)) {
                push(user, "battle.ConfirmMatch", confirm);
            }
        });
        JsonObject data = new JsonObject();
        data.addProperty("time_out_time", setting("match_seconds"));
        return data;
    }

    private JsonElement check(JsonObject user) {
        Battle battle = current(user);
        JsonObject data = new JsonObject();
        if (battle != null && "wait".equals(battle.status)) {
            data.addProperty("match_key", battle.matchKey);
        } else if (battle != null) {
            data.addProperty("battle_id", battle.id);
        }
        return data;
    }

    /**
     * The player takes the match (its coin went in at the join): the battle starts now, and its
     * first question opens once the app's intro (the login's opponent_show_time and loading_time)
     * is over.
     */
    private JsonElement confirm(JsonObject user) {
        Battle battle = current(user);
        if (battle == null || !"wait".equals(battle.status)) {
            throw new StandInServer.ApiError(3, "匹配已失效");
        }
        state.add(user, "daily_battle_num", 1, "");
        battle.status = "battle";
        battle.startTime = now();
        user.addProperty("battle_status", "battle");
        JsonObject login = state.answer("zzqLogin/login", user);
        long intro = login.get("opponent_show_time").getAsLong() + login.get("loading_time").getAsLong();
        openQuestion(battle, 0, battle.startTime + intro);
        JsonObject start = new JsonObject();
        start.addProperty("battle_id", battle.id);
        at(now(), () -> push(user, "battle.StartBattle", start));
        JsonObject data = new JsonObject();
        data.addProperty("match_key", battle.matchKey);
        return data;
    }

    /**
     * A quit while matching: the match is dropped and the coin given back.
     */
    private JsonElement quit(JsonObject user) {
        Battle battle = current(user);
        if (battle != null && "wait".equals(battle.status)) {
            battles.remove(battle.id);
            user.addProperty("battle_status", "none");
            user.remove("battle_id");
            state.add(user, "pk_gold_num", 1, "");
        }
        return new JsonObject();
    }

    private JsonElement questions(Battle battle, JsonObject body) {
        JsonObject map = new JsonObject();
        JsonArray ids = body.has("question_ids") ? body.getAsJsonArray("question_ids") : new JsonArray();
        for (JsonObject q : battle.questions) {
            for (JsonElement id : ids) {
                if (id.getAsInt() == q.get("id").getAsInt()) {
                    map.add(q.get("id").getAsString(), question(q));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("question_map", map);
        return data;
    }

    /**
     * The player's answer to the open question; once both sides have answered it closes.
     */
    private JsonElement choose(Battle battle, JsonObject body) {
        openDue(battle);
        if (!"battle".equals(battle.status) || battle.closed || battle.userChoice != null) {
            throw new StandInServer.ApiError(3, "这道题已经答过了");
        }
        JsonObject q = battle.questions.get(battle.index);
        if (body.get("question_id").getAsInt() != q.get("id").getAsInt()) {
            throw new StandInServer.ApiError(3, "不是当前的题目");
        }
        battle.userChoice = body.get("choice").getAsInt();
        if (battle.userChoice == right(q)) {
            battle.team1Right++;
        }
        JsonObject data = new JsonObject();
        data.add("choice_command", choiceCommand(battle.user, q, battle.userChoice));
        if (battle.opponentChoice != null) {
            int index = battle.index;
            at(now(), () -> closeQuestion(battle, index));
        }
        return data;
    }

    /**
     * The chicken leg: one item takes a wrong choice off the question the app names, the one on
     * its screen, which its clock may show a moment before this server's timer opens it.
     */
    private JsonElement deleteChoice(Battle battle, JsonObject body) {
        openDue(battle);
        state.add(battle.user, "item_num", -1, "小朋友快去买新的鸡腿吧！");
        JsonObject q = battle.questions.get(battle.index);
        for (JsonObject asked : battle.questions) {
            if (asked.get("id").getAsInt() == body.get("question_id").getAsInt()) {
                q = asked;
            }
        }
        int right = right(q);
        int wrong = right == 1 ? 2 : 1;
        JsonObject info = new JsonObject();
        info.addProperty("question_id", q.get("id").getAsInt());
        info.addProperty("item_type", "delete_choice");
        JsonObject item = new JsonObject();
        item.addProperty("choice", wrong);
        info.add("item_info", item);
        JsonObject command = new JsonObject();
        command.addProperty("uid", battle.user.get("uid").getAsLong());
        command.addProperty("command_type", "item");
        command.addProperty("time", now() / 1000);
        command.add("command_info", info);
        JsonObject data = new JsonObject();
        data.add("command", command);
        return data;
    }

    /**
     * Question index opens at opensAt (ms): its answers are due answer_ms later; the opponent
     * answers after a delay from the seed's opponent_ms (within the answer time).
     */
    private void openQuestion(Battle battle, int index, long opensAt) {
        battle.index = index;
        battle.closed = false;
        battle.userChoice = null;
        battle.opponentChoice = null;
        battle.answerEnd = opensAt + setting("answer_ms");
        battle.finishAt = battle.answerEnd + setting("reveal_ms");
        int slowest = setting("opponent_ms");
        long delay = Math.min(slowest / 2 + state.random.nextInt(slowest / 2 + 1), setting("answer_ms") - 1);
        at(opensAt + delay, () -> opponentAnswers(battle, index));
        at(battle.answerEnd, () -> closeQuestion(battle, index));
    }

    private void opponentAnswers(Battle battle, int index) {
        if (!"battle".equals(battle.status) || battle.index != index || battle.closed) {
            return;
        }
        JsonObject q = battle.questions.get(index);
        boolean right = state.random.nextDouble() < battle.opponent.get("accuracy").getAsDouble();
        battle.opponentChoice = right ? right(q) : (right(q) == 1 ? 2 : 1);
        if (right) {
            battle.team2Right++;
        }
        JsonObject command = new JsonObject();
        command.add("command", choiceCommand(battle.opponent, q, battle.opponentChoice));
        push(battle.user, "battle.Command", command);
        if (battle.userChoice != null) {
            closeQuestion(battle, index);
        }
    }

    /**
     * Closes the question (both have answered, or its time is up): the right answer and the
     * scores are pushed, and the next question opens, or the battle ends, after reveal_ms.
     */
    private void closeQuestion(Battle battle, int index) {
        if (!"battle".equals(battle.status) || battle.index != index || battle.closed) {
            return;
        }
        battle.closed = true;
        battle.finishAt = now() + setting("reveal_ms");
        boolean last = index + 1 >= battle.questions.size();
        JsonObject update = new JsonObject();
        update.addProperty("battle_id", battle.id);
        update.add("current_question", extra(battle, index));
        update.add("next_question", last ? null : extra(battle, index + 1));
        update.addProperty("team1_score", battle.team1Right);
        update.addProperty("team2_score", battle.team2Right);
        push(battle.user, "battle.UpdateQuestion", update);
        if (last) {
            end(battle, battle.finishAt);
        } else {
            long opensAt = battle.finishAt;
            at(opensAt, () -> {
                if (battle.index == index) {
                    openQuestion(battle, index + 1, opensAt);
                }
            });
        }
    }

    /**
     * The app shows the next question by the clock, so a request may come just before its timer
     * runs: a question already due opens now.
     */
    private void openDue(Battle battle) {
        if ("battle".equals(battle.status) && battle.closed && now() >= battle.finishAt
                && battle.index + 1 < battle.questions.size()) {
            openQuestion(battle, battle.index + 1, battle.finishAt);
        }
    }

    /**
     * The battle's result is settled now; the app hears of the end (battle.EndBattle) at pushAt.
     */
    private void end(Battle battle, long pushAt) {
        if ("end".equals(battle.status)) {
            return;
        }
        battle.status = "end";
        battle.endTime = now();
        battle.user.addProperty("battle_status", "none");
        if ("team1".equals(winner(battle))) {
            state.add(battle.user, "score", 10, "");
        }
        JsonObject end = new JsonObject();
        end.addProperty("battle_id", battle.id);
        at(pushAt, () -> push(battle.user, "battle.EndBattle", end));
    }

    private String winner(Battle battle) {
        if (battle.surrendered || battle.team2Right > battle.team1Right) {
            return "team2";
        }
        return battle.team1Right > battle.team2Right ? "team1" : "draw";
    }

    private JsonElement result(Battle battle) {
        JsonObject result = new JsonObject();
        result.addProperty("winner", winner(battle));
        result.addProperty("duration", battle.endTime - battle.startTime);
        result.addProperty("is_surrender", battle.surrendered);
        result.addProperty("team1_score", battle.team1Right);
        result.addProperty("team2_score", battle.team2Right);
        JsonObject data = new JsonObject();
        data.add("battle_result", result);
        data.addProperty("is_surrender", battle.surrendered);
        JsonArray rank = new JsonArray();
        JsonObject country = new JsonObject();
        country.addProperty("type", "rank");
        country.addProperty("num", String.valueOf(rankOf(battle.user)));
        country.addProperty("range", "country");
        country.addProperty("name", "全国");
        country.addProperty("change", "team1".equals(winner(battle)) ? 1 : -1);
        rank.add(country);
        data.add("rank_list", rank);
        data.add("slots_rank_show", JsonParser.parseString("[\"country\"]"));
        data.add("share_page_rank_show", JsonParser.parseString("[\"country\"]"));
        data.addProperty("share_delay", 1000);
        data.addProperty("close_result_delay", 70000);
        data.add("award_list", new JsonArray());
        return data;
    }

    /**
     * The battle's review (xdp-occ): the questions asked so far, each with its right choice.
     */
    private JsonElement review(Battle battle) {
        JsonArray answered = new JsonArray();
        for (int i = 0; i < (battle.closed ? battle.index + 1 : battle.index); i++) {
            answered.add(question(battle.questions.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("answered_questions", answered);
        data.addProperty("url", "");
        data.addProperty("share_url", "");
        data.add("images", new JsonArray());
        return data;
    }

    private int rankOf(JsonObject user) {
        int better = 0;
        for (JsonObject u : state.users.values()) {
            if (state.count(u, "score") > state.count(user, "score")) {
                better++;
            }
        }
        return better + 1;
    }

    private JsonObject info(Battle battle) {
        JsonObject info = new JsonObject();
        info.addProperty("id", battle.id);
        info.addProperty("type", "pk");
        info.addProperty("default_question_num", battle.questions.size());
        info.addProperty("start_time", battle.startTime);
        info.addProperty("total_score", battle.questions.size());
        info.add("team1", team(battle.user, battle.team1Right));
        info.add("team2", team(battle.opponent, battle.team2Right));
        info.add("current_question_info", questionInfo(battle));
        info.add("result", "end".equals(battle.status) ? result(battle).getAsJsonObject().get("battle_result") : null);
        return info;
    }

    private JsonObject team(JsonObject player, int right) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", player.get("uid").getAsLong());
        p.addProperty("nickname", Calls.stringOf(player, "nickname"));
        p.addProperty("image", Calls.stringOf(player, "image"));
        p.addProperty("gender", state.count(player, "gender"));
        p.addProperty("user_score", right);
        p.addProperty("item_num", state.count(player, "item_num"));
        p.addProperty("is_vip", state.count(player, "is_vip"));
        p.add("user_ware", new JsonArray());
        p.add("user_rank", new JsonArray());
        p.add("diamond_images", new JsonArray());
        JsonArray players = new JsonArray();
        players.add(p);
        JsonObject team = new JsonObject();
        team.add("players", players);
        team.addProperty("right_num", right);
        return team;
    }

    private JsonObject questionInfo(Battle battle) {
        JsonObject info = new JsonObject();
        info.add("current_question", extra(battle, battle.index));
        info.add("next_question", battle.index + 1 < battle.questions.size() ? extra(battle, battle.index + 1) : null);
        info.add("team1_answer_history", new JsonObject());
        info.add("team2_answer_history", new JsonObject());
        info.add("team1_answer_info", answerInfo(battle.team1Right));
        info.add("team2_answer_info", answerInfo(battle.team2Right));
        return info;
    }

    private static JsonObject answerInfo(int score) {
        JsonObject info = new JsonObject();
        info.add("choice_map", new JsonObject());
        info.addProperty("score", score);
        info.add("item_list", new JsonArray());
        return info;
    }

    /**
     * A question's times as the app reads them, ms after the battle's start: when its answers are
     * due and when the next one comes. A later question opens when the one before it finishes.
     * The right answer comes with the current question once its answer time is over.
     */
    private JsonObject extra(Battle battle, int index) {
        JsonObject q = battle.questions.get(index);
        long answerEnd = battle.answerEnd;
        long finish = battle.finishAt;
        if (index > battle.index) {
            long opensAt = battle.finishAt + (long) (index - battle.index - 1) * (setting("answer_ms") + setting("reveal_ms"));
            answerEnd = opensAt + setting("answer_ms");
            finish = answerEnd + setting("reveal_ms");
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("question_id", q.get("id").getAsInt());
        extra.addProperty("question_num", index + 1);
        extra.addProperty("answer_finish_time", answerEnd - battle.startTime);
        extra.addProperty("finish_time", finish - battle.startTime);
        if (index == battle.index && (battle.closed || now() >= battle.answerEnd)) {
            extra.addProperty("right_answer", right(q));
        }
        return extra;
    }

    /** The right choice's id (choices are numbered from 1). */
    private static int right(JsonObject q) {
        return q.get("right").getAsInt() + 1;
    }

    private JsonObject question(JsonObject q) {
        JsonObject out = new JsonObject();
        out.addProperty("id", q.get("id").getAsInt());
        out.addProperty("level", q.get("level").getAsInt());
        out.addProperty("description", q.get("description").getAsString());
        out.add("images", new JsonArray());
        JsonArray choices = new JsonArray();
        int id = 1;
        for (JsonElement text : q.getAsJsonArray("choices")) {
            JsonObject choice = new JsonObject();
            choice.addProperty("id", id++);
            choice.addProperty("description", text.getAsString());
            choices.add(choice);
        }
        out.add("choices", choices);
        out.addProperty("right_choice", right(q));
        return out;
    }

    private JsonObject choiceCommand(JsonObject player, JsonObject q, int choice) {
        JsonObject info = new JsonObject();
        info.addProperty("question_id", q.get("id").getAsInt());
        info.addProperty("choice", choice);
        info.addProperty("is_right", choice == right(q));
        JsonObject command = new JsonObject();
        command.addProperty("uid", player.get("uid").getAsLong());
        command.addProperty("command_type", "choice");
        command.addProperty("time", now() / 1000);
        command.add("command_info", info);
        return command;
    }

    private Battle current(JsonObject user) {
        return user.has("battle_id") ? battles.get(user.get("battle_id").getAsString()) : null;
    }

    private Battle battleOf(JsonObject user, JsonObject body) {
        Battle battle = body.has("battle_id") ? battles.get(body.get("battle_id").getAsString()) : current(user);
        if (battle == null || battle.user != user) {
            throw new StandInServer.ApiError(3, "没有这场对局");
        }
        return battle;
    }

    // The player's page: a user's outfit, visitors, finished occupations and postcards.

    private static final int PAGE = 4;

    /** The user whose page is asked for (uid), or the asking user. */
    private JsonObject pageOwner(JsonObject asking, JsonObject body) {
        long uid = body.has("uid") ? body.get("uid").getAsLong() : 0;
        if (uid == 0) {
            return asking;
        }
        JsonObject owner = state.users.get(uid);
        if (owner == null) {
            throw new StandInServer.ApiError(2, "没有这个小朋友");
        }
        return owner;
    }

    /** The page's head: a visit by another user is counted once per visitor. */
    private JsonElement pageInfo(JsonObject asking, JsonObject owner) {
        boolean self = asking == owner;
        if (!owner.has("visitors")) {
            owner.add("visitors", new JsonArray());
        }
        JsonArray visitors = owner.getAsJsonArray("visitors");
        if (!self && !visitors.contains(asking.get("uid"))) {
            visitors.add(asking.get("uid"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("wardrobe_num", calls.wardrobeOf(owner).size());
        data.addProperty("is_self", self);
        data.addProperty("visit_num", visitors.size());
        data.addProperty("red_point", 0);
        data.addProperty("is_open_detail", true);
        data.addProperty("is_zzxy_user", true);
        data.add("user_ware", worn(owner));
        data.addProperty("background_image", "");
        data.add("award_list", new JsonArray());
        return data;
    }

    /** The clothes of the outfit the user saved (the wardrobe entries it names), none if none is saved. */
    private JsonArray worn(JsonObject user) {
        JsonArray clothes = new JsonArray();
        String saved = Calls.stringOf(user, "saved_wardrobe");
        if (saved.isEmpty()) {
            return clothes;
        }
        List<String> named = new ArrayList<>();
        values(JsonParser.parseString(saved), named);
        for (JsonElement suit : calls.wardrobeOf(user)) {
            for (JsonElement w : suit.getAsJsonObject().getAsJsonArray("wardrobes")) {
                JsonObject info = w.getAsJsonObject().getAsJsonObject("info");
                if (named.contains(Calls.stringOf(info, "wardrobe_id"))) {
                    clothes.add(info.deepCopy());
                }
            }
        }
        return clothes;
    }

    private static void values(JsonElement e, List<String> out) {
        if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> values(v, out));
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(v -> values(v.getValue(), out));
        }
    }

    private JsonArray finishedOccupations(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray finished = user.has("finished_occupations") ? user.getAsJsonArray("finished_occupations") : new JsonArray();
        for (int i = finished.size() - 1; i >= 0; i--) {
            for (JsonElement o : state.seed.getAsJsonArray("occupations")) {
                if (o.getAsJsonObject().get("id").equals(finished.get(i))) {
                    JsonObject bean = o.getAsJsonObject().deepCopy();
                    bean.remove("tasks");
                    bean.addProperty("status", "finish");
                    bean.addProperty("user_occupation_id", user.get("uid").getAsString() + "-" + finished.get(i).getAsString());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** The postcards the user has opened. */
    private JsonArray postcards(JsonObject user) {
        JsonArray list = new JsonArray();
        JsonArray read = user.has("read_postcards") ? user.getAsJsonArray("read_postcards") : new JsonArray();
        for (JsonElement card : state.seed.getAsJsonArray("postcards")) {
            if (read.contains(card.getAsJsonObject().get("id"))) {
                list.add(card.deepCopy());
            }
        }
        return list;
    }

    private JsonObject occupationPage(JsonObject user, int from) {
        JsonObject info = new JsonObject();
        page(finishedOccupations(user), from, info, "watch_user_occupations", "Pages");
        return info;
    }

    private JsonObject postcardPage(JsonObject user, int from) {
        JsonObject info = new JsonObject();
        page(postcards(user), from, info, "post_card_list", "pages");
        return info;
    }

    /** PAGE entries from index from; search_id is where the next page starts. */
    private static void page(JsonArray all, int from, JsonObject out, String listKey, String pagesKey) {
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
            list.add(all.get(i));
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("search_id", from + list.size());
        pages.addProperty("is_finish", from + list.size() >= all.size());
        out.add(listKey, list);
        out.add(pagesKey, pages);
    }

    private static int searchId(JsonObject body) {
        return body.has("search_id") ? body.get("search_id").getAsInt() : 0;
    }

    /**
     * Sends a push to the user's socket, if the user is connected.
     */
    public void push(JsonObject user, String type, JsonObject payload) {
        StandInServer.Session session = state.sessions.get(user.get("uid").getAsLong());
        if (session != null) {
            session.send(type, payload.toString());
        }
    }

    /** Runs task on the battles' timer at the server time when (ms), holding the state. */
    private void at(long when, Runnable task) {
        timer.schedule(() -> {
            synchronized (state) {
                task.run();
            }
        }, Math.max(0, when - now()), TimeUnit.MILLISECONDS);
    }

    private int setting(String name) {
        return state.seed.getAsJsonObject("battle").get(name).getAsInt();
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
