/*
 * Renders a skeletal animation over a cropped background image at about 24 frames per second.
 * create builds the camera, renderers and batch once, and loads skeleton data when the app status
 * code is non-negative. render then runs each frame: it draws the background, and once the actor,
 * skeleton and renderers all exist, it draws the skeleton too. Data loading goes through
 * SkeletonUtils, and the listener hears onLoading, onLoaded and onReady along the way. dispose
 * releases the actor, batch and background texture, while the Handler runs a delayed texture
 * recycle.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.SystemClock;

import com.badlogic.gdx.math.Matrix4;
import com.ralrelio.xiaodupi.utils.skeleton.SkeletonUtils;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.Texture;

public final class SkeletonScreen extends BaseScreen {
    public OrthoCamera stage;
    public ViewportRenderer skeletonRenderer = null;
    public SkeletonRenderer shapeRenderer = null;
    public Skeleton skeleton = null;

    public boolean initialized = false;
    public SpriteBatch batch = null;
    public boolean drawingEnabled = true;

    public SkeletonScreenListener listener = null;

    public Texture backgroundTexture = null;
    public String loadedBackground = null;
    public boolean skeletonLoaded = false;
    public Runnable pendingTask = null;

    public boolean clearScheduled = false;
    /**
     * fps sets the per-frame sleep: 1000 / 24 in long division gives 41 ms, the same value the
     * 1/24*1000 truncation in create yields.
     */
    public final double fps = 24.0;
    public long frameDelayMillis = 1000L / (long) fps;
    public Context context;
    public String defaultBackground = "xdp/xtc_bg_xiaowo.jpg";
    /**
     * When backgroundPath equals defaultBackground, the texture loads from internal assets with
     * mipmaps; any other path is read as an absolute file.
     */
    public String backgroundPath = defaultBackground;
    public PointF position;
    public SkeletonActor actor = null;
    public SkeletonData skeletonData = null;
    /**
     * Handler() binds to the looper of the thread that constructs this screen, which is where the
     * delayed texture recycling runs.
     */
    public final Handler handler = new Handler();

    public interface SkeletonScreenListener {
        void onLoaded();

        void onReady();

        void onLoading();
    }

    public SkeletonScreen(Context context) {
        super();
        this.context = context;
        // Skeleton anchor: horizontally centred on the screen, with 75 dp converted to pixels as
        // its y value.
        position = new PointF((float) (ScreenUtils.getScreenWidth(context) * 0.5), DensityUtil.dpToPx(75f));
    }

    @Override
    public void dispose() {
        Logger.info("骨骼销毁");
        if (actor != null) {
            actor.dispose();
            actor.clear();
            actor = null;
        }
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
            backgroundTexture = null;
            // Clearing loadedBackground makes the next updateBackgroundTexture call load the
            // texture again.
            loadedBackground = null;
        }
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) stage.update(false);
    }

    public final void setListener(SkeletonScreenListener skeletonScreenListener) {
        listener = skeletonScreenListener;
    }

    public final void setPaused(boolean isPaused) {

    }

    public final void setBackgroundName(String path) {

    }

    public final void setBackgroundPath(String path) {
        backgroundPath = path;
    }

    @Override
    public void create() {
        // The guard makes create run only once, so the listener must be set before this call to
        // receive onReady.
        if (initialized) return;
        initialized = true;
        frameDelayMillis = (long) (1d / fps * 1000);
        stage = new OrthoCamera();
        shapeRenderer = new SkeletonRenderer();
        batch = new SpriteBatch();
        skeletonRenderer = new ViewportRenderer();
        if (shapeRenderer != null) {
            shapeRenderer.setPremultipliedAlpha(true);
        }
        // Skeleton data is loaded here only when the app status code is at least 0; otherwise
        // loadSkeletonIfReady or reloadSkeleton has to load it later.
        if (AppStateHolder.INSTANCE.getStatus().code >= 0) {
            try {
                loadSkeletonIfReady();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public void render() {
        // Sleeping before drawing caps the frame rate near fps and blocks the calling thread for
        // the whole delay.
        waitFrameDelay();
        // Clear the color (16384) and stencil (1024) buffers
        Gdx.gl.glClear(16384);
        Gdx.gl.glClear(1024);
        // The white clear color is set after both clears, so it takes effect on the next frame's
        // clear.
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        if (skeletonRenderer != null) {
            Matrix4 matrix = skeletonRenderer.getProjectionMatrix();
            if (matrix != null) {
                matrix.set(stage.combined);
            }
        }
        if (skeletonRenderer != null) {
            skeletonRenderer.begin();
        }
        updateBackgroundTexture();
        if (skeletonRenderer != null) {
            skeletonRenderer.end();
        }
        // Skeleton drawing waits until every piece exists, so frames before loading show only the
        // background.
        if (actor != null && initialized && skeleton != null && stage != null && batch != null && shapeRenderer != null) {
            try {
                actor.setViewport(Gdx.graphics.getBufferInfo());
                actor.setSkeleton(skeleton);
                skeleton.updateWorldTransform();
                stage.update();
                batch.getProjectionMatrix().set(stage.combined);
                batch.begin();
                if (skeleton != null && drawingEnabled)
                    shapeRenderer.draw(batch, skeleton);
                batch.end();
                batch.flush();
                // pendingTask is not cleared after it runs, so it runs on every drawn skeleton
                // frame until it is replaced.
                if (pendingTask != null) {
                    pendingTask.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            scheduleDelayedClear();
        }

    }

    public final void waitFrameDelay() {
        SystemClock.sleep(frameDelayMillis);
    }

    public final void onResume() {

    }

    public final void reloadSkeleton() {
        try {
            handleSkeletonData();
            playBreatheAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 before create or before skeleton data has loaded, 1 when a non-empty
     * backgroundPath is set, and 0 when that path is null or empty.
     */
    public final int validateBackground() {
        if (!initialized) {
            Logger.info("checkBgData");
            return -1;
        }
        if (!skeletonLoaded) {
            Logger.info("checkBgData1");
            return -1;
        }
        if (!(backgroundPath == null || backgroundPath.length() == 0)) {
            setBackgroundPath(backgroundPath);
            return 1;
        }
        Logger.info("checkBgData2");
        return 0;
    }

    public final void onHide() {

    }

    public final boolean isSkeletonLoaded() {
        return this.skeletonLoaded;
    }


    public final void scheduleDelayedClear() {
        // clearScheduled allows only one pending recycle at a time, and nothing is posted unless
        // SkeletonUtils reports recycled textures.
        if (clearScheduled || !SkeletonUtils.INSTANCE.hasRecycledTextures()) return;
        clearScheduled = true;

        // Recycles after 2 seconds on the handler's thread, then allows scheduling again.
        handler.postDelayed(() -> {
            SkeletonUtils.INSTANCE.recycleTextures();
            clearScheduled = false;
        }, 2000L);
    }

    /**
     * Loads data only after create and only until a load succeeds; a null result leaves
     * skeletonLoaded false, so a later call retries.
     */
    public final void loadSkeletonIfReady() {
        if (!initialized) return;
        if (skeletonLoaded) return;
        try {
            handleSkeletonData();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void updateBackgroundTexture() {
        // The texture reloads only when backgroundPath differs from the one last loaded, and the
        // previous texture is disposed first.
        if (!Intrinsics.areEqual(loadedBackground, backgroundPath)) {
            if (backgroundTexture != null) {
                backgroundTexture.dispose();
            }
            backgroundTexture = Intrinsics.areEqual(backgroundPath, defaultBackground) ? new Texture(Gdx.files.internal(defaultBackground), Pixmap.Format.RGBA8888, true) : new Texture(Gdx.files.absolute(backgroundPath), Pixmap.Format.RGBA8888, false);
            loadedBackground = backgroundPath;
        }
        if (backgroundTexture != null) {
            final float width = DensityUtil.dpToPx(320f);
            final float height = DensityUtil.dpToPx(360f);
            final float ratio = (float) backgroundTexture.getWidth() / (float) backgroundTexture.getHeight();
            // 320:360
            final float backgroundRatio = 0.8888889F;

            float xOffset = 0;
            float yOffset = 0;
            float newWidth = width;
            float newHeight = height;
            // Scales the texture to cover a 320x360 dp box, cropping evenly on the axis that
            // overflows. At density 1, a 1600x900 image has a ratio of about 1.78, so newWidth is
            // about 1.78*360 = 640 and xOffset is (320-640)/2 = -160.
            if (ratio > backgroundRatio) {
                //图片太宽，需要截掉左右两边
                newWidth = ratio * height;
                xOffset = (width - newWidth) * 0.5f;
            } else if (ratio < backgroundRatio) {
                //图片太高，需要截掉上下
                newHeight = width / ratio;
                yOffset = (height - newHeight) * 0.5f;
            }
            skeletonRenderer.setBackground(backgroundTexture, xOffset, yOffset, newWidth, newHeight);
        }
    }

    public final void handleSkeletonData() {
        Logger.debug("time_line", "handleSkeletonData");
        new TimeLogger("handleSkeletonData").log();
        if (listener != null) {
            listener.onLoading();
        }
        SkeletonUtils.INSTANCE.init(context);
        SkeletonData data = SkeletonUtils.INSTANCE.getSkeletonData();
        skeletonData = data;
        // With no data the listener still gets onLoaded, but skeletonLoaded stays false and any
        // earlier actor and skeleton remain in place.
        if (data == null) {
            if (listener != null) {
                listener.onLoaded();
            }
            return;
        }
        skeletonLoaded = true;
        // The previous actor is disposed and cleared before a new one replaces it on reload.
        if (actor != null) {
            actor.dispose();
            actor.clear();
        }
        skeleton = new Skeleton(data);
        skeleton.setPosition(position.x, position.y);
        skeleton.setSkin("default");
        SkeletonActorConfig config = new SkeletonActorConfig(skeletonData);
        actor = new SkeletonActor(config);
        if (FeatureFlags.INSTANCE.isEnabled()) {
            playBreatheAnimation();
        }
        if (listener != null) {
            listener.onLoaded();
        }
    }

    public final void playBreatheAnimation() {
        SkeletonData skeletonData = this.skeletonData;
        // animation is null when there is no data or no "breathe" animation, and BreatheAction
        // receives it as is. The actor must already exist here.
        Animation animation = (skeletonData != null) ? skeletonData.findAnimation("breathe") : null;
        actor.addAction(new BreatheAction(actor, animation));
    }
}
