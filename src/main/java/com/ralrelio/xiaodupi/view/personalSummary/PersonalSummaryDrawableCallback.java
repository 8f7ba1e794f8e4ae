/*
 * A Kotlin one-argument function that takes a loaded Drawable, sets it as the score background of
 * the captured row and then applies the captured text colour. invoke casts its argument to
 * Drawable, so any other type throws ClassCastException, and it returns Unit.
 */
package com.ralrelio.xiaodupi.view.personalSummary;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import unnamed.ViewIds2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PersonalSummaryDrawableCallback extends Lambda implements
    Function1 {
  public final BaseViewHolder $holder;
  public final int $textColor;

  @Override
  public Object invoke(Object drawable) {
    this.applyDrawable((Drawable) drawable);
    return Unit.INSTANCE;
  }

  public final void applyDrawable(Drawable drawable) {
    Intrinsics.checkParameterIsNotNull(drawable, "drawable");
    this.$holder.getView(ViewIds2.vScoreBg).setBackground(drawable);
    this.$holder.setTextColor(ViewIds2.tvScore, this.$textColor);
  }

  public PersonalSummaryDrawableCallback(final BaseViewHolder holder, final int textColor) {
    // The 1 is the function's arity, matching Function1.
    super(1);
    this.$holder = holder;
    this.$textColor = textColor;
  }
}
