/*
 * Binds the fragment_zz_castle_list layout, pairing its ConstraintLayout root with a RecyclerView,
 * a ScaleButton and a SmartRefreshLayout found by id. Inflation always funnels through bind, which
 * resolves the three children in order. It either builds the binding with all of them or throws
 * naming the first id it could not find.
 */
package com.ralrelio.zzfamily.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.ScaleButton;

public final class FragmentZzCastleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ScaleButton backToTopButton;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentZzCastleListBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView list, @NonNull ScaleButton backToTopButton,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.list = list;
    this.backToTopButton = backToTopButton;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentZzCastleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZzCastleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; the explicit addView below attaches it when
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_zz_castle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZzCastleListBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in order recyclerView, sbBackToTop, srlRefresh; the first null stores its name
    // and jumps to the throw. If only srlRefresh is absent, the message ends with srlRefresh.
    missingId: {
      RecyclerView list = rootView.findViewById(R.id.recyclerView);
      if (list == null) {
        missingId = "recyclerView";
        break missingId;
      }

      ScaleButton backToTopButton = rootView.findViewById(R.id.sbBackToTop);
      if (backToTopButton == null) {
        missingId = "sbBackToTop";
        break missingId;
      }

      SmartRefreshLayout refreshLayout = rootView.findViewById(R.id.srlRefresh);
      if (refreshLayout == null) {
        missingId = "srlRefresh";
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast to succeed.
      return new FragmentZzCastleListBinding((ConstraintLayout) rootView, list, backToTopButton,
          refreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
