/*
 * Hosts SkeletonViewer under a headless libGDX app, with MockGraphics reporting 320x360 and
 * StandInGL20 recording texture uploads and draws. Each test writes a PNG atlas page, atlas text
 * and Spine JSON into a temporary folder and hands them over as a SkeletonModel. frame() then
 * applies what was handed over, updates and draws, as a LayeredScreen drives its layers. The first
 * test checks the scale and placement derived from the atta_size region, the blank alpha-only
 * texture given to a hat no cloth supplied, the draw order, and the return of the atlas hat. The
 * second test shows loadModel refusing a skeleton with no atta_size region.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth;
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gdx.StandInGL20;

/**
 * The avatar screens' skeleton layer: a skeleton model and the wardrobe's attachments go through
 * SkeletonViewer and its ClothAttachmentLoader to the GL, here the renderer stand-in, on a 320x360
 * view, frame by frame as a LayeredScreen drives its layers.
 */
@RunWith(RobolectricTestRunner.class)
public class SkeletonViewerTest {
    /**
     * Used both by MockGraphics and by resize, so the viewer and Gdx.graphics agree on the view
     * size.
     */
    private static final int WIDTH = 320;
    private static final int HEIGHT = 360;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInGL20 gl;
    private SkeletonViewer viewer;

    @Before
    public void host() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // Gdx.app and Gdx.files, and libGDX's natives for the pixmaps
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Overridden so that code reading Gdx.graphics sees the same 320x360 that resize passes.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }
        };
        // Installed as both Gdx.gl and Gdx.gl20, so every GL call the viewer makes is recorded for
        // getDraws and getTextureImage.
        gl = new StandInGL20();
        Gdx.gl = gl;
        Gdx.gl20 = gl;

        viewer = new SkeletonViewer();
        // create comes before resize, the order a libGDX application uses.
        viewer.create();
        viewer.resize(WIDTH, HEIGHT);
    }

    /** One frame of the viewer's layer: what another thread handed over, then update and draw. */
    private void frame() {
        // Applies first what was handed over, so update and draw in the same frame see it.
        viewer.loadModel();
        viewer.update();
        viewer.draw();
    }

    @Test
    public void placesTheSkeletonAndBlanksTheWardrobesMissingAttachments() throws Exception {
        File page = tmp.newFile("skeleton.png");
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.5f, 0.5f, 0.5f, 1f);
        // The three fills line up with the atlas regions below: grey 32x36 at x 0, blue 16x24 at x
        // 32, red 16x8 at x 48.
        pixmap.fillRectangle(0, 0, 32, 36);
        pixmap.setColor(0f, 0f, 1f, 1f);
        pixmap.fillRectangle(32, 0, 16, 24);
        pixmap.setColor(1f, 0f, 0f, 1f);
        pixmap.fillRectangle(48, 0, 16, 8);
        PixmapIO.writePNG(new FileHandle(page), pixmap);
        pixmap.dispose();
        // The leading blank line, then the page name with its size, format, filter and repeat
        // lines, then one entry per region.
        File atlas = write("skeleton.atlas", "\nskeleton.png\nsize: 64,64\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n"
                + region("atta_size", 0, 32, 36) + region("atta_body", 32, 16, 24) + region("atta_hat", 48, 16, 8));
        // One root bone, three slots each showing its own attachment, and a default skin placing
        // the three attachments.
        File json = write("skeleton.json", "{\"skeleton\":{\"spine\":\"4.0.64\",\"width\":32,\"height\":36},"
                + "\"bones\":[{\"name\":\"root\"}],"
                + "\"slots\":[" + slot("atta_size") + "," + slot("atta_body") + "," + slot("atta_hat") + "],"
                + "\"skins\":[{\"name\":\"default\",\"attachments\":{"
                + attachment("atta_size", 0, 18, 32, 36) + "," + attachment("atta_body", 0, 12, 16, 24) + ","
                + attachment("atta_hat", 0, 30, 16, 8) + "}}]}");

        viewer.setSkeletonModel(new SkeletonModel("girl", new FileHandle(atlas), new FileHandle(page),
                new FileHandle(json), SkeletonModel.Mode.JSON));
        // The wardrobe wears no hat: no cloth arrived for it, so it is drawn blank.
        viewer.setClothModels(new ArrayList<SkeletonCloth>(), Collections.singletonList("atta_hat"));
        // Waits for the viewer to be ready and for the hat's texture to have been swapped for the
        // alpha-only one.
        renderUntil(() -> viewer.ready && blankHat() != null);

        // The "atta_size" region (36 px high) sets the scale to fit the view's height, and its
        // attachment's place, 18 units up, is put at (width * 0.5, height * 0.47).
        assertTrue(viewer.ready);
        // Taken from the atta_size region's height.
        assertEquals(36, viewer.skeletonHeight);
        // The scale is 360 / 36 = 10, so atta_body's 24-unit height becomes 240.
        assertEquals(240f, region("atta_body").getHeight(), 0.001f);
        // Centred across: 320 * 0.5 = 160.
        assertEquals(160f, viewer.skeleton.getX(), 0.001f);
        // atta_size sits 18 units up, which is 180 after scaling, so the origin goes to 360 * 0.47
        // - 180 = 169.2 - 180 = -10.8.
        assertEquals(HEIGHT * 0.47f - 180f, viewer.skeleton.getY(), 0.001f);

        int pageTexture = region("atta_body").getRegion().getTexture().getTextureObjectHandle();
        int hatTexture = blankHat().getTextureObjectHandle();
        // The page texture's recorded upload carries the page's 64-pixel side in its first entry.
        assertEquals(64, gl.getTextureImage(pageTexture)[0]);
        assertEquals(GL20.GL_ALPHA, gl.getTextureImage(hatTexture)[2]);
        // Cleared so that only the next frame's draws are counted.
        gl.clearDraws();
        frame();
        // The frame: the skeleton's regions from the atlas page, then the hat from its blank texture.
        List<Integer> drawn = texturesOf(gl.getDraws());
        // Both page regions go out in one draw because they share a texture, and switching to the
        // hat's texture starts a second.
        assertEquals(2, drawn.size());
        assertEquals(pageTexture, (int) drawn.get(0));
        assertEquals(hatTexture, (int) drawn.get(1));

        // Putting the skeleton's own hat back restores its region from the atlas.
        viewer.setAttachmentNames(Collections.singletonList("atta_hat"));
        // One frame applies the renaming before the region is checked.
        frame();
        assertEquals(pageTexture, region("atta_hat").getRegion().getTexture().getTextureObjectHandle());
        gl.clearDraws();
        frame();
        // With all three regions back on the page texture, a frame is a single draw.
        assertEquals(Collections.singletonList(pageTexture), texturesOf(gl.getDraws()));
    }

    @Test
    public void aSkeletonWithoutASizeRegionIsRefused() throws Exception {
        File page = tmp.newFile("skeleton.png");
        Pixmap pixmap = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
        PixmapIO.writePNG(new FileHandle(page), pixmap);
        pixmap.dispose();
        File atlas = write("skeleton.atlas", "\nskeleton.png\nsize: 16,16\nformat: RGBA8888\nfilter: Linear,Linear\n"
                + "repeat: none\n" + region("atta_body", 0, 16, 16));
        // JSON with only a root bone, beside an atlas that has atta_body but no atta_size.
        File json = write("skeleton.json", "{\"bones\":[{\"name\":\"root\"}]}");
        viewer.setSkeletonModel(new SkeletonModel("boy", new FileHandle(atlas), new FileHandle(page),
                new FileHandle(json), SkeletonModel.Mode.JSON));
        // The AssertionError thrown inside the try is an Error, not a RuntimeException, so the
        // catch cannot swallow it.
        try {
            viewer.loadModel();
            throw new AssertionError("loaded a skeleton without atta_size");
        } catch (RuntimeException e) {
            assertEquals("skeleton position and size read error!", e.getMessage());
        }
        // The refused model leaves the viewer not ready.
        assertFalse(viewer.ready);
    }

    /**
     * Returns the hat's texture only when its recorded upload has GL_ALPHA as third entry;
     * otherwise, or with no upload recorded, it returns null.
     */
    private Texture blankHat() {
        RegionAttachment hat = region("atta_hat");
        Texture texture = hat.getRegion().getTexture();
        int[] image = gl.getTextureImage(texture.getTextureObjectHandle());
        return image != null && image[2] == GL20.GL_ALPHA ? texture : null;
    }

    private RegionAttachment region(String name) {
        // Looked up in the viewer's skinHolder; assertNotNull names the attachment when the lookup
        // fails.
        RegionAttachment attachment = (RegionAttachment) viewer.skinHolder.findAttachment(name);
        assertNotNull(name, attachment);
        return attachment;
    }

    private static List<Integer> texturesOf(List<StandInGL20.Draw> draws) {
        // Texture handles in draw order, one per recorded draw.
        List<Integer> textures = new ArrayList<>();
        for (StandInGL20.Draw draw : draws) {
            textures.add(draw.texture);
        }
        return textures;
    }

    /** Renders frames until the condition holds: the cloths are decoded on another thread. */
    private void renderUntil(Condition condition) throws InterruptedException {
        // A do-while, so at least one frame is rendered and the condition is checked after each
        // frame; it sleeps 20 ms between frames and fails after 10 s.
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            frame();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("the layers did not load");
    }

    /**
     * The lambda target used by renderUntil.
     */
    private interface Condition {
        boolean holds();
    }

    private File write(String name, String text) throws Exception {
        File file = tmp.newFile(name);
        // Writes exactly the given text, as UTF-8, into the new empty file.
        new FileHandle(file).writeString(text, false, "UTF-8");
        return file;
    }

    private static String region(String name, int x, int width, int height) {
        // One atlas region entry at y 0, unrotated, with orig equal to size. For example,
        // region("atta_hat", 48, 16, 8) gives xy 48, 0 and size 16, 8.
        return name + "\n  rotate: false\n  xy: " + x + ", 0\n  size: " + width + ", " + height + "\n  orig: " + width
                + ", " + height + "\n  offset: 0, 0\n  index: -1\n";
    }

    private static String slot(String name) {
        // A slot on the root bone whose attachment shown at setup has the same name as the slot.
        return "{\"name\":\"" + name + "\",\"bone\":\"root\",\"attachment\":\"" + name + "\"}";
    }

    private static String attachment(String name, int x, int y, int width, int height) {
        // A skin entry keyed by slot name holding one attachment of the same name. For example,
        // attachment("atta_hat", 0, 30, 16, 8) places it at x 0, y 30 with size 16x8.
        return "\"" + name + "\":{\"" + name + "\":{\"x\":" + x + ",\"y\":" + y + ",\"width\":" + width + ",\"height\":"
                + height + "}}";
    }
}
