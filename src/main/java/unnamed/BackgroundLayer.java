/*
 * Shows a background image in stages: load() prepares texture data on a worker thread and leaves
 * it in pendingTexture, and loadModel() builds the sprite from it and computes the fill scale.
 * update() then applies the scale and centres the sprite using the size from resize(), and draw()
 * renders it. Only pendingTexture is guarded by the lock, and create() must run before draw().
 */
package unnamed;

import com.ralrelio.common_watch.utils.skeleton.model.BackgroundModel;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Draws one background image scaled to fill the viewport and centred in it. load() hands the
 * decoded texture over under lock, and loadModel() installs it.
 */
public final class BackgroundLayer implements RenderListener {

    public boolean enabled = true;
    public boolean isLoaded;
    public SpriteBatch batch;
    public Sprite backgroundSprite;

    public Object lock = new Object();
    /**
     * Slot between the worker thread and loadModel(); a value not yet taken is overwritten by the
     * next one.
     */
    public TextureData pendingTexture;

    public int width;
    public int height;

    public float scale = 1f;
    public float fitScale = -1; // 背景全屏显示的放大倍数，fill 实现

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Disposable disposable;

    @Override
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (batch != null) {
            batch.dispose();
        }
        if (backgroundSprite != null && backgroundSprite.getTexture() != null) {
            backgroundSprite.getTexture().dispose();
        }
    }

    public BackgroundLayer() {
    }

    public final void load(final BackgroundModel backgroundModel) {
        Intrinsics.checkNotNullParameter(backgroundModel, "backgroundModel");
        // Creating the file handle and texture data runs on a new thread for each call; the GPU
        // Texture is built later in loadModel().
        Observable.just(backgroundModel).map(new BackgroundFileMapper(backgroundModel)).map(TextureDecoder.INSTANCE).subscribeOn(Schedulers.newThread()).subscribe(new BaseObserver<TextureData>() {

            @Override
            public void onSuccess(TextureData texture) {
                Intrinsics.checkNotNullParameter(texture, "t");
                // loadModel() reads this field under the same lock.
                synchronized (lock) {
                    pendingTexture = texture;
                }
            }

            @Override
            public void onSubscribe(Disposable cancellable) {
                Intrinsics.checkNotNullParameter(cancellable, "d");
                disposable = cancellable;
            }
        });
    }

    @Override
    public void loadModel() {
        if (!enabled) return;
        final TextureData texture;
        // Take and clear the slot in one locked step so each result is installed once.
        synchronized (lock) {
            texture = pendingTexture;
            pendingTexture = null;
        }
        if (texture != null) {
            // The first image creates the Texture; later ones reload into the existing Texture
            // instead of allocating another.
            if (!isLoaded) {
                backgroundSprite = new Sprite(new Texture(texture));
            } else {
                backgroundSprite.getTexture().load(texture);
            }

            backgroundSprite.setRegion(0, 0, texture.getWidth(), texture.getHeight());

            backgroundSprite.setSize(texture.getWidth(), texture.getHeight());
            // With the origin at the bottom-left corner, scaling grows the sprite up and right,
            // which update() offsets.
            backgroundSprite.setOrigin(0f, 0f);

            // The larger ratio covers both axes and crops the other: a 1080x1920 viewport with a
            // 1000x1000 image gives max(1.08, 1.92) = 1.92. A later resize() does not recompute
            // this.
            fitScale = Math.max((float) width / backgroundSprite.getWidth(), (float) height / backgroundSprite.getHeight());

            isLoaded = true;
        }
    }

    @Override
    public void create() {
        // 创建一个SpriteBatch对象
        batch = new SpriteBatch();
    }

    /**
     * Needs create() to have run first, or batch is still null.
     */
    @Override
    public void draw() {
        if (!enabled) return;
        if (!isLoaded) return;

        // 开始渲染背景图片
        batch.begin();
        backgroundSprite.draw(batch);
        batch.end();
    }

    @Override
    public void update() {
        if (!enabled) return;
        if (!isLoaded) return;

        float realScale = fitScale * scale; // 不影响 layout 布局，但可以缩放

        backgroundSprite.setScale(realScale);

        // width / 2 is integer division. With the example above and scale 1, posX = 540 -
        // 1000*1.92/2 = -420, so the overflow is split evenly between both sides.
        float posX = width / 2 - backgroundSprite.getWidth() * realScale / 2f;
        float posY = height / 2 - backgroundSprite.getHeight() * realScale / 2f;

        backgroundSprite.setPosition(posX, posY);
    }
}
