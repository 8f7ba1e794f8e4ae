/*
 * Keeps a window of weighted float samples, dropping or shrinking the oldest so that after each
 * addSample the total weight does not exceed maxWeight. It answers weighted percentile queries
 * over the values. All samples live in one list that is re-sorted lazily: addSample needs
 * insertion order, so the oldest is at index 0, while getPercentile needs ascending value order.
 * sortMode remembers the current order, so repeated calls of the same kind skip the sort, and
 * removed Sample objects are reused through a small pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WeightedPercentile {

    public static final Comparator<Sample> BY_INDEX = (a, b) -> a.index - b.index;

    public static final Comparator<Sample> BY_WEIGHT = (a, b) -> Float.compare(a.value, b.value);

    /**
     * Values stored in sortMode; -1 means no known order, as after construction or reset.
     */
    private static final int SORT_BY_INDEX = 1;
    private static final int SORT_BY_VALUE_ASCENDING = 0;
    private static final int SORT_ORDER_NONE = -1;

    public final int maxWeight;
    /**
     * Holds up to 5 removed samples for reuse; only the trimming in addSample fills it.
     */
    public final Sample[] recycledPool;
    public final ArrayList<Sample> samples;
    public int nextIndex;
    public int recycledCount;
    public int sortMode;
    public int totalWeight;

    public static class Sample {
        public int index;
        public int weight;
        public float value;
    }

    public WeightedPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        recycledPool = new Sample[5];
        samples = new ArrayList<>();
        sortMode = SORT_ORDER_NONE;
    }

    /**
     * Clears samples without moving them into recycledPool, and restarts index numbering at 0.
     */
    public void reset() {
        samples.clear();
        sortMode = SORT_ORDER_NONE;
        nextIndex = 0;
        totalWeight = 0;
    }

    public void addSample(int weight, float value) {
        sortByIndex();
        final Sample newSample;
        if (recycledCount > 0) {
            newSample = recycledPool[--recycledCount];
        } else {
            newSample = new Sample();
        }
        newSample.index = nextIndex++;
        newSample.weight = weight;
        newSample.value = value;
        samples.add(newSample);
        totalWeight += weight;
        // Trim the oldest samples until the total weight fits again
        while (totalWeight > maxWeight) {
            final int excessWeight = totalWeight - maxWeight;
            final Sample firstSample = samples.get(0);
            if (firstSample.weight <= excessWeight) {
                totalWeight -= firstSample.weight;
                samples.remove(0);
                if (recycledCount < recycledPool.length) {
                    recycledPool[recycledCount++] = firstSample;
                }
            } else {
                firstSample.weight -= excessWeight;
                totalWeight -= excessWeight;
            }
        }
    }

    public final void sortByWeight() {
        if (sortMode == SORT_BY_VALUE_ASCENDING) {
            return;
        }
        Collections.sort(samples, BY_WEIGHT);
        sortMode = SORT_BY_VALUE_ASCENDING;
    }

    public float getPercentile(float percentile) {
        sortByWeight();
        // Example: weights 4 and 6 with values 1.0 and 2.0, at percentile 0.5: the target is 5,
        // the running sum 4 stays below it and 10 reaches it, so 2.0 is returned.
        float targetWeight = percentile * totalWeight;
        int accumulatedWeight = 0;
        for (int i = 0; i < samples.size(); i++) {
            final Sample sample = samples.get(i);
            accumulatedWeight += sample.weight;
            if (accumulatedWeight >= targetWeight) {
                return sample.value;
            }
        }
        // Reached when no running sum reaches the target, as with a percentile above 1, or when
        // the list is empty, which gives NaN.
        return samples.isEmpty() ? Float.NaN : samples.get(samples.size() - 1).value;
    }

    public final void sortByIndex() {
        if (sortMode == SORT_BY_INDEX) {
            return;
        }
        Collections.sort(samples, BY_INDEX);
        sortMode = SORT_BY_INDEX;
    }
}
