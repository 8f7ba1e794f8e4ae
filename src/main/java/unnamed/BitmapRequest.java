/*
 * Loads an image model into a bitmap through Glide and reports each stage to one
 * BitmapLoadListener. There are two ways in. into(view) loads into an ImageView and only watches
 * the load with a RequestListener. start() loads into a CustomTarget that it keeps, so cancel can
 * clear that load later. Both methods build the same request from the shared model and options.
 * Each one captures the listener at the moment it is called, so setting a different listener later
 * does not affect a load already running.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/** An {@link ImageRequest} that decodes to a bitmap and reports to a {@link BitmapLoadListener}. */
public class BitmapRequest extends ImageRequest implements CancelableRequest<Bitmap> {

    private BitmapLoadListener bitmapListener;
    /**
     * Holds only the target of the most recent start(); a second start overwrites it, and cancel
     * can then reach only the newer load.
     */
    private CustomTarget<Bitmap> target;

    public BitmapRequest(Context context, Object model) {
        super(context, model);
    }

    /**
     * Only one listener is kept; each call replaces the last. The four methods below are other
     * names for this same call.
     */
    public BitmapRequest listener(BitmapLoadListener listener) {
        bitmapListener = listener;
        return this;
    }

    public BitmapRequest addListener(BitmapLoadListener listener) {
        return listener(listener);
    }

    public BitmapRequest setListener(BitmapLoadListener listener) {
        return listener(listener);
    }

    public BitmapRequest listen(BitmapLoadListener listener) {
        return listener(listener);
    }

    public BitmapRequest setCallback(BitmapLoadListener listener) {
        return listener(listener);
    }

    /**
     * These overrides return this as a BitmapRequest, so calls can still be chained with listener
     * and start.
     */
    @Override
    public BitmapRequest placeholder(int resId) {
        super.placeholder(resId);
        return this;
    }

    @Override
    public BitmapRequest resize(int width, int height) {
        super.resize(width, height);
        return this;
    }

    @Override
    public BitmapRequest config(Bitmap.Config config) {
        super.config(config);
        return this;
    }

    private RequestBuilder<Bitmap> bitmapBuilder() {
        return Glide.with(context).asBitmap().load(model).apply(options());
    }

    @Override
    public void into(ImageView view) {
        // A null view returns at once, so the listener hears nothing at all, not even
        // onLoadStarted.
        if (view == null) {
            return;
        }
        final BitmapLoadListener l = bitmapListener;
        if (l != null) {
            // With a view, onLoadStarted is called here before Glide is asked for anything; in
            // start() it comes from Glide's own callback instead.
            l.onLoadStarted();
        }
        bitmapBuilder().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (l != null) {
                    l.onLoadFailed();
                }
                // Returning false tells Glide that the event was not handled here, so Glide still
                // puts the bitmap or the error drawable on the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (l != null) {
                    // The second argument is the URL that ImageRequest reports for the model, not
                    // a value that Glide returns.
                    l.onResourceReady(resource, url());
                }
                return false;
            }
        }).into(view);
    }

    @Override
    public void start() {
        final BitmapLoadListener l = bitmapListener;
        // The CustomTarget has no view of its own; a bitmap reaches the caller only through the
        // listener.
        target = bitmapBuilder().into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {
                if (l != null) {
                    l.onLoadStarted();
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (l != null) {
                    l.onResourceReady(resource, url());
                }
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                if (l != null) {
                    l.onLoadFailed();
                }
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                if (l != null) {
                    l.onLoadCleared();
                }
            }
        });
    }

    /** Calls off a load that {@link #start()} began; its listener hears nothing more but onLoadCleared. */
    @Override
    public void cancel() {
        // If start() was never called, there is no target and cancel does nothing. The clear runs
        // on the application context, so it does not depend on the context the request was made
        // with.
        if (target != null) {
            Glide.with(context.getApplicationContext()).clear(target);
        }
    }
}
