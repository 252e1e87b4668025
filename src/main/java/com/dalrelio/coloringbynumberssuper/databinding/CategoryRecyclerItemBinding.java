/*
 * View binding for R.layout.category_recycler_item: a ConstraintLayout holding a CardView, an item
 * image, three badge ImageViews, a ProgressBar, a ProgressView and a progress background image.
 * bind looks up the eight views in a fixed order and builds the binding only if all of them are
 * found. inflate inflates detached, attaches to the parent if asked, and then calls bind.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.braveren.coloringlib.ui.progress.ProgressView;
import com.dalrelio.coloringbynumberssuper.R;

public final class CategoryRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeAd;

  @NonNull
  public final ImageView badgeNew;

  @NonNull
  public final ImageView badgeWow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgCategoryItem;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView progressBack;

  @NonNull
  public final ProgressView progressWheel;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private CategoryRecyclerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeAd, @NonNull ImageView badgeNew, @NonNull ImageView badgeWow,
      @NonNull CardView cardView, @NonNull ImageView imgCategoryItem, @NonNull ProgressBar progress,
      @NonNull ImageView progressBack, @NonNull ProgressView progressWheel) {
    this.rootView = rootView;
    this.badgeAd = badgeAd;
    this.badgeNew = badgeNew;
    this.badgeWow = badgeWow;
    this.cardView = cardView;
    this.imgCategoryItem = imgCategoryItem;
    this.progress = progress;
    this.progressBack = progressBack;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the item root rather than the parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.category_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id before searching, so a break leaves id naming the first
    // view not found. For example, if badge_ad and badge_new resolve but badge_wow does not, the
    // exception names badge_wow and the later ids are never looked up.
    missingId: {
      id = R.id.badge_ad;
      ImageView badgeAd = rootView.findViewById(id);
      if (badgeAd == null) {
        break missingId;
      }

      id = R.id.badge_new;
      ImageView badgeNew = rootView.findViewById(id);
      if (badgeNew == null) {
        break missingId;
      }

      id = R.id.badge_wow;
      ImageView badgeWow = rootView.findViewById(id);
      if (badgeWow == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgCategoryItem;
      ImageView imgCategoryItem = rootView.findViewById(id);
      if (imgCategoryItem == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBack;
      ImageView progressBack = rootView.findViewById(id);
      if (progressBack == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressView progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view tree whose root is another type
      // throws ClassCastException.
      return new CategoryRecyclerItemBinding((ConstraintLayout) rootView, badgeAd, badgeNew,
          badgeWow, cardView, imgCategoryItem, progress, progressBack, progressWheel);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
