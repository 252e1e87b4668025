/*
 * View binding for R.layout.category_fragment, which holds one RecyclerView, rvSelection, under a
 * RelativeLayout root. inflate always inflates detached and attaches by hand. bind then looks up
 * rvSelection and throws a NullPointerException naming the id if that view is absent.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class CategoryFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvSelection;

  private CategoryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvSelection) {
    this.rootView = rootView;
    this.rvSelection = rvSelection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of the parent. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.category_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSelection;
      RecyclerView rvSelection = rootView.findViewById(id);
      if (rvSelection == null) {
        break missingId;
      }

      return new CategoryFragmentBinding((RelativeLayout) rootView, rvSelection);
    }
    // Reached only when findViewById returned null; id still holds the lookup that failed, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
