/*
 * Gson request body holding one DpMessage under the JSON key "message". Its equals, hashCode and
 * toString all derive from that single field.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AddMessageRequestModel {
    @SerializedName("message")
    public final DpMessage message;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // The same reference returns true at once. Otherwise the other object must be an
            // AddMessageRequestModel whose message is equal, compared through Intrinsics.areEqual.
            return (obj instanceof AddMessageRequestModel) && Intrinsics.areEqual(this.message, ((AddMessageRequestModel) obj).message);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The null branch yields 0, although the constructor passes message to Intrinsics.checkNotNullParameter.
        DpMessage dpMessage = this.message;
        if (dpMessage != null) {
            return dpMessage.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "AddMessageRequestModel(message=" + this.message + ")";
    }

    public AddMessageRequestModel(DpMessage dpMessage) {
        Intrinsics.checkNotNullParameter(dpMessage, "message");
        this.message = dpMessage;
    }
}
