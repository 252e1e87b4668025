/*
 * Binds the consume_layout view tree, rooted at a LinearLayout, to typed fields for its
 * PaletteItemView, two BadgeView instances, a TimerView, two ImageViews and an inner
 * RelativeLayout. Both inflate methods end in bind, which finds seven children by id in a fixed
 * order and either builds the binding from all of them or throws naming the first one absent. The
 * fields are final and set once in the private constructor, so a binding cannot be pointed at
 * other views; another tree needs a fresh bind call.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braveren.coloringlib.ui.badge.BadgeView;
import com.braveren.coloringlib.ui.palette.PaletteItemView;
import com.braveren.coloringlib.ui.timer.TimerView;
import com.dalrelio.coloringbynumberssuper.R;

public final class ConsumeLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this outer LinearLayout; rootLayout below cannot be the same view, since one
   * is a LinearLayout and the other a RelativeLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaletteItemView backPaletteView;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final BadgeView badgeViewRewarded;

  @NonNull
  public final TimerView consumeTimer;

  @NonNull
  public final ImageView iconConsume;

  @NonNull
  public final ImageView iconDisableForward;

  @NonNull
  public final RelativeLayout rootLayout;

  private ConsumeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PaletteItemView backPaletteView, @NonNull BadgeView badgeView,
      @NonNull BadgeView badgeViewRewarded, @NonNull TimerView consumeTimer,
      @NonNull ImageView iconConsume, @NonNull ImageView iconDisableForward,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.backPaletteView = backPaletteView;
    this.badgeView = badgeView;
    this.badgeViewRewarded = badgeViewRewarded;
    this.consumeTimer = consumeTimer;
    this.iconConsume = iconConsume;
    this.iconDisableForward = iconDisableForward;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root, not the parent; a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.consume_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it identifies exactly the view that was
    // missing, and lookups stop at the first failure. If backPaletteView through consumeTimer are
    // found but iconConsume is not, the message names iconConsume and the remaining two are never
    // searched.
    missingId: {
      id = R.id.backPaletteView;
      PaletteItemView backPaletteView = rootView.findViewById(id);
      if (backPaletteView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      BadgeView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.badgeViewRewarded;
      BadgeView badgeViewRewarded = rootView.findViewById(id);
      if (badgeViewRewarded == null) {
        break missingId;
      }

      id = R.id.consumeTimer;
      TimerView consumeTimer = rootView.findViewById(id);
      if (consumeTimer == null) {
        break missingId;
      }

      id = R.id.iconConsume;
      ImageView iconConsume = rootView.findViewById(id);
      if (iconConsume == null) {
        break missingId;
      }

      id = R.id.iconDisableForward;
      ImageView iconDisableForward = rootView.findViewById(id);
      if (iconDisableForward == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; bind on any other view type
      // throws ClassCastException.
      return new ConsumeLayoutBinding((LinearLayout) rootView, backPaletteView, badgeView,
          badgeViewRewarded, consumeTimer, iconConsume, iconDisableForward, rootLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
