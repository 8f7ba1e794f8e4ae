/*
 * Turns HTML text into styled text and can swap each link span for a clickable span that hands its
 * URL to a callback. It also loads a remote image with Glide into a stretchable drawable delivered
 * on the main thread. toHtml parses plainly when no callback is given and rewrites links
 * otherwise; the shorter overloads funnel into it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HtmlUtils {

    public static final String md5(String text) {
        return Md5Digest.md5(text);
    }


    /**
     * 支持URLSpan
     *
     * @param html    html 源文本
     * @param onClick 当你点击时的回调
     */
    public static final CharSequence fromHtmlWithLinks(final String html, final Function1<? super String, Unit> onClick) {
        Spanned htmlSpanned = Html.fromHtml(html);
        // Spanned offers no way to change spans, so the parsed text is copied into a builder whose
        // spans can be removed and added.
        SpannableStringBuilder spannable = new SpannableStringBuilder(htmlSpanned);
        URLSpan[] urls = spannable.getSpans(0, htmlSpanned.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            replaceUrlSpan(spannable, span, onClick);
        }
        return spannable;
    }

    /** Without a click callback: the links keep their default URLSpan. */
    public static CharSequence fromHtmlWithLinks(final String html) {
        return toHtml(html, null);
    }

    /**
     * 默认参数版本：type 第 0 位为 1 时不使用点击回调
     *
     * @param html    html 源文本
     */
    public static CharSequence fromHtmlWithLinks(final String html, final Function1 onClick, int type, Object typeObj) {
        // Only bit 0 of type matters: type 1 or 3 drops onClick and gives plain parsing, while
        // type 0 or 2 keeps it.
        return toHtml(html, (type & 1) != 0 ? null : onClick);
    }

    public static final void replaceUrlSpan(
            final SpannableStringBuilder spannableStringBuilder,
            final URLSpan span,
            final Function1<? super String, Unit> action
    ) {
        // Range and flags are read before the span is removed, because afterwards the builder no
        // longer holds the span and reports -1 for its positions.
        final int start = spannableStringBuilder.getSpanStart(span);
        final int end = spannableStringBuilder.getSpanEnd(span);
        final int flags = spannableStringBuilder.getSpanFlags(span);


        final String url = span != null ? span.getURL() : null;

        // A Kotlin function object of arity 0 that ClickableUrlSpan can call; invoking it passes
        // the captured url to action and returns Unit.
        final class UrlClickCallback extends Lambda implements Function0 {
            public UrlClickCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                notifyClick();
                return Unit.INSTANCE;
            }

            public final void notifyClick() {
                action.invoke(url);
            }
        }

        ClickableUrlSpan clickableSpan = new ClickableUrlSpan(new UrlClickCallback());
        spannableStringBuilder.removeSpan(span);
        // The new span reuses the old start, end and flags, so it covers the same text and behaves
        // the same way when that text is edited.
        spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 加载图片并生成点九 drawable
     *
     * @param context 上下文
     * @param action 生成后的回调，在主线程执行
     */
    public static final void loadNinePatchDrawable(final String url,
                                                   final Context context,
                                                   final float horizontalStart, final float horizontalEnd,
                                                   final float verticalStart, final float verticalEnd,
                                                   final Function1<? super Drawable, Unit> action
    ) {
        // Bound to the main looper, so action runs on the main thread whichever thread Glide
        // delivers the bitmap on.
        final Handler handler = new Handler(Looper.getMainLooper());
        Glide.with(context).asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {

                        Matrix matrix = new Matrix();

                        float scaleRatio = 1f;
                        // The divisor is 3 only when FeatureFlags.isEnabled() is true. For
                        // example, density 2.0 gives a scale of 2.0 normally and about 0.67 with
                        // the flag on.
                        if (FeatureFlags.isEnabled()) {
                            scaleRatio = 3f;
                        }

                        Resources resources = context.getResources();
                        //按屏幕密度缩放图片
                        float targetDraRatio = (resources.getDisplayMetrics().density) / scaleRatio;
                        matrix.postScale(targetDraRatio, targetDraRatio);
                        //生成缩放后的bmp
                        final Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(),
                                resource.getHeight(), matrix, true);

                        ShapeDrawableBuilder builder = new ShapeDrawableBuilder(context.getResources());
                        builder.setBitmap(bitmap);
                        // The stretch bounds are passed through unchanged, and the padding is
                        // zeroed.
                        builder.setHorizontalStretch(horizontalStart, horizontalEnd);
                        builder.setVerticalStretch(verticalStart, verticalEnd);
                        builder.setPadding(0, 0, 0, 0);
                        final Drawable result = builder.build();

                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                Drawable drawable = result;
                                action.invoke(drawable);
                            }
                        });
                    }
                });
    }


    public static final CharSequence toHtml(String htmlValue, Function1<? super String, Unit> onClick) {
        if (onClick != null) {
            return fromHtmlWithLinks(htmlValue, onClick);
        } else {
            // With no callback, the links keep their plain URLSpan.
            return Html.fromHtml(htmlValue);
        }
    }

}
