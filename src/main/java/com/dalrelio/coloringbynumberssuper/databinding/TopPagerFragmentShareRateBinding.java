/*
 * Binds top_pager_fragment_share_rate, a ConstraintLayout root holding three TextViews and two
 * ImageViews. Both inflate overloads end in bind, and a caller with an existing root calls bind
 * directly. bind checks the five children in the order privacyPolicyLink, textRate, textShare,
 * topPagerRate, topPagerShare. That order decides which id the error names when several are
 * absent.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class TopPagerFragmentShareRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView textRate;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final ImageView topPagerRate;

  @NonNull
  public final ImageView topPagerShare;

  private TopPagerFragmentShareRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacyPolicyLink, @NonNull TextView textRate,
      @NonNull TextView textShare, @NonNull ImageView topPagerRate,
      @NonNull ImageView topPagerShare) {
    this.rootView = rootView;
    this.privacyPolicyLink = privacyPolicyLink;
    this.textRate = textRate;
    this.textShare = textShare;
    this.topPagerRate = topPagerRate;
    this.topPagerShare = topPagerShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPagerFragmentShareRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPagerFragmentShareRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the view is added in the next step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.top_pager_fragment_share_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPagerFragmentShareRateBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, searches, and breaks on null. For example, if textShare and topPagerRate
    // are both absent, the block exits at textShare, and topPagerRate is never searched.
    missingId: {
      id = R.id.privacyPolicyLink;
      TextView privacyPolicyLink = rootView.findViewById(id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.textRate;
      TextView textRate = rootView.findViewById(id);
      if (textRate == null) {
        break missingId;
      }

      id = R.id.textShare;
      TextView textShare = rootView.findViewById(id);
      if (textShare == null) {
        break missingId;
      }

      id = R.id.topPagerRate;
      ImageView topPagerRate = rootView.findViewById(id);
      if (topPagerRate == null) {
        break missingId;
      }

      id = R.id.topPagerShare;
      ImageView topPagerShare = rootView.findViewById(id);
      if (topPagerShare == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new TopPagerFragmentShareRateBinding((ConstraintLayout) rootView, privacyPolicyLink,
          textRate, textShare, topPagerRate, topPagerShare);
    }
    // The resource name of the id left in id, the first one missing, becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
