package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gdx.StandInGL20;

/**
 * The avatar's layered screen on a 320x360 view: a background image handed to its background
 * layer is decoded on another thread, then filled into the view, centred, and drawn frame by frame
 * (the GL is the renderer stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class LayeredScreenTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fillsTheViewWithTheBackgroundCentred() throws Exception {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        Gdx.graphics = new MockGraphics();
        StandInGL20 gl = new StandInGL20();
        Gdx.gl = gl;
        Gdx.gl20 = gl;

        File png = tmp.newFile("bg.png");
        Pixmap pixmap = new Pixmap(40, 20, Pixmap.Format.RGBA8888);
        pixmap.setColor(0f, 0.6f, 0f, 1f);
        pixmap.fill();
        PixmapIO.writePNG(new FileHandle(png), pixmap);
        pixmap.dispose();

        LayeredScreen screen = new LayeredScreen();
        screen.create();
        screen.resize(320, 360);
        BackgroundLayer background = screen.findLayer(BackgroundLayer.class);
        background.load(new BackgroundModel(new FileHandle(png)));
        long deadline = System.currentTimeMillis() + 10_000;
        while (!background.isLoaded && System.currentTimeMillis() < deadline) {
            screen.render();
            Thread.sleep(20);
        }
        assertTrue("the background did not load", background.isLoaded);

        gl.clearDraws();
        screen.render();
        // Filled, not fitted: the larger ratio (360 / 20 = 18) wins, and the 720x360 image is
        // centred, so 200 px stand out on each side.
        assertEquals(18f, background.backgroundSprite.getScaleX(), 0.001f);
        assertEquals(-200f, background.backgroundSprite.getX(), 0.001f);
        assertEquals(0f, background.backgroundSprite.getY(), 0.001f);
        assertEquals(1, gl.getDraws().size());
        assertEquals(background.backgroundSprite.getTexture().getTextureObjectHandle(), gl.getDraws().get(0).texture);
    }
}
