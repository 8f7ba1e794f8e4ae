package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeElement extends JsonElement implements Iterable<JsonElement> {
  public final List<JsonElement> items = new ArrayList<>();

  public void addItem(JsonElement source) {

    // A null is stored as JsonNull.INSTANCE, so items never holds null.
    JsonElement resolved = source == null ? JsonNull.INSTANCE : source;
    items.add(resolved);
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode depend only on the items, their order included.
    return (o == this)
        || (o instanceof CompositeElement && ((CompositeElement) o).items.equals(items));
  }

  @Override
  public int hashCode() {
    return items.hashCode();
  }

  /**
   * Returns an iterator over the items of this element.
   *
   * @return an iterator over the items of this element.
   */
  @Override
  public Iterator<JsonElement> iterator() {
    return items.iterator();
  }

}
