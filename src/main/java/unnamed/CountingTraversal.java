/*
 * Specializes TraversalBase for NodeValue. Values come from the context's current value and are
 * mapped through the range tracker. Each evaluate call bumps an evaluation counter before handing
 * the value to an evaluator taken from the delegate transformer.
 */
package unnamed;

public class CountingTraversal extends TraversalBase<NodeValue> {
  public Statistics.Counters countingStats = null;
  public Transformer.Evaluator delegate = null;

  public CountingTraversal(ValueList values, Transformer transformer, Transformer delegate, RangeTracker tracker) {
    super (values, transformer, tracker);

    // evaluate needs a non-null delegate here, since it reads both fields set below.
    if (delegate != null) {
      this.countingStats = delegate.settings().counters;
      this.delegate = delegate.evaluator(this.countingStats);
    }
  }

  @Override
  public Statistics.Counters resolveScope(Transformer transformer) {
    return transformer.settings().counters;
  }

  @Override
  public NodeValue resolveValue(EvaluationContext context) {
    return context.currentValue();
  }

  @Override
  public NodeValue transform(RangeTrackerBase tracker, NodeValue val) {
    return tracker.map(val);
  }

  @Override
  public int evaluate(NodeValue val) {
    countingStats.evaluations++;
    return delegate.evaluate(val);
  }

  @Override
  public void swapIfDifferent(RangeTracker tracker, int valueIndex, int from, int indexOfPivotIndex, int to) {
    // Only from and to matter; equal positions add no range.
    if (from != to) {
      tracker.addToRanges(from, to);
    }
  }

  @Override
  public void moveTo(RangeTracker tracker, int indexOfPivotIndex, int to) {
    tracker.setFlags(to);
  }
}
