/*
 * Array of h20 values with value semantics: equals compares the arrays element by element, and
 * hashCode is computed lazily and cached. The constructor keeps the given array itself, while
 * copyTracks hands out a clone.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ItemArray {
    public final h20[] tracks;
    public int hashCodeCache;
    public final int length;

    public ItemArray(h20... tracks) {
        this.tracks = tracks;
        this.length = tracks.length;
    }

    @Nullable
    public h20 getTrack(int index) {
        return this.tracks[index];
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && ItemArray.class == obj.getClass()) {
            ItemArray other = (ItemArray)obj;
            return Arrays.equals(this.tracks, other.tracks);
        } else {
            return false;
        }
    }

    public int hashCode() {
        if (this.hashCodeCache == 0) {
            // Zero marks the cache as empty, so a hash that comes out as 0 is recomputed on every
            // call; 527 is 17 * 31.
            this.hashCodeCache = 527 + Arrays.hashCode(this.tracks);
        }

        return this.hashCodeCache;
    }

    public h20[] copyTracks() {
        return (h20[])this.tracks.clone();
    }
}
