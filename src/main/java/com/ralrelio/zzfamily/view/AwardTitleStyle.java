package com.ralrelio.zzfamily.view;

import androidx.core.content.ContextCompat;

import com.ralrelio.xiaodupi.view.MagicTextView;
import com.ralrelio.xiaodupi.view.dialog.AwardsDialog;
import com.ralrelio.zzfamily.R;

import unnamed.AppContext;
import unnamed.DensityUtil2;

public final class AwardTitleStyle implements AwardsDialog.TitleStyle {
    public static final AwardTitleStyle instance = new AwardTitleStyle();

    @Override
    public final void apply(MagicTextView magicTextView) {
        // The stroke is 4 dp of -1, which as an ARGB int is opaque white.
        magicTextView.setStroke((float) DensityUtil2.dpToPx(4.0f), -1);
        magicTextView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.common_brown));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text size is 31 dp.
        magicTextView.setTextSize(1, 31.0f);
    }
}
