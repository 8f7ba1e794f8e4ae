/*
 * A named item holding a four-component color vector that starts at fixed default values.
 */
package unnamed;

public class ColorItem extends NamedItem {

  public final Vector4 color = new Vector4(0.38f, 0.94f, 0f, 1f);

  public ColorItem(String name) {
    super(name);
  }

  public Vector4 getColor() {
    return color;
  }
}
