/*
 * Collects the settings for one image load in fields, turns them into Glide RequestOptions in
 * options() and runs them through builder(). The load goes either into an ImageView or into a
 * CustomTarget that only passes events to the listener. Each setter returns this so calls chain,
 * and override, format, bitmapConfig, setBitmapConfig, addListener, setListener, listen, submit()
 * and preCache only forward to another method. Nothing reaches Glide until into, start, submit,
 * preload or submit(width, height) runs. asBitmap carries the settings, but not the listener, into
 * a BitmapRequest.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.concurrent.Future;

/**
 * One image load set up through {@link ImageLoader}: placeholder and error images, size, bitmap
 * format, circle crop, cross fade and a listener; then {@link #into(ImageView)} shows it, or
 * {@link #start()} loads it for the listener alone. -1 means "not set" for ids and sizes.
 */
public class ImageRequest {

    protected final Context context;
    protected final Object model;
    /**
     * -1 marks "not set" for placeholderId and errorId, and options() then leaves that option out.
     * When both placeholderId and placeholderDrawable are set, only the id is used.
     */
    protected int placeholderId = -1;
    protected Drawable placeholderDrawable;
    protected int errorId = -1;
    /**
     * width and height take effect only as a pair: options() calls override only when neither is
     * -1, so resize(300, -1) keeps Glide's own sizing.
     */
    protected int width = -1;
    protected int height = -1;
    /**
     * Null until config() is called. Only RGB_565 changes the options; any other value is stored
     * but ignored.
     */
    protected Bitmap.Config config;
    protected boolean circle;
    protected boolean crossFade;
    /**
     * Private and left out by copyTo, so the BitmapRequest made by asBitmap starts with no
     * listener.
     */
    private ImageLoadListener listener;

    public ImageRequest(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public Object getModel() {
        return model;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageLoadListener getListener() {
        return listener;
    }

    public ImageRequest placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public ImageRequest placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        return this;
    }

    /** Image shown when the load fails. */
    public ImageRequest error(int resId) {
        errorId = resId;
        return this;
    }

    public ImageRequest resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageRequest override(int width, int height) {
        return resize(width, height);
    }

    /** RGB_565 halves the memory of opaque images; other configs keep Glide's default. */
    public ImageRequest config(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public ImageRequest format(Bitmap.Config config) {
        return config(config);
    }

    public ImageRequest bitmapConfig(Bitmap.Config config) {
        return config(config);
    }

    public ImageRequest setBitmapConfig(Bitmap.Config config) {
        return config(config);
    }

    public ImageRequest setCircle(Boolean circle) {
        // A null Boolean counts as false, so setCircle(null) turns circle crop off; crossFade
        // treats null the same way.
        this.circle = circle != null && circle;
        return this;
    }

    public ImageRequest crossFade(Boolean crossFade) {
        this.crossFade = crossFade != null && crossFade;
        return this;
    }

    public ImageRequest listener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequest addListener(ImageLoadListener listener) {
        return listener(listener);
    }

    public ImageRequest setListener(ImageLoadListener listener) {
        return listener(listener);
    }

    public ImageRequest listen(ImageLoadListener listener) {
        return listener(listener);
    }

    /** The same image, decoded to a bitmap. */
    public BitmapRequest asBitmap() {
        BitmapRequest request = new BitmapRequest(context, model);
        copyTo(request);
        return request;
    }

    /** Settings done; the request itself is what gets run. */
    public ImageRequest build() {
        return this;
    }

    /**
     * Copies every setting except the model, context and listener, which asBitmap passes or drops
     * itself. A new setting field must be added here or asBitmap loses it.
     */
    protected void copyTo(ImageRequest other) {
        other.placeholderId = placeholderId;
        other.placeholderDrawable = placeholderDrawable;
        other.errorId = errorId;
        other.width = width;
        other.height = height;
        other.config = config;
        other.circle = circle;
        other.crossFade = crossFade;
    }

    protected RequestOptions options() {
        RequestOptions options = new RequestOptions();
        if (placeholderId != -1) {
            options = options.placeholder(placeholderId);
        } else if (placeholderDrawable != null) {
            options = options.placeholder(placeholderDrawable);
        }
        if (errorId != -1) {
            options = options.error(errorId);
        }
        if (width != -1 && height != -1) {
            options = options.override(width, height);
        }
        if (config == Bitmap.Config.RGB_565) {
            options = options.format(DecodeFormat.PREFER_RGB_565);
        }
        if (circle) {
            options = options.circleCrop();
        }
        return options;
    }

    /**
     * The listener gets model.toString(): a String URL as it is, a File or Uri in its string form,
     * and null for a null model.
     */
    protected String url() {
        return model == null ? null : model.toString();
    }

    private RequestBuilder<Drawable> builder() {
        // Each call starts a new Glide request from the fields as they are now, so settings
        // changed after one into() apply only to the next run.
        RequestBuilder<Drawable> builder = Glide.with(context).load(model).apply(options());
        if (crossFade) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        return builder;
    }

    /** Loads into the view; the listener hears the outcome too. */
    public void into(ImageView view) {
        // A null view ends the call before the listener hears anything, not even onLoadStarted.
        if (view == null) {
            return;
        }
        // Takes the listener once, so a listener set after this call does not hear this load's
        // outcome.
        final ImageLoadListener l = listener;
        if (l != null) {
            l.onLoadStarted();
        }
        builder().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (l != null) {
                    l.onLoadFailed();
                }
                // Returning false leaves Glide to finish as usual and put the error image on the
                // view; true would stop that.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (l != null) {
                    l.onResourceReady(resource, url());
                }
                // Returning false lets Glide set the drawable on the view after the listener has
                // seen it.
                return false;
            }
        }).into(view);
    }

    /** Loads for the listener alone. */
    public void start() {
        final ImageLoadListener l = listener;
        // A CustomTarget built with no size asks for the original size, so unless resize set both
        // dimensions the image is decoded at full size.
        builder().into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (l != null) {
                    l.onLoadStarted();
                }
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (l != null) {
                    l.onResourceReady(resource, url());
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (l != null) {
                    l.onLoadFailed();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Glide calls this when it releases the target; into() never reports
                // onLoadCleared, so only loads started here do.
                if (l != null) {
                    l.onLoadCleared();
                }
            }
        });
    }

    public void submit() {
        start();
    }

    /** Fetches the image into the caches ahead of its use. */
    public void preload() {
        builder().preload();
    }

    public void preCache() {
        preload();
    }

    /** Downloads the original into Glide's disk cache; the future gives the cached file. */
    public Future<File> submit(int width, int height) {
        // Uses only the model and the size given here: placeholder, circle, config and listener
        // are not applied. downloadOnly keeps the original bytes rather than a decoded image, and
        // the future's get blocks until the file is cached.
        return Glide.with(context).downloadOnly().load(model).submit(width, height);
    }
}
