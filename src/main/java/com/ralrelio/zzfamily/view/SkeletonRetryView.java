/*
 * A retry panel whose sbRetry button runs a caller-supplied callback. The layout is inflated in
 * the constructor, and taps do nothing until setOnRetry provides a callback.
 */
package com.ralrelio.zzfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.zzfamily.R;

import kotlin.jvm.functions.Function0;
import unnamed.ClickGuard;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import unnamed.ViewIdResources;

public final class SkeletonRetryView extends ConstraintLayout {
    public Function0<Unit> onRetry;

    public final void setOnRetry(Function0<Unit> onRetry) {
        // Rejects null by throwing, so the callback can be replaced through this method but not
        // cleared.
        Intrinsics.checkNotNullParameter(onRetry, "onRetry");
        this.onRetry = onRetry;
    }

    public SkeletonRetryView(Context context) {
        this(context, null, 0);
    }

    public SkeletonRetryView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SkeletonRetryView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater.from(context).inflate(R.layout.view_skeleton_retry, this, true);
        ((ScaleButton) findViewById(ViewIdResources.sbRetry)).setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (ClickGuard.onClick(v)) {
                    return;
                }
                // The field is read once into a local, so the null check and the call use the same
                // callback. Its Unit result is ignored.
                Function0 onRetry = SkeletonRetryView.this.onRetry;

                if (onRetry != null) {
                    Unit unit = (Unit) onRetry.invoke();
                }
            }
        });
    }
}
