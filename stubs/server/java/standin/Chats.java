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
 * asking user sees them (selfSend, targetId the other side); reading marks messages read.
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

    JsonElement answer(JsonObject user, String service, JsonObject body) {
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
            default:
                throw new StandInServer.ApiError(404, "the stand-in server has no socket service " + service);
        }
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
