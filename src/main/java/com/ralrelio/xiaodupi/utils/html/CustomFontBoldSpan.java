/*
 * Renders text bold by stroking glyph outlines. The constructor passes style 1, which is bold, to
 * StyleSpan. updateDrawState does not call super; instead it applies a one-pixel fill-and-stroke
 * to the paint.
 */
package com.ralrelio.xiaodupi.utils.html;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.StyleSpan;

import kotlin.jvm.internal.Intrinsics;

public final class CustomFontBoldSpan extends StyleSpan {
    public CustomFontBoldSpan() {
        super(1);
    }

    @Override // android.text.style.StyleSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkParameterIsNotNull(textPaint, "tp");
        textPaint.setStrokeWidth(1.0f);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
