package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Provides access to the image loader and its request manager.
 */
public final class ServiceLocator {

  @NonNull
  public static ImageLoader getManager(@NonNull Context context) {
    return ImageLoader.get(context);
  }

  @NonNull
  public static GlideRequests getAppComponent(@NonNull Context context) {
    // The cast assumes ImageLoader.with always returns a GlideRequests for any context.
    return (GlideRequests) ImageLoader.with(context);
  }

}
