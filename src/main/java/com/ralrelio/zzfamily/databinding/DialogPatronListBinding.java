/*
 * Binds the dialog_patron_list layout to typed view references. Both inflate overloads build the
 * view tree from the layout resource, optionally add it to a parent, and pass the root to bind.
 * bind looks up seven child views by ID and stores them with the root in an instance whose fields
 * are all final. The root must be a ConstraintLayout, because bind casts it. The lookup stops at
 * the first absent ID and throws a NullPointerException naming it, so any ID renamed in the layout
 * must also be renamed here.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrelio.common_watch.view.RedDotView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

import me.grantland.widget.AutofitTextView;

public final class DialogPatronListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ScaleButton closeButton;

    @NonNull
    public final ScaleButton confirmButton;

    @NonNull
    public final AutofitTextView confirmText;

    @NonNull
    public final RedDotView redDotView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Stores each view as passed. The parameter order differs from the field order, and
     * closeButton and confirmButton share a type, so swapping those two arguments would still
     * compile but would mix up the close and confirm buttons.
     */
    public DialogPatronListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RedDotView redDotView, @NonNull RecyclerView recyclerView,
            @NonNull ScaleButton closeButton, @NonNull ScaleButton confirmButton,
            @NonNull AutofitTextView confirmText, @NonNull TextView titleText,
            @NonNull View backgroundView) {
        this.rootView = rootView;
        this.redDotView = redDotView;
        this.recyclerView = recyclerView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.confirmText = confirmText;
        this.titleText = titleText;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPatronListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's XML layout params are not resolved against any
        // container and the returned view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPatronListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching and adds the view afterwards, so the binding's root is
        // the inflated layout itself and never the parent. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_patron_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPatronListBinding bind(@NonNull View rootView) {
        String missingId;
        // Labeled block: each failed lookup records its ID and breaks out to the throw below, and
        // only a full set of lookups reaches the return. IDs are checked in this order, so if both
        // sbClose and tvGot are absent, the message names sbClose.
        missing: {
            RedDotView redDotView = rootView.findViewById(R.id.redDot);
            if (redDotView == null) {
                missingId = "redDot";
                break missing;
            }

            RecyclerView recyclerView = rootView.findViewById(R.id.rvPatronList);
            if (recyclerView == null) {
                missingId = "rvPatronList";
                break missing;
            }

            ScaleButton closeButton = rootView.findViewById(R.id.sbClose);
            if (closeButton == null) {
                missingId = "sbClose";
                break missing;
            }

            ScaleButton confirmButton = rootView.findViewById(R.id.sbGot);
            if (confirmButton == null) {
                missingId = "sbGot";
                break missing;
            }

            AutofitTextView confirmText = rootView.findViewById(R.id.tvGot);
            if (confirmText == null) {
                missingId = "tvGot";
                break missing;
            }

            TextView titleText = rootView.findViewById(R.id.tvTitle);
            if (titleText == null) {
                missingId = "tvTitle";
                break missing;
            }

            View backgroundView = rootView.findViewById(R.id.viewBg);
            if (backgroundView == null) {
                missingId = "viewBg";
                break missing;
            }

            // The cast throws ClassCastException when the given root is not a ConstraintLayout,
            // even if all seven children were found.
            return new DialogPatronListBinding((ConstraintLayout) rootView, redDotView, recyclerView,
                    closeButton, confirmButton, confirmText, titleText, backgroundView);
        }
        // Reached only through a break, so missingId is always set here; for example, an absent
        // viewBg gives "Missing required view with ID: viewBg".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
