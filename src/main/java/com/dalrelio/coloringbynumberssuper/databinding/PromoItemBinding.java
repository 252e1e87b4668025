/*
 * Wraps the promo_item layout, whose root is itself the only bound view, an ImageView, so no child
 * lookup is needed.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class PromoItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView promoImage;

  private PromoItemBinding(@NonNull ImageView rootView, @NonNull ImageView promoImage) {
    this.rootView = rootView;
    this.promoImage = promoImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout params, and attachment happens below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named "rootView" before the cast. A root
    // that is not an ImageView fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // promoImage and rootView end up as the same object: the root is cast and stored twice, once
    // for getRoot and once as the public field.
    ImageView promoImage = (ImageView) rootView;

    return new PromoItemBinding((ImageView) rootView, promoImage);
  }
}
