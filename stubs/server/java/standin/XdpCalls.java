package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Map;

/**
 * The answers of xiaodupi's reachable screens: homepages, photo circle, posting, welfare, VIP, message centre, links.
 * What a user holds is kept on the user: the postcards owned ("post_cards", card id to copies), the postcards
 * sent and received this week ("postcards_sent"/"postcards_received", each with its week), the messages
 * of the message centre ("messages"), the day of the last egg ("egg_day"), the member award's month
 * ("member_award_month"), the day of the last FM post ("zzr_posted_on"), the postcard red dots cleared
 * ("read_visits"), whether the watch is bound to the parents' app ("bound_parent", as zzq's league
 * reads it) and whether the parents allowed a change of watch account ("change_auth"). A photo keeps
 * its tips ("tips": uid and gold) and its comments ("comments").
 */
final class XdpCalls implements Calls.Part {

    private final State state;
    private final Calls calls;

    XdpCalls(State state, Calls calls) {
        this.state = state;
        this.calls = calls;
    }

    @Override
    public JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "watchVisit/getUserSendPostCards":
                return sendablePostcards(state.userFor(p));
            case "watchVisit/sendPostCard":
                return sendPostcard(state.userFor(p), p);
            case "watchVisit/getMessageCenterList":
                return messageCenter(calls.userOrNull(p), p);
            case "watchVisit/delPostcardRedDot":
                return clearRedDot(state.userFor(p), p.get("visit_id"));
            case "watchVisit/goToVisit":
                return goToVisit(state.userFor(p));
            case "watchFriend/getWatchEggAward":
                return eggAward(state.userFor(p), p);
            case "watchFriend/getPhotoTipList":
                return tipList(p.get("photo_id"), p.get("search_id"), p.get("limit"));
            case "watchFriend/addUserPhotoTip":
                return tip(state.userFor(p), p.get("photo_id"));
            case "watchFriend/getUserPhotoInfo":
                return photoInfo(state.userFor(p), p.get("photo_id"));
            case "watchFriend/getUserPhotoFriendList":
                return friendsPhotos(state.userFor(p));
            case "watchFriend/getPhotoEmotionList":
                return emoticons();
            case "watchFriend/addUserPhotoComment":
                return comment(state.userFor(p), p);
            case "watchCultivate/initZzrPublication":
                return zzrPublication(state.userFor(p));
            case "watchCultivate/submitZzrPublication":
                return submitZzr(state.userFor(p), p);
            case "watchCultivate/getWelfareCenterDetail":
                return welfareDetail(state.userFor(p), p.get("welfare_id"));
            case "zzxyLogin/getLeague":
                return league(state.userFor(p));
            case "watchUser/checkBind":
                return checkBind(state.userFor(p));
            case "zzxyLogin/receiveMemberAward":
                return memberAward(state.userFor(p));
            case "watchUser/authChangeWeChat": {
                JsonObject user = state.userFor(p);
                synchronized (state) {
                    user.addProperty("change_auth", 1);
                }
                return new JsonObject();
            }
            case "watchUtil/getDynamicJumpUri":
                return dynamicJump(state.userFor(p), p);
            default:
                return null;
        }
    }

    /** The part's seed (standin/xdp.json): the postcard limits, the tip, the awards, emoticons, gifts, links. */
    private static JsonObject seed(State state) {
        return state.seed.getAsJsonObject("xdp");
    }

    private JsonObject seed() {
        return seed(state);
    }

    /** A refusal the app toasts: statuses above 3 reach its error dispatcher with their message. */
    private static StandInServer.ApiError refused(String message) {
        return new StandInServer.ApiError(4, message);
    }

    private static String week() {
        LocalDate today = LocalDate.now();
        return today.get(IsoFields.WEEK_BASED_YEAR) + "-W" + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static JsonArray array(JsonObject owner, String field) {
        if (!owner.has(field)) {
            owner.add(field, new JsonArray());
        }
        return owner.getAsJsonArray(field);
    }

    private static JsonObject object(JsonObject owner, String field) {
        if (!owner.has(field)) {
            owner.add(field, new JsonObject());
        }
        return owner.getAsJsonObject(field);
    }

    private static int thisWeek(JsonObject user, String field) {
        int n = 0;
        for (JsonElement e : array(user, field)) {
            n += week().equals(e.getAsJsonObject().get("week").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** A card of the seed's postcards, as the postcard screens read it. */
    private JsonObject postcard(String id) {
        for (JsonElement e : state.seed.getAsJsonArray("postcards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.addProperty("post_card_id", id);
                return card;
            }
        }
        throw new StandInServer.ApiError(1, "没有这张明信片");
    }

    // ---- postcards ----

    /** The cards a user may still send this week, and those a user may still receive. */
    static int remainSend(State state, JsonObject user) {
        synchronized (state) {
            return Math.max(0, seed(state).get("postcards_send_per_week").getAsInt() - thisWeek(user, "postcards_sent"));
        }
    }

    static int remainReceive(State state, JsonObject user) {
        synchronized (state) {
            return Math.max(0, seed(state).get("postcards_receive_per_week").getAsInt() - thisWeek(user, "postcards_received"));
        }
    }

    /** The copies of all the postcards the user owns. */
    static int postcardNum(State state, JsonObject user) {
        int n = 0;
        synchronized (state) {
            if (user.has("post_cards")) {
                for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("post_cards").entrySet()) {
                    n += e.getValue().getAsInt();
                }
            }
        }
        return n;
    }

    /** The postcards the user owns, one row a card with its copies, in one page. */
    private JsonElement sendablePostcards(JsonObject user) {
        JsonArray result = new JsonArray();
        synchronized (state) {
            for (Map.Entry<String, JsonElement> e : object(user, "post_cards").entrySet()) {
                if (e.getValue().getAsInt() > 0) {
                    JsonObject card = postcard(e.getKey());
                    card.addProperty("num", e.getValue().getAsInt());
                    card.addProperty("can_send", 1);
                    result.add(card);
                }
            }
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("is_finish", 1);
        pages.addProperty("search_id", 0);
        JsonObject cards = new JsonObject();
        cards.add("result", result);
        cards.add("pages", pages);
        cards.addProperty("post_card_num", postcardNum(state, user));
        JsonObject data = new JsonObject();
        data.add("send_post_cards", cards);
        data.addProperty("post_card_num", postcardNum(state, user));
        return data;
    }

    /**
     * A copy of a card goes to a friend, within the week's limits of both; the friend finds it in
     * their message centre.
     */
    private JsonElement sendPostcard(JsonObject user, Map<String, String> p) {
        JsonObject friend = calls.userByUid(java.util.Collections.singletonMap("uid", p.getOrDefault("friend_uid", "")), null);
        String cardId = p.get("post_card_id");
        if (friend == null || friend == user) {
            throw new StandInServer.ApiError(1, "没有这个小伙伴");
        }
        synchronized (state) {
            JsonObject card = postcard(cardId);
            if (remainSend(state, user) <= 0) {
                throw refused("一周只能送1张穿越卡哦~");
            }
            if (remainReceive(state, friend) <= 0) {
                throw refused("TA这周已经收到2张穿越卡啦");
            }
            JsonObject owned = object(user, "post_cards");
            int copies = owned.has(cardId) ? owned.get(cardId).getAsInt() : 0;
            if (copies <= 0) {
                throw refused("小朋友没有这张穿越卡哦~");
            }
            owned.addProperty(cardId, copies - 1);
            JsonObject sent = new JsonObject();
            sent.addProperty("week", week());
            sent.add("uid", friend.get("uid"));
            sent.addProperty("card", cardId);
            array(user, "postcards_sent").add(sent);
            JsonObject received = sent.deepCopy();
            received.add("uid", user.get("uid"));
            array(friend, "postcards_received").add(received);
            JsonObject friendCards = object(friend, "post_cards");
            friendCards.addProperty(cardId, (friendCards.has(cardId) ? friendCards.get(cardId).getAsInt() : 0) + 1);
            addMessage(friend, user, "post_card", cardId, "给你寄来一张" + card.get("tourist_spot").getAsString() + "穿越卡",
                    "zzxueyuan://PostCard?postcard_id=" + cardId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("new_background", "");
        return data;
    }

    /** A message for the owner's message centre, from the user who did something for them. */
    private void addMessage(JsonObject owner, JsonObject from, String type, String typeId, String text, String jumpUri) {
        JsonArray messages = array(owner, "messages");
        JsonObject info = new JsonObject();
        JsonObject fromInfo = calls.userInfo(from);
        fromInfo.addProperty("is_official", 0);
        fromInfo.add("diamond_images", new JsonArray());
        info.add("user_info", fromInfo);
        info.addProperty("message", text);
        info.addProperty("image", "");
        info.addProperty("text", "");
        info.addProperty("text_color", "#995F4B");
        info.addProperty("jump_uri", jumpUri);
        JsonObject message = new JsonObject();
        message.addProperty("id", owner.get("uid").getAsString() + "-m" + (messages.size() + 1));
        message.addProperty("uid", from.get("uid").getAsString());
        message.addProperty("type", type);
        message.addProperty("type_id", typeId);
        message.addProperty("create_datetime", now());
        message.add("message_info", info);
        messages.add(message);
    }

    /**
     * The message centre: the user's own messages, newest first, before the seed's (a caller not
     * signed in sees the seed's); the tip tab keeps the tips.
     */
    private JsonElement messageCenter(JsonObject user, Map<String, String> p) {
        JsonObject data = state.answer("watchVisit/getMessageCenterList", user);
        JsonArray result = new JsonArray();
        synchronized (state) {
            JsonArray own = user == null ? new JsonArray() : array(user, "messages");
            for (int i = own.size() - 1; i >= 0; i--) {
                result.add(own.get(i).deepCopy());
            }
        }
        data.getAsJsonArray("result").forEach(result::add);
        if ("tip".equals(p.get("tab"))) {
            JsonArray tips = new JsonArray();
            result.forEach(m -> {
                if ("photo_tip".equals(m.getAsJsonObject().get("type").getAsString())) {
                    tips.add(m);
                }
            });
            result = tips;
        }
        data.add("result", result);
        return data;
    }

    private JsonElement clearRedDot(JsonObject user, String visitId) {
        synchronized (state) {
            JsonArray read = array(user, "read_visits");
            if (visitId != null && !read.contains(new JsonPrimitive(visitId))) {
                read.add(visitId);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_success", 1);
        return data;
    }

    /** A ticket (ticket_num) takes the user on a visit: the seed's next postcard joins the user's. */
    private JsonElement goToVisit(JsonObject user) {
        JsonObject info = new JsonObject();
        synchronized (state) {
            state.add(user, "ticket_num", -1, "没有门票啦");
            JsonArray cards = state.seed.getAsJsonArray("postcards");
            JsonObject card = cards.get(state.count(user, "visit_num_done") % cards.size()).getAsJsonObject();
            state.add(user, "visit_num_done", 1, "");
            String id = card.get("id").getAsString();
            JsonObject owned = object(user, "post_cards");
            owned.addProperty(id, (owned.has(id) ? owned.get(id).getAsInt() : 0) + 1);
            JsonObject postcard = new JsonObject();
            postcard.add("image", card.get("image"));
            postcard.add("text", card.get("describe"));
            postcard.add("voice_url", card.get("voice_url"));
            postcard.addProperty("visit_id", user.get("uid").getAsString() + "-v" + state.count(user, "visit_num_done"));
            postcard.add("country", card.get("country"));
            postcard.add("tourist_spot", card.get("tourist_spot"));
            info.addProperty("is_visit", 1);
            info.add("post_card_info", postcard);
            JsonArray text = new JsonArray();
            text.add("去" + card.get("tourist_spot").getAsString() + "玩啦");
            info.add("text_list", text);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_success", 1);
        data.add("visit_info", info);
        data.add("text_list", info.get("text_list"));
        return data;
    }

    // ---- homepages: the egg ----

    /** What a homepage adds for its visitor: the week's postcards left to receive, the day's egg, the visits. */
    static void homepage(State state, JsonObject visitor, JsonObject owner, JsonObject data) {
        data.addProperty("remain_receive_post_card", remainReceive(state, owner));
        synchronized (state) {
            if (State.today().equals(Calls.stringOf(visitor, "egg_day"))) {
                data.addProperty("no_egg_message", "今天的彩蛋已经领过啦");
            } else {
                JsonObject egg = new JsonObject();
                egg.addProperty("egg_image", "");
                data.add("egg_info", egg);
            }
            data.add("page_data_info", pageData(state, owner));
        }
    }

    private static JsonObject pageData(State state, JsonObject owner) {
        JsonObject page = new JsonObject();
        page.addProperty("title", "人气");
        page.addProperty("message", "来过" + state.count(owner, "visit_num") + "次");
        page.addProperty("bg", "");
        return page;
    }

    /** The day's egg: the seed's award, once a day for the visitor. */
    private JsonElement eggAward(JsonObject user, Map<String, String> p) {
        JsonObject owner = calls.userByUid(java.util.Collections.singletonMap("uid", p.getOrDefault("receive_uid", "")), user);
        JsonArray awards = new JsonArray();
        synchronized (state) {
            if (State.today().equals(Calls.stringOf(user, "egg_day"))) {
                throw refused("你已经领取过彩蛋了哦");
            }
            user.addProperty("egg_day", State.today());
            awards.add(give(user, seed().getAsJsonObject("egg_award"), "收下"));
        }
        JsonObject data = new JsonObject();
        data.add("award_list", awards);
        data.addProperty("remain_photo_egg_num", 0);
        data.add("page_data_info", pageData(state, owner));
        data.addProperty("toast", "你已经领取过彩蛋了哦");
        return data;
    }

    /** Gives the user an award of the seed ({"type", "name", "num"}), as the awards dialogs read one. */
    private JsonObject give(JsonObject user, JsonObject given, String button) {
        int num = given.get("num").getAsInt();
        state.add(user, given.get("type").getAsString(), num, "");
        JsonObject award = new JsonObject();
        award.add("award_type", given.get("type"));
        award.add("award_name", given.get("name"));
        award.addProperty("award_text", "+" + num);
        award.addProperty("award_button_text", button);
        JsonObject info = new JsonObject();
        info.addProperty("num", num);
        award.add("award_info", info);
        return award;
    }

    // ---- photos: tips, comments ----

    /** The photo of that id, on whichever user posted it, with its poster. */
    private JsonObject[] photo(String id) {
        synchronized (state) {
            for (JsonObject u : state.users.values()) {
                if (u.has("photos")) {
                    for (JsonElement e : u.getAsJsonArray("photos")) {
                        if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                            return new JsonObject[]{e.getAsJsonObject(), u};
                        }
                    }
                }
            }
        }
        throw new StandInServer.ApiError(1, "照片不见了");
    }

    private static JsonObject userOf(State state, JsonElement uid) {
        return state.users.get(uid.getAsLong());
    }

    /**
     * A photo as its viewer reads it: its tips (the gold, the tippers, newest first) and whether the
     * viewer may still tip it (not their own, not tipped yet), its comments with their writers.
     */
    static void photoView(State state, Calls calls, JsonObject viewer, JsonObject photo, JsonObject owner) {
        synchronized (state) {
            JsonArray tips = array(photo, "tips");
            int gold = 0;
            boolean tipped = false;
            JsonArray list = new JsonArray();
            for (int i = tips.size() - 1; i >= 0; i--) {
                JsonObject tip = tips.get(i).getAsJsonObject();
                gold += tip.get("gold").getAsInt();
                tipped |= tip.get("uid").equals(viewer.get("uid"));
                JsonObject item = new JsonObject();
                item.addProperty("gold", tip.get("gold").getAsString());
                item.add("user_info", calls.userInfo(userOf(state, tip.get("uid"))));
                list.add(item);
            }
            photo.remove("tips");
            photo.addProperty("tip_gold", String.valueOf(gold));
            photo.addProperty("tip_num", list.size());
            photo.addProperty("can_tip", owner != viewer && !tipped ? 1 : 0);
            photo.addProperty("is_show_tip_num", 1);
            photo.add("tip_list", list);
            JsonArray comments = new JsonArray();
            for (JsonElement e : array(photo, "comments")) {
                JsonObject comment = e.getAsJsonObject().deepCopy();
                comment.add("user_info", calls.userInfo(userOf(state, comment.remove("uid"))));
                JsonElement at = comment.remove("at_uid");
                if (at != null) {
                    comment.add("at_user_info", calls.userInfo(userOf(state, at)));
                }
                comments.add(comment);
            }
            photo.add("comments", comments);
            photo.addProperty("comment_num", comments.size());
            photo.addProperty("can_comment", 1);
        }
    }

    /** A photo's tips, newest first, limit a page; search_id is the number of tips sent before the page. */
    private JsonElement tipList(String photoId, String searchId, String limit) {
        JsonObject[] found = photo(photoId);
        int from = searchId == null ? 0 : Integer.parseInt(searchId);
        int size = limit == null ? Integer.MAX_VALUE : Integer.parseInt(limit);
        JsonArray result = new JsonArray();
        int total;
        synchronized (state) {
            JsonArray tips = array(found[0], "tips");
            total = tips.size();
            for (int i = total - 1 - from; i >= 0 && result.size() < size; i--) {
                JsonObject tip = tips.get(i).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("gold", tip.get("gold").getAsString());
                item.add("user_info", calls.userInfo(userOf(state, tip.get("uid"))));
                result.add(item);
            }
        }
        JsonObject data = new JsonObject();
        JsonObject pages = new JsonObject();
        pages.addProperty("is_finish", from + result.size() >= total ? 1 : 0);
        pages.addProperty("search_id", String.valueOf(from + result.size()));
        data.addProperty("finish_text", "");
        data.add("result", result);
        data.add("pages", pages);
        return data;
    }

    /** A tip: the seed's gold goes from the tipper to the poster, once a photo; too few coins is refused. */
    private JsonElement tip(JsonObject user, String photoId) {
        JsonObject[] found = photo(photoId);
        int gold = seed().get("tip_gold").getAsInt();
        synchronized (state) {
            if (found[1] == user) {
                throw refused("不能给自己打赏哦");
            }
            for (JsonElement e : array(found[0], "tips")) {
                if (e.getAsJsonObject().get("uid").equals(user.get("uid"))) {
                    throw refused("已经打赏过啦");
                }
            }
            try {
                state.add(user, "gold", -gold, "");
            } catch (StandInServer.ApiError e) {
                throw refused("金币不够啦");
            }
            state.add(found[1], "gold", gold, "");
            JsonObject tip = new JsonObject();
            tip.add("uid", user.get("uid"));
            tip.addProperty("gold", gold);
            array(found[0], "tips").add(tip);
            addMessage(found[1], user, "photo_tip", photoId, "给你的照片打赏了金币", "");
        }
        JsonObject data = new JsonObject();
        data.addProperty("tip_gold_num", gold);
        data.addProperty("tip_feedback", "");
        return data;
    }

    private JsonObject viewed(JsonObject viewer, JsonObject photo, JsonObject owner) {
        JsonObject copy = photo.deepCopy();
        copy.add("user_info", calls.userInfo(owner));
        photoView(state, calls, viewer, copy, owner);
        return copy;
    }

    private JsonElement photoInfo(JsonObject user, String photoId) {
        JsonObject[] found = photo(photoId);
        return viewed(user, found[0], found[1]);
    }

    /** The photos of the user's friends (every other user), newest first. */
    private JsonElement friendsPhotos(JsonObject user) {
        java.util.List<JsonObject> photos = new java.util.ArrayList<>();
        synchronized (state) {
            for (JsonObject u : state.users.values()) {
                if (u != user && u.has("photos")) {
                    for (JsonElement e : u.getAsJsonArray("photos")) {
                        photos.add(viewed(user, e.getAsJsonObject(), u));
                    }
                }
            }
        }
        photos.sort((a, b) -> b.get("create_datetime").getAsString().compareTo(a.get("create_datetime").getAsString()));
        JsonArray result = new JsonArray();
        photos.forEach(result::add);
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("pages", Calls.finishedPages());
        return data;
    }

    /** The seed's emoticons, in one page. */
    private JsonElement emoticons() {
        JsonObject data = new JsonObject();
        data.add("result", state.fill(seed().getAsJsonArray("emoticons"), null));
        data.add("pages", Calls.finishedPages());
        data.addProperty("click_time", String.valueOf(System.currentTimeMillis() / 1000));
        return data;
    }

    /** A comment (or a reply to one) kept on the photo; one with a forbidden word is refused. */
    private JsonElement comment(JsonObject user, Map<String, String> p) {
        String content = p.getOrDefault("content", "");
        String forbidden = calls.forbiddenWord(content);
        if (forbidden != null) {
            return calls.forbiddenAnswer(forbidden);
        }
        JsonObject[] found = photo(p.get("photo_id"));
        JsonObject comment = new JsonObject();
        synchronized (state) {
            JsonArray comments = array(found[0], "comments");
            comment.addProperty("id", found[0].get("id").getAsString() + "-c" + (comments.size() + 1));
            comment.addProperty("content", content);
            comment.addProperty("create_datetime", now());
            comment.addProperty("illegal_status", "");
            comment.add("uid", user.get("uid"));
            for (JsonElement e : comments) {
                if (e.getAsJsonObject().get("id").getAsString().equals(p.get("comment_id"))) {
                    comment.add("at_uid", e.getAsJsonObject().get("uid"));
                }
            }
            comments.add(comment);
        }
        JsonObject data = comment.deepCopy();
        data.add("user_info", calls.userInfo(user));
        JsonElement at = data.remove("at_uid");
        if (at != null) {
            data.add("at_user_info", calls.userInfo(userOf(state, at)));
        }
        data.remove("uid");
        data.addProperty("is_forbidden", 0);
        data.addProperty("photo_id", found[0].get("id").getAsString());
        return data;
    }

    // ---- FM posts ----

    private JsonElement zzrPublication(JsonObject user) {
        boolean posted = State.today().equals(Calls.stringOf(user, "zzr_posted_on"));
        JsonObject data = new JsonObject();
        data.addProperty("can_submit", posted ? 0 : 1);
        data.addProperty("submit_hint", "录一段你想说的话，投稿给掌中电台吧");
        data.addProperty("error_hint", posted ? "今天已经投过稿啦，明天再来吧" : "");
        return data;
    }

    /** A spoken FM post, one a day: its recording (the file part's name) is kept on the user. */
    private JsonElement submitZzr(JsonObject user, Map<String, String> p) {
        String voice = p.get("voice");
        if (voice == null || voice.isEmpty()) {
            throw refused("没有录到声音哦");
        }
        synchronized (state) {
            if (State.today().equals(Calls.stringOf(user, "zzr_posted_on"))) {
                throw refused("今天已经投过稿啦，明天再来吧");
            }
            user.addProperty("zzr_posted_on", State.today());
            JsonObject post = new JsonObject();
            post.addProperty("voice", voice);
            post.addProperty("create_datetime", now());
            array(user, "zzr_posts").add(post);
        }
        return new JsonObject();
    }

    // ---- welfare ----

    /**
     * A welfare gift list of the seed: its text and awards; an award can be taken once the user has
     * checked in its days, and shows as taken once taken.
     */
    private JsonElement welfareDetail(JsonObject user, String id) {
        JsonObject gifts = seed().getAsJsonObject("welfare");
        if (id == null || !gifts.has(id)) {
            throw new StandInServer.ApiError(1, "没有这个福利");
        }
        JsonObject gift = gifts.getAsJsonObject(id);
        JsonArray awards = new JsonArray();
        boolean all = true;
        synchronized (state) {
            JsonArray taken = array(user, "welfare_received");
            for (JsonElement e : gift.getAsJsonArray("awards")) {
                JsonObject award = e.getAsJsonObject().deepCopy();
                int days = award.remove("check_days").getAsInt();
                boolean received = taken.contains(award.get("id"));
                all &= received;
                award.addProperty("welfare_id", id);
                award.addProperty("is_receive", received);
                award.addProperty("can_receive", state.count(user, "check_days") >= days);
                award.addProperty("percent", Math.min(100, state.count(user, "check_days") * 100 / days));
                JsonObject task = new JsonObject();
                task.addProperty("type", "check_in");
                task.addProperty("condition", days);
                task.addProperty("progress", Math.min(days, state.count(user, "check_days")));
                award.add("task_info", task);
                awards.add(award);
            }
        }
        JsonObject title = new JsonObject();
        title.add("text", gift.get("text"));
        title.add("images_info", new JsonArray());
        JsonObject module = new JsonObject();
        module.addProperty("image_top", "");
        module.addProperty("show_level_info", 0);
        module.add("title_info", title);
        module.addProperty("image_bg", "");
        module.addProperty("image_bottom", "");
        JsonObject data = new JsonObject();
        data.add("module_info", module);
        data.add("award_list", awards);
        data.addProperty("has_red", false);
        data.addProperty("is_receive_all", all ? 1 : 0);
        data.addProperty("content_type", "");
        return data;
    }

    // ---- VIP ----

    private static String month() {
        return LocalDate.now().toString().substring(0, 7);
    }

    /**
     * The league page, the seed's for a child who is no member; a member's league row says until
     * when, and whether the month's member award is still to take; the account row says whether the
     * parents allowed a change.
     */
    private JsonElement league(JsonObject user) {
        JsonObject data = state.answer("zzxyLogin/getLeague", user);
        synchronized (state) {
            boolean vip = state.count(user, "is_vip") == 1;
            boolean taken = month().equals(Calls.stringOf(user, "member_award_month"));
            if (vip) {
                data.addProperty("type", "is_vip");
            }
            for (JsonElement e : data.getAsJsonArray("result")) {
                JsonObject row = e.getAsJsonObject();
                if ("league".equals(row.get("type").getAsString()) && vip) {
                    JsonObject info = new JsonObject();
                    info.addProperty("is_vip", 1);
                    info.addProperty("expire_datetime", LocalDate.now().plusMonths(1) + " 00:00:00");
                    info.add("images", new JsonArray());
                    row.add("vip_info", info);
                    row.addProperty("can_receive_award", taken ? 0 : 1);
                    row.addProperty("has_receive_award", taken ? 1 : 0);
                    row.addProperty("auto_show", 1);
                } else if ("change_bind".equals(row.get("type").getAsString())) {
                    row.addProperty("is_auth", state.count(user, "change_auth"));
                }
            }
        }
        return data;
    }

    /**
     * Whether the watch is bound to the parents' app ("bound_parent", the parents' WeChat binding, as
     * zzq's league reads it), the member's state, and the hub's account row.
     */
    private JsonElement checkBind(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("account_info", new CollectionCalls(state, calls).account(user)); // the hub's account row takes it
        synchronized (state) {
            data.addProperty("type", Calls.stringOf(user, "bound_parent").isEmpty() ? "not_bind"
                    : state.count(user, "is_vip") == 1 ? "is_vip" : "not_vip");
        }
        data.add("result", new JsonArray());
        data.add("award_list", new JsonArray());
        return data;
    }

    /**
     * The member award, once a month for a member: the month's cloth (the seed's suit) joins the
     * wardrobe; the app puts it on and saves the outfit.
     */
    private JsonElement memberAward(JsonObject user) {
        JsonArray awards = new JsonArray();
        JsonObject info = new JsonObject();
        synchronized (state) {
            if (state.count(user, "is_vip") != 1) {
                throw refused("开通VIP才能领取哦");
            }
            if (month().equals(Calls.stringOf(user, "member_award_month"))) {
                throw refused("这个月的会员奖励已经领过啦");
            }
            user.addProperty("member_award_month", month());
            JsonObject suit = state.fill(seed().get("member_award"), user).getAsJsonObject();
            calls.addToWardrobe(user, suit);
            awards.add(calls.wardrobeAward(suit));
            info.addProperty("is_vip", 1);
            info.addProperty("can_receive_award", 0);
            info.addProperty("has_received_award", 1);
        }
        JsonObject introduce = new JsonObject();
        introduce.add("images", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("awards", awards);
        data.add("vip_info", info);
        data.add("current_member_introduce", introduce);
        return data;
    }

    // ---- links ----

    /** A link resolved for the user: the seed's link of its jump_key, with {uid} the user's. */
    private JsonElement dynamicJump(JsonObject user, Map<String, String> p) {
        JsonObject jumps = seed().getAsJsonObject("dynamic_jumps");
        String key = p.get("jump_key");
        if (key == null || !jumps.has(key)) {
            throw refused("这个链接已经失效啦");
        }
        JsonObject data = new JsonObject();
        data.addProperty("jump_uri", jumps.get(key).getAsString().replace("{uid}", user.get("uid").getAsString()));
        return data;
    }
}
