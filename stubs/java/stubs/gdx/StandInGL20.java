/*
 * Every kind of object takes its name from one shared counter that starts at 1 and never hands a
 * name out twice, unlike GL, where each kind has its own names and freed ones can come back.
 * Bindings, the viewport and enabled caps are kept only so that later queries read back what was
 * set. Few calls check their arguments or order, and none sets an error.
 */
package stubs.gdx;

import com.badlogic.gdx.graphics.GL20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's OpenGL ES 2.0, which the host here (Robolectric on a desktop JVM) lacks.
 * Put it in {@code Gdx.gl} and {@code Gdx.gl20} so libGDX's batches, shaders, meshes and textures can
 * be made and drawn with. It draws no pixels: it hands out object names, keeps each texture's size
 * and format as uploaded, answers that shaders compile and programs link, gives every uniform and
 * attribute name a location, and records every draw call with the texture bound to unit 0 at the
 * time, which is what a frame would have shown.
 */
public class StandInGL20 implements GL20 {

    /** One draw call: the primitive, its vertex (or index) count and the texture it sampled. */
    public static final class Draw {
        public final int mode;
        public final int count;
        public final int texture;

        Draw(int mode, int count, int texture) {
            this.mode = mode;
            this.count = count;
            this.texture = texture;
        }
    }

    private int lastName;
    private final Set<Integer> buffers = new HashSet<>();
    private final Set<Integer> framebuffers = new HashSet<>();
    private final Set<Integer> renderbuffers = new HashSet<>();
    private final Set<Integer> shaders = new HashSet<>();
    /** Program name to its uniform and attribute locations, handed out by name on first request. */
    private final Map<Integer, Map<String, Integer>> programs = new HashMap<>();
    /** Texture name to {width, height, format} of its level-0 image, once one is uploaded. */
    private final Map<Integer, int[]> textures = new HashMap<>();
    private final Set<Integer> enabled = new HashSet<>();
    private final List<Draw> draws = new ArrayList<>();
    private int activeUnit;
    /**
     * Sixteen units, the number reported as the unit limits. glActiveTexture does no range check,
     * so a unit past these makes the next bind throw, where GL would only set an error.
     */
    private final int[] boundTextures = new int[16];
    /**
     * Starts as zeros, where GL starts at the window's size, so GL_VIEWPORT reads 0,0,0,0 until
     * glViewport runs.
     */
    private final int[] viewport = new int[4];
    private int clears;

    /** The draw calls made since the last {@link #clearDraws()}, in order. */
    public List<Draw> getDraws() {
        return new ArrayList<>(draws);
    }

    public void clearDraws() {
        draws.clear();
    }

    /** {width, height, format} of the texture's uploaded image, or null if it has none. */
    public int[] getTextureImage(int texture) {
        int[] image = textures.get(texture);
        return image == null ? null : image.clone();
    }

    /** How many times glClear ran. */
    public int getClears() {
        return clears;
    }

    private int newName() {
        return ++lastName;
    }

    private void fill(int n, IntBuffer names, Set<Integer> into) {
        for (int i = 0; i < n; i++) {
            int name = newName();
            if (into != null) {
                into.add(name);
            }
            names.put(names.position() + i, name);
        }
    }

    @Override
    public int glGenTexture() {
        int name = newName();
        // The name counts as a texture from generation on, so glIsTexture is true before any bind,
        // unlike GL.
        textures.put(name, null);
        return name;
    }

    @Override
    public void glGenTextures(int n, IntBuffer names) {
        for (int i = 0; i < n; i++) {
            names.put(names.position() + i, glGenTexture());
        }
    }

    @Override
    public void glDeleteTexture(int texture) {
        textures.remove(texture);
        for (int i = 0; i < boundTextures.length; i++) {
            if (boundTextures[i] == texture) {
                boundTextures[i] = 0;
            }
        }
    }

