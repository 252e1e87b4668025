/*
 * Binds top_pager_fragment_promo: a ConstraintLayout root containing a PromoLinearLayout and a
 * TextView. inflate builds the hierarchy and passes it to bind. bind looks up promoLayout first
 * and recommendText second, and the error names whichever of them is the first missing.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.toppager.promo.PromoLinearLayout;

public final class TopPagerFragmentPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field uses a custom layout class from the toppager.promo package. The lookup result is
   * cast to it, so a view of another class under this id throws ClassCastException.
   */
  @NonNull
  public final PromoLinearLayout promoLayout;

  @NonNull
  public final TextView recommendText;

  private TopPagerFragmentPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PromoLinearLayout promoLayout, @NonNull TextView recommendText) {
    this.rootView = rootView;
    this.promoLayout = promoLayout;
    this.recommendText = recommendText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPagerFragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPagerFragmentPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout params. Attachment follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.top_pager_fragment_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPagerFragmentPromoBinding bind(@NonNull View rootView) {
    int id;
    // If promoLayout is absent, recommendText is never searched, and the message names
    // R.id.promoLayout even when both are missing.
    missingId: {
      id = R.id.promoLayout;
      PromoLinearLayout promoLayout = rootView.findViewById(id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.recommendText;
      TextView recommendText = rootView.findViewById(id);
      if (recommendText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new TopPagerFragmentPromoBinding((ConstraintLayout) rootView, promoLayout,
          recommendText);
    }
    // id holds the last id tried, which is the missing one, and its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
