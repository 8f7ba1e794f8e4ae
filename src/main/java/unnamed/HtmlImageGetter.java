/*
 * Supplies drawables for img tags while Html renders text into a TextView. Each call returns a
 * placeholder at once, sized from the image URL, and starts an asynchronous load. When the load
 * succeeds, the loaded drawable gets the same sizing, and an ImageSpanReplacer is posted to the
 * TextView to put it in place of the placeholder span. The TextView is held weakly; once it is
 * collected, no update is posted and line-height sizing gives 0.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;

public final class HtmlImageGetter implements Html.ImageGetter {
    public final Context context;
    /**
     * Weak, so pending loads do not keep the TextView alive.
     */
    public WeakReference<TextView> textViewRef;

    public HtmlImageGetter(@NotNull Context context, @NotNull TextView textView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        this.context = context;
        this.textViewRef = new WeakReference<>(textView);
    }

    // Size from the "height" and "width" query parameters, else the text line height
    public final Rect computeBounds(String url) {
        // For a URL ending "?width=40&height=20" the bounds are (0, 0, 40, 20). A missing or
        // non-integer value, such as width=abc, falls back to the line height for that side only.
        Uri uri = Uri.parse(url);
        String heightParameter = uri.getQueryParameter("height");
        Integer height;
        int heightPx;
        if (heightParameter != null && (height = StringsKt.toIntOrNull(heightParameter)) != null) {
            heightPx = height;
        } else {
            heightPx = measureLineHeight();
        }
        String widthParameter = uri.getQueryParameter("width");
        Integer width;
        int widthPx;
        if (widthParameter != null && (width = StringsKt.toIntOrNull(widthParameter)) != null) {
            widthPx = width;
        } else {
            // With neither parameter present the result is a square whose side is the line height.
            widthPx = measureLineHeight();
        }
        return new Rect(0, 0, widthPx, heightPx);
    }

    /**
     * Line height in pixels for the view's text size, taken from the default-typeface font metrics
     * as ceil(bottom - top): bottom 10.2 and top -38.5 give ceil(48.7) = 49.
     */
    public final int measureLineHeight() {
        Paint paint = new Paint();
        WeakReference<TextView> weakReference = this.textViewRef;
        if (weakReference != null) {
            TextView textView = weakReference.get();
            if (textView != null) {
                paint.setTextSize(textView.getTextSize());
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                return (int) Math.ceil(((double) fontMetrics.bottom) - ((double) fontMetrics.top));
            }
        }
        return 0;
    }

    @Override
    @Nullable
    public Drawable getDrawable(@Nullable final String source) {
        // A fresh placeholder is made for each call. If the resource is missing it is null: bounds
        // are skipped, the load still starts, and throwNpe below raises a NullPointerException.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.img_3he1_wangluozhanweitu2, context.getTheme());
        if (drawable != null) {
            // A null source is sized as an empty URI, so both sides fall back to the line height.
            String sourceOrEmpty = "";
            if (source != null) {
                sourceOrEmpty = source;
            }
            drawable.setBounds(computeBounds(sourceOrEmpty));
        }
        ImageRequest request = ImageLoader.with(context).load(source);
        request.setListener(new ImageLoadListener() {
            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onResourceReady(@Nullable Drawable drawable, @Nullable String url) {
                // url is the address the loader reports. It is used for sizing and for span
                // matching in ImageSpanReplacer, so the swap happens only if it equals the img
                // source.
                if (drawable != null) {
                    String urlOrEmpty = "";
                    if (url != null) {
                        urlOrEmpty = url;
                    }
                    drawable.setBounds(computeBounds(urlOrEmpty));
                    WeakReference<TextView> textViewRef = HtmlImageGetter.this.textViewRef;
                    if (textViewRef != null) {
                        TextView textView = (TextView) textViewRef.get();
                        if (textView != null) {
                            // Posted, so the span swap runs on the view's thread whatever thread
                            // this callback arrives on.
                            textView.post(new ImageSpanReplacer(textView, url, drawable));
                        }
                    }
                }
            }
        });
        request.start();
        if (drawable != null) {
            return drawable;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
