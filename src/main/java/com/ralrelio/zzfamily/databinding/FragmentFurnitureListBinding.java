/*
 * Binds the furniture list layout, whose one required child is the RecyclerView rvFurniture under
 * a ConstraintLayout root. inflate inflates R.layout.fragment_furniture_list without attaching,
 * adds it to the parent if asked and passes it to bind. bind throws NullPointerException naming
 * rvFurniture if that ID is absent.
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

import com.ralrelio.zzfamily.R;

public final class FragmentFurnitureListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFurniture;

  public FragmentFurnitureListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFurniture) {
    this.rootView = rootView;
    this.rvFurniture = rvFurniture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFurnitureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFurnitureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes bind receive the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_furniture_list, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFurnitureListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID name of the first missing view.
    int id;
    String missingId;
    missingId: {
      id = R.id.rvFurniture;
      RecyclerView rvFurniture = rootView.findViewById(id);
      if (rvFurniture == null) {
        missingId = "rvFurniture";
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentFurnitureListBinding((ConstraintLayout) rootView, rvFurniture);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
