package unnamed;

import com.badlogic.gdx.graphics.Texture;

/**
 * A rectangular region of a {@link Texture}, kept both in normalized texture coordinates and in pixels.
 */
public class TextureRegion {
    /**
     * u and v mark one corner and u2 and v2 the opposite corner, where 0 to 1 spans the whole
     * texture.
     */
    public float u, v;
    public float u2, v2;

    public Texture texture;

    public int regionWidth, regionHeight; // In pixels.

    /**
     * Leaves texture null. Set one before setRegion, which reads its size.
     */
    public TextureRegion () {
    }

    /**
     * Creates a region covering the whole texture.
     */
    public TextureRegion (Texture texture) {
        if (texture == null) throw new IllegalArgumentException("texture cannot be null.");
        this.texture = texture;
        setRegion(0, 0, texture.getWidth(), texture.getHeight());
    }

    /** Constructs a region with the specified texture and pixel coordinates. */
    public TextureRegion (Texture texture, int x, int y, int width, int height) {
        // setRegion reads the texture's size, so texture must not be null here.
        this.texture = texture;
        setRegion(x, y, width, height);
    }

    /** Sets the region in pixels.
     * @see #setRegion(float, float, float, float) */
    public void setRegion (int x, int y, int width, int height) {
        float invTexWidth = 1f / texture.getWidth();
        float invTexHeight = 1f / (texture.getHeight());
        // For example, x 32 and width 64 on a 256-wide texture give u 0.125 and u2 0.375.
        setRegion(x * invTexWidth, y * invTexHeight, (x + width) * invTexWidth, (y + height) * invTexHeight);
        // A negative width or height yields swapped UVs, while the stored pixel size stays
        // positive.
        this.regionWidth = Math.abs(width);
        this.regionHeight = Math.abs(height);
    }

    public float getU () {
        return u;
    }

    public float getU2 () {
        return u2;
    }

    public float getV() {
        return v;
    }

    public float getV2 () {
        return v2;
    }

    /** Sets the region in normalized texture coordinates and updates the size in pixels. */
    public void setRegion (float u, float v, float u2, float v2) {
        int texWidth = texture.getWidth();
        int texHeight = texture.getHeight();
        // Rounded from the UVs. The int overload then overwrites it with the exact size.
        this.regionWidth = Math.round(Math.abs(u2 - u) * texWidth);
        this.regionHeight = Math.round(Math.abs(v2 - v) * texHeight);
        // For a 1x1 region, move the UVs toward the pixel center.
        if (regionWidth == 1 && regionHeight == 1) {
            // A quarter pixel inward on each side, for example 0.25/64 ≈ 0.0039 on a 64-pixel-wide
            // texture.
            float adjustU = 0.25f / texWidth;
            u += adjustU;
            u2 -= adjustU;
            float adjustV = 0.25f / texHeight;
            v += adjustV;
            v2 -= adjustV;
        }
        this.u = u;
        this.v = v;
        this.u2 = u2;
        this.v2 = v2;
    }

    public Texture getTexture () {
        return texture;
    }

    public void setTexture (Texture texture) {
        this.texture = texture;
    }

    /** Swaps the coordinates horizontally and/or vertically. Flipping twice restores the original state.
     * @param x Whether to flip horizontally.
     * @param y Whether to flip vertically. */
    public void flip (boolean x, boolean y) {
        // Only the UVs are swapped. regionWidth and regionHeight stay the same.
        if (x) {
            float temp = u;
            u = u2;
            u2 = temp;
        }
        if (y) {
            float temp = v;
            v = v2;
            v2 = temp;
        }
    }

}
