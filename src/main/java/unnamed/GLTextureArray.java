/*
 * Wraps a texture array whose contents come from a b8 data source. load stores the data, calls
 * c(), allocates GL_TEXTURE_2D_ARRAY storage sized from the data, calls b() on the data only when
 * d() is false, calls f(), then applies the a(c, d) and a(e, f) settings. managedTextures groups
 * instances per z5 application so reloadAll can reload each one; reload first replaces b_3 with
 * Gdx.d.b(), then loads the stored data again.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import com.badlogic.gdx.Gdx;

/** Instances of this class encapsulate an OpenGL texture array.
 */
public class GLTextureArray extends u7 {
    public static final Map<z5, n9<GLTextureArray>> managedTextures = new HashMap<z5, n9<GLTextureArray>>();

    public b8 textureData;

    public static void reloadAll (z5 app) {
        n9<GLTextureArray> textures = managedTextures.get(app);
        // An application with no registered textures has nothing to reload, so it returns without
        // error.
        if (textures == null) return;
        for (int i = 0; i < textures.f; i++) {
            textures.get(i).reload();
        }
    }

    protected GLTextureArray () { super(0, 0); }

    /**
     * @param data the new {@link b8}; it must have the same managed status as the current data. */
    public final void load (b8 data) {
        // Switching between managed and unmanaged data is refused; the first load, with no
        // previous data, accepts either kind.
        if (textureData != null && data.c() != textureData.c())
            throw new u9("New data must have the same managed status as the old data");
        this.textureData = data;

        c();

        // 35866 is GL_TEXTURE_2D_ARRAY
        Gdx.f.a(35866, 0, data.e(), data.a(), data.getHeight(), data.g(), 0, data.e(),
                data.h(), null);

        if (!data.d()) data.b();

        data.f();

        a(c, d);
        a(e, f);

       Gdx.d.g(a_4, 0);
    }

    public boolean isManaged () {
        return textureData.c();
    }

    public void reload () {
        // Reloading needs the data to still be managed; unmanaged data throws u9 instead of being
        // loaded again.
        if (!isManaged()) throw new u9("Tried to reload an unmanaged TextureArray");
        b_3 = Gdx.d.b();
        load(textureData);
    }

    public static void remove (z5 app) {
        managedTextures.remove(app);
    }
}
