/*
 * Turns an ImageRequest into an image-loading request and routes the outcome to the request's
 * listener. load detects GIFs from the URL path and picks a GIF, bitmap or default builder. It
 * then applies placeholder, size, transformation, thumbnail, format and cache options in order,
 * attaches a RequestListener and submits. Finally it fires the start callback and binds the handle
 * to the target or clears it. Failures are logged and passed on through notifyFailure; results set
 * GIF looping and go through deliverResult, which runs on the main thread. All of these share the
 * request field, so a later load changes what pending callbacks read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrelio.zztcp.ZLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideImageLoader {
    public static final String TAG = "ib1";
    /**
     * Bound to the main looper so that deliverResult can move to the UI thread from whichever
     * thread reports the load.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared with the anonymous listener and with deliverResult; they read whichever request the
     * most recent load stored.
     */
    public ImageRequest request;

    public final ImageRequestBuilder applyTransform(ImageRequestBuilder requestBuilder, TransformOptions transformOptions) {
        transformOptions.prepare();
        // Never completes normally: always throws a NullPointerException
        throw null;
    }

    public void load(ImageRequest request) {
        this.request = request;
        ImageRequests glideRequests = ServiceLocator.getAppComponent(request.getContext());

        Object model = this.request.getModel();
        // A null model ends the call with nothing loaded and no callback fired.
        if (model == null) return;

        boolean isGif = false;

        if (model instanceof UrlProvider) {
            String url = ((UrlProvider) model).getUrl();
            // Splitting on '?' drops the query, so img/a.gif?w=10 is treated as a GIF while
            // img/a.png?f=a.gif is not.
            String[] builderUrls = url.split("[?]");
            if (builderUrls.length > 0) {
                isGif = builderUrls[0].endsWith(".gif");
            }
        } else if (!TextUtils.isEmpty(model.toString())) {
            String url = model.toString();
            String[] builderUrls = url.split("[?]");
            if (builderUrls.length > 0) {
                isGif = builderUrls[0].endsWith(".gif");
            }
        }

        ImageRequestBuilder requestBuilder;

        // GIF detection wins over ThumbnailRequest, so a thumbnail request for a .gif URL still
        // goes through asGif.
        if (isGif) {
            requestBuilder = glideRequests.asGif().load(model);
        } else if (this.request instanceof ThumbnailRequest) {
            requestBuilder = glideRequests.asBitmap().load(model);
        } else {
            requestBuilder = glideRequests.loadObject(model);
        }

        // A value of -1 for the placeholder id, width or height means unset; the size is
        // overridden only when both dimensions are set.
        if (this.request.getPlaceholderId() != -1) {
            requestBuilder = requestBuilder.placeholder(this.request.getPlaceholderId());
        }

        if (this.request.getWidth() != -1 && this.request.getHeight() != -1) {
            requestBuilder = requestBuilder.override(this.request.getWidth(), this.request.getHeight());
        }

        if (this.request.getTransformation() != null) {
            requestBuilder = requestBuilder.transform(this.request.getTransformation());
        }

        if (this.request.getErrorDrawable() != null) {
            requestBuilder = this.applyTransform(requestBuilder, this.request.getErrorDrawable());
        }

        if (this.request.getThumbnailModel() != null) {
            requestBuilder = requestBuilder.thumbnail(this.request.getThumbnailModel());
        }

        // Both callbacks return false, so the loader's own handling of the result or error still
        // goes ahead after them.
        ImageRequestBuilder finalRequestBuilder = requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable LoadException e, Object builderUrl, Target target, boolean isFirstResource) {
                if (e == null) {
                    ZLog.logE(GlideImageLoader.TAG, "图片加载失败 builderUrl = \"" + GlideImageLoader.this.request.getModel() + "\" " +
                            "url = \"" + builderUrl + "\" exception == null");
                } else {
                    StringWriter writer = new StringWriter();
                    // The full stack trace is captured as text so that the log line carries it.
                    e.printStackTrace(new PrintWriter(writer));
                    ZLog.logE(GlideImageLoader.TAG, "图片加载失败 builderUrl = \"" + GlideImageLoader.this.request.getModel() + "\" " +
                            "url = \"" + builderUrl + "\" exception：" + writer.toString());
                }
                if (GlideImageLoader.this.request.getListener() != null) {
                    notifyFailure();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {

                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    // A loop count of -1 repeats forever; otherwise the GIF plays once.
                    gifDrawable.setLoopCount(GlideImageLoader.this.request.isLoopForever() ? -1 : 1);
                }

                if (GlideImageLoader.this.request.getListener() != null) {
                    deliverResult(resource);
                }

                return false;
            }
        });

        if (this.request.getFormat() != null) {
            // Only ARGB_8888 maps to PREFER_ARGB_8888; every other config falls back to
            // PREFER_RGB_565.
            DecodeFormat decodeFormat = request.getFormat() == Bitmap.Config.ARGB_8888 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565;
            finalRequestBuilder = finalRequestBuilder.format(decodeFormat);
        }

        if (this.request.getDiskCacheStrategy() != null) {
            CacheStrategy diskCacheStrategy;
            // Each request strategy maps to the CacheStrategy of the same name, and anything else
            // falls to AUTOMATIC.
            switch (this.request.getDiskCacheStrategy()) {
                case ALL:
                    diskCacheStrategy = CacheStrategy.ALL;
                    break;
                case NONE:
                    diskCacheStrategy = CacheStrategy.NONE;
                    break;
                case DATA:
                    diskCacheStrategy = CacheStrategy.DATA;
                    break;
                case RESOURCE:
                    diskCacheStrategy = CacheStrategy.RESOURCE;
                    break;
                default:
                    diskCacheStrategy = CacheStrategy.AUTOMATIC;
            }

            finalRequestBuilder = finalRequestBuilder.diskCacheStrategy(diskCacheStrategy);
        }

        if (this.request.getCacheValue() != null) {
            // 内存缓存
            String url = request.getModel() instanceof UrlProvider ? ((UrlProvider) request.getModel()).getUrl() : (String) request.getModel();
            finalRequestBuilder = finalRequestBuilder.diskCacheStrategy(CacheStrategy.NONE);
            MemoryCache.getInstance().put(url, request.getCacheValue());
        }

        if (this.request.isSkipCache()) {
            // This runs after the earlier cache settings, so skipCache overrides any disk strategy
            // chosen above and replaces the size override with -1, -1.
            finalRequestBuilder = finalRequestBuilder.diskCacheStrategy(CacheStrategy.NONE).override(-1, -1);
        }

        RequestHandle requestHandle;
        if (this.request.isPreload()) {
            // A preload always passes true; otherwise submit gets the GIF flag.
            requestHandle = finalRequestBuilder.submit(true);
        } else {
            requestHandle = finalRequestBuilder.submit(isGif);
        }

        if (this.request.getStartCallback() != null) {
            // Runs after submit but before the handle is bound to a target.
            this.request.getStartCallback().onStart();
        }

        if (this.request.getTarget() != null) {
            requestHandle.into(this.request.getTarget());
        } else {
            // With no target, the handle is cleared instead of bound.
            requestHandle.clear();
        }

    }

    public final void notifyFailure() {
        final ImageListener listener = this.request.getListener();
        // Unlike deliverResult, this reports the failure on the calling thread rather than posting
        // it to the main thread.
        if (listener == null) return;
        listener.onFailure();
    }

    public final void deliverResult(Object result) {
        final ImageListener listener = this.request.getListener();
        if (listener == null) return;

        runOnMainThread(() -> {
            String url;
            if (request.getModel() instanceof UrlProvider) {
                url = ((UrlProvider) request.getModel()).getUrl();
            } else {
                // The URL is rebuilt from the current request, not taken from the model argument
                // of the load callback.
                url = request.getModel() != null ? request.getModel().toString() : null;
            }

            // Each branch sends the result to a matching listener type; a Bitmap for an
            // ImageLoadListener reaches the last branch, and a listener that passes none of the
            // checks gets no call.
            if (result instanceof GifDrawable && listener instanceof ImageLoadListener) {
                ((ImageLoadListener) listener).onResult(result, url);
            } else if (result instanceof Bitmap && listener instanceof BitmapImageListener) {
                ((BitmapImageListener) listener).onResult(result, url);
            } else if (listener instanceof ImageLoadListener) {
                listener.onResult(result, url);
            }
        });
    }

    public final void runOnMainThread(Runnable runnable) {
        // When already on the main thread the runnable runs inline, so the callback happens before
        // deliverResult returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
