package stubs.natives;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for android-gif-drawable's native library (pl_droidsonroids_gif): the natives of its
 * GifInfoHandle, for Robolectric, the apps' host here (see {@link ShadowZLog} for why shadows). The
 * library is not loaded; a GIF handed in as an asset file descriptor (GifDrawable(Resources, id))
 * is decoded with the JDK's GIF reader into full-size frames (each drawn over the ones before it,
 * at its place), and the library's Java code (GifDrawable, its render task and listeners) runs on
 * them: each render draws the next frame into the bitmap and answers the frame's delay, a loop ends
 * on its last frame, and once the loop count read from the GIF (0 for ever) is reached the next
 * render answers -1.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /** One decoded GIF and how far its animation has gone. */
    private static final class Gif {
        int width;
        int height;
        int sourceLength;
        final List<int[]> frames = new ArrayList<>();
        final List<Integer> delays = new ArrayList<>();
        int loopCount = 1;
        int index = -1;
        int loop;
        float speed = 1f;
        boolean completed;
    }

    private static final Map<Long, Gif> gifs = new HashMap<>();
    private static long nextHandle = 1;

    @RealObject
    private Object realObject;

    @Resetter
    public static synchronized void reset() {
        gifs.clear();
    }

    /** The native library is not loaded. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        // Robolectric cannot close a descriptor on this JDK (its interceptor needs java.io opened to
        // it), so the stream is read to its end and left to the garbage collector.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = afd.createInputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        ReflectionHelpers.setField(realObject, "gifInfoPtr", open(bytes.toByteArray()));
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        return open(bytes);
    }

    private static synchronized long open(byte[] bytes) throws IOException {
        Gif gif = new Gif();
        gif.sourceLength = bytes.length;
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            IIOMetadataNode screen = (IIOMetadataNode) reader.getStreamMetadata()
                    .getAsTree("javax_imageio_gif_stream_1.0");
            IIOMetadataNode descriptor = (IIOMetadataNode) screen.getElementsByTagName("LogicalScreenDescriptor").item(0);
            gif.width = Integer.parseInt(descriptor.getAttribute("logicalScreenWidth"));
            gif.height = Integer.parseInt(descriptor.getAttribute("logicalScreenHeight"));
            int[] canvas = new int[gif.width * gif.height];
            int count = reader.getNumImages(true);
            for (int i = 0; i < count; i++) {
                BufferedImage image = reader.read(i);
                IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode place = (IIOMetadataNode) tree.getElementsByTagName("ImageDescriptor").item(0);
                int left = Integer.parseInt(place.getAttribute("imageLeftPosition"));
                int top = Integer.parseInt(place.getAttribute("imageTopPosition"));
                for (int y = 0; y < image.getHeight() && top + y < gif.height; y++) {
                    for (int x = 0; x < image.getWidth() && left + x < gif.width; x++) {
                        int argb = image.getRGB(x, y);
                        if (argb >>> 24 != 0) {
                            canvas[(top + y) * gif.width + left + x] = argb;
                        }
                    }
                }
                gif.frames.add(canvas.clone());
                if (i == 0) {
                    gif.loopCount = loopCount(tree);
                }
                IIOMetadataNode control = (IIOMetadataNode) tree.getElementsByTagName("GraphicControlExtension").item(0);
                int delay = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
                gif.delays.add(delay > 0 ? delay : 100);
            }
        }
        if (gif.frames.isEmpty()) {
            throw new IOException("no frames in the GIF");
        }
        long handle = nextHandle++;
        gifs.put(handle, gif);
        return handle;
    }

    /**
     * The loop count of the NETSCAPE2.0 (or ANIMEXTS1.0) block that the JDK's reader keeps with the
     * first frame, as the library reads it: the block counts repeats after the first play, so a count
     * n plays n + 1 times, 0 for ever; a GIF without the block plays once.
     */
    private static int loopCount(IIOMetadataNode tree) {
        org.w3c.dom.NodeList blocks = tree.getElementsByTagName("ApplicationExtension");
        for (int i = 0; i < blocks.getLength(); i++) {
            IIOMetadataNode block = (IIOMetadataNode) blocks.item(i);
            String id = block.getAttribute("applicationID") + block.getAttribute("authenticationCode");
            byte[] data = (byte[]) block.getUserObject();
            if (("NETSCAPE2.0".equals(id) || "ANIMEXTS1.0".equals(id)) && data != null && data.length >= 3 && data[0] == 1) {
                int repeats = (data[1] & 0xff) | (data[2] & 0xff) << 8;
                return repeats == 0 ? 0 : repeats + 1;
            }
        }
        return 1;
    }

    private static synchronized Gif gif(long handle) {
        return gifs.get(handle);
    }

    @Implementation
    protected static long renderFrame(long handle, Bitmap bitmap) {
        Gif gif = gif(handle);
        if (gif == null || gif.completed) {
            return -1;
        }
        gif.index = (gif.index + 1) % gif.frames.size();
        draw(gif, bitmap);
        if (gif.index == gif.frames.size() - 1) {
            gif.loop++;
            gif.completed = gif.loopCount != 0 && gif.loop >= gif.loopCount;
        }
        return (long) (gif.delays.get(gif.index) / gif.speed);
    }

    private static void draw(Gif gif, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.setPixels(gif.frames.get(Math.max(gif.index, 0)), 0, gif.width, 0, 0,
                    Math.min(gif.width, bitmap.getWidth()), Math.min(gif.height, bitmap.getHeight()));
        }
    }

    @Implementation
    protected static synchronized void free(long handle) {
        gifs.remove(handle);
    }

    @Implementation
    protected static boolean reset(long handle) {
        Gif gif = gif(handle);
        if (gif == null) {
            return false;
        }
        gif.index = -1;
        gif.loop = 0;
        gif.completed = false;
        return true;
    }

    @Implementation
    protected static void setSpeedFactor(long handle, float factor) {
        gif(handle).speed = factor;
    }

    @Implementation
    protected static String getComment(long handle) {
        return null;
    }

    @Implementation
    protected static int getLoopCount(long handle) {
        return gif(handle).loopCount;
    }

    @Implementation
    protected static void setLoopCount(long handle, char loopCount) {
        gif(handle).loopCount = loopCount;
    }

    @Implementation
    protected static long getSourceLength(long handle) {
        return gif(handle).sourceLength;
    }

    @Implementation
    protected static int getDuration(long handle) {
        int sum = 0;
        for (int delay : gif(handle).delays) {
            sum += delay;
        }
        return sum;
    }

    @Implementation
    protected static int getCurrentPosition(long handle) {
        Gif gif = gif(handle);
        int sum = 0;
        for (int i = 0; i < gif.index; i++) {
            sum += gif.delays.get(i);
        }
        return sum;
    }

    @Implementation
    protected static void seekToTime(long handle, int position, Bitmap bitmap) {
        Gif gif = gif(handle);
        int index = 0;
        for (int time = gif.delays.get(0); time <= position && index < gif.frames.size() - 1; time += gif.delays.get(index)) {
            index++;
        }
        gif.index = index;
        draw(gif, bitmap);
    }

    @Implementation
    protected static void seekToFrame(long handle, int index, Bitmap bitmap) {
        Gif gif = gif(handle);
        gif.index = Math.min(index, gif.frames.size() - 1);
        draw(gif, bitmap);
    }

    @Implementation
    protected static void saveRemainder(long handle) {
    }

    /** No part of a frame's delay is kept across a stop: the next frame comes at once. */
    @Implementation
    protected static long restoreRemainder(long handle) {
        return -1;
    }

    @Implementation
    protected static long getAllocationByteCount(long handle) {
        return 4L * gif(handle).width * gif(handle).height;
    }

    @Implementation
    protected static long getMetadataByteCount(long handle) {
        return gif(handle).sourceLength;
    }

    @Implementation
    protected static int getNativeErrorCode(long handle) {
        return 0;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long handle) {
        return Math.max(gif(handle).index, 0);
    }

    @Implementation
    protected static int getCurrentLoop(long handle) {
        return gif(handle).loop;
    }

    @Implementation
    protected static boolean isAnimationCompleted(long handle) {
        return gif(handle).completed;
    }

    @Implementation
    protected static int getFrameDuration(long handle, int index) {
        return gif(handle).delays.get(index);
    }

    @Implementation
    protected static void setOptions(long handle, char sampleSize, boolean isOpaque) {
    }

    @Implementation
    protected static int getWidth(long handle) {
        return gif(handle).width;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return gif(handle).height;
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return gif(handle).frames.size();
    }

    @Implementation
    protected static boolean isOpaque(long handle) {
        return false;
    }
}
