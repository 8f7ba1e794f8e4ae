/*
 * Abstract Replicable whose copy is declared to return ReplicableBase, so callers get a typed copy
 * without a cast.
 */
package unnamed;

abstract public class ReplicableBase extends Replicable {
  abstract public ReplicableBase copy();
}
