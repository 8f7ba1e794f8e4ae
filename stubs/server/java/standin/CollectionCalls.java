package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The answers of xiaodupi's collection hub (职业), its rows, the occupation list, the personal summary, the share card.
 * The hub's modules read the user's state as the other screens keep it: the occupation in
 * progress and those finished (xdp-occ), the memory cards learned (memory_learned, zzf-memory, by
 * task id, the day's card being "1000000"). Besides, the user keeps the memory courses opened
 * ("courses_opened"), the speed-up stones ("speed_up_stone"), the picture of the avatar
 * the app sends ("ware_image") and the lucky draw's chances spent on a day ("draw_day", "draws_spent").
 */
final class CollectionCalls implements Calls.Part {

    /** The task id of the day's memory card. */
    private static final String DAILY_MEMORY_CARD = "1000000";

    private static final String NOT_ENOUGH_STONES = "加速石不够啦";

    private final State state;
    private final Calls calls;

    CollectionCalls(State state, Calls calls) {
        this.state = state;
        this.calls = calls;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "watchCultivate/getCultivateModule":
                return module(state.userFor(p), p);
            case "watchOccupation/getOccupationPage":
                return occupationPage(state.userFor(p));
            case "watchOccupation/useSpeedUpStone":
                return useOccupationStone(state.userFor(p), p.get("user_detail_id"));
            case "watchOccupation/getOccupationDetails":
                return occupationArticles(p.get("occupation_id"));
            case "watchMemoryCard/getMemoryCardInfo":
                // the seed's cards; an id the seed does not know keeps the read-only template
                return state.seed.getAsJsonObject("memory_cards").has(String.valueOf(p.get("id")))
                        ? calls.answer("memoryCard/getMemoryCardInfo", p) : null;
            case "watchMemoryCard/finishMemoryCard":
                return calls.answer("memoryCard/finishMemoryCard", p);
            case "watchMemoryCard/getCourseDetail":
                return courseDetail(state.userFor(p), p.get("course_id"));
            case "watchMemoryCard/openCourse":
                return openCourse(state.userFor(p), p.get("course_id"));
            case "watchMemoryCard/useSpeedUpStone":
                return useCourseStone(state.userFor(p));
            case "watchMemoryCard/getUserCourseList":
                return userCourses(state.userFor(p));
            case "watchMemoryCard/getCourseMemoryCardList":
                return courseCards(state.userFor(p), p);
            case "watchMemoryCard/viewMemoryCard":
                return new JsonObject();
            case "watchUser/getUserSharePage":
                return sharePage(state.userFor(p), p);
            case "watchUser/uploadUserWareImage":
                return wareImage(state.userFor(p), p);
            case "watchUser/getUserImageList":
                return avatars(state.userFor(p));
            case "watchStore/receivedDrawAward":
                return draw(state.userFor(p), p.get("activity_id"));
            default:
                return null;
        }
    }

    // ---- the hub's modules ----

    /** One module of the hub, by its type, read from the user's state. */
    private JsonElement module(JsonObject user, Map<String, String> p) {
        JsonObject data = new JsonObject();
        String type = String.valueOf(p.get("type"));
        switch (type) {
            case "account":
                data.add("account_info", account(user));
                JsonObject defaults = new JsonObject();
                defaults.addProperty("nickname", Calls.stringOf(user, "nickname"));
                defaults.addProperty("image", Calls.stringOf(user, "image"));
                data.add("default_user_info", defaults);
                data.addProperty("nickname_max_len", 6);
                break;
            case "occupation": {
                JsonObject info = calls.answer("watchUser/getUserPage", p).getAsJsonObject()
                        .getAsJsonObject("user_occupation_info");
                info.add("occupation_list", occupationChoices(user));
                data.add("user_occupation_info", info);
                data.add("speed_up_stone_info", stones(user));
                break;
            }
            case "daily_memory":
                data.add("daily_memory_info", dailyCard(user));
                break;
            case "watch_course":
                courseModule(user, data);
                break;
            case "draw":
                data.add("draw_info", drawModule(user));
                break;
            default:
                throw new StandInServer.ApiError(1, "没有这个模块");
        }
        return data;
    }

    JsonObject account(JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("type", "login");
        account.addProperty("text", "扫码绑定家长");
        account.addProperty("url", System.getProperty("zz.server.http") + "bind/" + user.get("uid").getAsString());
        account.addProperty("is_auth", 0);
        account.add("user_info", calls.userInfo(user));
        return account;
    }

    /** The speed-up stones the user holds, as the occupation and course rows read them. */
    private JsonObject stones(JsonObject user) {
        int left = state.count(user, "speed_up_stone");
        JsonObject info = new JsonObject();
        info.addProperty("left_num", left);
        info.addProperty("show_num", true);
        info.addProperty("can_use", left > 0);
        info.addProperty("is_disable", false);
        info.addProperty("message", NOT_ENOUGH_STONES);
        return info;
    }

    // ---- occupations ----

    /** The occupations the user may take up: those not finished and not in progress. */
    private JsonArray occupationChoices(JsonObject user) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            JsonArray finished = user.has("finished_occupations") ? user.getAsJsonArray("finished_occupations") : new JsonArray();
            for (JsonElement e : state.seed.getAsJsonArray("occupations")) {
                JsonObject occupation = e.getAsJsonObject();
                if (!finished.contains(occupation.get("id")) && !occupation.get("id").equals(user.get("occupation_id"))) {
                    list.add(bean(occupation, ""));
                }
            }
        }
        return list;
    }

    private static JsonObject bean(JsonObject occupation, String status) {
        JsonObject bean = occupation.deepCopy();
        bean.remove("tasks");
        bean.addProperty("status", status);
        return bean;
    }

    private JsonObject occupation(String id) {
        for (JsonElement e : state.seed.getAsJsonArray("occupations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(1, "没有这个职业");
    }

    /** The occupations to choose from ("换一换" asks again). */
    private JsonElement occupationPage(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("occupation_list", occupationChoices(user));
        data.addProperty("no_occupation_text", "所有职业都已经完成啦，明天再来看看吧");
        return data;
    }

    /**
     * A stone spent on the task the request names (user_detail_id): the next day's task of the
     * occupation in progress can be done today.
     */
    private JsonElement useOccupationStone(JsonObject user, String userDetailId) {
        synchronized (state) {
            if (!user.has("occupation_id")) {
                throw new StandInServer.ApiError(1, "还没有开始职业哦");
            }
            if (!(user.get("uid").getAsString() + "-" + user.get("occupation_id").getAsString()).equals(userDetailId)) {
                throw new StandInServer.ApiError(1, "没有这个任务");
            }
            state.add(user, "speed_up_stone", -1, NOT_ENOUGH_STONES);
            user.remove("occupation_done_on");
        }
        JsonObject data = new JsonObject();
        data.add("speed_up_stone_info", stones(user));
        return data;
    }

    /** An occupation's articles: its tasks, a day each, with the task's voice where the seed gives one. */
    private JsonElement occupationArticles(String id) {
        JsonObject occupation = occupation(id);
        JsonArray details = new JsonArray();
        int day = 0;
        for (JsonElement e : occupation.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("id", id + "-" + ++day);
            detail.addProperty("day", String.valueOf(day));
            detail.add("title", task.get("title"));
            detail.add("content", task.get("content"));
            detail.add("story_image", new JsonArray());
            detail.add("voice_url", task.has("voice_url") ? state.fill(task.get("voice_url"), null) : new JsonPrimitive(""));
            details.add(detail);
        }
        JsonObject data = new JsonObject();
        data.add("occupation_info", bean(occupation, "finish"));
        data.addProperty("user_occupation_day", day);
        data.add("occupation_details", details);
        return data;
    }

    // ---- memory cards ----

    private boolean learnedOn(JsonObject user, String taskId, String day) {
        synchronized (state) {
            return user.has("memory_learned") && day.equals(Calls.stringOf(user.getAsJsonObject("memory_learned"), taskId));
        }
    }

    private boolean learned(JsonObject user, String taskId) {
        synchronized (state) {
            return user.has("memory_learned") && user.getAsJsonObject("memory_learned").has(taskId);
        }
    }

    /** The day's card: the seed's, learned or not today. */
    private JsonObject dailyCard(JsonObject user) {
        JsonObject task = state.seed.getAsJsonObject("memory_cards").getAsJsonObject(DAILY_MEMORY_CARD);
        JsonObject card = task.getAsJsonArray("memory_card_list").get(0).getAsJsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("id", DAILY_MEMORY_CARD);
        info.addProperty("is_finish", learnedOn(user, DAILY_MEMORY_CARD, State.today()));
        info.addProperty("date", State.today());
        info.addProperty("card_id", card.get("id").getAsString());
        info.add("name", card.get("name"));
        info.add("image", card.get("image"));
        info.add("title", task.get("title"));
        return info;
    }

    private JsonObject course(String id) {
        JsonObject courses = state.seed.getAsJsonObject("memory_courses");
        if (id == null || !courses.has(id)) {
            throw new StandInServer.ApiError(1, "没有这门课");
        }
        return courses.getAsJsonObject(id);
    }

    /** How the watch shows a course: its name and cover (collection.json's watch_courses). */
    private JsonObject courseLook(String id) {
        return state.seed.getAsJsonObject("watch_courses").getAsJsonObject(id);
    }

    private JsonArray opened(JsonObject user) {
        synchronized (state) {
            return user.has("courses_opened") ? user.getAsJsonArray("courses_opened") : new JsonArray();
        }
    }

    /** The first task of the course the user has not learned, or null when all are. */
    private String nextTask(JsonObject user, String courseId) {
        for (JsonElement task : course(courseId).getAsJsonArray("tasks")) {
            if (!learned(user, task.getAsString())) {
                return task.getAsString();
            }
        }
        return null;
    }

    /**
     * The course row: the course opened last with its progress, a task a day (a speed-up stone
     * gives one more today); without one, the courses to open.
     */
    private void courseModule(JsonObject user, JsonObject data) {
        JsonArray opened = opened(user);
        data.add("speed_up_stone_info", stones(user));
        if (opened.size() == 0) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : state.seed.getAsJsonObject("memory_courses").entrySet()) {
                JsonObject look = courseLook(e.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("id", e.getKey());
                item.add("name", look.get("name"));
                item.add("cover_image", look.get("cover_image"));
                item.addProperty("card_num", e.getValue().getAsJsonObject().getAsJsonArray("tasks").size());
                item.add("price_info", look.get("price_info"));
                item.addProperty("is_having_course", 1);
                list.add(item);
            }
            data.add("course_list", list);
            return;
        }
        String id = opened.get(opened.size() - 1).getAsString();
        JsonArray tasks = course(id).getAsJsonArray("tasks");
        int done = 0;
        boolean today = false;
        for (JsonElement task : tasks) {
            done += learned(user, task.getAsString()) ? 1 : 0;
            today |= learnedOn(user, task.getAsString(), State.today());
        }
        String next = nextTask(user, id);
        boolean sped = State.today().equals(Calls.stringOf(user, "course_speed_up_on"));
        JsonObject look = courseLook(id);
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.add("name", look.get("name"));
        info.add("cover_image", look.get("cover_image"));
        info.addProperty("course_task_id", next == null ? "" : next);
        info.addProperty("learn_status", next == null ? "finish" : "learning");
        info.addProperty("today_finish", today);
        info.addProperty("red_dot", next != null && !today);
        info.addProperty("current_progress", done);
        info.addProperty("all_progress", tasks.size());
        data.add("course_info", info);
        data.addProperty("can_finish", next != null && (!today || sped));
    }

    /** A course's page before it is opened: free courses open at once. */
    private JsonElement courseDetail(JsonObject user, String id) {
        course(id);
        JsonObject look = courseLook(id);
        JsonObject data = new JsonObject();
        data.add("background_image", look.get("cover_image"));
        data.add("detail_images", new JsonArray());
        data.add("price_info", look.get("price_info"));
        data.addProperty("is_having_course", 1);
        data.addProperty("button_text", opened(user).contains(new com.google.gson.JsonPrimitive(id)) ? "已开启" : "开启课程");
        data.addProperty("open_free_text", "开启" + look.get("name").getAsString() + "，每天学一张记忆卡吧");
        data.addProperty("enough_buy_text", "");
        data.addProperty("not_enough_buy_text", "");
        data.addProperty("jump_uri", "");
        data.addProperty("get_free_jump_uri", "");
        data.addProperty("can_not_open", false);
        return data;
    }

    /** Opens a course for the user; the answer names its first task to learn. */
    private JsonElement openCourse(JsonObject user, String id) {
        course(id);
        synchronized (state) {
            if (!user.has("courses_opened")) {
                user.add("courses_opened", new JsonArray());
            }
            JsonArray opened = user.getAsJsonArray("courses_opened");
            opened.remove(new com.google.gson.JsonPrimitive(id));
            opened.add(id);
        }
        String next = nextTask(user, id);
        JsonObject data = new JsonObject();
        data.addProperty("is_success", true);
        data.addProperty("task_id", next == null ? "" : next);
        return data;
    }

    /** A stone spent: the course's next task can be learned today too. */
    private JsonElement useCourseStone(JsonObject user) {
        synchronized (state) {
            state.add(user, "speed_up_stone", -1, NOT_ENOUGH_STONES);
            user.addProperty("course_speed_up_on", State.today());
        }
        JsonObject data = new JsonObject();
        data.add("speed_up_stone_info", stones(user));
        return data;
    }

    /** The courses the user opened, one page. */
    private JsonElement userCourses(JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement id : opened(user)) {
            JsonObject look = courseLook(id.getAsString());
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("name", look.get("name"));
            item.add("cover_image", look.get("cover_image"));
            item.addProperty("learn_status", nextTask(user, id.getAsString()) == null ? "finish" : "learning");
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "我的课程");
        data.add("result", result);
        data.add("pages", Calls.finishedPages());
        return data;
    }

    /**
     * The cards learned so far, one page: those of a course (type normal), or the day's cards
     * (type daily).
     */
    private JsonElement courseCards(JsonObject user, Map<String, String> p) {
        boolean daily = "daily".equals(p.get("type"));
        JsonArray tasks = new JsonArray();
        if (daily) {
            tasks.add(DAILY_MEMORY_CARD);
        } else {
            tasks = course(p.get("id")).getAsJsonArray("tasks");
        }
        JsonArray result = new JsonArray();
        for (JsonElement task : tasks) {
            JsonObject learned = user.getAsJsonObject("memory_learned");
            if (!learned(user, task.getAsString())) {
                continue;
            }
            for (JsonElement c : state.seed.getAsJsonObject("memory_cards").getAsJsonObject(task.getAsString())
                    .getAsJsonArray("memory_card_list")) {
                JsonObject card = c.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", card.get("id").getAsString());
                item.add("name", card.get("name"));
                item.add("image", card.get("image"));
                item.add("content", card.get("text"));
                item.add("voice", card.get("voice"));
                item.add("background_image", card.get("background_image"));
                item.add("date", learned.get(task.getAsString()));
                item.addProperty("is_lock", 0);
                item.addProperty("has_read", 1);
                item.addProperty("need_report", 0);
                result.add(item);
            }
        }
        JsonObject list = new JsonObject();
        list.add("result", result);
        list.add("pages", Calls.finishedPages());
        JsonObject data = new JsonObject();
        data.addProperty("type", daily ? "daily_card" : "normal_card");
        data.addProperty("title", daily ? "每日记忆卡" : courseLook(p.get("id")).get("name").getAsString());
        data.add(daily ? "daily_card" : "normal_card", list);
        return data;
    }

    // ---- the personal summary and the avatar's picture ----

    /** A user's summary (the asking user's own without a uid): who they are and what they did. */
    private JsonElement sharePage(JsonObject asking, Map<String, String> p) {
        JsonObject owner = calls.userByUid(p, asking);
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (state) {
            JsonObject info = calls.userInfo(owner);
            JsonObject level = new JsonObject();
            level.addProperty("current_level", state.count(owner, "level"));
            level.addProperty("current_score", state.count(owner, "score"));
            level.addProperty("upgrade_score", 500);
            level.addProperty("current_logo", "");
            info.add("level_info", level);
            info.add("diamond_images", new JsonArray());
            data.add("user_info", info);
            int finished = owner.has("finished_occupations") ? owner.getAsJsonArray("finished_occupations").size() : 0;
            int learned = owner.has("memory_learned") ? owner.getAsJsonObject("memory_learned").size() : 0;
            list.add(summaryItem("职业", "完成了" + finished + "个职业"));
            list.add(summaryItem("记忆卡", "学会了" + learned + "组记忆卡"));
            list.add(summaryItem("小窝", "有" + state.count(owner, "visit_num") + "位小伙伴来做客"));
        }
        data.add("share_list", list);
        data.add("wardrobe_info", new JsonArray());
        data.addProperty("background", "");
        return data;
    }

    private static JsonObject summaryItem(String title, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("left_image", "");
        item.addProperty("border_image", "");
        item.addProperty("message", message);
        item.addProperty("message_color", "#FF6F3B1D");
        return item;
    }

    // ---- avatars ----

    /** The avatars a child may take (collection.json's avatar_images), the one worn marked used. */
    private JsonElement avatars(JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement e : state.fill(state.seed.get("avatar_images"), user).getAsJsonArray()) {
            JsonObject image = e.getAsJsonObject();
            image.addProperty("is_used", image.get("image").getAsString().equals(Calls.stringOf(user, "image")) ? 1 : 0);
            image.addProperty("is_new", 0);
            image.addProperty("is_local", 0);
            image.addProperty("show_screenshot", 0);
            image.addProperty("can_change", 1);
            result.add(image);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("pages", Calls.finishedPages());
        data.addProperty("click_time", String.valueOf(System.currentTimeMillis() / 1000));
        return data;
    }

    /** The picture of the avatar [id] names ("0": none, the watch account's own). */
    static String avatarImage(State state, String id) {
        for (JsonElement e : state.fill(state.seed.get("avatar_images"), null).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("image").getAsString();
            }
        }
        if ("0".equals(id)) {
            return "";
        }
        throw new StandInServer.ApiError(1, "没有这个头像");
    }

    /** The user page asks the app for a picture of the avatar while the server has none. */
    static JsonObject wareInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("force_upload", user.has("ware_image") ? 0 : 1);
        return info;
    }

    /** The picture of the dressed avatar the app sends (friends see it); kept by its file name. */
    private JsonElement wareImage(JsonObject user, Map<String, String> p) {
        String image = p.get("image");
        if (image == null || image.isEmpty()) {
            throw new StandInServer.ApiError(1, "没有收到图片");
        }
        state.put(user, "ware_image", image);
        return new JsonObject();
    }

    // ---- the lucky draw ----

    /** The draw's chances left to the user today: the seed's daily chances less those spent today. */
    static int drawsLeft(State state, JsonObject user) {
        synchronized (state) {
            int spent = State.today().equals(Calls.stringOf(user, "draw_day")) ? state.count(user, "draws_spent") : 0;
            return Math.max(0, state.seed.getAsJsonObject("lucky_draw").get("daily_num").getAsInt() - spent);
        }
    }

    /** The wheel (collection.json's lucky_draw): its awards, what a turn costs, the chances left. */
    private JsonObject drawModule(JsonObject user) {
        JsonObject wheel = state.seed.getAsJsonObject("lucky_draw");
        int left = drawsLeft(state, user);
        JsonObject info = new JsonObject();
        info.add("id", wheel.get("id"));
        info.add("image", wheel.get("image"));
        info.addProperty("left_num", left);
        info.addProperty("user_daily_draw_num", left);
        info.add("cost", wheel.get("cost"));
        JsonArray slots = new JsonArray();
        for (JsonElement e : state.fill(wheel.get("awards"), user).getAsJsonArray()) {
            slots.add(drawAward(e.getAsJsonObject()));
        }
        JsonObject module = new JsonObject();
        module.addProperty("user_gold_num", state.count(user, "gold"));
        module.addProperty("is_vip", state.count(user, "is_vip"));
        module.add("draw_info", info);
        module.addProperty("red_point", left > 0 ? 1 : 0);
        module.add("draw_award_list", slots);
        module.add("no_vip_text", wheel.get("text"));
        return module;
    }

    /** A slot of the wheel ({"type", "name", "num", "image"}), as the wheel and the awards dialog read it. */
    private static JsonObject drawAward(JsonObject slot) {
        JsonObject award = new JsonObject();
        award.add("award_type", slot.get("type"));
        award.add("award_name", slot.get("name"));
        award.addProperty("award_text", "+" + slot.get("num").getAsInt());
        JsonObject info = new JsonObject();
        info.add("name", slot.get("name"));
        info.add("image", slot.get("image"));
        info.add("num", slot.get("num"));
        award.add("award_info", info);
        return award;
    }

    /** A turn of the wheel: spends its cost of the day's chances and gives one slot's award, drawn at random. */
    private JsonElement draw(JsonObject user, String id) {
        JsonObject wheel = state.seed.getAsJsonObject("lucky_draw");
        if (!wheel.get("id").getAsString().equals(id)) {
            throw new StandInServer.ApiError(1, "转盘活动已经结束啦");
        }
        JsonArray slots = wheel.getAsJsonArray("awards");
        JsonObject slot;
        synchronized (state) {
            int cost = wheel.get("cost").getAsInt();
            if (drawsLeft(state, user) < cost) {
                throw new StandInServer.ApiError(1, "今天的转盘机会用完啦");
            }
            if (!State.today().equals(Calls.stringOf(user, "draw_day"))) {
                state.put(user, "draw_day", State.today());
                user.addProperty("draws_spent", 0);
            }
            state.add(user, "draws_spent", cost, "");
            slot = state.fill(slots.get(state.random.nextInt(slots.size())), user).getAsJsonObject();
            state.add(user, slot.get("type").getAsString(), slot.get("num").getAsInt(), "");
        }
        JsonArray awards = new JsonArray();
        awards.add(drawAward(slot));
        JsonObject data = new JsonObject();
        data.add("award_list", awards);
        data.addProperty("text", "转到了" + slot.get("name").getAsString() + " x" + slot.get("num").getAsInt());
        return data;
    }
}
