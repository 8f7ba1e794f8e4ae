package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * zzf-chat: the family chat's socket services (zzfamily's DpApi). A sent message is stored in its
 * conversation (the two users' uids) with the next id and the server's time; a conversation's list
 * gives its stored messages before the one asked from, newest first, a page at a time, as the
 * asking user sees them (selfSend, targetId the other side); reading marks messages read. A
 * user's conversation list gives each conversation with a stored message, newest first.
 */
public final class Chats {
    private static final int PAGE = 10;

    private final Map<String, List<JsonObject>> conversations = new HashMap<>();
    private long nextId = 1;

    private static String key(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    private static long uidOf(JsonObject user) {
        return user == null ? 0 : user.get("uid").getAsLong();
    }

    private static long parse(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(2, "no such user " + id);
        }
    }

    JsonElement answer(State state, JsonObject user, String service, JsonObject body) {
        long uid = uidOf(user);
        switch (service) {
            case "im.SendMessage": {
                JsonObject message = body.getAsJsonObject("message").deepCopy();
                long target = parse(message.get("targetId").getAsString());
                message.addProperty("id", String.valueOf(nextId++));
                message.addProperty("senderUid", uid);
                message.addProperty("createTime", System.currentTimeMillis());
                message.addProperty("sentStatus", 0);
                message.addProperty("isRead", false);
                conversations.computeIfAbsent(key(uid, target), k -> new ArrayList<>()).add(message);
                JsonObject data = new JsonObject();
                data.add("message", seenBy(message, uid, target));
                return data;
            }
            case "im.GetMessageList": {
                long target = parse(body.get("target_id").getAsString());
                String before = body.has("message_id") ? body.get("message_id").getAsString() : "";
                List<JsonObject> stored = conversations.getOrDefault(key(uid, target), new ArrayList<>());
                JsonArray page = new JsonArray();
                for (int i = stored.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    JsonObject message = stored.get(i);
                    if (before.isEmpty() || message.get("id").getAsLong() < Long.parseLong(before)) {
                        page.add(seenBy(message, uid, target));
                    }
                }
                JsonObject data = new JsonObject();
                data.add("messages", page);
                return data;
            }
            case "im.ReadMessages": {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : body.getAsJsonArray("message_ids")) {
                    ids.add(id.getAsString());
                }
                for (List<JsonObject> messages : conversations.values()) {
                    for (JsonObject message : messages) {
                        if (ids.contains(message.get("id").getAsString()) && message.get("senderUid").getAsLong() != uid) {
                            message.addProperty("isRead", true);
                        }
                    }
                }
                return new JsonObject();
            }
            case "im.GetConversationList":
                return conversationsOf(state, uid);
            default:
                throw new StandInServer.ApiError(404, "the stand-in server has no socket service " + service);
        }
    }

    /**
     * The user's conversations (those with a stored message), newest first: the other side's user
     * info, the last message as the user sees it, and how many of the other side's messages are unread.
     */
    private JsonObject conversationsOf(State state, long uid) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : conversations.entrySet()) {
            String[] pair = e.getKey().split(":");
            long other = Long.parseLong(pair[0]) == uid ? Long.parseLong(pair[1]) : Long.parseLong(pair[0]);
            JsonObject peer = state.users.get(other);
            if (!e.getKey().equals(key(uid, other)) || peer == null || e.getValue().isEmpty()) {
                continue;
            }
            List<JsonObject> messages = e.getValue();
            int unread = 0;
            for (JsonObject message : messages) {
                unread += message.get("senderUid").getAsLong() != uid && !message.get("isRead").getAsBoolean() ? 1 : 0;
            }
            JsonObject info = new JsonObject();
            info.addProperty("uid", other);
            info.addProperty("nickname", Calls.stringOf(peer, "nickname"));
            info.addProperty("image", Calls.stringOf(peer, "image"));
            info.addProperty("gender", state.count(peer, "gender"));
            JsonObject conversation = new JsonObject();
            conversation.addProperty("uid", other);
            conversation.addProperty("unread_num", unread);
            conversation.add("last_message", seenBy(messages.get(messages.size() - 1), uid, other));
            conversation.add("user_info", info);
            found.add(conversation);
        }
        found.sort((a, b) -> Long.compare(b.getAsJsonObject("last_message").get("id").getAsLong(),
                a.getAsJsonObject("last_message").get("id").getAsLong()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("conversations", list);
        return data;
    }

    /** The message as the user on one side sees it: sent by them or not, the other side its target. */
    private static JsonObject seenBy(JsonObject message, long uid, long other) {
        JsonObject seen = message.deepCopy();
        boolean self = message.get("senderUid").getAsLong() == uid;
        seen.addProperty("selfSend", self);
        seen.addProperty("targetId", String.valueOf(other));
        if (self) {
            seen.addProperty("isRead", true);
        }
        return seen;
    }
}
