/*
 * Request manager that narrows the base manager's generic request builders to ImageRequest
 * results. Each load or as method delegates to BaseRequestManager and casts what it returns.
 * Options are kept as ImageOptions before being handed to the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GlideRequests extends BaseRequestManager {
    public GlideRequests(@NonNull ImageLoader glide, @NonNull RequestLifecycle lifecycle,
                         @NonNull RequestTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> ImageRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Hands the shared imageLoader, this manager and the context to each new request, so every
        // request built here is an ImageRequest.
        return new ImageRequest<>(imageLoader, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    public ImageRequest<Drawable> loadObject(@Nullable Object object) {
        return (ImageRequest<Drawable>) super.load(object);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<Drawable> load(@Nullable String string) {
        return (ImageRequest<Drawable>) super.load(string);
    }

    @Override
    public void setRequestOptions(@NonNull BaseImageOptions requestOptions) {
        // ImageOptions are passed on as given; any other BaseImageOptions has its settings applied
        // onto a new ImageOptions first.
        if (requestOptions instanceof ImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageOptions().apply(requestOptions));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<Bitmap> asBitmap() {
        return (ImageRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequest<Drawable> asDrawable() {
        return (ImageRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public ImageRequest<GifDrawable> asGifRequest() {
        // Exposes the base asGif under a different name, cast to the GifDrawable request type.
        return (ImageRequest<GifDrawable>) super.asGif();
    }
}
