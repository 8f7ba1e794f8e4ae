/*
 * Base class for keyframe lists that keeps a fixed list of keyframes and can tell whether the
 * value never changes.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class KeyframeListHolder<V, O> implements KeyframeList<V, O> {
	public final List<Keyframe<V>> keyframes;

	/**
	 * A lone default value is wrapped as a single keyframe.
	 */
	public KeyframeListHolder(V defaultValue) {
		this(Collections.singletonList(new Keyframe<>(defaultValue)));
	}

	public KeyframeListHolder(List<Keyframe<V>> keyframes) {
		this.keyframes = keyframes;
	}

	@Override
	public List<Keyframe<V>> getKeyframes() {
		return this.keyframes;
	}

	@Override
	public boolean isStatic() {
		// An empty list, or a single keyframe that holds, counts as static. A single keyframe that
		// does not hold does not count as static.
		return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).isHold());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// An empty list gives an empty string.
		if (!this.keyframes.isEmpty()) {
			sb.append("values=").append(Arrays.toString(this.keyframes.toArray()));
		}
		return sb.toString();
	}
}
