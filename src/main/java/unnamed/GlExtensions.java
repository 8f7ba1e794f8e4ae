/*
 * Extends GlBase with methods that read, copy or write a counted integer buffer, set a flag, a
 * rectangle or a box, and upload an image described by format, level, size, depth, border and
 * pixel type.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.IntBuffer;

public interface GlExtensions extends GlBase {
  void setFlag(int flag);

  void copyIntegers(int count, IntBuffer values);

  void writeIntegers(int count, IntBuffer values);

  void setRect(int x, int y, int width, int height);

  void setBox(int x, int y, int z, int width, int height);

  void readIntegers(int count, IntBuffer values);

  void drawImage(int format, int level, int internalFormat, int width, int height, int depth, int border, int pixelFormat, int type, Buffer pixels);
}
