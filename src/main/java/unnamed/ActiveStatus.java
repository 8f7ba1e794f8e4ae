/*
 * Singleton StateMarker whose toString gives "Active"; share INSTANCE.
 */
package unnamed;

public final class ActiveStatus implements StateMarker {
  public static final ActiveStatus INSTANCE = new ActiveStatus();

  public String toString() {
    return "Active";
  }
}
