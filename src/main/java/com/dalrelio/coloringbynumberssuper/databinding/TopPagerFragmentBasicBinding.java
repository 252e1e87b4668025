/*
 * Binds the top_pager_fragment_basic layout, a RelativeLayout root holding one ImageView,
 * imageBanner, found by id under that root.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class TopPagerFragmentBasicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBanner;

  private TopPagerFragmentBasicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBanner) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPagerFragmentBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is not attached, so the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPagerFragmentBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params. When attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.top_pager_fragment_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPagerFragmentBasicBinding bind(@NonNull View rootView) {
    int id;
    // The error path is taken only when no view with R.id.imageBanner exists under the root.
    missingId: {
      id = R.id.imageBanner;
      ImageView imageBanner = rootView.findViewById(id);
      if (imageBanner == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root class throws ClassCastException
      // here.
      return new TopPagerFragmentBasicBinding((RelativeLayout) rootView, imageBanner);
    }
    // getResourceName resolves the id with the root view's resources, so the message shows the
    // full resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
