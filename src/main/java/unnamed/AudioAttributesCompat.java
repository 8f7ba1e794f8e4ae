/*
 * Holds four integer audio settings as an immutable value and converts them lazily into a platform
 * AudioAttributes, caching the result in a field. Builder supplies the defaults used by DEFAULT
 * and by any instance built without overrides. equals and hashCode look only at the four integers,
 * so the cached platform object never affects equality.
 */
package unnamed;

import android.media.AudioAttributes;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class AudioAttributesCompat {
    /**
     * Built from the Builder defaults: content type 0, flags 0, usage 1, capture policy 1.
     */
    public static final AudioAttributesCompat DEFAULT = new AudioAttributesCompat.Builder().build();
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;
    /**
     * Null until getAudioAttributes first runs; later calls return this same instance.
     */
    @Nullable
    public AudioAttributes audioAttributes;

    public AudioAttributesCompat(int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    @RequiresApi(21)
    public AudioAttributes getAudioAttributes() {
        if (this.audioAttributes == null) {
            AudioAttributes.Builder builder = (new AudioAttributes.Builder()).setContentType(this.contentType).setFlags(this.flags).setUsage(this.usage);
            // The capture policy is passed on only when MediaUtil.sdkInt is 29 or more; below that
            // it is stored but not applied.
            if (MediaUtil.sdkInt >= 29) {
                builder.setAllowedCapturePolicy(this.allowedCapturePolicy);
            }

            this.audioAttributes = builder.build();
        }

        return this.audioAttributes;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AudioAttributesCompat other = (AudioAttributesCompat) obj;
            return this.contentType == other.contentType && this.flags == other.flags && this.usage == other.usage && this.allowedCapturePolicy == other.allowedCapturePolicy;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Seed 17, multiplier 31, and int overflow wraps silently. For DEFAULT the steps give 527,
        // 16337, 506448, then 15699889.
        byte result = 17;
        int result1 = 31 * result + this.contentType;
        result1 = 31 * result1 + this.flags;
        result1 = 31 * result1 + this.usage;
        result1 = 31 * result1 + this.allowedCapturePolicy;
        return result1;
    }

    public static final class Builder {
        public int contentType = 0;
        public int flags = 0;
        public int usage = 1;
        public int allowedCapturePolicy = 1;

        public AudioAttributesCompat.Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public AudioAttributesCompat build() {
            return new AudioAttributesCompat(this.contentType, this.flags, this.usage, this.allowedCapturePolicy);
        }
    }
}
