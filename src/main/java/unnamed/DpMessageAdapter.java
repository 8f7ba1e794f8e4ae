/*
 * Converts a DpMessage to and from JSON through a Gson tree. write builds a JsonObject field by
 * field and streams it out. read takes one whole JSON value and copies each key that is present
 * and not null. It then picks the content's class from the content's "type" through
 * MessageContent.typeClass. The scalar fields use the same keys both ways, so they read back as
 * they were written.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes a {@link DpMessage} as JSON: its fields under their own names, its content as
 * the {@link MessageContent} class registered for the content's "type" (null for a kind nobody
 * registered).
 */
public final class DpMessageAdapter extends TypeAdapter<DpMessage> {
    /**
     * A default Gson, used only for msgContent, so the content classes are written and read by
     * Gson's reflection over their fields.
     */
    private final Gson gson = new Gson();

    @Override
    public void write(JsonWriter out, DpMessage message) throws IOException {
        // JSON null written here comes back from read as null, since it is not an object.
        if (message == null) {
            out.nullValue();
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("msgLocalId", message.msgLocalId);
        json.addProperty("convType", message.convType);
        json.addProperty("targetId", message.targetId);
        json.addProperty("senderUid", message.senderUid);
        // A null content is written as JSON null. read fills msgContent back only from an object
        // whose non-null "type" maps to a class.
        json.add("msgContent", message.msgContent == null ? JsonNull.INSTANCE : gson.toJsonTree(message.msgContent));
        json.addProperty("sentStatus", message.sentStatus);
        json.addProperty("createTime", message.createTime);
        json.addProperty("selfSend", message.selfSend);
        json.addProperty("isRead", message.isRead);
        json.addProperty("status", message.status);
        // Streams the finished tree through the out writer, so that writer's own settings apply,
        // such as indentation and how nulls are written.
        TypeAdapters.JSON_ELEMENT.write(out, json);
    }

    @Override
    public DpMessage read(JsonReader in) throws IOException {
        JsonElement element = TypeAdapters.JSON_ELEMENT.read(in);
        // Anything other than an object gives null, including JSON null, an array or a bare
        // number. The value is consumed either way, so an enclosing parse stays in step.
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonObject json = element.getAsJsonObject();
        DpMessage message = new DpMessage();
        // Absent and null keys keep DpMessage's defaults. A value of the wrong kind throws instead
        // of being skipped: "msgLocalId":"abc" makes getAsLong fail with NumberFormatException. A
        // numeric "id":12 reads as the string "12".
        if (has(json, "id")) message.id = json.get("id").getAsString();
        if (has(json, "msgLocalId")) message.msgLocalId = json.get("msgLocalId").getAsLong();
        if (has(json, "convType")) message.convType = json.get("convType").getAsInt();
        if (has(json, "targetId")) message.targetId = json.get("targetId").getAsString();
        if (has(json, "senderUid")) message.senderUid = json.get("senderUid").getAsLong();
        if (has(json, "sentStatus")) message.sentStatus = json.get("sentStatus").getAsInt();
        if (has(json, "createTime")) message.createTime = json.get("createTime").getAsLong();
        if (has(json, "selfSend")) message.selfSend = json.get("selfSend").getAsBoolean();
        if (has(json, "isRead")) message.isRead = json.get("isRead").getAsBoolean();
        if (has(json, "status")) message.status = json.get("status").getAsInt();
        if (has(json, "msgContent") && json.get("msgContent").isJsonObject()) {
            JsonObject content = json.getAsJsonObject("msgContent");
            // "type" is read as a string, so a numeric 3 looks up "3". When no class is found,
            // msgContent keeps the value new DpMessage() gave it.
            Class<? extends MessageContent> contentClass =
                    has(content, "type") ? MessageContent.typeClass(content.get("type").getAsString()) : null;
            if (contentClass != null) {
                message.msgContent = gson.fromJson(content, contentClass);
            }
        }
        return message;
    }

    /**
     * {"id": null} counts as absent, the same as a missing key.
     */
    private static boolean has(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull();
    }
}
