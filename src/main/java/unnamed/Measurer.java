/*
 * Contract turning a width and height into a Size, an immutable pair of ints.
 */
package unnamed;

public interface Measurer {

    Size measure(int width, int height);

    class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
