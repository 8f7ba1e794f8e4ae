/*
 * Base for OpenGL textures that keeps a GL handle and target together with the last filter, wrap
 * and anisotropy set, so the forced setter variants can skip GL calls for unchanged values. The
 * static uploadData turns TextureData into storage for whatever texture is bound to the given
 * target. The maximum anisotropy is queried once and cached in a static field, and dispose deletes
 * the handle and zeroes it.
 */
package unnamed;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.FloatBuffer;

public abstract class GLTexture implements Disposable2 {
	final public int glTarget;
	public int glHandle;

	public TextureFilter minFilter = TextureFilter.Nearest;
	public TextureFilter magFilter = TextureFilter.Nearest;
	public TextureWrap uWrap = TextureWrap.ClampToEdge;
	public TextureWrap vWrap = TextureWrap.ClampToEdge;
	public float anisotropicFilterLevel = 1;
	
	/**
	 * Uploads the texture data to the given target. If the data's format differs from
	 * the pixmap's format, the pixmap is first converted to the data's format.
	 * 
	 * @param target the target, passed to glTexImage2D
	 * @param data the TextureData
	 * @param miplevel the miplevel, passed to glTexImage2D
	 */
	public static void uploadData (int target, TextureData data, int miplevel) {
		
		// A null data is a no-op. Otherwise the data is prepared on demand, so callers may pass
		// unprepared data.
		if (data == null) return;
		
		if (!data.isPrepared()) {
			data.prepare();
		}

		// Custom data uploads itself, so the pixmap path below is skipped.
		if (data.getType() == TextureData.TextureDataType.Custom) {
			data.consumeCustomData(target);
			return;
		}

		Pixmap pixmap = data.consumePixmap();
		// disposePixmap tracks who owns the pixmap. It starts as the data's own flag and becomes
		// true once a converted copy made here replaces the pixmap.
		boolean disposePixmap = data.disposePixmap();
		if (data.getFormat() != pixmap.getFormat()) {
			Pixmap pixmap2 = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), data.getFormat());
			// Blending is off so the source pixels are copied exactly, not mixed with the empty
			// destination.
			pixmap2.setBlending(Pixmap.PixmapBlending.None);
			pixmap2.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
			if (data.disposePixmap()) pixmap.dispose();
			pixmap = pixmap2;
			disposePixmap = true;
		}
		// GL_UNPACK_ALIGNMENT
		Gdx.GL20.glPixelStorei(3317, 1);

		if (data.useMipMaps()) {
			GLUploader.generateMipMap(target, pixmap, pixmap.getWidth(), pixmap.getHeight());
		} else {
			Gdx.GL20.glTexImage2D(target, miplevel, pixmap.getGLInternalFormat(), pixmap.getWidth(), pixmap.getHeight(), 0,
				pixmap.getGLFormat(), pixmap.getGLType(), pixmap.getPixels());
		}

		if (disposePixmap) pixmap.dispose();
	}
	
	public static float maxAnisotropy;

	public static float getMaxAnisotropy() {
		// A cached value above zero is returned at once. Zero means the limit has not yet been
		// queried.
		if (maxAnisotropy > 0) return maxAnisotropy;
		if (Gdx.GdxExtensions.supportsExtension("GL_EXT_texture_filter_anisotropic")) {
			// The query writes into a 16-float buffer, of which only index 0 is read.
			FloatBuffer buffer = BufferUtils.newFloatBuffer(16);
			buffer.position(0);
			buffer.limit(buffer.capacity());
			// GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT
			Gdx.GLQuery.glGetFloatv(34047, buffer);
			return maxAnisotropy = buffer.get(0);
		}
		// Without the extension, 1 is cached, which applyAnisotropy treats as no support.
		return maxAnisotropy = 1;
	}

	public GLTexture (int glTarget, int glHandle) {
		this.glTarget = glTarget;
		this.glHandle = glHandle;
	}

	/** @return the OpenGL handle for this texture. */
	public int getGLHandle () {
		return glHandle;
	}

	/**
	 * Binds this texture to its target.
	 */
	public void bind () {
		Gdx.GL20.glBindTexture(glTarget, glHandle);
	}

	public void setWrap (TextureWrap u, TextureWrap v) {
		this.uWrap = u;
		this.vWrap = v;
		this.bind();
		// GL_TEXTURE_WRAP_S and GL_TEXTURE_WRAP_T
		Gdx.GL20.glTexParameteri(this.glTarget, 10242, u.getGLEnum());
		Gdx.GL20.glTexParameteri(this.glTarget, 10243, v.getGLEnum());
	}

	/**
	 * Unlike the two-argument form, this does not bind, so the texture must already be bound. A
	 * null argument leaves that axis alone, and an unchanged value is sent to GL only when force
	 * is true.
	 */
	public void setWrap (TextureWrap u, TextureWrap v, boolean force) {
		if (u != null && (force || this.uWrap != u)) {
			Gdx.GL20.glTexParameteri(glTarget, 10242, u.getGLEnum());
			this.uWrap = u;
		}
		if (v != null && (force || this.vWrap != v)) {
			Gdx.GL20.glTexParameteri(glTarget, 10243, v.getGLEnum());
			this.vWrap = v;
		}
	}

	public void setFilter (TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.bind();
		// GL_TEXTURE_MIN_FILTER and GL_TEXTURE_MAG_FILTER
		Gdx.GL20.glTexParameteri(this.glTarget, 10241, minFilter.getGLEnum());
		Gdx.GL20.glTexParameteri(this.glTarget, 10240, magFilter.getGLEnum());
	}

	/**
	 * Follows the same rules as the forced setWrap: no bind, a null argument is skipped, and an
	 * equal value is skipped unless force is set.
	 */
	public void setFilter (TextureFilter minFilter, TextureFilter magFilter, boolean force) {
		if (minFilter != null && (force || this.minFilter != minFilter)) {
			Gdx.GL20.glTexParameteri(glTarget, 10241, minFilter.getGLEnum());
			this.minFilter = minFilter;
		}
		if (magFilter != null && (force || this.magFilter != magFilter)) {
			Gdx.GL20.glTexParameteri(glTarget, 10240, magFilter.getGLEnum());
			this.magFilter = magFilter;
		}
	}

	public float applyAnisotropy(float anisotropicFilterLevel, boolean force) {
		float max = getMaxAnisotropy();
		// A maximum of 1 means anisotropic filtering is not supported, so 1 is returned and
		// nothing is sent to GL.
		if (max == 1) return 1;
		// The request is clamped to the device maximum; for example, 16 with a maximum of 8 gives
		// 8. A level within 0.1 of the last one applied is not resent unless forced, and the
		// stored level is returned.
		float level = Math.min(anisotropicFilterLevel, max);
		if (force || !MathUtils.isEqual(level, this.anisotropicFilterLevel, 0.1f)) {
			// GL_TEXTURE_2D, GL_TEXTURE_MAX_ANISOTROPY_EXT
			Gdx.GLQuery.glTexParameterf(3553, 34046, level);
			this.anisotropicFilterLevel = level;
			return level;
		}
		return this.anisotropicFilterLevel;
	}

	@Override
	public void dispose () {
		deleteHandle();
	}

	/**
	 * Deletes the GL handle if one is set.
	 */
	public void deleteHandle () {
		// Zeroing the handle makes a second dispose or deleteHandle a no-op.
		if (glHandle != 0) {
			Gdx.GL20.glDeleteTexture(glHandle);
			glHandle = 0;
		}
	}
	
	public static void uploadData (int target, TextureData data) {
		uploadData(target, data, 0);
	}
}
