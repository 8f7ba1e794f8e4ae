/*
 * Styles a MagicTextView used as the award dialog's title, with a stroke sized in dp, a brown text
 * colour and a fixed text size. A single shared instance is passed to
 * CheckInAwardDialog.setTitleStyle.
 */
package com.ralrelio.zzfamily.view;

import androidx.core.content.ContextCompat;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.zzfamily.R;

import unnamed.AppContext;
import unnamed.DensityUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AwardTitleStyle implements Function1<MagicTextView, Unit> {
    public static final AwardTitleStyle instance = new AwardTitleStyle();

    @Override
    public final Unit invoke(MagicTextView magicTextView) {
        magicTextView.setStroke((float) DensityUtil.dpToPx(4.0f), -1);
        magicTextView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.common_brown));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 31dp.
        magicTextView.setTextSize(1, 31.0f);
        return Unit.INSTANCE;
    }
}