    @Override
    public void glDeleteTextures(int n, IntBuffer names) {
        for (int i = 0; i < n; i++) {
            glDeleteTexture(names.get(names.position() + i));
        }
    }

    @Override
    public boolean glIsTexture(int texture) {
        return textures.containsKey(texture);
    }

    @Override
    public void glActiveTexture(int texture) {
        activeUnit = texture - GL_TEXTURE0;
    }

    @Override
    public void glBindTexture(int target, int texture) {
        // The target is ignored, so a cube-map bind takes the same per-unit slot as a 2D one.
        boundTextures[activeUnit] = texture;
    }

    @Override
    public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format,
                             int type, Buffer pixels) {
        // Only the level-0 size and format are kept, for whatever is bound to the active unit,
        // whatever the target. The pixels are not read.
        if (level == 0) {
            textures.put(boundTextures[activeUnit], new int[]{width, height, format});
        }
    }

    @Override
    public int glGenBuffer() {
        int name = newName();
        buffers.add(name);
        return name;
    }

    @Override
    public void glGenBuffers(int n, IntBuffer names) {
        fill(n, names, buffers);
    }

    @Override
    public boolean glIsBuffer(int buffer) {
        return buffers.contains(buffer);
    }

    @Override
    public int glGenFramebuffer() {
        int name = newName();
        framebuffers.add(name);
        return name;
    }

    @Override
    public void glGenFramebuffers(int n, IntBuffer names) {
        fill(n, names, framebuffers);
    }

    @Override
    public boolean glIsFramebuffer(int framebuffer) {
        return framebuffers.contains(framebuffer);
    }

    @Override
    public int glCheckFramebufferStatus(int target) {
        // Always complete, whatever is attached.
        return GL_FRAMEBUFFER_COMPLETE;
    }

    @Override
    public int glGenRenderbuffer() {
        int name = newName();
        renderbuffers.add(name);
        return name;
    }

    @Override
    public void glGenRenderbuffers(int n, IntBuffer names) {
        fill(n, names, renderbuffers);
    }

    @Override
    public boolean glIsRenderbuffer(int renderbuffer) {
        return renderbuffers.contains(renderbuffer);
    }

    @Override
    public int glCreateShader(int type) {
        int name = newName();
        shaders.add(name);
        return name;
    }

    @Override
    public boolean glIsShader(int shader) {
        return shaders.contains(shader);
    }

    @Override
    public void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Every shader compiles and leaves no log.
        params.put(params.position(), pname == GL_COMPILE_STATUS ? GL_TRUE : 0);
    }

    @Override
    public String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Override
    public int glCreateProgram() {
        int name = newName();
        programs.put(name, new HashMap<String, Integer>());
        return name;
    }

    @Override
    public boolean glIsProgram(int program) {
        return programs.containsKey(program);
    }

    @Override
    public void glGetProgramiv(int program, int pname, IntBuffer params) {
        // Every program links. It lists no active uniforms or attributes: their locations are given
        // when asked for by name.
        params.put(params.position(), pname == GL_LINK_STATUS || pname == GL_VALIDATE_STATUS ? GL_TRUE : 0);
    }

    @Override
    public String glGetProgramInfoLog(int program) {
        return "";
    }

    @Override
    public String glGetActiveAttrib(int program, int index, IntBuffer size, IntBuffer type) {
        return "";
    }

    @Override
    public String glGetActiveUniform(int program, int index, IntBuffer size, IntBuffer type) {
        return "";
    }

    /**
     * Unlike GL, which gives -1 for a name that is not active, every name gets the next free
     * index, and uniforms and attributes of one program share that count. Asking for a uniform and
     * then an attribute gives 0 and 1, and asking for the uniform again gives 0. Only an unknown
     * program gives -1.
     */
    private int location(int program, String name) {
        Map<String, Integer> locations = programs.get(program);
        if (locations == null) {
            return -1;
        }
        Integer location = locations.get(name);
        if (location == null) {
            location = locations.size();
            locations.put(name, location);
        }
        return location;
    }

    @Override
    public int glGetUniformLocation(int program, String name) {
        return location(program, name);
    }

    @Override
    public int glGetAttribLocation(int program, String name) {
        return location(program, name);
    }

    @Override
    public void glGetIntegerv(int pname, IntBuffer params) {
        int value;
        switch (pname) {
            case GL_MAX_TEXTURE_SIZE:
            case GL_MAX_RENDERBUFFER_SIZE:
                value = 4096;
                break;
            case GL_MAX_TEXTURE_IMAGE_UNITS:
            case GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
                value = boundTextures.length;
                break;
            case GL_MAX_VERTEX_ATTRIBS:
                value = 16;
                break;
            case GL_TEXTURE_BINDING_2D:
                value = boundTextures[activeUnit];
                break;
            case GL_VIEWPORT:
                for (int i = 0; i < 4; i++) {
                    params.put(params.position() + i, viewport[i]);
                }
                return;
            default:
                value = 0;
        }
        params.put(params.position(), value);
    }

    @Override
    public String glGetString(int name) {
        switch (name) {
            case GL_VERSION:
                return "OpenGL ES 2.0 stand-in";
            case GL_SHADING_LANGUAGE_VERSION:
                return "OpenGL ES GLSL ES 1.00";
            case GL_EXTENSIONS:
                return "";
            default:
                return "stand-in";
        }
    }

    @Override
    public int glGetError() {
        return GL_NO_ERROR;
    }

    @Override
    public void glEnable(int cap) {
        enabled.add(cap);
    }

    @Override
    public void glDisable(int cap) {
        enabled.remove(cap);
    }

    @Override
    public boolean glIsEnabled(int cap) {
        return enabled.contains(cap);
    }

    @Override
    public void glViewport(int x, int y, int width, int height) {
        viewport[0] = x;
        viewport[1] = y;
        viewport[2] = width;
        viewport[3] = height;
    }

    @Override
    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    @Override
    public void glClear(int mask) {
        clears++;
    }

    @Override
    public void glDrawArrays(int mode, int first, int count) {
        // Records the texture on unit 0 whatever unit the shader samples, and ignores first, the
        // program and the buffers.
        draws.add(new Draw(mode, count, boundTextures[0]));
    }

    @Override
    public void glDrawElements(int mode, int count, int type, Buffer indices) {
        draws.add(new Draw(mode, count, boundTextures[0]));
    }

    @Override
    public void glDrawElements(int mode, int count, int type, int indices) {
        draws.add(new Draw(mode, count, boundTextures[0]));
    }

    // Calls whose effect this stand-in does not keep.

    @Override public void glBlendFunc(int a, int b) { }
    @Override public void glClearDepthf(float a) { }
    @Override public void glClearStencil(int a) { }
    @Override public void glColorMask(boolean a, boolean b, boolean c, boolean d) { }
    /**
     * Compressed uploads record no size, so getTextureImage gives null for such a texture.
     */
    @Override public void glCompressedTexImage2D(int a, int b, int c, int d, int e, int f, int g, Buffer h) { }
    @Override public void glCompressedTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
    @Override public void glCopyTexImage2D(int a, int b, int c, int d, int e, int f, int g, int h) { }
    @Override public void glCopyTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h) { }
    @Override public void glCullFace(int a) { }
    @Override public void glDepthFunc(int a) { }
    @Override public void glDepthMask(boolean a) { }
    @Override public void glDepthRangef(float a, float b) { }
    @Override public void glFinish() { }
    @Override public void glFlush() { }
    @Override public void glFrontFace(int a) { }
    @Override public void glHint(int a, int b) { }
    @Override public void glLineWidth(float a) { }
    @Override public void glPixelStorei(int a, int b) { }
    @Override public void glPolygonOffset(float a, float b) { }
    /**
     * Leaves the buffer as it was, where GL would fill it with pixels.
     */
    @Override public void glReadPixels(int a, int b, int c, int d, int e, int f, Buffer g) { }
    @Override public void glScissor(int a, int b, int c, int d) { }
    @Override public void glStencilFunc(int a, int b, int c) { }
    @Override public void glStencilMask(int a) { }
    @Override public void glStencilOp(int a, int b, int c) { }
    @Override public void glTexParameterf(int a, int b, float c) { }
    @Override public void glTexSubImage2D(int a, int b, int c, int d, int e, int f, int g, int h, Buffer i) { }
    @Override public void glAttachShader(int a, int b) { }
    @Override public void glBindAttribLocation(int a, int b, String c) { }
    @Override public void glBindBuffer(int a, int b) { }
    @Override public void glBindFramebuffer(int a, int b) { }
    @Override public void glBindRenderbuffer(int a, int b) { }
    @Override public void glBlendColor(float a, float b, float c, float d) { }
    @Override public void glBlendEquation(int a) { }
    @Override public void glBlendEquationSeparate(int a, int b) { }
    @Override public void glBlendFuncSeparate(int a, int b, int c, int d) { }
    @Override public void glBufferData(int a, int b, Buffer c, int d) { }
    @Override public void glBufferSubData(int a, int b, int c, Buffer d) { }
    @Override public void glCompileShader(int a) { }
    @Override public void glDeleteBuffer(int a) { }
    @Override public void glDeleteBuffers(int a, IntBuffer b) { }
    @Override public void glDeleteFramebuffer(int a) { }
    @Override public void glDeleteFramebuffers(int a, IntBuffer b) { }
    @Override public void glDeleteProgram(int a) { }
    @Override public void glDeleteRenderbuffer(int a) { }
    @Override public void glDeleteRenderbuffers(int a, IntBuffer b) { }
    @Override public void glDeleteShader(int a) { }
    @Override public void glDetachShader(int a, int b) { }
    @Override public void glDisableVertexAttribArray(int a) { }
    @Override public void glEnableVertexAttribArray(int a) { }
    @Override public void glFramebufferRenderbuffer(int a, int b, int c, int d) { }
    @Override public void glFramebufferTexture2D(int a, int b, int c, int d, int e) { }
    @Override public void glGenerateMipmap(int a) { }
    @Override public void glGetAttachedShaders(int a, int b, Buffer c, IntBuffer d) { }
    /**
     * These queries write nothing, so each caller's buffer keeps what it held before.
     */
    @Override public void glGetBooleanv(int a, Buffer b) { }
    @Override public void glGetBufferParameteriv(int a, int b, IntBuffer c) { }
    @Override public void glGetFloatv(int a, FloatBuffer b) { }
    @Override public void glGetFramebufferAttachmentParameteriv(int a, int b, int c, IntBuffer d) { }
    @Override public void glGetRenderbufferParameteriv(int a, int b, IntBuffer c) { }
    @Override public void glGetShaderPrecisionFormat(int a, int b, IntBuffer c, IntBuffer d) { }
    @Override public void glGetTexParameterfv(int a, int b, FloatBuffer c) { }
    @Override public void glGetTexParameteriv(int a, int b, IntBuffer c) { }
    @Override public void glGetUniformfv(int a, int b, FloatBuffer c) { }
    @Override public void glGetUniformiv(int a, int b, IntBuffer c) { }
    @Override public void glGetVertexAttribfv(int a, int b, FloatBuffer c) { }
    @Override public void glGetVertexAttribiv(int a, int b, IntBuffer c) { }
    @Override public void glGetVertexAttribPointerv(int a, int b, Buffer c) { }
    @Override public void glLinkProgram(int a) { }
    @Override public void glReleaseShaderCompiler() { }
    @Override public void glRenderbufferStorage(int a, int b, int c, int d) { }
    @Override public void glSampleCoverage(float a, boolean b) { }
    @Override public void glShaderBinary(int a, IntBuffer b, int c, Buffer d, int e) { }
    @Override public void glShaderSource(int a, String b) { }
    @Override public void glStencilFuncSeparate(int a, int b, int c, int d) { }
    @Override public void glStencilMaskSeparate(int a, int b) { }
    @Override public void glStencilOpSeparate(int a, int b, int c, int d) { }
    @Override public void glTexParameterfv(int a, int b, FloatBuffer c) { }
    @Override public void glTexParameteri(int a, int b, int c) { }
    @Override public void glTexParameteriv(int a, int b, IntBuffer c) { }
    @Override public void glUniform1f(int a, float b) { }
    @Override public void glUniform1fv(int a, int b, FloatBuffer c) { }
    @Override public void glUniform1fv(int a, int b, float[] c, int d) { }
    @Override public void glUniform1i(int a, int b) { }
    @Override public void glUniform1iv(int a, int b, IntBuffer c) { }
    @Override public void glUniform1iv(int a, int b, int[] c, int d) { }
    @Override public void glUniform2f(int a, float b, float c) { }
    @Override public void glUniform2fv(int a, int b, FloatBuffer c) { }
    @Override public void glUniform2fv(int a, int b, float[] c, int d) { }
    @Override public void glUniform2i(int a, int b, int c) { }
    @Override public void glUniform2iv(int a, int b, IntBuffer c) { }
    @Override public void glUniform2iv(int a, int b, int[] c, int d) { }
    @Override public void glUniform3f(int a, float b, float c, float d) { }
    @Override public void glUniform3fv(int a, int b, FloatBuffer c) { }
    @Override public void glUniform3fv(int a, int b, float[] c, int d) { }
    @Override public void glUniform3i(int a, int b, int c, int d) { }
    @Override public void glUniform3iv(int a, int b, IntBuffer c) { }
    @Override public void glUniform3iv(int a, int b, int[] c, int d) { }
    @Override public void glUniform4f(int a, float b, float c, float d, float e) { }
    @Override public void glUniform4fv(int a, int b, FloatBuffer c) { }
    @Override public void glUniform4fv(int a, int b, float[] c, int d) { }
    @Override public void glUniform4i(int a, int b, int c, int d, int e) { }
    @Override public void glUniform4iv(int a, int b, IntBuffer c) { }
    @Override public void glUniform4iv(int a, int b, int[] c, int d) { }
    @Override public void glUniformMatrix2fv(int a, int b, boolean c, FloatBuffer d) { }
    @Override public void glUniformMatrix2fv(int a, int b, boolean c, float[] d, int e) { }
    @Override public void glUniformMatrix3fv(int a, int b, boolean c, FloatBuffer d) { }
    @Override public void glUniformMatrix3fv(int a, int b, boolean c, float[] d, int e) { }
    @Override public void glUniformMatrix4fv(int a, int b, boolean c, FloatBuffer d) { }
    @Override public void glUniformMatrix4fv(int a, int b, boolean c, float[] d, int e) { }
    @Override public void glUseProgram(int a) { }
    @Override public void glValidateProgram(int a) { }
    @Override public void glVertexAttrib1f(int a, float b) { }
    @Override public void glVertexAttrib1fv(int a, FloatBuffer b) { }
    @Override public void glVertexAttrib2f(int a, float b, float c) { }
    @Override public void glVertexAttrib2fv(int a, FloatBuffer b) { }
    @Override public void glVertexAttrib3f(int a, float b, float c, float d) { }
    @Override public void glVertexAttrib3fv(int a, FloatBuffer b) { }
    @Override public void glVertexAttrib4f(int a, float b, float c, float d, float e) { }
    @Override public void glVertexAttrib4fv(int a, FloatBuffer b) { }
    @Override public void glVertexAttribPointer(int a, int b, int c, boolean d, int e, Buffer f) { }
    @Override public void glVertexAttribPointer(int a, int b, int c, boolean d, int e, int f) { }
}
