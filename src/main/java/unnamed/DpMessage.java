/*
 * Holds one chat message as plain public fields, read and written through Gson with
 * DpMessageAdapter. It follows the Kotlin data-class pattern. A mask-taking constructor fills in
 * defaults, and copy and copy$default build changed copies. equals, hashCode and toString each
 * cover all eleven fields in the same order. Companion.create builds an outgoing message: it
 * starts from the all-defaults object and then sets the target, the conversation type and the
 * content, and marks it as sent by this side.
 */
package unnamed;

import com.google.gson.annotations.JsonAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@JsonAdapter(DpMessageAdapter.class)
public final class DpMessage {

    public static final Companion Companion = new Companion(null);

    public String id;
    public long msgLocalId;
    public int convType;

    public String targetId;

    public long senderUid;

    public MessageContent msgContent;

    public int sentStatus;

    public long createTime;

    public boolean selfSend;

    public boolean isRead;

    public int status;

    public final void setConvType(int convType) {
        this.convType = convType;
    }

    public final void setMsgLocalId(long msgLocalId) {
        this.msgLocalId = msgLocalId;
    }

    /**
     * id and targetId must be non-null and Intrinsics throws if either is null. The other
     * reference, msgContent, may be null.
     */
    public DpMessage(String id, long msgLocalId, int convType, String targetId, long senderUid, MessageContent msgContent, int sentStatus, long createTime, boolean selfSend, boolean isRead, int status) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(targetId, "targetId");
        this.id = id;
        this.msgLocalId = msgLocalId;
        this.convType = convType;
        this.targetId = targetId;
        this.senderUid = senderUid;
        this.msgContent = msgContent;
        this.sentStatus = sentStatus;
        this.createTime = createTime;
        this.selfSend = selfSend;
        this.isRead = isRead;
        this.status = status;
    }

    /**
     * Each bit of mask selects the default for one parameter in declaration order. Bit 1 gives id
     * "", 2 gives msgLocalId -1, 4 gives convType -1, 8 gives targetId "", 16 gives senderUid -1,
     * 32 gives msgContent null, 64 and 128 give sentStatus and createTime 0, 256 and 512 give
     * false, and 1024 gives status -1. For example, mask 9 replaces only id and targetId with "".
     */
    public /* synthetic */ DpMessage(String id, long msgLocalId, int convType, String targetId, long senderUid, MessageContent msgContent, int sentStatus, long createTime, boolean selfSend, boolean isRead, int status, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? -1 : msgLocalId, (mask & 4) != 0 ? -1 : convType, (mask & 8) != 0 ? "" : targetId, (mask & 16) != 0 ? (long) -1 : senderUid, (mask & 32) != 0 ? null : msgContent, (mask & 64) != 0 ? 0 : sentStatus, (mask & 128) != 0 ? 0 : createTime, (mask & 256) != 0 ? false : selfSend, (mask & 512) != 0 ? false : isRead, (mask & 1024) != 0 ? -1 : status);
    }

    /**
     * Builds a new message from the given values and leaves this one unchanged. Like the
     * constructor, it rejects a null id or targetId.
     */
    public final DpMessage copy(String id, long msgLocalId, int convType, String targetId, long senderUid, MessageContent msgContent, int sentStatus, long createTime, boolean selfSend, boolean isRead, int status) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(targetId, "targetId");
        return new DpMessage(id, msgLocalId, convType, targetId, senderUid, msgContent, sentStatus, createTime, selfSend, isRead, status);
    }

    /**
     * A set mask bit keeps this message's current value for that parameter, using the same bit
     * order as the defaults constructor. For example, mask 2047 - 64 = 1983 copies every field
     * except sentStatus, which comes from the argument.
     */
    public static /* synthetic */ DpMessage copy$default(DpMessage dpMessage, String id, long msgLocalId, int convType, String targetId, long senderUid, MessageContent msgContent, int sentStatus, long createTime, boolean selfSend, boolean isRead, int status, int mask, Object obj) {
        return dpMessage.copy((mask & 1) != 0 ? dpMessage.id : id, (mask & 2) != 0 ? dpMessage.msgLocalId : msgLocalId, (mask & 4) != 0 ? dpMessage.convType : convType, (mask & 8) != 0 ? dpMessage.targetId : targetId, (mask & 16) != 0 ? dpMessage.senderUid : senderUid, (mask & 32) != 0 ? dpMessage.msgContent : msgContent, (mask & 64) != 0 ? dpMessage.sentStatus : sentStatus, (mask & 128) != 0 ? dpMessage.createTime : createTime, (mask & 256) != 0 ? dpMessage.selfSend : selfSend, (mask & 512) != 0 ? dpMessage.isRead : isRead, (mask & 1024) != 0 ? dpMessage.status : status);
    }

    /**
     * Only the id and targetId setters check for null, matching the constructor's non-null rule
     * for those two fields.
     */
    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "<set-?>");
        this.id = id;
    }

    public final void setMsgContent(MessageContent msgContent) {
        this.msgContent = msgContent;
    }

    public final void setSelfSend(boolean selfSend) {
        this.selfSend = selfSend;
    }


    public final String getId() {
        return this.id;
    }

    public final void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public final void setTargetId(String targetId) {
        Intrinsics.checkParameterIsNotNull(targetId, "<set-?>");
        this.targetId = targetId;
    }

    public final MessageContent getMsgContent() {
        return this.msgContent;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final long getMsgLocalId() {
        return this.msgLocalId;
    }

    public final boolean getSelfSend() {
        return this.selfSend;
    }

    public final String getTargetId() {
        return this.targetId;
    }

    public final boolean isRead() {
        return this.isRead;
    }


    /**
     * An identity match returns true at once. Otherwise the other object must be a DpMessage and
     * match field by field. msgContent is compared with Intrinsics.areEqual, so two null contents
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DpMessage) {
                DpMessage dpMessage = (DpMessage) obj;
                if (Intrinsics.areEqual(this.id, dpMessage.id)) {
                    if (this.msgLocalId == dpMessage.msgLocalId) {
                        if ((this.convType == dpMessage.convType) && Intrinsics.areEqual(this.targetId, dpMessage.targetId)) {
                            if ((this.senderUid == dpMessage.senderUid) && Intrinsics.areEqual(this.msgContent, dpMessage.msgContent)) {
                                if (this.sentStatus == dpMessage.sentStatus) {
                                    if (this.createTime == dpMessage.createTime) {
                                        if (this.selfSend == dpMessage.selfSend) {
                                            if (this.isRead == dpMessage.isRead) {
                                                if (this.status == dpMessage.status) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Folds the same eleven fields that equals compares, multiplying by 31 between them, so two
     * equal messages always hash the same. A null id, targetId or msgContent adds 0 instead of
     * throwing.
     */
    @Override
    public int hashCode() {
        String str = this.id;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        // Each long field is folded to an int as value ^ (value >>> 32), so both halves of the
        // long affect the hash.
        int hashCode2 = ((hashCode + (int) (this.msgLocalId ^ (this.msgLocalId >>> 32))) * 31 + this.convType) * 31;
        str = this.targetId;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        MessageContent content = this.msgContent;
        int hashCode4 = (((hashCode3 + (int) (this.senderUid ^ (this.senderUid >>> 32))) * 31 + (content != null ? content.hashCode() : 0)) * 31 + this.sentStatus) * 31;
        // A boolean contributes 1 for true and 0 for false.
        int hashCode5 = ((hashCode4 + (int) (this.createTime ^ (this.createTime >>> 32))) * 31 + (this.selfSend ? 1 : 0)) * 31;
        return (hashCode5 + (this.isRead ? 1 : 0)) * 31 + this.status;
    }

    @Override
    public String toString() {
        // Produces text of the form DpMessage(id=..., msgLocalId=..., ..., status=...), with the
        // fields in declaration order.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DpMessage(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", msgLocalId=");
        stringBuilder.append(this.msgLocalId);
        stringBuilder.append(", convType=");
        stringBuilder.append(this.convType);
        stringBuilder.append(", targetId=");
        stringBuilder.append(this.targetId);
        stringBuilder.append(", senderUid=");
        stringBuilder.append(this.senderUid);
        stringBuilder.append(", msgContent=");
        stringBuilder.append(this.msgContent);
        stringBuilder.append(", sentStatus=");
        stringBuilder.append(this.sentStatus);
        stringBuilder.append(", createTime=");
        stringBuilder.append(this.createTime);
        stringBuilder.append(", selfSend=");
        stringBuilder.append(this.selfSend);
        stringBuilder.append(", isRead=");
        stringBuilder.append(this.isRead);
        stringBuilder.append(", status=");
        stringBuilder.append(this.status);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    public DpMessage() {
        // Mask 2047 = 2^11 - 1 sets all eleven bits, so every field takes its default. Because of
        // that, the null id and targetId passed here become "" before the non-null check runs.
        this(null, 0, 0, null, 0, null, 0, 0, false, false, 0, 2047, null);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both targetId and msgContent must be non-null. senderUid, createTime and msgLocalId keep
         * their defaults (-1, 0 and -1), and id stays "".
         */
        public final DpMessage create(String targetId, int convType, MessageContent msgContent) {
            Intrinsics.checkParameterIsNotNull(targetId, "targetId");
            Intrinsics.checkParameterIsNotNull(msgContent, "msgContent");
            DpMessage dbDpMessage = new DpMessage(null, 0, 0, null, 0, null, 0, 0, false, false, 0, 2047, null);
            dbDpMessage.setTargetId(targetId);
            // selfSend is always true here, which marks the message as one this side sends.
            dbDpMessage.setSelfSend(true);
            dbDpMessage.setConvType(convType);
            dbDpMessage.setMsgContent(msgContent);
            return dbDpMessage;
        }
    }

}
