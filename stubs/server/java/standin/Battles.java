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
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The socket services (zzq's ImApi) and the quiz battles behind them. Joining a match pairs the
 * player with a stand-in opponent from the seed; the match is confirmed, the battle starts
 * (spending one PK gold), and each question is closed when the player answers or its time runs
 * out: the opponent answers as its accuracy gives, both are scored, and the server pushes the
 * opponent's command and the scores. After the last question the battle ends; a win adds to the
 * player's score.
 */
public final class Battles {

    private final State state;
    private final Map<String, Battle> battles = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "standin-battles");
        thread.setDaemon(true);
        return thread;
    });
    private int nextId = 1;
    private final Chats chats = new Chats(); // zzf-chat: the family chat's services

    public Battles(State state) {
        this.state = state;
    }

    /**
     * One battle: team1 is the player, team2 the stand-in opponent.
     */
    final class Battle {
        final String id;
        final String matchKey;
        final JsonObject user;
        final JsonObject opponent;
        final List<JsonObject> questions;
        final long startTime = now();
        String status = "wait";
        int index;
        int team1Score;
        int team2Score;
        int team1Right;
        int team2Right;
        boolean surrendered;
        long questionEnd;
        Integer userChoice;
        ScheduledFuture<?> deadline;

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
                    data.add("current_question_info", questionInfo(battle));
                    data.addProperty("is_finish", "end".equals(battle.status));
                    return data;
                }
                case "user.GetQuestions":
                    return questions(battleOf(user, body), body);
                case "battle.AddUserChoice":
                    return choose(battleOf(user, body), body);
                case "battle.DeleteQuestionChoice":
                    return deleteChoice(battleOf(user, body));
                case "battle.SurrenderBattle": {
                    Battle battle = battleOf(user, body);
                    battle.surrendered = true;
                    end(battle);
                    return new JsonObject();
                }
                case "battle.GetBattleResult":
                case "battle.Result":
                    return result(battleOf(user, body));
                case "battle.GetBattleReview": // xdp-occ: zzq's question library
                    return review(battleOf(user, body));
                default:
                    if (service.startsWith("im.")) { // zzf-chat
                        return chats.answer(state, user, service, body);
                    }
                    throw new StandInServer.ApiError(404, "the stand-in server has no socket service " + service);
            }
        }
    }

    private JsonElement join(JsonObject user) {
        Battle current = current(user);
        if (current != null && !"end".equals(current.status)) {
            throw new StandInServer.ApiError(3, "已经在对局中了");
        }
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
        long timeOut = now() + setting("match_seconds");
        user.addProperty("battle_id", battle.id);
        user.addProperty("battle_status", "wait");
        user.addProperty("match_time_out", timeOut);
        JsonObject confirm = new JsonObject();
        confirm.addProperty("match_key", battle.matchKey);
        later(1, () -> push(user, "battle.ConfirmMatch", confirm));
        JsonObject data = new JsonObject();
        data.addProperty("time_out_time", timeOut);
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
     * The player takes the match: the battle starts and one PK gold is spent.
     */
    private JsonElement confirm(JsonObject user) {
        Battle battle = current(user);
        if (battle == null || !"wait".equals(battle.status)) {
            throw new StandInServer.ApiError(3, "匹配已失效");
        }
        state.add(user, "pk_gold_num", -1, "PK金币不够啦");
        state.add(user, "daily_battle_num", 1, "");
        battle.status = "battle";
        user.addProperty("battle_status", "battle");
        openQuestion(battle);
        JsonObject start = new JsonObject();
        start.addProperty("battle_id", battle.id);
        later(1, () -> push(user, "battle.StartBattle", start));
        JsonObject data = new JsonObject();
        data.addProperty("match_key", battle.matchKey);
        return data;
    }

    private JsonElement quit(JsonObject user) {
        Battle battle = current(user);
        if (battle != null && "wait".equals(battle.status)) {
            battles.remove(battle.id);
            user.addProperty("battle_status", "none");
            user.remove("battle_id");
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

    private JsonElement choose(Battle battle, JsonObject body) {
        if (!"battle".equals(battle.status) || battle.userChoice != null) {
            throw new StandInServer.ApiError(3, "这道题已经答过了");
        }
        JsonObject q = battle.questions.get(battle.index);
        if (body.get("question_id").getAsInt() != q.get("id").getAsInt()) {
            throw new StandInServer.ApiError(3, "不是当前的题目");
        }
        battle.userChoice = body.get("choice").getAsInt();
        JsonObject data = new JsonObject();
        data.add("choice_command", choiceCommand(battle.user, q, battle.userChoice));
        later(1, () -> {
            synchronized (state) {
                closeQuestion(battle);
            }
        });
        return data;
    }

    /**
     * The chicken leg: one item takes a wrong choice off the current question.
     */
    private JsonElement deleteChoice(Battle battle) {
        state.add(battle.user, "item_num", -1, "小朋友快去买新的鸡腿吧！");
        JsonObject q = battle.questions.get(battle.index);
        int right = q.get("right").getAsInt() + 1;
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
        command.addProperty("time", now());
        command.add("command_info", info);
        JsonObject data = new JsonObject();
        data.add("command", command);
        return data;
    }

    private void openQuestion(Battle battle) {
        battle.userChoice = null;
        battle.questionEnd = now() + setting("answer_seconds");
        battle.deadline = timer.schedule(() -> {
            synchronized (state) {
                closeQuestion(battle);
            }
        }, setting("answer_seconds") + 1, TimeUnit.SECONDS);
    }

    /**
     * Scores the current question for both sides and pushes the opponent's answer and the scores;
     * opens the next question or ends the battle.
     */
    private void closeQuestion(Battle battle) {
        if (!"battle".equals(battle.status)) {
            return;
        }
        if (battle.deadline != null) {
            battle.deadline.cancel(false);
        }
        JsonObject q = battle.questions.get(battle.index);
        int right = q.get("right").getAsInt() + 1;
        if (battle.userChoice != null && battle.userChoice == right) {
            battle.team1Score += 10;
            battle.team1Right++;
        }
        boolean opponentRight = state.random.nextDouble() < battle.opponent.get("accuracy").getAsDouble();
        int opponentChoice = opponentRight ? right : (right == 1 ? 2 : 1);
        if (opponentRight) {
            battle.team2Score += 10;
            battle.team2Right++;
        }
        JsonObject command = new JsonObject();
        command.add("command", choiceCommand(battle.opponent, q, opponentChoice));
        push(battle.user, "battle.Command", command);
        battle.index++;
        boolean last = battle.index >= battle.questions.size();
        JsonObject update = new JsonObject();
        update.addProperty("battle_id", battle.id);
        JsonObject current = extra(battle, battle.index - 1);
        current.addProperty("right_answer", right);
        update.add("current_question", current);
        update.add("next_question", last ? null : extra(battle, battle.index));
        update.addProperty("team1_score", battle.team1Score);
        update.addProperty("team2_score", battle.team2Score);
        push(battle.user, "battle.UpdateQuestion", update);
        if (last) {
            end(battle);
        } else {
            openQuestion(battle);
        }
    }

    private void end(Battle battle) {
        if ("end".equals(battle.status)) {
            return;
        }
        if (battle.deadline != null) {
            battle.deadline.cancel(false);
        }
        battle.status = "end";
        battle.user.addProperty("battle_status", "none");
        if ("team1".equals(winner(battle))) {
            state.add(battle.user, "score", 10, "");
        }
        JsonObject end = new JsonObject();
        end.addProperty("battle_id", battle.id);
        push(battle.user, "battle.EndBattle", end);
    }

    private String winner(Battle battle) {
        if (battle.surrendered || battle.team2Score > battle.team1Score) {
            return "team2";
        }
        return battle.team1Score > battle.team2Score ? "team1" : "draw";
    }

    private JsonElement result(Battle battle) {
        JsonObject result = new JsonObject();
        result.addProperty("winner", winner(battle));
        result.addProperty("duration", (now() - battle.startTime) * 1000);
        result.addProperty("is_surrender", battle.surrendered);
        result.addProperty("team1_score", battle.team1Score);
        result.addProperty("team2_score", battle.team2Score);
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
        for (int i = 0; i < Math.min(battle.index, battle.questions.size()); i++) {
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
        info.addProperty("start_time", battle.startTime * 1000); // in ms, as the app reads it
        info.addProperty("total_score", battle.questions.size() * 10);
        info.add("team1", team(battle.user, battle.team1Score, battle.team1Right));
        info.add("team2", team(battle.opponent, battle.team2Score, battle.team2Right));
        info.add("current_question_info", questionInfo(battle));
        info.add("result", "end".equals(battle.status) ? result(battle).getAsJsonObject().get("battle_result") : null);
        return info;
    }

    private JsonObject team(JsonObject player, int score, int right) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", player.get("uid").getAsLong());
        p.addProperty("nickname", Calls.stringOf(player, "nickname"));
        p.addProperty("image", Calls.stringOf(player, "image"));
        p.addProperty("gender", state.count(player, "gender"));
        p.addProperty("user_score", score);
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
        int index = Math.min(battle.index, battle.questions.size() - 1);
        info.add("current_question", extra(battle, index));
        info.add("next_question", index + 1 < battle.questions.size() ? extra(battle, index + 1) : null);
        info.add("team1_answer_history", new JsonObject());
        info.add("team2_answer_history", new JsonObject());
        return info;
    }

    private JsonObject extra(Battle battle, int index) {
        JsonObject q = battle.questions.get(index);
        JsonObject extra = new JsonObject();
        extra.addProperty("question_id", q.get("id").getAsInt());
        extra.addProperty("question_num", index + 1);
        long end = battle.questionEnd + (long) (index - battle.index) * setting("answer_seconds");
        // the app reads both as milliseconds after the battle's start
        extra.addProperty("answer_finish_time", (end - battle.startTime) * 1000);
        extra.addProperty("finish_time", (end - battle.startTime) * 1000);
        return extra;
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
        out.addProperty("right_choice", q.get("right").getAsInt() + 1);
        return out;
    }

    private JsonObject choiceCommand(JsonObject player, JsonObject q, int choice) {
        JsonObject info = new JsonObject();
        info.addProperty("question_id", q.get("id").getAsInt());
        info.addProperty("choice", choice);
        info.addProperty("is_right", choice == q.get("right").getAsInt() + 1);
        JsonObject command = new JsonObject();
        command.addProperty("uid", player.get("uid").getAsLong());
        command.addProperty("command_type", "choice");
        command.addProperty("time", now());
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

    /**
     * Sends a push to the user's socket, if the user is connected.
     */
    public void push(JsonObject user, String type, JsonObject payload) {
        StandInServer.Session session = state.sessions.get(user.get("uid").getAsLong());
        if (session != null) {
            session.send(type, payload.toString());
        }
    }

    private void later(int seconds, Runnable task) {
        timer.schedule(task, seconds, TimeUnit.SECONDS);
    }

    private int setting(String name) {
        return state.seed.getAsJsonObject("battle").get(name).getAsInt();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
