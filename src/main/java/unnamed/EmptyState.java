/*
 * Load state that carries only an active flag and no node list; toString prints Empty{Active} or
 * Empty{New} depending on that flag.
 */
package unnamed;

public final class EmptyState implements LoadState {
   public final boolean active;

   public EmptyState(boolean active) {
      this.active = active;
   }

   @Override
   public boolean isActive() {
      return this.active;
   }

   @Override
   public String toString() {
      return new StringBuilder().append("Empty{").append(isActive() ? "Active" : "New").append('}').toString();
   }

   @Override
   public NodeList getList() {
      return null;
   }
}
