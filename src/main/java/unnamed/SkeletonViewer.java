/*
 * Renders an animated Spine skeleton with libGDX; create must run before resize and draw, because
 * it creates the camera, batch and renderer. A model set from any thread through setSkeletonModel
 * is handed over under lock and used by loadModel. loadModel builds the atlas, skeleton, skin
 * lookup and animation state, scales the skeleton from the atlas region named atta_size, and sets
 * ready. update places the skeleton so the atta_size attachment's offset falls at originX and
 * originY of the view. draw advances and renders the animation. Cloth attachments are handled by
 * ClothAttachmentLoader.
 */
package unnamed;

import com.ralrelio.common_watch.utils.skeleton.model.SkeletonCloth;
import com.ralrelio.common_watch.utils.skeleton.model.SkeletonModel;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.text.StringsKt;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonLoader;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.Attachment;

public final class SkeletonViewer implements RenderListener {
    /**
     * When false, loadModel, draw and update return at once.
     */
    public boolean enabled = true;
    /**
     * Set by loadModel once the skeleton exists. draw and update do nothing until then.
     */
    public boolean ready;
    public int width;
    public int height;
    /**
     * The original pixel size of the atta_size atlas region, read in loadModel.
     */
    public int skeletonWidth;
    public int skeletonHeight;
    public Skeleton skeleton;
    public SkeletonData skeletonData;
    public TextureAtlas atlas;
    public SkeletonRenderer renderer;
    public final AnimationState animationState = new AnimationState();
    public OrthographicCamera camera;
    public SpriteBatch batch;
    public final SkinRegionMap skinHolder = new SkinRegionMap();
    public final ClothAttachmentLoader controller = new ClothAttachmentLoader(skinHolder);
    public SkeletonModel skeletonModel;
    /**
     * Guards only the skeletonModel handoff between setSkeletonModel and loadModel.
     */
    public Object lock = new Object();
    /** the center position */
    public float originX = 0.5f;
    public float originY = 0.47f;
    /** the magnification factor */
    public float scaleX = 1F;
    /**
     * scaleY sets the skeleton's loaded height as a fraction of the view height in loadModel.
     * scaleX is applied to both axes on every update.
     */
    public float scaleY = 1F;

    @Override
    public void dispose() {
        controller.dispose();
        // batch and atlas stay null until create or loadModel has run, hence the checks.
        if (batch != null) {
            batch.dispose();
        }
        if (atlas != null) {
            atlas.dispose();
        }
    }

    @Override
    public void resize(final int width, final int height) {
        this.width = width;
        this.height = height;
        // libGDX's setToOrtho(false) with no size uses the current graphics size, with y pointing
        // up.
        camera.setToOrtho(false);
    }

    public void setSkeletonModel(SkeletonModel skeletonModel) {
        synchronized (lock) {
            this.skeletonModel = skeletonModel;
        }
    }

    public void setAttachmentNames(List<String> attachmentNames) {
        controller.addAttachmentNames(attachmentNames);
    }

    public void setClothModels(List<SkeletonCloth> clothModels,
                               List<String> attachmentNames) {
        controller.loadCloths(clothModels, attachmentNames);
    }

