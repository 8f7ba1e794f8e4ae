/*
 * Wraps one non-null Bitmap as a dialog item of type 3. Equality and hashing both go through the
 * bitmap alone, so two models match exactly when their bitmaps are equal.
 */
package unnamed;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarModel implements DialogItem {
    public final Bitmap avatar;

    @Override
    public int getType() {
        return 3;
    }

    public final Bitmap getAvatar() {
        return this.avatar;
    }

    public AvatarModel(Bitmap avatar) {
        // The Kotlin intrinsic throws when avatar is null, so every instance built here holds a
        // bitmap.
        Intrinsics.checkParameterIsNotNull(avatar, "avatar");
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "AvatarModel(avatar=" + this.avatar + ")";
    }

    @Override
    public int hashCode() {
        return this.avatar != null ? this.avatar.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise the other object must be an AvatarModel whose
        // bitmap is equal by Intrinsics.areEqual.
        if (this != o) {
            if (o instanceof AvatarModel) {
                AvatarModel other = (AvatarModel) o;
                if (Intrinsics.areEqual(this.avatar, other.avatar)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
