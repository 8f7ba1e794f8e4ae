/*
 * Runnable that puts a loaded drawable into a TextView's text in place of the first ImageSpan
 * whose source equals the given source. It copies the current text into a SpannableStringBuilder,
 * finds that span, and adds a new ImageSpan with the same start, end and flags before setting the
 * text back. If no span matches, the view is not touched.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ImageSpan;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSpanReplacer implements Runnable {
    public final TextView view;
    public final String source;
    public final Drawable drawable;

    public ImageSpanReplacer(TextView view, String source, Drawable drawable) {
        this.view = view;
        this.source = source;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        CharSequence text = this.view.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "text");
        SpannedString valueOf = SpannedString.valueOf(text);
        Intrinsics.checkExpressionValueIsNotNull(valueOf, "SpannedString.valueOf(this)");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(valueOf);
        ImageSpan[] spans = spannableStringBuilder.getSpans(0, this.view.getText().length(), ImageSpan.class);
        Intrinsics.checkExpressionValueIsNotNull(spans, "spBuilder.getSpans(0, te…h, ImageSpan::class.java)");
        int length = spans.length;
        int i = 0;
        ImageSpan matchedSpan = null;
        while (true) {
            if (i >= length) {
                break;
            }
            ImageSpan imageSpan = spans[i];
            Intrinsics.checkExpressionValueIsNotNull(imageSpan, "it");
            // Intrinsics.areEqual is null-safe, so a null source matches a span whose source is
            // also null.
            if (Intrinsics.areEqual(imageSpan.getSource(), this.source)) {
                matchedSpan = imageSpan;
                break;
            }
            i++;
        }
        if (matchedSpan != null) {
            // Start, end and flags must be read before removeSpan, because afterwards the builder
            // no longer reports them for this span.
            int spanStart = spannableStringBuilder.getSpanStart(matchedSpan);
            int spanEnd = spannableStringBuilder.getSpanEnd(matchedSpan);
            int spanFlags = spannableStringBuilder.getSpanFlags(matchedSpan);
            spannableStringBuilder.removeSpan(matchedSpan);
            Drawable drawable = this.drawable;
            String source = this.source;
            // A null source is stored as "" in the new span.
            if (source == null) {
                source = "";
            }
            spannableStringBuilder.setSpan(new ImageSpan(drawable, source), spanStart, spanEnd, spanFlags);
            // The view gets a fresh copy with the new span; its text is never edited in place.
            this.view.setText(spannableStringBuilder);
        }
    }
}
