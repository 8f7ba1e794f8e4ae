/*
 * Keeps a textured quad's position, size, origin, scale, rotation and color, and packs them into a
 * 20-float array for a Batch. Without rotation or scale, setPosition and setSize patch corner
 * positions in place. Otherwise a change sets dirty, and getVertices rebuilds the corners before
 * the next draw. Color and texture coordinates are written into the array at once.
 */
package unnamed;

public class Sprite extends TextureRegion {
    /**
     * Four corners of five floats each: offsets 0, 5, 10 and 15 start a corner, followed by x, y,
     * packed color, u and v.
     */
    public final float[] vertices = new float[20];
    public final Tint color = new Tint(1, 1, 1, 1);
    public float x, y;
    public float width, height;
    public float originX, originY;
    public float scaleX = 1, scaleY = 1;
    public float rotation;
    public boolean dirty = true;

    public Sprite(Texture texture) {
        this(texture, 0, 0, texture.l(), texture.j());
    }

    public Sprite(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
        if (texture == null) throw new IllegalArgumentException("texture cannot be null.");

        this.texture = texture;
        setRegion(srcX, srcY, srcWidth, srcHeight);
        setColor(1, 1, 1, 1);
        // Absolute values keep the size positive when a source extent is negative.
        setSize(Math.abs(srcWidth), Math.abs(srcHeight));
        // Centers the origin, e.g. a 64 by 32 region gets origin (32, 16).
        setOrigin(this.width / 2, this.height / 2);
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
        dirty = true;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // When already dirty there is nothing to patch. Otherwise the corners move directly only
        // when there is no rotation or scale; any other case schedules a rebuild.
        if (!dirty) {
            if (rotation == 0 && scaleX == 1 && scaleY == 1) {
                // For x 10, y 20, width 30, height 40 the corners become (10,20), (10,60),
                // (40,60), (40,20).
                float x2 = x + width;
                float y2 = y + height;
                float[] v = vertices;
                v[0] = x;
                v[1] = y;
                v[5] = x;
                v[6] = y2;
                v[10] = x2;
                v[11] = y2;
                v[15] = x2;
                v[16] = y;
            } else {
                dirty = true;
            }
        }
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        if (!dirty) {
            if (rotation == 0 && scaleX == 1 && scaleY == 1) {
                float x2 = x + width;
                float y2 = y + height;
                float[] v = vertices;
                v[0] = x;
                v[1] = y;
                v[5] = x;
                v[6] = y2;
                v[10] = x2;
                v[11] = y2;
                v[15] = x2;
                v[16] = y;
            } else {
                dirty = true;
            }
        }
    }

    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
        dirty = true;
    }

    public void draw(Batch batch) {
        // getVertices runs first, rebuilding pending geometry before the array is passed on.
        batch.a(texture, getVertices(), 0, vertices.length);
    }

    @Override
    public void setRegion(float u, float v, float u2, float v2) {
        super.setRegion(u, v, u2, v2);

        float[] vertices = this.vertices;
        // Corner (x, y) takes (u, v2) and corner (x, y + height) takes (u, v).
        vertices[0 + 3] = u;
        vertices[1 + 3] = v2;
        vertices[5 + 3] = u;
        vertices[6 + 3] = v;
        vertices[10 + 3] = u2;
        vertices[11 + 3] = v;

        vertices[15 + 3] = u2;
        vertices[16 + 3] = v2;
    }

    public void setColor(float r, float g, float b, float alpha) {
        color.b(r, g, b, alpha);
        float normalizedPacked = color.b();
        float[] vertices = this.vertices;
        vertices[2] = normalizedPacked;
        vertices[7] = normalizedPacked;
        vertices[12] = normalizedPacked;
        vertices[17] = normalizedPacked;
    }

    public float[] getVertices() {
        if (dirty) {
            dirty = false;

            float[] vertices = this.vertices;
            float localX = -originX;
            float localY = -originY;
            float localX2 = localX + width;
            float localY2 = localY + height;
            // World origin is x plus originX; e.g. x 100, originX 16, width 32 give local edges
            // -16 and 16 and world origin 116.
            float worldOriginX = x - localX;
            float worldOriginY = y - localY;
            // Scaling multiplies the local edges, so it happens about the origin: scaleX 2 turns
            // -16 and 16 into -32 and 32.
            if (scaleX != 1 || scaleY != 1) {
                localX *= scaleX;
                localY *= scaleY;
                localX2 *= scaleX;
                localY2 *= scaleY;
            }
            if (rotation != 0) {
                float cos = TrigUtils.a(rotation);
                float sin = TrigUtils.b(rotation);

                float x1 = cos * localX - sin * localY + worldOriginX;
                float y1 = sin * localX + cos * localY + worldOriginY;
                float x2 = cos * localX - sin * localY2 + worldOriginX;
                float y2 = sin * localX + cos * localY2 + worldOriginY;
                float x3 = cos * localX2 - sin * localY2 + worldOriginX;
                float y3 = sin * localX2 + cos * localY2 + worldOriginY;

                vertices[0] = x1;
                vertices[1] = y1;
                vertices[5] = x2;
                vertices[6] = y2;
                vertices[10] = x3;
                vertices[11] = y3;
                // A rotated rectangle is a parallelogram, so the fourth corner is corner 1 plus
                // corner 3 minus corner 2.
                vertices[15] = x1 + (x3 - x2);
                vertices[16] = y3 - (y2 - y1);
            } else {
                float x1 = localX + worldOriginX;
                float y1 = localY + worldOriginY;
                float x2 = localX2 + worldOriginX;
                float y2 = localY2 + worldOriginY;

                vertices[0] = x1;
                vertices[1] = y1;
                vertices[5] = x1;
                vertices[6] = y2;
                vertices[10] = x2;
                vertices[11] = y2;
                vertices[15] = x2;
                vertices[16] = y1;
            }
        }
        // Returns the sprite's own array, so writes by a caller change the sprite.
        return vertices;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
