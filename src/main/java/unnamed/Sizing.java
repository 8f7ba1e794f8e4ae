/*
 * Mutable holder for a name and a width and height that read -1 until set. The duration, padding
 * and offset setters accept a value but store nothing.
 */
package unnamed;

public class Sizing {

    public String name;

    public int width = -1;
    public int height = -1;

    public void setName(String name) {
        this.name = name;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDuration(long value) {

    }

    public void setPadding(int value) {

    }

    public void setOffset(int value) {

    }


}
