/*
 * Holds a fixed, non-empty set of tracks from one TrackGroup, with formats sorted by decreasing
 * bitrate. trackIndices is kept parallel to formats, so position i in both arrays refers to the
 * same track. Subclasses supply getSelectedIndex, which getSelectedFormat uses as a position into
 * formats. Equality and the cached hash depend only on the group's identity and the index order.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Arrays;

public abstract class BaseTrackSelection implements TrackSelection {
    public final Format[] formats;
    public final TrackGroup trackGroup;
    public final int[] trackIndices;
    public final int trackCount;
    public int hashCodeCache;

    @Override
    public void enableTrackSelection() {
        TrackSelectionDefaults.enableTrackSelection(this);
    }

    /**
     * Throws unless at least one index is given and the group is non-null. Input order is
     * discarded: for example, indices {0, 2} with bitrates 500k and 900k give formats [900k, 500k]
     * and trackIndices [2, 0].
     */
    public BaseTrackSelection(TrackGroup group, int... indices) {
        int trackIndex = 0;
        Assertions.checkState(indices.length > 0);
        Assertions.requireNonNull(group);
        this.trackGroup = group;
        this.trackCount = indices.length;
        this.formats = new Format[this.trackCount];
        for (int i = 0; i < indices.length; i++) {
            this.formats[i] = group.getFormat(indices[i]);
        }
        // Order the formats by decreasing bitrate
        Arrays.sort(this.formats, (format, other) -> other.bitrate - format.bitrate);
        this.trackIndices = new int[this.trackCount];
        while (true) {
            int count = this.trackCount;
            if (trackIndex < count) {
                // Each index is looked up again from the sorted format, which keeps trackIndices
                // aligned with formats after the reorder.
                this.trackIndices[trackIndex] = group.indexOf(this.formats[trackIndex]);
                trackIndex++;
            } else {
                long[] values = new long[count];
                return;
            }
        }
    }

    @Override
    public void onPlaybackSpeedChanged(float playbackSpeed) {
    }

    @Override
    public void onEnabled() {
    }

    @Override
    public void onDisabled() {
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final int length() {
        return this.trackIndices.length;
    }

    @Override
    public final Format getFormat(int index) {
        return this.formats[index];
    }

    @Override
    public final int getTrackIndex(int index) {
        return this.trackIndices[index];
    }

    @Override
    public final Format getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection other = (BaseTrackSelection) obj;
        // The group is compared by reference rather than by equals, matching the identityHashCode
        // used in hashCode.
        return this.trackGroup == other.trackGroup && Arrays.equals(this.trackIndices, other.trackIndices);
    }

    @Override
    public int hashCode() {
        // A zero cache means the hash has not been computed yet; if the real hash is 0, it is
        // simply recomputed on each call with the same result.
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = (System.identityHashCode(this.trackGroup) * 31) + Arrays.hashCode(this.trackIndices);
        }
        return this.hashCodeCache;
    }
}