    @Override
    public void loadModel() {
        if (!enabled) return;
        SkeletonModel model;
        synchronized (lock) {
            model = this.skeletonModel;
            // Taking the model and clearing it under lock means each model is loaded once. A model
            // set during loading waits for the next call.
            this.skeletonModel = null;
        }
        if (model != null) {
            // The previous atlas is freed before the new one replaces it.
            if (atlas != null) {
                atlas.dispose();
            }
            final FileHandle fileHandle = model.getAtlasFile();
            atlas = new TextureAtlas(fileHandle);
            final SkeletonLoader loader;
            switch (model.getMode()) {
                case JSON:
                    loader = new SkeletonJson(atlas);
                    break;
                case BINARY:
                    loader = new SkeletonBinary(atlas);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            TextureAtlas.AtlasRegion sizeRegion = null;
            for (Object item : atlas.getRegions()) {
                TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) item;
                // Compares only the last path segment, so both "parts/atta_size" and "atta_size"
                // match.
                if ("atta_size".equals(StringsKt.substringAfterLast(region.name, "/", region.name))) {
                    sizeRegion = region;
                    break;
                }
            }
            if (sizeRegion == null) {
                throw new RuntimeException("skeleton position and size read error!");
            }
            skeletonWidth = sizeRegion.originalWidth;
            skeletonHeight = sizeRegion.originalHeight;
            // Makes the marker region's height fill scaleY of the view height. For example, view
            // height 800, scaleY 1 and region height 400 give 2.
            float scale = height * scaleY / skeletonHeight;
            // A scale of zero or below, such as before resize has set height, is only logged.
            // Loading then continues at the loader's default scale.
            if (scale > 0) {
                loader.setScale(scale);
            } else {
                Logger.error("scale=" + scale + "\n" +
                        " mWidth=" + width + "\n" +
                        " mHeight=" + height + "\n" +
                        " mSkeletonWidth=" + skeletonWidth + "\n" +
                        " mSkeletonHeight=" + skeletonHeight);
                Logger.error("scale can not be less than 0!!!");
            }

            // The scale is set on the loader before this call, because Spine applies it while
            // reading the data.
            skeletonData = loader.readSkeletonData(model.getSkeletonFile());
            skeleton = new Skeleton(skeletonData);
            skeleton.setSkin(skeletonData.getDefaultSkin());

            // Lets update find the atta_size attachment in the default skin.
            skinHolder.loadSkin(skeleton.getSkin());

            animationState.setData(new AnimationStateData(skeletonData));

            ready = true;
        }
    }

    @Override
    public void create() {
        camera = new OrthographicCamera();
        batch = new SpriteBatch();
        renderer = new SkeletonRenderer();

        renderer.setPremultipliedAlpha(true);
    }

    @Override
    public void draw() {
        if (!enabled) return;
        if (!ready) return;

        // The animation is advanced by the frame delta and applied before updateWorldTransform,
        // whose results the renderer draws.
        animationState.update(Gdx.graphics.getDeltaTime());
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();

        camera.update();
        batch.getProjectionMatrix().set(camera.combined);
        batch.begin();

        renderer.draw(batch, skeleton);
        batch.flush();
        batch.end();
        // Flushes the cloth controller after every rendered frame.
        startAnimation();
    }

    @Override
    public void update() {
        if (!enabled) return;
        if (!ready) return;

        skeleton.setScale(scaleX, scaleX);

        //读取atta_size附件对应骨骼的世界坐标
        final FloatRef offsetX = new FloatRef();
        offsetX.element = 0.0F;
        final FloatRef offsetY = new FloatRef();
        offsetY.element = 0.0F;
        Attachment sizeAttachment = skinHolder.findAttachment("atta_size");
        if (sizeAttachment != null) {
            // Offsets stay 0 when no atta_size attachment is found. Otherwise dispatch gets
            // BoundsCollector, which copies a region attachment's x and y, and two handlers that
            // throw.
            Attachments.dispatch(sizeAttachment, new BoundsCollector(offsetX, offsetY),
                    BoneMissingFailure.INSTANCE, SlotMissingFailure.INSTANCE);
        }

        //计算骨架原点坐标,确定骨架放在什么位置了
        final float x = (float) width * originX;
        final float y = (float) height * originY;
        // Subtracting the offset puts the attachment, not the skeleton root, at the origin point.
        // For example, a 400x800 view with offset (10, 20) and the default origins gives (200 -
        // 10, 376 - 20) = (190, 356).
        skeleton.setPosition(x - offsetX.element, y - offsetY.element);
    }

    public void startAnimation() {
        // Despite the name, this only flushes the cloth controller; the AnimationState is
        // untouched.
        controller.flush();
    }

    public void stopAnimation() {
        // Only marks the cloth controller dirty; animation playback is unchanged.
        controller.markDirty();
    }
}
