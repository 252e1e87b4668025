/*
 * Holds typed references to the views of the offer_layout resource: two BadgeView instances, an
 * ImageView, a ProgressView and an inner RelativeLayout, all under a RelativeLayout root. Both
 * inflate overloads inflate the layout and then call bind, and callers that already have the root
 * view can call bind directly. bind looks up each child once, so other code reads the public final
 * fields instead of repeating findViewById.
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

import com.braveren.coloringlib.ui.badge.BadgeView;
import com.braveren.coloringlib.ui.progress.ProgressView;
import com.dalrelio.coloringbynumberssuper.R;

public final class OfferLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BadgeView badgeViewAds;

  @NonNull
  public final BadgeView badgeViewOffer;

  @NonNull
  public final ImageView iconOffer;

  @NonNull
  public final ProgressView progressWheelOffer;

  @NonNull
  public final RelativeLayout rootLayout;

  private OfferLayoutBinding(@NonNull RelativeLayout rootView, @NonNull BadgeView badgeViewAds,
      @NonNull BadgeView badgeViewOffer, @NonNull ImageView iconOffer,
      @NonNull ProgressView progressWheelOffer, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.badgeViewAds = badgeViewAds;
    this.badgeViewOffer = badgeViewOffer;
    this.iconOffer = iconOffer;
    this.progressWheelOffer = progressWheelOffer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it, and attaching
    // is done in the next step. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.offer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before searching, so the first missing child exits
    // the block with id naming it, and the later lookups are skipped.
    missingId: {
      id = R.id.badgeViewAds;
      BadgeView badgeViewAds = rootView.findViewById(id);
      if (badgeViewAds == null) {
        break missingId;
      }

      id = R.id.badgeViewOffer;
      BadgeView badgeViewOffer = rootView.findViewById(id);
      if (badgeViewOffer == null) {
        break missingId;
      }

      id = R.id.iconOffer;
      ImageView iconOffer = rootView.findViewById(id);
      if (iconOffer == null) {
        break missingId;
      }

      id = R.id.progressWheelOffer;
      ProgressView progressWheelOffer = rootView.findViewById(id);
      if (progressWheelOffer == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new OfferLayoutBinding((RelativeLayout) rootView, badgeViewAds, badgeViewOffer,
          iconOffer, progressWheelOffer, rootLayout);
    }
    // This line is reached only through a break. For example, if badgeViewAds is found but
    // badgeViewOffer is absent, id still holds R.id.badgeViewOffer, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
