/*
 * Binds top_pager_fragment_subscribe, a RelativeLayout root with a FrameLayout and an ImageView.
 * inflate creates the hierarchy and passes it to bind, which resolves clickLayout and then
 * imageBanner and stops at the first one missing.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class TopPagerFragmentSubscribeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout clickLayout;

  @NonNull
  public final ImageView imageBanner;

  private TopPagerFragmentSubscribeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout clickLayout, @NonNull ImageView imageBanner) {
    this.rootView = rootView;
    this.clickLayout = clickLayout;
    this.imageBanner = imageBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPagerFragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPagerFragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout params. Attachment follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.top_pager_fragment_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPagerFragmentSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // clickLayout is searched first, so when both children are absent the error names
    // R.id.clickLayout.
    missingId: {
      id = R.id.clickLayout;
      FrameLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      // R.id.imageBanner is the same constant used by TopPagerFragmentBasicBinding. Each bind
      // searches only its own root, so the shared id does not mix the two layouts.
      id = R.id.imageBanner;
      ImageView imageBanner = rootView.findViewById(id);
      if (imageBanner == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root class throws ClassCastException.
      return new TopPagerFragmentSubscribeBinding((RelativeLayout) rootView, clickLayout,
          imageBanner);
    }
    // The missing view's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
