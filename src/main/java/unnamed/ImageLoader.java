package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The apps' image loading facade over Glide: {@code ImageLoader.with(context).load(url)} gives an
 * {@link ImageRequest} to set up and run ({@code into(view)}, or {@code start()} for a listener).
 */
public final class ImageLoader {

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment.requireContext());
    }

    public static ImageLoader get(Context context) {
        return with(context);
    }

    public static ImageLoader from(Context context) {
        return with(context);
    }

    public static ImageLoader load(Context context) {
        return with(context);
    }

    public Context getContext() {
        return context;
    }

    /** A request for a URL, file, Uri or drawable resource id. */
    public ImageRequest load(Object model) {
        return new ImageRequest(context, model);
    }

    /**
     * The file Glide cached for this URL, or null when it has none. The disk cache is read off the
     * main thread only; on the main thread the answer is null.
     */
    public static File getCachedFile(Context context, String url) {
        if (url == null || url.isEmpty() || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            return Glide.with(context).downloadOnly().load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Lets Glide drop its memory caches. */
    public static void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }
}
