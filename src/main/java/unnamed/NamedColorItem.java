/*
 * Attachment with a fixed colour; getColor returns the same Color object on every call.
 */
package unnamed;

public class NamedColorItem extends Attachment {
    public final Color color = new Color(0.9451F, 0.9451F, 0.0F, 1.0F);

    public Color getColor() {
        return color;
    }

    public NamedColorItem(String name) {
        super(name);
    }

    public void setOpacity(float opacity) {
    }

    public void setScale(float value) {
    }

    public void setRotation(float value) {
    }

}
