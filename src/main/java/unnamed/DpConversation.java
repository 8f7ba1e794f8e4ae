/*
 * Holds one conversation's state: the target, the latest message, an unread count, a type code and
 * a draft. convTarget, convType and draft are fixed, but lastMessage and unReadCount can be
 * changed in place through setters. Because equals and hashCode read those two fields as well, a
 * conversation's hash changes when they change, so it should not be a hash key while it is being
 * mutated. copy and copy$default build new instances instead, and bit masks choose which values
 * fall back to defaults or to the current values.
 */
package unnamed;

import java.util.Date;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 会话数据Model
 */
public final class DpConversation {
    public final ConvTarget convTarget;
    public DpMessage lastMessage;
    public int unReadCount;
    public final int convType;
    public final String draft;

    public DpConversation(ConvTarget convTarget, DpMessage lastMessage, int unReadCount, int convType, String draft) {
        Intrinsics.checkNotNullParameter(convTarget, "convTarget");
        this.convTarget = convTarget;
        this.lastMessage = lastMessage;
        this.unReadCount = unReadCount;
        this.convType = convType;
        this.draft = draft;
    }

    /** A conversation with convTarget before any message: nothing unread, no draft. */
    public DpConversation(ConvTarget convTarget) {
        this(convTarget, null, 0, 0, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public DpConversation(ConvTarget convTarget, DpMessage lastMessage, int unReadCount, int convType, String draft,
                          int mask, DefaultConstructorMarker marker) {
        // Bit 1 has no effect here because convTarget has no default. For example, mask 0x12 gives
        // a null lastMessage and a null draft and keeps unReadCount and convType as passed.
        this(convTarget, (mask & 2) != 0 ? null : lastMessage, (mask & 4) != 0 ? 0 : unReadCount,
                (mask & 8) != 0 ? 0 : convType, (mask & 0x10) != 0 ? null : draft);
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static DpConversation copy$default(DpConversation conversation, ConvTarget convTarget, DpMessage lastMessage,
                                              int unReadCount, int convType, String draft, int mask, Object marker) {
        // Unlike the constructor, bit 1 also covers convTarget. For example, mask 0x1E keeps every
        // current field except convTarget, which comes from the argument.
        return conversation.copy((mask & 1) != 0 ? conversation.convTarget : convTarget,
                (mask & 2) != 0 ? conversation.lastMessage : lastMessage,
                (mask & 4) != 0 ? conversation.unReadCount : unReadCount,
                (mask & 8) != 0 ? conversation.convType : convType,
                (mask & 0x10) != 0 ? conversation.draft : draft);
    }

    public final DpConversation copy(ConvTarget convTarget, DpMessage lastMessage, int unReadCount, int convType, String draft) {
        // copy$default ends here as well, so a null convTarget passed with bit 1 clear fails this
        // check.
        Intrinsics.checkNotNullParameter(convTarget, "convTarget");
        return new DpConversation(convTarget, lastMessage, unReadCount, convType, draft);
    }

    public final ConvTarget getConvTarget() {
        return convTarget;
    }

    public final void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public final void setLastMessage(DpMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public final DpMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * Returns an empty string when there is no last message; otherwise the creation time is
     * wrapped in a Date, which reads a long as milliseconds since the epoch.
     */
    public final String getLastMessageTime() {
        if (lastMessage == null) {
            return "";
        }
        return DateUtils.formatDate(new Date(lastMessage.getCreateTime()), true, true);
    }

    public final int getUnReadCount() {
        return unReadCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DpConversation) {
                DpConversation other = (DpConversation) o;
                // Intrinsics.areEqual accepts nulls, so two conversations that both have no
                // lastMessage or no draft still compare equal.
                if (Intrinsics.areEqual(convTarget, other.convTarget) && Intrinsics.areEqual(lastMessage, other.lastMessage)
                        && unReadCount == other.unReadCount && convType == other.convType
                        && Intrinsics.areEqual(draft, other.draft)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds all five fields that equals compares into a base-31 sum, so equal conversations
        // hash equally.
        int result = (convTarget != null ? convTarget.hashCode() : 0) * 31;
        // Worked example: if convTarget hashes to 1 and every other field is null or 0, the result
        // is 1·31⁴ = 923521.
        result = (((result + (lastMessage != null ? lastMessage.hashCode() : 0)) * 31 + unReadCount) * 31 + convType) * 31;
        return result + (draft != null ? draft.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DpConversation(convTarget=" + convTarget + ", lastMessage=" + lastMessage + ", unReadCount="
                + unReadCount + ", convType=" + convType + ", draft=" + draft + ")";
    }
}
