/*
 * A card view that renders one patron as a red dot, a count, a name and an image, and opens the
 * patron's jump target when tapped. The constructor only inflates and binds the layout. setData
 * fills every field from a PatronModel and installs a click handler that captures that model. On
 * tap the dot is hidden and the model's red flag is cleared before routing, so a later setData
 * with the same model keeps the dot hidden.
 */
package com.ralrelio.zzfamily.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.databinding.ViewPatronBinding;
import com.ralrelio.zzfamily.model.patron.PatronModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ClickGuard;
import unnamed.ImageLoader;
import unnamed.ImageRequest;

public final class PatronView extends ConstraintLayout {
    public final ViewPatronBinding binding;

    public static final ViewPatronBinding getBinding(PatronView view) {
        return view.binding;
    }

    /**
     * Call again for each new model; each call replaces the previous click listener, so taps act
     * on the model from the latest call.
     */
    public final void setData(PatronModel patronModel) {
        Intrinsics.checkParameterIsNotNull(patronModel, "data");
        View view = this.binding.redDot;
        Intrinsics.checkExpressionValueIsNotNull(view, "mBinding.redDot");
        boolean z = true;
        if (patronModel.isRed() != 1) {
            z = false;
        }
        if (z) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so hiding it does
            // not shift the other views.
            view.setVisibility(View.INVISIBLE);
        }
        TextView textView = this.binding.tvCount;
        Intrinsics.checkExpressionValueIsNotNull(textView, "mBinding.tvCount");
        // getNum() is turned into text with String.valueOf, so a count of 12 shows as "12".
        textView.setText(String.valueOf(patronModel.getNum()));
        TextView textView2 = this.binding.tvName;
        Intrinsics.checkExpressionValueIsNotNull(textView2, "mBinding.tvName");
        textView2.setText(patronModel.getName());
        // The placeholder shows until the image from getImage() loads into ivPatron, with
        // crossFade enabled.
        ImageRequest request = ImageLoader.with(getContext()).load(patronModel.getImage());
        request.placeholder(R.drawable.img_3he1_wangluozhanweitu2);
        request.crossFade(Boolean.valueOf(true));
        request.into(this.binding.ivPatron);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clicks the guard rejects do nothing. Other clicks clear the red state in both
                // the view and the model before routing to the model's jump URI.
                if (!ClickGuard.onClick(view)) {
                    View view2 = PatronView.getBinding(PatronView.this).redDot;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "mBinding.redDot");
                    view2.setVisibility(View.INVISIBLE);
                    patronModel.setRed(0);
                    Router router = Router.INSTANCE;
                    Context context = PatronView.this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    router.routeForServer(context, patronModel.getJumpUri());
                }
            }
        });
    }

    /**
     * Bit 2 of mask substitutes null for attributeSet, and bit 4 substitutes 0 for defStyleAttr.
     */
    public PatronView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PatronView(Context context) {
        // Mask 6 sets both bits, giving (context, null, 0).
        this(context, null, 0, 6, null);
    }

    public PatronView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public PatronView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        ViewPatronBinding bind = ViewPatronBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_patron, this));
        Intrinsics.checkExpressionValueIsNotNull(bind, "ViewPatronBinding.bind(view)");
        this.binding = bind;
    }
}
